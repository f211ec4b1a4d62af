package app.installations;

import x3.f_2;

/**
 * Exposes installation IDs and tokens.
 */
public interface InstallationsApi {
    /**
     * Get the id of this Firebase installation.
     * @return a task that resolves to the ID string.
     */
    f_2<String> getId();

    /**
     * Returns a task that resolves to the token result of this installation.
     * @param forceRefresh whether a refresh is forced.
     */
    f_2<com.google.firebase.installations.f_2> getAuthToken(boolean forceRefresh);
}
