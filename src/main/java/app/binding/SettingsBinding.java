/*
 * Binds the settings screen: it locates 21 views, sets regular or bold fonts on twelve labels,
 * passes 10000 to setBackgroundLevel for the animated icon and routes four clicks to a
 * SettingsViewModel. Bit 16 in mDirtyFlags is the full rebind and the only bit executeBindings
 * checks; setViewModel raises bit 1, which changes no view, because the model is read only when a
 * click arrives. Each setter stores its value, raises a bit and requests a deferred rebind, and
 * executeBindings clears the flags under the lock before binding.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import app.click.ClickDispatcher;
import app.settings.SettingsViewModel;
import app.ui.LessonBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;

public class SettingsBinding extends AbstractSettingsBinding implements ClickDispatcher.ClickHandler {
    public SettingsBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills 21 slots; the four id-only views land at 17 to 20: block_header,
        // kids_stats, reminder_switch and reset_progress_footer.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, null, sViewsWithIds));
    }

    private SettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Entries go by parameter position, not index: bindings[17] becomes blockHeader and
        // bindings[1] resetIcon, so reordering either list without the other binds the wrong
        // views.
        super(bindingComponent, root, 0, (LinearLayout)bindings[17], (TextView)bindings[9], (TextView)bindings[7], (ImageView)bindings[18], (TextView)bindings[2], (TextView)bindings[10], (TextView)bindings[11], (TextView)bindings[8], (TextView)bindings[4], (ImageView)bindings[1], (TextView)bindings[12], (TextView)bindings[13], (SwitchMaterial)bindings[19], (TextView)bindings[14], (LinearLayout)bindings[20], (ImageView)bindings[16], (ImageView)bindings[15], (TextView)bindings[3], (TextView)bindings[6], (ImageView)bindings[5]);
        this.mDirtyFlags = -1L;
        this.titleOne.setTag((Object)null);
        this.titleTwo.setTag((Object)null);
        this.subtitleOne.setTag((Object)null);
        this.subtitleTwo.setTag((Object)null);
        this.boldLabelOne.setTag((Object)null);
        this.rootLayout = (RelativeLayout)bindings[0];
        this.rootLayout.setTag((Object)null);
        this.labelOne.setTag((Object)null);
        this.labelTwo.setTag((Object)null);
        this.resetIcon.setTag((Object)null);
        this.labelThree.setTag((Object)null);
        this.boldLabelTwo.setTag((Object)null);
        this.reminderLabel.setTag((Object)null);
        this.clickIconOne.setTag((Object)null);
        this.clickIconTwo.setTag((Object)null);
        this.labelFour.setTag((Object)null);
        this.labelFive.setTag((Object)null);
        this.animatedIcon.setTag((Object)null);
        this.setRootTag(root);
        // Dispatcher ids do not follow creation order: 1 is the reset icon, 2 the reminder label,
        // 3 clickIconTwo and 4 clickIconOne, matching the cases in onClick.
        this.mCallbackReminder = new ClickDispatcher(this, 2);
        this.mCallbackReset = new ClickDispatcher(this, 4);
        this.mCallbackBlock = new ClickDispatcher(this, 3);
        this.mCallbackResetIcon = new ClickDispatcher(this, 1);
        // The -1 set above is replaced by bit 16 alone, which is exactly what executeBindings
        // tests, so the first pass sets every font and listener.
        this.forceRebind();
    }

    public void forceRebind() {
        synchronized(this) {
            this.mDirtyFlags = 16L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void setViewModel(SettingsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        SettingsViewModel viewModel;
        switch(sourceId) {
            case 1:
                viewModel = this.viewModel;
                boolean viewModelNonNull1 = viewModel != null;
                if (viewModelNonNull1) {
                    viewModel.onResetIconClick();
                }
                break;
            case 2:
                viewModel = this.viewModel;
                boolean viewModelNonNull2 = viewModel != null;
                if (viewModelNonNull2) {
                    viewModel.onReminderClick();
                }
                break;
            case 3:
                viewModel = this.viewModel;
                boolean viewModelNonNull3 = viewModel != null;
                if (viewModelNonNull3) {
                    viewModel.onBlockClick();
                }
                break;
            case 4:
                viewModel = this.viewModel;
                boolean viewModelNonNull4 = viewModel != null;
                if (viewModelNonNull4) {
                    viewModel.onResetClick();
                }
        }

    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // Example: flags 1 from setViewModel alone give 1&16 = 0, so nothing is rebound; only the
        // forced pass reaches this block.
        if ((dirtyFlags & 16L) != 0L) {
            LessonBindings.setFontStyle(this.titleOne, "regular");
            LessonBindings.setFontStyle(this.titleTwo, "regular");
            LessonBindings.setFontStyle(this.subtitleOne, "regular");
            LessonBindings.setFontStyle(this.subtitleTwo, "regular");
            LessonBindings.setFontStyle(this.boldLabelOne, "bold");
            LessonBindings.setFontStyle(this.labelOne, "regular");
            LessonBindings.setFontStyle(this.labelTwo, "regular");
            this.resetIcon.setOnClickListener(this.mCallbackResetIcon);
            LessonBindings.setFontStyle(this.labelThree, "regular");
            LessonBindings.setFontStyle(this.boldLabelTwo, "bold");
            LessonBindings.setFontStyle(this.reminderLabel, "regular");
            // The reminder label, not reminderSwitch, carries the reminder click; the switch gets
            // no listener here.
            this.reminderLabel.setOnClickListener(this.mCallbackReminder);
            this.clickIconOne.setOnClickListener(this.mCallbackReset);
            this.clickIconTwo.setOnClickListener(this.mCallbackBlock);
            LessonBindings.setFontStyle(this.labelFour, "regular");
            LessonBindings.setFontStyle(this.labelFive, "regular");
            LessonBindings.setBackgroundLevel(this.animatedIcon, 10000);
        }

    }

    private final View.OnClickListener mCallbackReminder;
    private final RelativeLayout rootLayout;
    private final View.OnClickListener mCallbackReset;
    private final View.OnClickListener mCallbackBlock;
    private final View.OnClickListener mCallbackResetIcon;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Views that have ids but no binding tag, mapped to their index in the bindings array
    static {
        sViewsWithIds.put(es.elvelio.learncyrillic.R.id.block_header, 17);
        sViewsWithIds.put(es.elvelio.learncyrillic.R.id.kids_stats, 18);
        sViewsWithIds.put(es.elvelio.learncyrillic.R.id.reminder_switch, 19);
        sViewsWithIds.put(es.elvelio.learncyrillic.R.id.reset_progress_footer, 20);
    }

    private long mDirtyFlags;
}
