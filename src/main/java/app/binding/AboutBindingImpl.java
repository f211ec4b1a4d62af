/*
 * Wires the about screen's views to an AboutFragment. The constructor maps 22 views, clears the
 * tags of the tagged ones, builds five ClickDispatcher listeners and requests a full rebind.
 * executeBindings then applies fonts, the intro text and the listeners on that pass.
 * setAboutFragment only swaps the fragment that onClick reads on each click, and every method
 * after construction reads or writes dirtyFlags under this object's lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.about.AboutFragment;
import app.click.ClickDispatcher;
import app.ui.LanguageListener;
import app.ui.LessonBindings;
import es.elvelio.learncyrillic.R;

/**
 * Binds an AboutFragment to the about layout. Clicks arrive through ClickDispatcher ids 1 to 5 and
 * are handled in onClick.
 */
public class AboutBindingImpl extends AboutBindingBase implements ClickDispatcher.ClickHandler {

    // Views without binding expressions, mapped to their index in the bindings array.
    private static final SparseIntArray sViewsWithIds;

    static {
        // These five views are found by resource id and fill indices 17 to 21 of the 22-slot
        // array, leaving indices 0 to 16 to the tagged views.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.about_header, 17);
        sViewsWithIds.put(R.id.about_header_title, 18);
        sViewsWithIds.put(R.id.hi_logo, 19);
        sViewsWithIds.put(R.id.reset_progress_footer, 20);
        sViewsWithIds.put(R.id.privacy_policy, 21);
    }

    private final RelativeLayout rootLayout;
    /**
     * Each listener forwards to onClick with the id it was built with; the same instances are
     * attached on every full rebind.
     */
    private final View.OnClickListener clickListener2;
    private final View.OnClickListener clickListener4;
    private final View.OnClickListener clickListener5;
    private final View.OnClickListener clickListener3;
    private final View.OnClickListener clickListener1;
    // Bit 1: about fragment, bit 2: full rebind.
    private long dirtyFlags = -1L;

