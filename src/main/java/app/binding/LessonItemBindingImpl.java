/*
 * Concrete lesson-row binding that maps seven views from the root and renders the presenter and
 * Lesson into them. Two of the views, the info layout and the icon, are found by id through
 * viewIndexMap. setPresenter sets dirty bit 1, setLesson bit 2 and markDirty bit 4.
 * executeBindings takes and clears the mask under the lock and runs only the groups whose bits are
 * set. The constructor ends with markDirty, so the first pass also applies the font styles, which
 * only bit 4 triggers.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.lesson.Lesson;
import app.lessons.LessonListFragment;
import app.ui.LessonBindings;

import es.elvelio.learncyrillic.R;

public class LessonItemBindingImpl extends LessonItemBinding {

    private static final SparseIntArray viewIndexMap;

    static {
        viewIndexMap = new SparseIntArray();
        // Slots 5 and 6 become the infoLayout and iconImage arguments in the private constructor;
        // those two views are not given setTag(null) there.
        viewIndexMap.put(R.id.level_time_info, 5);
        viewIndexMap.put(R.id.timer_lock, 6);
    }

    /**
     * Starts at -1 so every group is pending before the first pass.
     */
    private long dirtyFlags = -1L;

    public LessonItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 7, null, viewIndexMap));
    }

    public void markDirty() {
        synchronized (this) {
            // Replaces any pending bits with 4. Both 4 & 5 and 4 & 6 are nonzero, so a full pass
            // rebinds the presenter and the lesson as well as the fonts.
            dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags_local;
        synchronized (this) {
            dirtyFlags_local = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LessonListFragment.LessonViewHolder presenter = this.presenter;
        Lesson lesson_local = this.lesson;
        String nameText_String = "regular";
        String timerText_String = null;
        String numberText_String = "bold";
        // Mask 5 is presenter bit 1 plus full bit 4. For example, setLesson alone leaves the flags
        // at 2, and 2 & 5 = 0, so the container's presenter binding is skipped.
        long dirtyFlags_numberText_String = dirtyFlags_local & 5;
        // Mask 6 is lesson bit 2 plus full bit 4. With no lesson, the lesson_name format gets a
        // null number.
        if ((dirtyFlags_local & 6) != 0) {
            String lesson_getLessonNumber = null;
            if (lesson_local != null) {
                lesson_getLessonNumber = lesson_local.getLessonNumber();
            }
            timerText_String = String.format(
                    this.timerText.getResources().getString(R.string.lesson_name),
                    lesson_getLessonNumber
            );
        }
        if (dirtyFlags_numberText_String != 0) {
            LessonBindings.bindLessonItem(
                    this.container,
                    presenter
            );
        }
        // The font styles are constants, so they are applied only on a full refresh (bit 4), never
        // after a setter alone.
        if ((dirtyFlags_local & 4) != 0) {
            LessonBindings.setFontStyle(
                    this.nameText,
                    nameText_String
            );
            LessonBindings.setFontStyle(
                    this.numberText,
                    numberText_String
            );
            LessonBindings.setFontStyle(
                    this.timerText,
                    numberText_String
            );
        }
        // Uses the same mask as the block that builds timerText_String, so the text is ready
        // whenever this block runs.
        if ((dirtyFlags_local & 6) != 0) {
            LessonBindings.bindLessonTime(
                    this.nameText,
                    lesson_local
            );
            LessonBindings.bindLessonTitle(
                    this.numberText,
                    lesson_local
            );
            LessonBindings.updateProgress(
                    this.progressBar,
                    lesson_local
            );
            LessonBindings.setHtmlText(
                    this.timerText,
                    timerText_String
            );
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void setPresenter(LessonListFragment.LessonViewHolder presenter) {
        this.presenter = presenter;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setLesson(Lesson lesson) {
        this.lesson = lesson;
        synchronized (this) {
            dirtyFlags |= 2;
        }
        // requestRebind schedules executeBindings instead of binding inline, so several setter
        // calls can share one pass.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    private LessonItemBindingImpl(DataBindingComponent bindingComponent, View root,
                                  Object[] bindings) {
        // The slots do not follow the parameter order: timerText is slot 1, nameText 2 and
        // numberText 3, so keep each cast matched to its parameter.
        super(bindingComponent, root, 0
                , (RelativeLayout) bindings[0]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (ProgressBar) bindings[4]
                , (TextView) bindings[1]
                , (LinearLayout) bindings[5]
                , (ImageView) bindings[6]
        );
        this.container.setTag(null);
        this.nameText.setTag(null);
        this.numberText.setTag(null);
        this.progressBar.setTag(null);
        this.timerText.setTag(null);
        setRootTag(root);
        markDirty();
    }
}
