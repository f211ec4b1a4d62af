/*
 * Abstract binding for the main screen: a drawer layout with a content frame, a navigation view
 * whose header, items, footer and extra layouts hold entries such as home, lessons, share, rate,
 * feedback, about, settings and logout, plus icons, titles and a loading animation. The
 * constructor receives every view as a parameter and assigns each final field once. Subclasses
 * implement setPresenter to supply the SingleFragmentActivity kept in presenter. The static
 * inflate methods build R.layout.activity_main and return the binding, with the caller responsible
 * for attaching its root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import app.ui.SingleFragmentActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.navigation.NavigationView;

import es.elvelio.learncyrillic.R;

public abstract class MainActivityBinding extends ViewDataBinding {

    public final ImageView aboutIcon;
    public final LinearLayout aboutLayout;
    public final TextView aboutText;
    public final ImageView backIcon;
    public final FrameLayout contentFrame;
    public final DrawerLayout drawerLayout;
    /**
     * Typed as a plain View, so only View methods are available on it without a cast.
     */
    public final View divider;
    public final TextView feedbackText;
    public final LinearLayout feedbackLayout;
    public final LinearLayout homeLayout;
    public final LinearLayout lessonsLayout;
    public final TextView logoutText;
    /**
     * A Lottie animation view; callers start or stop it through the LottieAnimationView API.
     */
    public final LottieAnimationView loadingAnimation;
    public final ImageView menuIcon;
    public final ImageView shareIcon;
    public final ImageView rateIcon;
    public final ImageView settingsIcon;
    public final ImageView starIcon;
    public final ImageView profileIcon;
    public final NavigationView navigationView;
    public final LinearLayout navHeader;
    public final LinearLayout navItemsLayout;
    public final LinearLayout navFooter;
    public final LinearLayout navExtraLayout;
    public final TextView shareText;
    public final TextView rateText;
    public final TextView subtitleText;
    public final TextView titleText;
    /**
     * Protected so the subclass's bindings can read the activity; setPresenter is the only
     * declared way to assign it.
     */
    protected SingleFragmentActivity presenter;

    /**
     * The parameter order differs from the field declaration order. For example, menuIcon comes
     * first here but is declared after aboutIcon, so subclasses must pass the views in the order
     * of this list.
     */
    protected MainActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  ImageView menuIcon, TextView titleText, ImageView backIcon,
                                  TextView subtitleText, LottieAnimationView loadingAnimation,
                                  ImageView profileIcon, DrawerLayout drawerLayout,
                                  FrameLayout contentFrame, LinearLayout homeLayout,
                                  LinearLayout lessonsLayout, ImageView starIcon,
                                  ImageView settingsIcon, TextView logoutText,
                                  NavigationView navigationView, LinearLayout navHeader,
                                  LinearLayout navItemsLayout, LinearLayout navFooter,
                                  LinearLayout navExtraLayout, ImageView shareIcon, View divider,
                                  TextView shareText, ImageView rateIcon, TextView rateText,
                                  TextView feedbackText, LinearLayout feedbackLayout,
                                  LinearLayout aboutLayout, ImageView aboutIcon,
                                  TextView aboutText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.menuIcon = menuIcon;
        this.titleText = titleText;
        this.backIcon = backIcon;
        this.subtitleText = subtitleText;
        this.loadingAnimation = loadingAnimation;
        this.profileIcon = profileIcon;
        this.drawerLayout = drawerLayout;
        this.contentFrame = contentFrame;
        this.homeLayout = homeLayout;
        this.lessonsLayout = lessonsLayout;
        this.starIcon = starIcon;
        this.settingsIcon = settingsIcon;
        this.logoutText = logoutText;
        this.navigationView = navigationView;
        this.navHeader = navHeader;
        this.navItemsLayout = navItemsLayout;
        this.navFooter = navFooter;
        this.navExtraLayout = navExtraLayout;
        this.shareIcon = shareIcon;
        this.divider = divider;
        this.shareText = shareText;
        this.rateIcon = rateIcon;
        this.rateText = rateText;
        this.feedbackText = feedbackText;
        this.feedbackLayout = feedbackLayout;
        this.aboutLayout = aboutLayout;
        this.aboutIcon = aboutIcon;
        this.aboutText = aboutText;
    }

    public abstract void setPresenter(SingleFragmentActivity presenter);

    /**
     * Uses the default binding component, so callers never touch the deprecated overload
     * themselves.
     */
    public static MainActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MainActivityBinding inflate(LayoutInflater inflater,
                                              Object bindingComponent) {
        // Inflates with no parent and no attach, so the returned binding's root must be attached
        // by the caller.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_main,
                null, false, bindingComponent);
    }
}
