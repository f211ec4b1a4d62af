/*
 * Immutable holder for one status int, fixed in the constructor and read through getStatus.
 */
package app.update;

/** The store's update availability (AppUpdateInfo.updateAvailability(), an UpdateAvailability value). */
public class UpdateState {
    private final int status;

    public UpdateState(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
