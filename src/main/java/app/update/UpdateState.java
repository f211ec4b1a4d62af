package app.update;

/** The store's update availability (AppUpdateInfo.updateAvailability(): 2 = an update is available). */
public class UpdateState {
    private final int status;

    public UpdateState(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
