/*
 * Gives the lesson list screen typed fields for its seven views, including the RecyclerView, plus
 * a protected slot for the LessonListFragment. A subclass passes the views in constructor order
 * and implements setListViewModel to store the fragment.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.lessons.LessonListFragment;

public abstract class ListBindingBase extends ViewDataBinding {

    public final LinearLayout headerLayout;
    public final RelativeLayout contentLayout;
    public final ImageView logoImage;
    public final TextView titleText;
    public final RelativeLayout footerLayout;
    public final ImageView iconImage;
    public final RecyclerView itemList;
    protected LessonListFragment listViewModel;

    /**
     * Each view argument is stored in the field of the same name, so callers must keep this order;
     * the first three arguments go to ViewDataBinding unchanged.
     */
    protected ListBindingBase(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout headerLayout, RelativeLayout contentLayout, ImageView logoImage, TextView titleText, RelativeLayout footerLayout, ImageView iconImage, RecyclerView itemList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerLayout = headerLayout;
        this.contentLayout = contentLayout;
        this.logoImage = logoImage;
        this.titleText = titleText;
        this.footerLayout = footerLayout;
        this.iconImage = iconImage;
        this.itemList = itemList;
    }

    public abstract void setListViewModel(LessonListFragment listViewModel);
}
