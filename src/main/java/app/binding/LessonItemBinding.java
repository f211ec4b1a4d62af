/*
 * Abstract binding for a lesson row that exposes its container, name, number, timer, progress bar,
 * info layout and icon views. It also holds the presenter, a LessonViewHolder, and the Lesson
 * being shown. Subclasses assign these two fields in setPresenter and setLesson and render them,
 * and getLesson returns the current lesson.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.lesson.Lesson;
import app.lessons.LessonListFragment;

public abstract class LessonItemBinding extends ViewDataBinding {

    public final RelativeLayout container;
    public final ImageView iconImage;
    public final LinearLayout infoLayout;
    public final TextView nameText;
    public final TextView numberText;
    public final ProgressBar progressBar;
    public final TextView timerText;
    /**
     * Protected so the subclass's executeBindings can read it; only the setter declared here
     * assigns it.
     */
    protected LessonListFragment.LessonViewHolder presenter;
    protected Lesson lesson;

    protected LessonItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                RelativeLayout container, TextView nameText, TextView numberText,
                                ProgressBar progressBar, TextView timerText, LinearLayout infoLayout,
                                ImageView iconImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.nameText = nameText;
        this.numberText = numberText;
        this.progressBar = progressBar;
        this.timerText = timerText;
        this.infoLayout = infoLayout;
        this.iconImage = iconImage;
    }

    public abstract void setPresenter(LessonListFragment.LessonViewHolder presenter);

    public abstract void setLesson(Lesson lesson);

    public Lesson getLesson() {
        return lesson;
    }
}
