/*
 * Callback through which BillingManager reports billing state changes to its screen.
 */
package app.billing;

/**
 * Receives the billing manager's callbacks: 2 once the billing client is ready (the host then
 * checks purchases), 0 after a purchase has been acknowledged (the host reloads).
 */
public interface BillingHost {
    void setViewState(int state);
}
