/*
 * Abstract binding holder for an exercise layout. It keeps twenty-one final view references, among
 * them text views, auto-resizing text views, images, a progress bar and a submit button. It also
 * keeps two variables, a Lesson and an ExercisesFragment, that subclasses assign through the two
 * abstract setters. The class only stores references, and all binding work belongs to subclasses.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.lesson.Lesson;
import es.elvelio.learncyrillic.lessonsDetails.exercises.ExercisesFragment;

public abstract class ExerciseBinding extends ViewDataBinding {
    // views
    public final android.widget.ImageView exerciseIcon;
    public final android.widget.LinearLayout exerciseContainer;
    public final android.widget.TextView exerciseTitle;
    public final android.widget.ProgressBar progressBar;
    public final android.widget.RelativeLayout exerciseRoot;
    public final android.widget.TextView exerciseCounter;
    public final android.widget.ImageView exerciseImage;
    public final android.view.View divider;
    public final android.widget.TextView answerText;
    public final android.widget.TextView questionText;
    public final android.widget.TextView hintText;
    public final com.lb.auto_fit_textview.AutoResizeTextView translationText;
    public final android.widget.LinearLayout optionsLayout;
    public final android.widget.LinearLayout footerLayout;
    public final android.widget.ImageView speakerIcon;
    public final android.widget.TextView statusText;
    public final android.widget.Button submitButton;
    public final android.widget.RelativeLayout bottomBar;
    public final com.lb.auto_fit_textview.AutoResizeTextView primaryText;
    public final android.view.View separator;
    public final com.lb.auto_fit_textview.AutoResizeTextView secondaryText;
    // variables
    protected Lesson mLessonViewModel;
    protected ExercisesFragment mExerciseViewModel;

    /**
     * Each parameter goes into the final field of the same name and is never reassigned. Many
     * parameters share a type: six TextViews, three ImageViews, three AutoResizeTextViews, three
     * LinearLayouts, two RelativeLayouts and two plain Views. A super call that passes two of them
     * in the wrong order still compiles but binds the wrong views, so this list and every caller
     * must stay in step.
     */
    protected ExerciseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView exerciseIcon
        , android.widget.LinearLayout exerciseContainer
        , android.widget.TextView exerciseTitle
        , android.widget.ProgressBar progressBar
        , android.widget.RelativeLayout exerciseRoot
        , android.widget.TextView exerciseCounter
        , android.widget.ImageView exerciseImage
        , android.view.View divider
        , android.widget.TextView answerText
        , android.widget.TextView questionText
        , android.widget.TextView hintText
        , com.lb.auto_fit_textview.AutoResizeTextView translationText
        , android.widget.LinearLayout optionsLayout
        , android.widget.LinearLayout footerLayout
        , android.widget.ImageView speakerIcon
        , android.widget.TextView statusText
        , android.widget.Button submitButton
        , android.widget.RelativeLayout bottomBar
        , com.lb.auto_fit_textview.AutoResizeTextView primaryText
        , android.view.View separator
        , com.lb.auto_fit_textview.AutoResizeTextView secondaryText
    ) {
        // Java requires this call to come first, so the base binding is initialised before any
        // view field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.exerciseIcon = exerciseIcon;
        this.exerciseContainer = exerciseContainer;
        this.exerciseTitle = exerciseTitle;
        this.progressBar = progressBar;
        this.exerciseRoot = exerciseRoot;
        this.exerciseCounter = exerciseCounter;
        this.exerciseImage = exerciseImage;
        this.divider = divider;
        this.answerText = answerText;
        this.questionText = questionText;
        this.hintText = hintText;
        this.translationText = translationText;
        this.optionsLayout = optionsLayout;
        this.footerLayout = footerLayout;
        this.speakerIcon = speakerIcon;
        this.statusText = statusText;
        this.submitButton = submitButton;
        this.bottomBar = bottomBar;
        this.primaryText = primaryText;
        this.separator = separator;
        this.secondaryText = secondaryText;
    }

    /**
     * Neither setter has a body here. Whether a new value marks the binding dirty or requests a
     * rebind is decided entirely by the subclass.
     */
    public abstract void setLessonViewModel(Lesson lessonViewModel);

    public abstract void setExerciseViewModel(ExercisesFragment exerciseViewModel);
}
