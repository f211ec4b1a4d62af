/*
 * Robolectric tests of the purchase gate on the lessons list. Each test starts from the fresh
 * state given by the TestApp rule, launches LessonsActivity and taps lessons through TestApp
 * helpers. A purchase given through BillingClient.givePurchaseForTest is the one the store
 * reports. Success is judged by the acknowledged flag on both the Purchase and AppSettings, and by
 * how many pages LessonPagerActivity offers.
 */
package app.billing;

import static es.elvelio.learncyrillic.TestApp.launch;
import static es.elvelio.learncyrillic.TestApp.settle;
import static es.elvelio.learncyrillic.TestApp.tapLesson;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.LessonItemBinding;
import app.ui.AppSettings;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import es.elvelio.learncyrillic.R;
import es.elvelio.learncyrillic.TestApp;
import es.elvelio.learncyrillic.lessons.LessonsActivity;
import es.elvelio.learncyrillic.lessonsDetails.LessonPagerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 12 (and the gate of job 4): only a purchase the store owns unlocks the lessons. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ServicesBillingTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Rule
    public final TestApp fresh = new TestApp();

    private Purchase storePurchase() {
        // Builds a purchase of the app's own sku string in the PURCHASED state.
        return new Purchase(app.getString(R.string.sku), "token", Purchase.PurchaseState.PURCHASED, false);
    }

    /**
     * Starts the pager with the intent a lesson tap produced and returns its page count, which is
     * the number of lessons reachable from it.
     */
    private static int pagerPages(Intent intent) throws InterruptedException {
        return TestApp.pages(TestApp.start(LessonPagerActivity.class, intent).get()).getAdapter().getItemCount();
    }

    @Test
    public void unpaidLockedLessonOpensPurchaseDialogAndBuyingLeavesItLocked() throws Exception {
        LessonsActivity activity = launch();
        // A null intent means the tap opened no lesson.
        assertNull(tapLesson(activity, 3));
        // The dialog is found by its fragment tag. Pressing its positive button starts the
        // purchase flow, but no store purchase has been given in this test.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("purchasePopUp");
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();

        // Without a purchase from the store, nothing is acknowledged and lesson 3 stays locked.
        assertFalse(AppSettings.isPurchaseAcknowledged(app));
        assertNull(tapLesson(activity, 3));
        // Lesson 1 still opens, and its pager holds only 3 pages.
        assertEquals(3, pagerPages(tapLesson(activity, 1)));
    }

    @Test
    public void storePurchaseIsAcknowledgedAndEveryLessonOpens() throws Exception {
        Purchase purchase = storePurchase();
        // The purchase is given before launch, so the activity already finds it when it starts.
        BillingClient.givePurchaseForTest(purchase);
        LessonsActivity activity = launch();

        assertTrue(purchase.isAcknowledged());
        assertTrue(AppSettings.isPurchaseAcknowledged(app));
        // Index 26 is the last of the 27 lessons.
        Intent last = tapLesson(activity, 26);
        LessonItemBinding row = DataBindingUtil.getBinding(((RecyclerView) activity.findViewById(R.id.recycler_lessons))
                .findViewHolderForAdapterPosition(26).itemView);
        assertEquals(R.drawable.ic_icon_time_2, shadowOf(row.iconImage.getDrawable()).getCreatedFromResId());
        // With the purchase, all 27 lessons are in the pager instead of 3.
        assertEquals(27, pagerPages(last));
    }

    @Test
    public void drawerPremiumEntryStartsThePurchaseFlow() throws Exception {
        LessonsActivity activity = launch();
        Purchase purchase = storePurchase();
        // Here the purchase appears only after launch, so it is the drawer entry's flow that must
        // acknowledge it.
        BillingClient.givePurchaseForTest(purchase);

        // The label is found by its text, and the click goes to its parent view, the drawer row.
        TextView premium = TestApp.find(activity.getWindow().getDecorView(), TextView.class, app.getString(R.string.drawer_premium));
        ((View) premium.getParent()).performClick();
        settle();

        assertTrue(purchase.isAcknowledged());
        assertTrue(AppSettings.isPurchaseAcknowledged(app));
    }
}
