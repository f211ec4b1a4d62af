package app.update;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static app.billing.ServicesBillingTest.find;
import static app.billing.ServicesBillingTest.settle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.AppSettings;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import es.elvelio.learncyrillic.R;
import es.elvelio.learncyrillic.lessons.LessonsActivity;
import es.elvelio.learncyrillic.lessonsDetails.LessonPagerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** The store services of jobs 4 and 15, absent here: review request and update check. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ServicesStoreTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void englishInterface() {
        AppSettings.setInterfaceLanguage(app, "en");
    }

    @After
    public void unpaidStore() {
        BillingClient.givePurchaseForTest(null);
    }

    @Test
    public void lessonTenReviewRequestFailsIsRecordedAndLeavesShownFlagUnset() throws Exception {
        BillingClient.givePurchaseForTest(new Purchase(app.getString(R.string.sku), "token",
                Purchase.PurchaseState.PURCHASED, false));
        LessonsActivity activity = Robolectric.buildActivity(LessonsActivity.class).setup().get();
        settle();
        RecyclerView lessons = find(activity.getWindow().getDecorView(), RecyclerView.class, null);
        lessons.scrollToPosition(10);
        settle();
        lessons.findViewHolderForAdapterPosition(10).itemView.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        ShadowLog.clear();

        Robolectric.buildActivity(LessonPagerActivity.class, opened).setup();
        settle();

        assertTrue(ShadowLog.getLogsForTag("FirebaseCrashlytics").stream()
                .anyMatch(log -> log.throwable instanceof Resources.NotFoundException
                        && log.throwable.getMessage().equals("Error al mostrar el cuadro de valoración")));
        assertFalse(AppSettings.shouldAskReview(app));
    }

    @Test
    public void updateCheckDeliversNothingWithoutStore() throws Exception {
        LessonsActivity activity = Robolectric.buildActivity(LessonsActivity.class).setup().get();
        Tasks tasks = Tasks.observe(activity);
        settle();
        assertNull(tasks.getLiveData().getValue());
    }
}
