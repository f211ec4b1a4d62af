/*
 * Declares callbacks for the start and end of a support action mode, and a way to start one.
 */
package app.actionmode;

import androidx.appcompat.view.ActionMode;

public interface SupportActionModeListener {

    void onActionModeStarted(ActionMode mode);

    void onActionModeFinished(ActionMode mode);

    ActionMode startActionMode(ActionMode.Callback callback);
}
