/*
 * Callbacks a host implements to hear back from the language dialog.
 */
package app.ui;

public interface LanguageListener {
    void onDialogDismissed();
    void onLanguageConfirmed();
}
