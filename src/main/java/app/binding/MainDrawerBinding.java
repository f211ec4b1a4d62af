/*
 * Connects the main drawer's views to a SingleFragmentActivity. Eight cached listener objects each
 * forward a click to one presenter method. They are pointed at the current presenter and attached
 * to eight views, and seven text views get a regular font. The constructor maps 28 views, clears
 * their tags and calls markAllDirty, and setPresenter later requests a rebind. executeBindings
 * takes the flags under the lock and runs only the steps they select, so changing the presenter
 * refreshes the listeners without reapplying fonts.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import es.elvelio.learncyrillic.R;
import app.ui.LessonBindings;
import app.ui.SingleFragmentActivity;

/**
 * Binds the main drawer layout to a SingleFragmentActivity presenter. Bit 0x1 marks a new
 * presenter and bit 0x2 a full rebind. executeBindings applies only what the pending bits call
 * for.
 */
public class MainDrawerBinding extends MainActivityBinding {

    /**
     * Maps layout ids to slots 16 to 27 of the 28-slot bindings array. Slots 0 to 15 hold views
     * that mapBindings finds by their binding tags. Each slot number must match the index that the
     * private constructor casts.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.fragment_container, 16);
        sViewsWithIds.put(R.id.nav_view, 17);
        sViewsWithIds.put(R.id.header_main, 18);
        sViewsWithIds.put(R.id.imageView, 19);
        sViewsWithIds.put(R.id.lessons_icon, 20);
        sViewsWithIds.put(R.id.stats_icon, 21);
        sViewsWithIds.put(R.id.about_hi, 22);
        sViewsWithIds.put(R.id.premium_icon, 23);
        sViewsWithIds.put(R.id.premium_separator, 24);
        sViewsWithIds.put(R.id.apps_icon, 25);
        sViewsWithIds.put(R.id.write_support_icon, 26);
        sViewsWithIds.put(R.id.version_name_layout, 27);
    }
    // cached click listeners, reused on every rebind
    private OpenLessonsListener mOpenLessonsListener;
    private OpenOurAppsListener mOpenOurAppsListener;
    private OpenPremiumListener mOpenPremiumListener;
    private OpenAboutListener mOpenAboutListener;
    private OpenStatsListener mOpenStatsListener;
    private CloseDrawerListener mCloseDrawerListener;
    private WriteSupportListener mWriteSupportListener;
    private ShowPopUpListener mShowPopUpListener;
    /**
     * Starts at -1 so hasPendingBindings reports pending work before the first pass. The
     * constructor then narrows it to 0x2 through markAllDirty.
     */
    private long mDirtyFlags = -1L;

