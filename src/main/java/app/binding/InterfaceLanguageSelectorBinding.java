/*
 * Binds the language dialog's views. The constructor maps four views from the root, makes one
 * ClickDispatcher per flag, and marks everything dirty, so the first executeBindings draws the
 * flags and attaches the listeners. setSettings stores the dialog and requests another rebind.
 * onClick, reached through the dispatchers, forwards flag taps to the stored dialog. mDirtyFlags
 * is shared by the setters and executeBindings and is only read or written under this object's
 * lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.click.ClickDispatcher;
import app.ui.LanguageDialogFragment;
import app.ui.LessonBindings;

/**
 * Binds the language dialog. Dirty bit 1 marks new settings, bit 2 the full rebind that shows the
 * flags and sets the listeners; clicks read settings when they happen: id 1 (imageOne, English)
 * calls selectEnglish, id 2 (imageTwo, Spanish) selectSpanish.
 */
public class InterfaceLanguageSelectorBinding extends AbstractImagePairBinding implements ClickDispatcher.ClickHandler {

    private static final SparseIntArray sViewsWithIds = null;

    private final LinearLayout rootLayout;
    private final TextView titleText;
    private final View.OnClickListener clickListener1;
    private final View.OnClickListener clickListener2;
    /**
     * Starts at -1 so every bit reads dirty until the first executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public InterfaceLanguageSelectorBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root layout at 0, the two flag images at 1 and 2, the title at 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private InterfaceLanguageSelectorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (ImageView) bindings[2]);
        this.rootLayout = (LinearLayout) bindings[0];
        // The binding tags are cleared from the mapped views, and setRootTag then marks the root
        // with this binding.
        this.rootLayout.setTag(null);
        this.imageOne.setTag(null);
        this.imageTwo.setTag(null);
        this.titleText = (TextView) bindings[3];
        this.titleText.setTag(null);
        setRootTag(root);
        clickListener1 = new ClickDispatcher(this, 1);
        clickListener2 = new ClickDispatcher(this, 2);
        markAllDirty();
    }

    public void markAllDirty() {
        synchronized (this) {
            // Assigned rather than ORed, which drops a pending bit 1; executeBindings does no work
            // for bit 1, so only bit 2 matters.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are read and cleared under one lock, so a setter running during the bind
            // sets its bit on the cleared value and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Only bit 2 has work; a rebind caused by setSettings alone changes no view.
        if ((dirtyFlags & 2L) != 0L) {
            LessonBindings.bindFlag(this.imageOne, "en");
            this.imageOne.setOnClickListener(clickListener1);
            LessonBindings.bindFlag(this.imageTwo, "es");
            this.imageTwo.setOnClickListener(clickListener2);
            LessonBindings.setFontStyle(this.titleText, "regular");
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void setSettings(LanguageDialogFragment settings) {
        this.settings = settings;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // Read into a local once, so the null check and the call see the same dialog.
        LanguageDialogFragment settings = this.settings;
        // A click before setSettings does nothing.
        if (settings == null) {
            return;
        }
        if (sourceId == 1) {
            settings.selectEnglish(view);
        } else if (sourceId == 2) {
            settings.selectSpanish(view);
        }
    }
}
