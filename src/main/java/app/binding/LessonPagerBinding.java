/*
 * Abstract binding for the lesson pager screen that exposes its ViewPager2 and holds the
 * LessonPagerActivity given to setActivity. The static inflate methods build
 * R.layout.activity_lesson_pager. The one-argument form passes the default binding component to
 * the deprecated two-argument form.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import es.elvelio.learncyrillic.R;
import es.elvelio.learncyrillic.lessonsDetails.LessonPagerActivity;

public abstract class LessonPagerBinding extends ViewDataBinding {
    public final ViewPager2 pager;
    protected LessonPagerActivity activity;

    protected LessonPagerBinding(Object _bindingComponent, View _root,
                                 int _localFieldCount, ViewPager2 pager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pager = pager;
    }

    public abstract void setActivity(LessonPagerActivity activity);

    public static LessonPagerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LessonPagerBinding inflate(LayoutInflater inflater,
                                             Object bindingComponent) {
        // The null parent and false attach flag return a binding whose root is not attached; the
        // caller must attach it.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_lesson_pager,
                null, false, bindingComponent);
    }

}