    /**
     * Allocates 22 slots, one for each index the private constructor casts, and lets mapBindings
     * fill them from the inflated root.
     */
    public AboutBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, null, sViewsWithIds));
    }

    private AboutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order decides which view lands in which field: slot 2 becomes aboutTitle and slot 1
        // becomes languageIcon, following the base constructor's parameter order. The five
        // id-mapped views from slots 17 to 21 are not retagged below.
        super(bindingComponent, root, 0, (TextView) bindings[2], (TextView) bindings[6], (RelativeLayout) bindings[17], (LinearLayout) bindings[18], (TextView) bindings[4], (TextView) bindings[9], (TextView) bindings[10], (TextView) bindings[12], (TextView) bindings[13], (TextView) bindings[3], (TextView) bindings[15], (TextView) bindings[16], (ImageView) bindings[19], (LinearLayout) bindings[5], (ImageView) bindings[1], (LinearLayout) bindings[8], (TextView) bindings[21], (LinearLayout) bindings[20], (LinearLayout) bindings[14], (TextView) bindings[7], (LinearLayout) bindings[11]);
        aboutTitle.setTag(null);
        versionText.setTag(null);
        whatsNextIntro.setTag(null);
        firstItemTitle.setTag(null);
        secondItemTitle.setTag(null);
        thirdItemTitle.setTag(null);
        fourthItemTitle.setTag(null);
        sectionTitle.setTag(null);
        itemText.setTag(null);
        itemSubtitle.setTag(null);
        rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);
        googlePlayLayout.setTag(null);
        languageIcon.setTag(null);
        blogLayout.setTag(null);
        actionLayout.setTag(null);
        footerText.setTag(null);
        youtubeLayout.setTag(null);
        setRootTag(root);
        clickListener2 = new ClickDispatcher(this, 2);
        clickListener4 = new ClickDispatcher(this, 4);
        clickListener5 = new ClickDispatcher(this, 5);
        clickListener3 = new ClickDispatcher(this, 3);
        clickListener1 = new ClickDispatcher(this, 1);
        // Replaces the -1 start value with bit 2 alone, so the first pass applies all the static
        // setup; until that pass runs, no listener is attached.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirty;
        // Reading and clearing the flags in one locked step means a setter that runs during this
        // pass sets its bit afresh and gets its own rebind instead of being lost.
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // Only bit 2 is tested, so a pass caused by setAboutFragment alone (flags 1, and 1 & 2 =
        // 0) changes no view; the listeners already read the fragment field at click time.
        if ((dirty & 2L) != 0L) {
            LessonBindings.setFontStyle(this.aboutTitle, "regular");
            LessonBindings.setFontStyle(this.versionText, "regular");
            LessonBindings.setHtmlContent(this.whatsNextIntro, this.whatsNextIntro.getResources().getString(R.string.whats_next_intro));
            LessonBindings.setFontStyle(this.firstItemTitle, "regular");
            LessonBindings.setFontStyle(this.secondItemTitle, "regular");
            LessonBindings.setFontStyle(this.thirdItemTitle, "regular");
            LessonBindings.setFontStyle(this.fourthItemTitle, "regular");
            LessonBindings.setFontStyle(this.sectionTitle, "bold");
            LessonBindings.setFontStyle(this.itemText, "regular");
            LessonBindings.setFontStyle(this.itemSubtitle, "regular");
            // Listener ids pair with onClick cases: googlePlayLayout 2, languageIcon 1, blogLayout
            // 3, actionLayout 5, youtubeLayout 4.
            this.googlePlayLayout.setOnClickListener(this.clickListener2);
            this.languageIcon.setOnClickListener(this.clickListener1);
            this.blogLayout.setOnClickListener(this.clickListener3);
            this.actionLayout.setOnClickListener(this.clickListener5);
            LessonBindings.setFontStyle(this.footerText, "regular");
            this.youtubeLayout.setOnClickListener(this.clickListener4);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings clears the flags, and again
            // after setAboutFragment or invalidateAll.
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void setAboutFragment(AboutFragment aboutFragment) {
        // The new fragment takes effect on the next click, whether or not the requested rebind has
        // run yet.
        this.aboutFragment = aboutFragment;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending bit 1 is dropped; executeBindings never tests
            // bit 1, so the pass does the same work either way.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final void onClick(int viewId, View view) {
        String googlePlayRussianCardsUrl;
        boolean hasActivity;
        switch (viewId) {
            case 2: {
                AboutFragment asset = this.aboutFragment;
                hasActivity = asset != null;
                if (hasActivity) {
                    googlePlayRussianCardsUrl = this.googlePlayLayout.getResources().getString(R.string.url_google_play_russian_cards);
                    asset.openUrl(googlePlayRussianCardsUrl);
                    return;
                }
                break;
            }
            case 4: {
                AboutFragment asset2 = this.aboutFragment;
                hasActivity = asset2 != null;
                if (hasActivity) {
                    googlePlayRussianCardsUrl = this.youtubeLayout.getResources().getString(R.string.youtube_channel_hackeando);
                    asset2.openUrl(googlePlayRussianCardsUrl);
                    return;
                }
                break;
            }
            case 5: {
                AboutFragment asset3 = this.aboutFragment;
                hasActivity = asset3 != null;
                if (hasActivity) {
                    asset3.resetProgress();
                    return;
                }
                break;
            }
            case 3: {
                AboutFragment asset4 = this.aboutFragment;
                hasActivity = asset4 != null;
                if (hasActivity) {
                    // The first string resource is used as a format pattern and the second is
                    // inserted as its argument; String.format ignores the argument if the pattern
                    // has no specifier.
                    googlePlayRussianCardsUrl = String.format(this.blogLayout.getResources().getString(R.string.blog_url_http), this.blogLayout.getResources().getString(R.string.italki_url_afiliado));
                    asset4.openUrl(googlePlayRussianCardsUrl);
                    return;
                }
                break;
            }
            case 1: {
                AboutFragment asset5 = this.aboutFragment;
                hasActivity = asset5 != null;
                if (hasActivity) {
                    // This case needs two non-null links, the fragment and its languageListener;
                    // if either is null the click is ignored.
                    LanguageListener asset6 = asset5.languageListener;
                    hasActivity = asset6 != null;
                    if (hasActivity) {
                        asset6.onLanguageConfirmed();
                        return;
                    }
                    return;
                }
                break;
            }
        }
    }

}
