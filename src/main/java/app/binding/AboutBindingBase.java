/*
 * Holds typed references to the about screen's views so callers can reach them without looking
 * them up, plus a slot for the AboutFragment that receives clicks. A subclass finds the views in
 * the inflated layout and passes them to the constructor in its fixed parameter order. It also
 * implements setAboutFragment; AboutBindingImpl stores the fragment there, marks itself dirty and
 * requests a rebind.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.about.AboutFragment;

/**
 * Abstract because it only stores views; rebinding and click handling live in the subclass.
 */
public abstract class AboutBindingBase extends ViewDataBinding {

    public final TextView aboutTitle;
    public final TextView versionText;
    public final RelativeLayout rootHeader;
    public final LinearLayout headerLayout;
    public final TextView whatsNextIntro;
    public final TextView firstItemTitle;
    public final TextView secondItemTitle;
    public final TextView thirdItemTitle;
    public final TextView fourthItemTitle;
    public final TextView sectionTitle;
    public final TextView itemText;
    public final TextView itemSubtitle;
    public final ImageView hiLogo;
    public final LinearLayout googlePlayLayout;
    public final ImageView languageIcon;
    public final LinearLayout blogLayout;
    public final TextView privacyPolicyText;
    public final LinearLayout resetProgressFooter;
    public final LinearLayout actionLayout;
    public final TextView footerText;
    public final LinearLayout youtubeLayout;
    /**
     * Protected and not final so the subclass can replace it in setAboutFragment; AboutBindingImpl
     * reads it when a click arrives, so while it is null clicks do nothing.
     */
    protected AboutFragment aboutFragment;

    /**
     * Each view argument is stored in the field of the same name, so the caller must pass views in
     * exactly this order; the first three arguments go unchanged to the ViewDataBinding
     * constructor.
     */
    protected AboutBindingBase(Object _bindingComponent, View _root, int _localFieldCount, TextView aboutTitle, TextView versionText, RelativeLayout rootHeader, LinearLayout headerLayout, TextView whatsNextIntro, TextView firstItemTitle, TextView secondItemTitle, TextView thirdItemTitle, TextView fourthItemTitle, TextView sectionTitle, TextView itemText, TextView itemSubtitle, ImageView hiLogo, LinearLayout googlePlayLayout, ImageView languageIcon, LinearLayout blogLayout, TextView privacyPolicyText, LinearLayout resetProgressFooter, LinearLayout actionLayout, TextView footerText, LinearLayout youtubeLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.aboutTitle = aboutTitle;
        this.versionText = versionText;
        this.rootHeader = rootHeader;
        this.headerLayout = headerLayout;
        this.whatsNextIntro = whatsNextIntro;
        this.firstItemTitle = firstItemTitle;
        this.secondItemTitle = secondItemTitle;
        this.thirdItemTitle = thirdItemTitle;
        this.fourthItemTitle = fourthItemTitle;
        this.sectionTitle = sectionTitle;
        this.itemText = itemText;
        this.itemSubtitle = itemSubtitle;
        this.hiLogo = hiLogo;
        this.googlePlayLayout = googlePlayLayout;
        this.languageIcon = languageIcon;
        this.blogLayout = blogLayout;
        this.privacyPolicyText = privacyPolicyText;
        this.resetProgressFooter = resetProgressFooter;
        this.actionLayout = actionLayout;
        this.footerText = footerText;
        this.youtubeLayout = youtubeLayout;
    }

    /**
     * In AboutBindingImpl this stores the fragment, sets a dirty bit and requests a rebind.
     */
    public abstract void setAboutFragment(AboutFragment aboutFragment);
}