    public MainDrawerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root and fills a 28-element array, which the private constructor
        // unpacks by index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 28, null, sViewsWithIds));
    }

    /**
     * Overwrites rather than ORs, so any earlier value, including the initial -1 or a pending 0x1,
     * becomes exactly 0x2. The value 0x2 still passes the 0x3 test in executeBindings, so
     * listeners are reattached as well.
     */
    public void markAllDirty() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags in one locked step. A setter that runs afterwards sets its
        // bit on the cleared value, so that work is picked up on the next pass rather than lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A local copy, so the whole pass uses one presenter even if setPresenter runs meanwhile.
        SingleFragmentActivity presenter = this.presenter;
        // Each listener stays null unless the next block fills it, so a pass with a null presenter
        // detaches all eight click listeners.
        OpenLessonsListener presenterOpenLessons = null;
        OpenOurAppsListener presenterOpenOurApps = null;
        OpenPremiumListener presenterOpenPremium = null;
        OpenAboutListener presenterOpenAbout = null;
        OpenStatsListener presenterOpenStats = null;
        CloseDrawerListener presenterCloseDrawer = null;
        WriteSupportListener presenterWriteSupport = null;
        ShowPopUpListener presenterShowPopUp = null;

        // Mask 0x3 matches either bit. For example, setPresenter called after construction but
        // before the first pass leaves 0x3, so both this block and the font block run. A later
        // setPresenter leaves only 0x1, so fonts are skipped.
        if ((dirtyFlags & 0x3L) != 0 && presenter != null) {
            // Each listener object is created once per binding and reused; only its target
            // presenter changes.
            if (mOpenLessonsListener == null) {
                mOpenLessonsListener = new OpenLessonsListener();
            }
            // setValue stores the presenter and returns the listener itself, or null when given
            // null. The presenter is non-null here, so the result is always the listener.
            presenterOpenLessons = mOpenLessonsListener.setValue(presenter);
            if (mOpenOurAppsListener == null) {
                mOpenOurAppsListener = new OpenOurAppsListener();
            }
            presenterOpenOurApps = mOpenOurAppsListener.setValue(presenter);
            if (mOpenPremiumListener == null) {
                mOpenPremiumListener = new OpenPremiumListener();
            }
            presenterOpenPremium = mOpenPremiumListener.setValue(presenter);
            if (mOpenAboutListener == null) {
                mOpenAboutListener = new OpenAboutListener();
            }
            presenterOpenAbout = mOpenAboutListener.setValue(presenter);
            if (mOpenStatsListener == null) {
                mOpenStatsListener = new OpenStatsListener();
            }
            presenterOpenStats = mOpenStatsListener.setValue(presenter);
            if (mCloseDrawerListener == null) {
                mCloseDrawerListener = new CloseDrawerListener();
            }
            presenterCloseDrawer = mCloseDrawerListener.setValue(presenter);
            if (mWriteSupportListener == null) {
                mWriteSupportListener = new WriteSupportListener();
            }
            presenterWriteSupport = mWriteSupportListener.setValue(presenter);
            if (mShowPopUpListener == null) {
                mShowPopUpListener = new ShowPopUpListener();
            }
            presenterShowPopUp = mShowPopUpListener.setValue(presenter);
        }
        // Only markAllDirty sets 0x2, so fonts are applied only after it runs.
        if ((dirtyFlags & 0x2L) != 0) {
            LessonBindings.setFontStyle(this.titleText, "regular");
            LessonBindings.setFontStyle(this.subtitleText, "regular");
            LessonBindings.setFontStyle(this.logoutText, "regular");
            LessonBindings.setFontStyle(this.shareText, "regular");
            LessonBindings.setFontStyle(this.rateText, "regular");
            LessonBindings.setFontStyle(this.feedbackText, "regular");
            LessonBindings.setFontStyle(this.aboutText, "regular");
        }
        // Uses the same mask as the listener block, so each view receives the listener built
        // above, or null when the presenter was null.
        if ((dirtyFlags & 0x3L) != 0) {
            this.loadingAnimation.setOnClickListener(presenterShowPopUp);
            this.profileIcon.setOnClickListener(presenterCloseDrawer);
            this.homeLayout.setOnClickListener(presenterOpenPremium);
            this.navHeader.setOnClickListener(presenterOpenAbout);
            this.navItemsLayout.setOnClickListener(presenterOpenLessons);
            this.navFooter.setOnClickListener(presenterOpenOurApps);
            this.navExtraLayout.setOnClickListener(presenterOpenStats);
            this.aboutLayout.setOnClickListener(presenterWriteSupport);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void setPresenter(SingleFragmentActivity Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    private MainDrawerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Casts array slots to the parent's view fields in the parent's parameter order. A slot of
        // the wrong type throws ClassCastException here. Two swapped slots of the same type
        // compile and run but bind the wrong views.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[22]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.TextView) bindings[11]
            , (com.airbnb.lottie.LottieAnimationView) bindings[15]
            , (android.widget.ImageView) bindings[1]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.TextView) bindings[3]
            , (com.google.android.material.navigation.NavigationView) bindings[17]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[23]
            , (View) bindings[24]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[14]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.TextView) bindings[13]
            );
        // Clears the tags of the 16 tag-located views after mapping, then setRootTag records this
        // binding on the root view.
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.loadingAnimation.setTag(null);
        this.profileIcon.setTag(null);
        this.drawerLayout.setTag(null);
        this.homeLayout.setTag(null);
        this.logoutText.setTag(null);
        this.navHeader.setTag(null);
        this.navItemsLayout.setTag(null);
        this.navFooter.setTag(null);
        this.navExtraLayout.setTag(null);
        this.shareText.setTag(null);
        this.rateText.setTag(null);
        this.feedbackText.setTag(null);
        this.aboutLayout.setTag(null);
        this.aboutText.setTag(null);
        setRootTag(root);

        // Runs last, after every field is set, so the pass it requests sees the mapped views. The
        // presenter is still unset at this point, so that pass attaches null listeners unless
        // setPresenter runs first.
        markAllDirty();
    }

    /**
     * Attached to loadingAnimation. Like the other seven listener classes, it holds one presenter
     * and forwards the clicked view to one presenter method.
     */
    public static class ShowPopUpListener implements android.view.View.OnClickListener{
        private SingleFragmentActivity value;
        public ShowPopUpListener setValue(SingleFragmentActivity value) {
            this.value = value;
            // Returning null for a null presenter lets the caller clear the view's listener
            // instead of attaching one that has nothing to forward to.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is the presenter most recently passed to setValue.
            this.value.showPopUp(arg0); 
        }
    }
    /**
     * Attached to aboutLayout and forwards clicks to writeSupport.
     */
    public static class WriteSupportListener implements android.view.View.OnClickListener{
        private SingleFragmentActivity value;
        public WriteSupportListener setValue(SingleFragmentActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.writeSupport(arg0); 
        }
    }
    /**
     * Attached to profileIcon and forwards clicks to closeDrawer.
     */
    public static class CloseDrawerListener implements android.view.View.OnClickListener{
        private SingleFragmentActivity value;
        public CloseDrawerListener setValue(SingleFragmentActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.closeDrawer(arg0); 
        }
    }
    /**
     * Attached to navExtraLayout and forwards clicks to openStats.
     */
    public static class OpenStatsListener implements android.view.View.OnClickListener{
        private SingleFragmentActivity value;
        public OpenStatsListener setValue(SingleFragmentActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.openStats(arg0); 
        }
    }
    /**
     * Attached to navHeader and forwards clicks to openAbout.
     */
    public static class OpenAboutListener implements android.view.View.OnClickListener{
        private SingleFragmentActivity value;
        public OpenAboutListener setValue(SingleFragmentActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.openAbout(arg0); 
        }
    }
    /**
     * Attached to homeLayout and forwards clicks to openPremium.
     */
    public static class OpenPremiumListener implements android.view.View.OnClickListener{
        private SingleFragmentActivity value;
        public OpenPremiumListener setValue(SingleFragmentActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.openPremium(arg0); 
        }
    }
    /**
     * Attached to navFooter and forwards clicks to openOurApps.
     */
    public static class OpenOurAppsListener implements android.view.View.OnClickListener{
        private SingleFragmentActivity value;
        public OpenOurAppsListener setValue(SingleFragmentActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.openOurApps(arg0); 
        }
    }
    /**
     * Attached to navItemsLayout and forwards clicks to openLessons.
     */
    public static class OpenLessonsListener implements android.view.View.OnClickListener{
        private SingleFragmentActivity value;
        public OpenLessonsListener setValue(SingleFragmentActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.openLessons(arg0); 
        }
    }
}
