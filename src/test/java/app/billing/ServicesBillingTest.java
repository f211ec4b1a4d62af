package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.lessons.LessonListFragment;
import app.ui.AppSettings;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import es.elvelio.learncyrillic.R;
import es.elvelio.learncyrillic.lessons.LessonsActivity;
import es.elvelio.learncyrillic.lessonsDetails.LessonPagerActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 12 (and the gate of job 4): only a purchase the store owns unlocks the lessons. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ServicesBillingTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void englishInterface() {
        AppSettings.setInterfaceLanguage(app, "en");
    }

    @After
    public void unpaidStore() {
        BillingClient.givePurchaseForTest(null);
    }

    /** Runs the main looper while the app's worker threads finish. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** The first view of the type (with the text, if given) under view. */
    public static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private Purchase storePurchase() {
        return new Purchase(app.getString(R.string.sku), "token", Purchase.PurchaseState.PURCHASED, false);
    }

    private LessonsActivity start() throws InterruptedException {
        LessonsActivity activity = Robolectric.buildActivity(LessonsActivity.class).setup().get();
        settle();
        return activity;
    }

    private RecyclerView.ViewHolder row(LessonsActivity activity, int position) throws InterruptedException {
        RecyclerView list = find(activity.getWindow().getDecorView(), RecyclerView.class, null);
        list.scrollToPosition(position);
        settle();
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Clicks a lesson's row; gives the activity it started, or null. */
    private Intent clickLesson(LessonsActivity activity, int position) throws InterruptedException {
        row(activity, position).itemView.performClick();
        settle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static int lockResOf(RecyclerView.ViewHolder row) {
        LessonListFragment.LessonViewHolder holder = (LessonListFragment.LessonViewHolder) row;
        ImageView icon = holder.getBinding().iconImage;
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    private static int pagerPages(Intent intent) throws InterruptedException {
        LessonPagerActivity pager = Robolectric.buildActivity(LessonPagerActivity.class, intent).setup().get();
        settle();
        return find(pager.getWindow().getDecorView(), ViewPager2.class, null).getAdapter().getItemCount();
    }

    @Test
    public void unpaidLockedLessonOpensPurchaseDialogAndBuyingLeavesItLocked() throws Exception {
        LessonsActivity activity = start();
        assertEquals(R.drawable.ic_lock_lesson, lockResOf(row(activity, 3)));

        assertNull(clickLesson(activity, 3));
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("purchasePopUp");
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();

        assertFalse(AppSettings.isPurchaseAcknowledged(app));
        assertNull(clickLesson(activity, 3));
        assertEquals(2, pagerPages(clickLesson(activity, 1)));
    }

    @Test
    public void storePurchaseIsAcknowledgedAndEveryLessonOpens() throws Exception {
        Purchase purchase = storePurchase();
        BillingClient.givePurchaseForTest(purchase);
        LessonsActivity activity = start();

        assertTrue(purchase.isAcknowledged());
        assertTrue(AppSettings.isPurchaseAcknowledged(app));
        assertEquals(R.drawable.ic_icon_time_2, lockResOf(row(activity, 3)));
        int lessons = find(activity.getWindow().getDecorView(), RecyclerView.class, null).getAdapter().getItemCount();
        assertEquals(lessons, pagerPages(clickLesson(activity, lessons - 1)));
    }

    @Test
    public void drawerPremiumEntryStartsThePurchaseFlow() throws Exception {
        LessonsActivity activity = start();
        Purchase purchase = storePurchase();
        BillingClient.givePurchaseForTest(purchase);

        TextView premium = find(activity.getWindow().getDecorView(), TextView.class, app.getString(R.string.drawer_premium));
        ((View) premium.getParent()).performClick();
        settle();

        assertTrue(purchase.isAcknowledged());
        assertTrue(AppSettings.isPurchaseAcknowledged(app));
    }
}
