/*
 * Binds one lesson page. The constructor maps nineteen views from the root, passes the seven the
 * fragment uses directly to the base class, makes one ClickDispatcher per clickable view, and
 * invalidates everything so the first executeBindings sets fonts, listeners and lesson texts.
 * setFragment and setLesson store their value, set a dirty bit and request a rebind; when only the
 * lesson has changed, executeBindings reapplies just the lesson texts. Taps go from each
 * dispatcher into onClick, which forwards them by source id to the stored fragment.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.click.ClickDispatcher;
import app.lesson.Lesson;
import app.ui.LessonBindings;
import es.elvelio.learncyrillic.R;
import es.elvelio.learncyrillic.lessonsDetails.LessonDetailsFragment;

/**
 * Binds a LessonDetailsFragment and its Lesson to one lesson page. Dirty bits: 1 fragment, 2
 * lesson, 4 full rebind. Clicks read the fragment when they happen: id 1 goToLessons, 2
 * openPractice, 3 openGlossary, 4 openGooglePlayRussianCards, 5 openYoutubeVideo.
 */
public class LessonDetailsFragmentBinding extends LessonDetailsBinding implements ClickDispatcher.ClickHandler {

    // Views without binding expressions, mapped to their index in the bindings array.
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The four id-mapped views take indexes 15 to 18, after the root at 0 and the tagged views
        // at 1 to 14, which is why mapBindings is asked for 19 slots.
        sViewsWithIds.put(R.id.lesson_progress_bar, 15);
        sViewsWithIds.put(R.id.glossary_progress_bar, 16);
        sViewsWithIds.put(R.id.upgrade_layout, 17);
        sViewsWithIds.put(R.id.spanish_flag, 18);
    }

    private final ScrollView rootLayout;
    private final ImageView backIcon;
    private final TextView nameText;
    private final TextView subtitleText;
    private final TextView hintText;
    private final TextView practiceTitle;
    private final TextView pronunciationTitle;
    private final TextView motivationalText;
    private final TextView upgradeText;
    private final TextView googlePlayText;
    private final LinearLayout youtubeLayout;
    private final TextView youtubeText;
    private final View.OnClickListener clickListener1;
    private final View.OnClickListener clickListener2;
    private final View.OnClickListener clickListener3;
    private final View.OnClickListener clickListener4;
    private final View.OnClickListener clickListener5;
    /**
     * -1 marks every bit dirty until the first executeBindings.
     */
    private long dirtyFlags = -1L;

    public LessonDetailsFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, null, sViewsWithIds));
    }

    private LessonDetailsFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor must assign lessonLayout, pendingCountText and levelLayout here,
        // before the tag clearing below uses them.
        super(bindingComponent, root, 0, (LinearLayout) bindings[17], (ImageView) bindings[18], (ProgressBar) bindings[16], (ProgressBar) bindings[15], (LinearLayout) bindings[8], (LinearLayout) bindings[5], (TextView) bindings[7]);
        this.rootLayout = (ScrollView) bindings[0];
        this.rootLayout.setTag(null);
        this.backIcon = (ImageView) bindings[1];
        this.backIcon.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        this.subtitleText = (TextView) bindings[3];
        this.subtitleText.setTag(null);
        this.hintText = (TextView) bindings[4];
        this.hintText.setTag(null);
        this.lessonLayout.setTag(null);
        this.practiceTitle = (TextView) bindings[6];
        this.practiceTitle.setTag(null);
        this.pendingCountText.setTag(null);
        this.levelLayout.setTag(null);
        this.pronunciationTitle = (TextView) bindings[9];
        this.pronunciationTitle.setTag(null);
        this.motivationalText = (TextView) bindings[10];
        this.motivationalText.setTag(null);
        this.upgradeText = (TextView) bindings[11];
        this.upgradeText.setTag(null);
        this.googlePlayText = (TextView) bindings[12];
        this.googlePlayText.setTag(null);
        this.youtubeLayout = (LinearLayout) bindings[13];
        this.youtubeLayout.setTag(null);
        this.youtubeText = (TextView) bindings[14];
        this.youtubeText.setTag(null);
        setRootTag(root);
        clickListener1 = new ClickDispatcher(this, 1);
        clickListener2 = new ClickDispatcher(this, 2);
        clickListener3 = new ClickDispatcher(this, 3);
        clickListener4 = new ClickDispatcher(this, 4);
        clickListener5 = new ClickDispatcher(this, 5);
        // invalidateAll comes last, so all the listeners exist before the first bind attaches
        // them.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigned, not ORed: bit 4 also runs the lesson block.
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirty;
        synchronized (this) {
            // The flags are read and cleared under one lock, so a setter running during the bind
            // sets its bit on the cleared value and gets its own rebind.
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // Read once into a local, so the block below uses a single lesson value throughout.
        Lesson lesson = this.lesson;
        // Bit 4 comes only from invalidateAll or the initial -1; this block sets fonts and
        // listeners that depend on neither fragment nor lesson.
        if ((dirty & 4L) != 0L) {
            this.backIcon.setOnClickListener(this.clickListener1);
            LessonBindings.setFontStyle(this.nameText, "bold");
            LessonBindings.setFontStyle(this.subtitleText, "regular");
            LessonBindings.setFontStyle(this.hintText, "regular");
            this.lessonLayout.setOnClickListener(this.clickListener2);
            LessonBindings.setFontStyle(this.practiceTitle, "bold");
            LessonBindings.setFontStyle(this.pendingCountText, "regular");
            this.levelLayout.setOnClickListener(this.clickListener3);
            LessonBindings.setFontStyle(this.pronunciationTitle, "bold");
            LessonBindings.setFontStyle(this.motivationalText, "regular");
            // The motivational message is bound with a fixed 0, so it does not change with the
            // lesson.
            LessonBindings.bindMotivationalMessage(this.motivationalText, 0);
            LessonBindings.setFontStyle(this.upgradeText, "regular");
            LessonBindings.setFontStyle(this.googlePlayText, "regular");
            this.googlePlayText.setOnClickListener(this.clickListener4);
            this.youtubeLayout.setOnClickListener(this.clickListener5);
            LessonBindings.setFontStyle(this.youtubeText, "regular");
        }
        // 6 is the lesson bit (2) plus the full-rebind bit (4).
        if ((dirty & 6L) != 0L) {
            // On a bind before setLesson, the lesson is null and is passed to these binders as it
            // is.
            LessonBindings.bindLessonName(this.nameText, lesson);
            LessonBindings.bindLessonSubtitle(this.subtitleText, lesson);
            LessonBindings.bindLessonHint(this.hintText, lesson);
            LessonBindings.bindPronunciationTitle(this.pronunciationTitle, lesson);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void setFragment(LessonDetailsFragment fragment) {
        this.fragment = fragment;
        synchronized (this) {
            // Bit 1 alone changes no view: the fragment is read only at click time.
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setLesson(Lesson lesson) {
        this.lesson = lesson;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        LessonDetailsFragment fragment = this.fragment;
        // A click before setFragment does nothing.
        if (fragment == null) {
            return;
        }
        // The ids match the dispatchers made in the constructor: 1 back icon, 2 lesson layout, 3
        // level layout, 4 googlePlayText, 5 youtube layout. Any other id matches no case and does
        // nothing.
        switch (sourceId) {
            case 1:
                fragment.goToLessons(view);
                break;
            case 2:
                fragment.openPractice(view);
                break;
            case 3:
                fragment.openGlossary(view);
                break;
            case 4:
                fragment.openGooglePlayRussianCards();
                break;
            case 5:
                fragment.openYoutubeVideo();
                break;
        }
    }
}
