/*
 * Connects an ExercisesFragment and a Lesson, both held in fields inherited from ExerciseBinding,
 * to the exercise screen's views. The constructor maps 22 views, builds six ClickDispatcher
 * listeners and requests a full rebind. executeBindings applies fonts and listeners only on that
 * full pass. It refreshes the lesson name, progress, hint and separator visibility and the
 * translation's alpha whenever the lesson bit or the full bit is set. Setting the fragment marks a
 * bit that no binding step reads, since onClick fetches the fragment on every click and drops the
 * click while it is null.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lb.auto_fit_textview.AutoResizeTextView;

import app.click.ClickDispatcher;
import app.lesson.Lesson;
import app.ui.LessonBindings;
import es.elvelio.learncyrillic.R;
import es.elvelio.learncyrillic.lessonsDetails.exercises.ExercisesFragment;

/**
 * Binds an ExercisesFragment and a Lesson to the exercise layout. Each ClickDispatcher calls back
 * into onClick with its own id, and onClick routes that id to a fragment method.
 */
public class ExerciseBindingImpl extends ExerciseBinding implements ClickDispatcher.ClickHandler {

    // Views without binding expressions, mapped to their index in the bindings array.
    private static final SparseIntArray sViewsWithIds;

    static {
        // Seven views are found by resource id at slots 15 to 21; slots 0 to 14 hold the tagged
        // views.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.top_block, 15);
        sViewsWithIds.put(R.id.layout_exercise, 16);
        sViewsWithIds.put(R.id.letter_picture, 17);
        sViewsWithIds.put(R.id.bottom_buttons, 18);
        sViewsWithIds.put(R.id.line_between_buttons, 19);
        sViewsWithIds.put(R.id.prize_layout_exercise, 20);
        sViewsWithIds.put(R.id.prize_buttons, 21);
    }

    private final RelativeLayout rootLayout;
    private final View.OnClickListener clickListener6;
    private final View.OnClickListener clickListener4;
    private final View.OnClickListener clickListener2;
    private final View.OnClickListener clickListener5;
    private final View.OnClickListener clickListener3;
    private final View.OnClickListener clickListener1;
    // Bit 1: exercise fragment, bit 2: lesson, bit 4: full rebind.
    private long dirtyFlags = -1L;

