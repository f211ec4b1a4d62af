/*
 * Base type that lesson-page bindings extend. It holds the views the fragment reaches directly,
 * such as the progress bars, the upgrade layout and the pending count, and it declares the setters
 * that bring in the fragment and the lesson. The subclass passes these views to the constructor
 * already cast and stores fragment and lesson in the protected fields, which its binding and click
 * code read.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.lesson.Lesson;
import es.elvelio.learncyrillic.lessonsDetails.LessonDetailsFragment;

/**
 * Views of one lesson page that its fragment updates itself, plus the fragment and the lesson the
 * subclass binds. The fields are assigned once in the constructor.
 */
public abstract class LessonDetailsBinding extends ViewDataBinding {
    public final View upgradeLayout;
    public final View spanishFlag;
    public final ProgressBar glossaryProgressBar;
    public final ProgressBar lessonProgressBar;
    public final LinearLayout levelLayout;
    public final LinearLayout lessonLayout;
    public final TextView pendingCountText;
    protected LessonDetailsFragment fragment;
    protected Lesson lesson;

    protected LessonDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount, View upgradeLayout, View spanishFlag, ProgressBar glossaryProgressBar, ProgressBar lessonProgressBar, LinearLayout levelLayout, LinearLayout lessonLayout, TextView pendingCountText) {
        // _localFieldCount is the number of observed fields, passed straight on to
        // ViewDataBinding.
        super(_bindingComponent, _root, _localFieldCount);
        this.upgradeLayout = upgradeLayout;
        this.spanishFlag = spanishFlag;
        this.glossaryProgressBar = glossaryProgressBar;
        this.lessonProgressBar = lessonProgressBar;
        this.levelLayout = levelLayout;
        this.lessonLayout = lessonLayout;
        this.pendingCountText = pendingCountText;
    }

    public abstract void setFragment(LessonDetailsFragment fragment);

    public abstract void setLesson(Lesson lesson);
}
