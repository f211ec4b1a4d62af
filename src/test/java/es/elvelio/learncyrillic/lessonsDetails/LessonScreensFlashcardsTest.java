/*
 * Tests the spaced-repetition flashcards of the lesson at list position 26. Setup unlocks the
 * purchase, opens that lesson's page and keeps the deck, in stored order, for comparison.
 * practice() is kept separate so a test can rewrite the saved deck before the screen loads it.
 * rate taps a rating, reads the saved card back and returns its new interval.
 */
package es.elvelio.learncyrillic.lessonsDetails;

import static es.elvelio.learncyrillic.TestApp.follow;
import static es.elvelio.learncyrillic.TestApp.openLesson;
import static es.elvelio.learncyrillic.TestApp.page;
import static es.elvelio.learncyrillic.TestApp.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.binding.FlashcardBindingBase;
import app.lesson.Lesson;
import app.lesson.LessonManager;
import app.phrase.Phrase;
import app.ui.AppSettings;

import es.elvelio.learncyrillic.R;
import es.elvelio.learncyrillic.TestApp;
import es.elvelio.learncyrillic.lessonsDetails.flashcards.FlashcardActivity;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 6: the flashcards of lesson 26, opened from its page's practice button (paid app). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LessonScreensFlashcardsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private FlashcardActivity activity;
    private FlashcardBindingBase screen;
    private String lessonId;
    private List<Phrase> deck;
    private LessonPagerActivity pager;

    @Rule
    public final TestApp fresh = new TestApp();

    @Before
    public void openLessonPage() throws Exception {
        // Set before the pager opens, because without a purchase this lesson is locked.
        AppSettings.setPurchaseAcknowledged(app, true);
        pager = openLesson(26).get();
        lessonId = LessonManager.getInstance(app).getAllLessons().get(26).getId();
        deck = stored().parseFlashcards("");
    }

    private void practice() throws Exception {
        page(pager).lessonLayout.performClick();
        activity = follow(pager, FlashcardActivity.class);
        screen = TestApp.screen(activity);
    }

    private Lesson stored() {
        return LessonManager.getInstance(app).getLesson(lessonId);
    }

    /** Rates the card on screen; checks it is saved as due after wait; gives its new interval. */
    private long rate(View button, int card, long wait) {
        long before = System.currentTimeMillis();
        button.performClick();
        // idle runs the tasks already queued without moving the looper's clock, so the saved due
        // time can be checked against the real clock.
        shadowOf(Looper.getMainLooper()).idle();
        Phrase saved = stored().parseFlashcards("").get(card);
        // The due time must fall between the click's start plus wait and the read time plus wait.
        // For a one-hour rating begun at t, that is between t + 3600000 and now + 3600000.
        assertTrue(saved.getReviewTime() >= before + wait);
        assertTrue(saved.getReviewTime() <= System.currentTimeMillis() + wait);
        return saved.getInterval();
    }

    private String shown() {
        return screen.counterText.getText().toString();
    }

    @Test
    public void answerAndEachRatingScheduleTheCardAndOnlyDueCardsCome() throws Exception {
        // A card learnt before (interval 4, due now) and one not due until tomorrow.
        deck.get(0).setInterval(4);
        deck.get(4).setReviewTime(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1));
        Lesson lesson = stored();
        lesson.setFlashcardsList(deck);
        LessonManager.getInstance(app).saveLesson(lesson);
        // Saved before practice() because the screen reads the deck when it opens.
        practice();

        assertEquals(deck.get(0).getText(), shown());
        // After againIcon, the screen shows card 0's translation and hint and has played one
        // sound.
        screen.againIcon.performClick();
        settle();
        assertEquals(deck.get(0).getInterlocutorEn(), screen.difficultLabel.getText().toString());
        assertEquals(deck.get(0).getHint(), screen.prizeText.getText().toString());
        assertEquals(1, TestApp.played.size());

        // Traced: hardLabel takes card 0 from interval 4 to 2, due in an hour. goodLabel brings
        // card 1 to 2, due in a day. hardLabel leaves card 2 at 1, due in an hour. hardText leaves
        // card 3 at 1, due in a minute.
        assertEquals(2, rate(screen.hardLabel, 0, TimeUnit.HOURS.toMillis(1)));
        assertEquals(deck.get(1).getText(), shown());
        assertEquals(2, rate(screen.goodLabel, 1, TimeUnit.DAYS.toMillis(1)));
        assertEquals(1, rate(screen.hardLabel, 2, TimeUnit.HOURS.toMillis(1)));
        assertEquals(1, rate(screen.hardText, 3, TimeUnit.MINUTES.toMillis(1)));
        // Only due cards come: the one due tomorrow is passed over.
        assertEquals(deck.get(5).getText(), shown());
        // Four cards rated gives four progress units; card 4 never came, so it adds nothing.
        assertEquals(4 * stored().getFlashcardsProgressUnit(), stored().getFlashcardsProgress());
    }

    @Test
    public void withNoCardDueTheSessionEndsAndFinishResetsIt() throws Exception {
        practice();
        // Every card is rated good in stored order and becomes due a day later, which leaves none
        // due and ends the session.
        for (int card = 0; card < deck.size(); card++) {
            assertEquals(deck.get(card).getText(), shown());
            rate(screen.goodLabel, card, TimeUnit.DAYS.toMillis(1));
        }
        assertEquals(View.VISIBLE, screen.againButtonLayout.getVisibility());
        assertEquals(View.GONE, screen.topBlock.getVisibility());
        assertTrue(stored().isDone());
        // hardButton shares the result through a chooser that wraps the share intent.
        screen.hardButton.performClick();
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(app.getString(R.string.url_google_play_browser)));

        // Counted before the reset, so a pool thread still alive after settling fails the check.
        long pools = TestApp.poolThreads();
        screen.easyLabel.performClick();
        settle();
        assertEquals("the reset's thread ends", pools, TestApp.poolThreads());
        assertTrue(activity.isFinishing());
        assertFalse(stored().isDone());
        assertEquals(0, stored().getFlashcardsProgress());
        // After the reset, every card has interval 1 and is due now or earlier, so the whole deck
        // comes again.
        for (Phrase phrase : stored().parseFlashcards("")) {
            assertEquals(1, phrase.getInterval());
            assertTrue(phrase.getReviewTime() <= System.currentTimeMillis());
        }
    }
}