    public ExerciseBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 22 slots cover every index cast in the private constructor, 0 to 21.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, null, sViewsWithIds));
    }

    private ExerciseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts must follow ExerciseBinding's constructor parameters in order, and each slot must
        // hold a view of the cast type or a ClassCastException is thrown; slot 0, the root, is
        // kept separately below.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (LinearLayout) bindings[18], (TextView) bindings[9], (ProgressBar) bindings[3], (RelativeLayout) bindings[16], (TextView) bindings[2], (ImageView) bindings[17], (View) bindings[19], (TextView) bindings[10], (TextView) bindings[8], (TextView) bindings[14], (AutoResizeTextView) bindings[5], (LinearLayout) bindings[21], (LinearLayout) bindings[20], (ImageView) bindings[7], (TextView) bindings[12], (Button) bindings[11], (RelativeLayout) bindings[15], (AutoResizeTextView) bindings[6], (View) bindings[13], (AutoResizeTextView) bindings[4]);
        exerciseIcon.setTag(null);
        exerciseTitle.setTag(null);
        progressBar.setTag(null);
        exerciseCounter.setTag(null);
        rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);
        answerText.setTag(null);
        questionText.setTag(null);
        hintText.setTag(null);
        translationText.setTag(null);
        speakerIcon.setTag(null);
        statusText.setTag(null);
        submitButton.setTag(null);
        primaryText.setTag(null);
        separator.setTag(null);
        secondaryText.setTag(null);
        setRootTag(root);
        // The id given to each dispatcher must match a case in onClick. An id with no case
        // makes that click do nothing.
        clickListener6 = new ClickDispatcher(this, 6);
        clickListener4 = new ClickDispatcher(this, 4);
        clickListener2 = new ClickDispatcher(this, 2);
        clickListener5 = new ClickDispatcher(this, 5);
        clickListener3 = new ClickDispatcher(this, 3);
        clickListener1 = new ClickDispatcher(this, 1);
        // Overwrites the -1 start value with 4 alone, so the first pass runs both the full-setup
        // block and the lesson block, since 4 & 6 = 4.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirty;
        // The flags are read and cleared in one locked step, so bits that a setter sets during
        // this pass survive for the next one.
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        Lesson lesson = mLessonViewModel;
        String lessonNumber = null;
        // Bit 2 (lesson) or bit 4 (full rebind) makes the lesson-dependent values needed. With
        // only the fragment bit set, 1 & 6 = 0, so lessonNumber stays null and none of the lesson
        // views is touched.
        long dirtyMask = dirty & 6L;
        boolean lessonZero = false;
        if (dirtyMask != 0L) {
            // A null lesson or a null lesson number leaves lessonNumber null and lessonZero false,
            // so the translation text later gets alpha 0.
            if (lesson != null) {
                lessonNumber = lesson.getLessonNumber();
            }
            if (lessonNumber != null) {
                // Compared as a string, so only exactly "0" counts; "00" or " 0" gives false.
                lessonZero = lessonNumber.equals("0");
            }
            if (dirtyMask != 0L) {
                dirty |= lessonZero ? 16L : 8L;
            }
        }
        // Runs only on a full rebind. Swapping the fragment needs no new listeners, because
        // onClick reads the field on each click.
        if ((dirty & 4L) != 0L) {
            this.exerciseIcon.setOnClickListener(this.clickListener1);
            LessonBindings.setFontStyle(this.exerciseTitle, "bold");
            LessonBindings.setFontStyle(this.exerciseCounter, "bold");
            LessonBindings.setFontStyle(this.answerText, "regular");
            LessonBindings.bindMotivationalMessage(this.answerText, 0);
            LessonBindings.setFontStyle(this.questionText, "bold");
            this.questionText.setOnClickListener(this.clickListener3);
            LessonBindings.setFontStyle(this.hintText, "regular");
            this.hintText.setOnClickListener(this.clickListener6);
            LessonBindings.setFontStyle(this.translationText, "regular");
            this.speakerIcon.setOnClickListener(this.clickListener2);
            LessonBindings.setFontStyle(this.statusText, "regular");
            this.statusText.setOnClickListener(this.clickListener5);
            LessonBindings.setFontStyle(this.submitButton, "light");
            this.submitButton.setOnClickListener(this.clickListener4);
            LessonBindings.setFontStyle(this.primaryText, "regular");
            LessonBindings.setFontStyle(this.secondaryText, "regular");
        }
        // Runs for a new lesson or a full rebind; for example flags 2 give 2 & 6 = 2, which
        // refreshes the lesson views without reattaching listeners or fonts.
        if ((dirty & 6L) != 0L) {
            LessonBindings.bindLessonName(this.exerciseTitle, lesson);
            LessonBindings.animateLessonProgress(this.progressBar, lesson);
            LessonBindings.setVisibilityIfLast(this.hintText, lessonNumber);
            LessonBindings.setVisibilityIfLast(this.separator, lessonNumber);
            // setAlpha exists from API level 11, so builds below that skip this step and the
            // translation keeps whatever alpha it had.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                // Alpha is 1 only for lesson number "0" and 0 for every other lesson, so the
                // translation is hidden by transparency rather than by visibility.
                this.translationText.setAlpha(lessonZero ? 1 : 0);
            }
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void setExerciseViewModel(ExercisesFragment exerciseViewModel) {
        // onClick reads this field directly, so the new fragment handles the next click even
        // before any rebind runs.
        this.mExerciseViewModel = exerciseViewModel;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setLessonViewModel(Lesson lessonViewModel) {
        // Must be set before requestRebind, because executeBindings copies mLessonViewModel into a
        // local at the start of its pass.
        this.mLessonViewModel = lessonViewModel;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns 4 rather than ORing it, which drops pending bits 1 and 2; the lesson work
            // still runs because 4 & 6 is nonzero.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public final void onClick(int viewId, View view) {
        boolean allowClick;
        switch (viewId) {
            case 1: {
                ExercisesFragment asset = this.mExerciseViewModel;
                allowClick = asset != null;
                if (allowClick) {
                    asset.goToLessonPager();
                    return;
                }
                break;
            }
            case 2: {
                ExercisesFragment asset2 = this.mExerciseViewModel;
                allowClick = asset2 != null;
                if (allowClick) {
                    asset2.playAudio();
                    return;
                }
                break;
            }
            case 3: {
                ExercisesFragment asset3 = this.mExerciseViewModel;
                allowClick = asset3 != null;
                if (allowClick) {
                    asset3.onNextClick();
                    return;
                }
                break;
            }
            case 4: {
                ExercisesFragment asset4 = this.mExerciseViewModel;
                allowClick = asset4 != null;
                if (allowClick) {
                    asset4.shareResults();
                    return;
                }
                break;
            }
            case 5: {
                ExercisesFragment asset5 = this.mExerciseViewModel;
                allowClick = asset5 != null;
                if (allowClick) {
                    asset5.onFinishClick();
                    return;
                }
                break;
            }
            case 6: {
                ExercisesFragment asset6 = this.mExerciseViewModel;
                allowClick = asset6 != null;
                if (allowClick) {
                    asset6.checkPurchaseAndContinue();
                    return;
                }
                break;
            }
        }
    }

}
