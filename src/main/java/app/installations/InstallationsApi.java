package app.installations;

import com.google.android.gms.tasks.Task;

import com.google.firebase.installations.InstallationTokenResult;

/**
 * Exposes installation IDs and tokens.
 */
public interface InstallationsApi {
    /**
     * Get the id of this Firebase installation.
     * @return a task that resolves to the ID string.
     */
    Task<String> getId();

    /**
     * Returns a task that resolves to the token result of this installation.
     * @param forceRefresh whether a refresh is forced.
     */
    Task<InstallationTokenResult> getAuthToken(boolean forceRefresh);
}
