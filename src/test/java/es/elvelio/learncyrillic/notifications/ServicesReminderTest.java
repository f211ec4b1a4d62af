/*
 * Checks the daily review reminder under Robolectric, through the shadow AlarmManager, the shadow
 * NotificationManager and ReviewRepository. Starting LessonsActivity schedules an alarm, and
 * firing it must post one notification that shows a card's English phrase and push that card's
 * timestamp to 80 days. A direct receiver call, with only a card whose English text is empty, must
 * show the repasar_push text and leave that card as it was. Both tests grant POST_NOTIFICATIONS
 * first.
 */
package es.elvelio.learncyrillic.notifications;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import app.review.ReviewCard;
import app.review.ReviewRepository;

import es.elvelio.learncyrillic.R;
import es.elvelio.learncyrillic.TestApp;
import es.elvelio.learncyrillic.lessons.LessonsActivity;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** Job 13: the daily reminder set on the first start. */
@RunWith(RobolectricTestRunner.class)
public class ServicesReminderTest {
    @Rule
    public final TestApp fresh = new TestApp();

    @Test
    public void dailyAlarmPostsReviewPhraseAndPushesItEightyDaysOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        LessonsActivity activity = TestApp.launch();

        ShadowAlarmManager alarms = shadowOf(activity.getSystemService(AlarmManager.class));
        // peekNextScheduledAlarm gives null when nothing is scheduled, so this fails unless the
        // launch set the alarm.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(TimeUnit.DAYS.toMillis(1), alarm.getIntervalMs());
        alarms.fireAlarm(alarm);
        // fireAlarm only sends the alarm's PendingIntent; idling the main looper runs the queued
        // broadcast before the notifications are read.
        shadowOf(Looper.getMainLooper()).idle();

        List<Notification> posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        String phrase = posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString();
        // Stays -1 if no card's English text equals the phrase, which fails the check below; with
        // several matches, the last card read wins.
        long pushed = -1;
        for (ReviewCard card : ReviewRepository.getInstance(app).getAllCards()) {
            if (phrase.equals(card.getTextEn())) pushed = card.getTimeStamp();
        }
        // 80 × 86,400,000 = 6,912,000,000 ms.
        assertEquals(TimeUnit.DAYS.toMillis(80), pushed);
    }

    @Test
    public void withNoPhraseInTheLanguageTheReminderSaysTheDefaultAndSavesNoCard() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ReviewCard spanishOnly = new ReviewCard();
        spanishOnly.setTextEs("Repasa hoy la Ж.");
        spanishOnly.setTextEn("");
        ReviewRepository.getInstance(app).saveCard(spanishOnly);

        // No looper idle follows this call, so the notification checked below must be posted
        // within onReceive itself.
        new NotificationsReceiver().onReceive(app, new Intent(app, NotificationsReceiver.class));

        Notification posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.repasar_push), posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        List<ReviewCard> cards = ReviewRepository.getInstance(app).getAllCards();
        assertEquals(1, cards.size());
        // A timestamp of 0 shows the empty-English card was not pushed, and a size of 1 shows no
        // card was added.
        assertEquals(0, cards.get(0).getTimeStamp());
    }
}
