/*
 * Checks how LessonManager fills and keeps the lesson and letter data under Robolectric. A first
 * start loads 33 letters and 27 lessons, and a second start leaves every row as it was. A changed
 * stored data version rebuilds the lessons but keeps each stored lesson's id, progress and done
 * cards, and posts one notification when lessons were added. The letters lesson has a fixed card
 * order, lesson times follow a per-card rule, and completing or resetting a lesson updates both
 * the stored lesson and the done counter in AppSettings. Every test goes through start(), which
 * runs checkNewLessons before reading the lessons back.
 */
package app.lesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import app.definition.Card;
import app.letters.Letter;
import app.letters.LetterRepository;
import app.ui.AppSettings;

import es.elvelio.learncyrillic.R;
import es.elvelio.learncyrillic.TestApp;
import es.elvelio.learncyrillic.databases.AppDatabase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataLessonManagerTest {

    /**
     * The Robolectric application, passed to every getInstance call and every AppSettings read so
     * they all work on the same app.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Sets up a fresh app around each test; tests call TestApp.restart() between two start() calls
     * to begin again on the data already stored.
     */
    @Rule
    public final TestApp fresh = new TestApp();

    /**
     * Runs the start-up data check, then returns the lessons as the manager lists them afterwards.
     */
    private List<Lesson> start() {
        LessonManager.getInstance(context).checkNewLessons();
        return LessonManager.getInstance(context).getAllLessons();
    }

    /**
     * Flattens lessons and letters into strings: a lesson through its toString, a letter as its
     * id, deck, letter and both notes joined together. Two equal lists from two starts mean no row
     * was added, dropped or reordered in between.
     */
    private List<String> rows(List<Lesson> lessons, List<Letter> letters) {
        List<String> rows = new ArrayList<>();
        for (Lesson lesson : lessons) rows.add(lesson.toString());
        for (Letter letter : letters) {
            rows.add(letter.getUniqueId() + letter.getDeckNumber() + letter.getRussianLetter()
                    + letter.getShortNoteEn() + letter.getShortNoteEs());
        }
        return rows;
    }

    @Test
    public void firstStartFillsLettersAndLessonsAndSecondStartChangesNothing() throws Exception {
        List<Lesson> lessons = start();
        List<Letter> letters = LetterRepository.getInstance(context).getAllLetters();

        // 33 letters and 27 lessons numbered 0 to 26 in order; the lesson total stored in
        // AppSettings matches the list.
        assertEquals(33, letters.size());
        assertEquals(27, lessons.size());
        assertEquals(27, AppSettings.getTotalLessons(context));
        for (int i = 0; i < 27; i++) assertEquals(String.valueOf(i), lessons.get(i).getLessonNumber());
        // The brackets of List.toString are stripped, so deck 1 must read as just its two letter
        // pairs.
        assertEquals("А а, Б б", LetterRepository.getInstance(context).getLettersByDeck("1").toString()
                .replaceAll("[\\[\\]]", ""));
        // Lesson 1 has four exercises, so one exercise is worth 10000 / 4 = 2500 of the 10000
        // progress units.
        assertEquals(4, lessons.get(1).parseExercises("").size());
        assertEquals(2500, lessons.get(1).getExercisesProgressUnit());
        // Lesson 26 covers all 33 letters and has 11 flashcard phrases; its first card starts with
        // an interval of 1.
        assertEquals(33, lessons.get(26).parseLetters("").size());
        assertEquals(11, lessons.get(26).parseFlashcards("").size());
        assertEquals("Привет!", lessons.get(26).parseFlashcards("").get(0).getText());
        assertEquals(1L, lessons.get(26).parseFlashcards("").get(0).getInterval());
        // Snapshot of the first start, compared after the restart.
        List<String> before = rows(lessons, letters);

        // The second start on the same stored data must change no row and post no notification.
        TestApp.restart();
        List<Lesson> again = start();
        assertEquals(before, rows(again, LetterRepository.getInstance(context).getAllLetters()));
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }

    @Test
    public void dataVersionChangeKeepsProgressLeavesDoneCardsOutAndTellsOfNewLessons()
            throws Exception {
        List<Lesson> lessons = start();
        NotificationManager manager = context.getSystemService(NotificationManager.class);

        // A new data version with no new lessons rebuilds them but posts nothing.
        AppSettings.setLessonsVersion(context, 1);
        TestApp.restart();
        assertEquals(27, start().size());
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());

        // Data of an older version had lessons 0 to 19 only; lesson 1 has progress and a done card.
        LessonDao dao = AppDatabase.getInstance(context).lessonDao();
        // Keeps only the first 20 lessons, so lessons 20 to 26 are missing from storage when the
        // next start runs.
        dao.deleteAll();
        for (Lesson lesson : lessons.subList(0, 20)) dao.insert(lesson);
        // Lesson 1 gets its first exercise marked done and progress 2500, one exercise of four,
        // and is inserted again.
        Lesson first = lessons.get(1);
        Card done = first.parseExercises("").get(0);
        List<Card> doneList = new ArrayList<>();
        doneList.add(done);
        first.setExercisesDoneList(doneList);
        first.setExercisesProgress(2500);
        dao.insert(first);
        // Setting the version back makes the next start treat the stored data as outdated.
        AppSettings.setLessonsVersion(context, 1);
        TestApp.restart();

        List<Lesson> updated = start();
        assertEquals(27, updated.size());
        // The start stores the current data version again.
        assertEquals(992021, AppSettings.getLessonsVersion(context));
        Lesson kept = updated.get(1);
        // The rebuilt lesson 1 keeps its id and progress. It still counts four exercises, but
        // parseExercises leaves the done card out, so 3 remain and none of them has the done
        // card's id.
        assertEquals(first.getId(), kept.getId());
        assertEquals(2500, kept.getExercisesProgress());
        assertEquals(4, kept.getNumberExercises());
        List<Card> pending = kept.parseExercises("");
        assertEquals(3, pending.size());
        for (Card card : pending) assertFalse(card.getId().equals(done.getId()));

        // Exactly one notification, on the new-lessons channel and with the new-deck text, follows
        // the seven added lessons.
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("es.elvelio.learncyrillic.databases.newlessons", posted.get(0).getChannelId());
        assertEquals(context.getString(R.string.mazo_nuevo_notification),
                posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void lettersLessonMovesItsFirstCardToPositionSevenAndLessonTimesFollowTheRule()
            throws Exception {
        List<Lesson> lessons = start();
        // Lesson 0 is the letters lesson, with one card per letter, so a card is worth 10000 / 33
        // = 303 units after integer division.
        List<Card> cards = lessons.get(0).parseExercises("");
        assertEquals(33, cards.size());
        assertEquals(10000 / 33, lessons.get(0).getExercisesProgressUnit());

        List<String> rest = new ArrayList<>();
        for (Card card : cards) rest.add(card.getId());
        // Removing the seventh card must leave the rest in ascending id order, and the removed id
        // must sort before all of them: the lowest card has been moved to index 6.
        String moved = rest.remove(6);
        List<String> sorted = new ArrayList<>(rest);
        sorted.sort(null);
        assertEquals(sorted, rest);
        assertTrue(moved.compareTo(rest.get(0)) < 0);

        // Each card carries its letter's data, the notes in both languages.
        for (Letter letter : LetterRepository.getInstance(context).getAllLetters()) {
            Card card = null;
            // Finds this letter's card by its Russian letter; a letter without a card leaves card
            // null and fails on the next line.
            for (Card c : cards) if (c.getRussianLetter().equals(letter.getRussianLetter())) card = c;
            assertEquals(letter.getShortNoteEs(), card.getShortNoteEs());
            assertEquals(letter.getShortNoteEn(), card.getShortNoteEn());
            assertEquals(letter.getPhoneticEquivalent(), card.getPhoneticEquivalent());
            assertEquals(letter.getLetterImageEs(), card.getLetterImageEs());
            assertEquals(letter.getLetterImageEn(), card.getLetterImageEn());
        }

        // 15 s a letter of the deck plus 15 s an exercise; the readings take 30 s a phrase.
        assertEquals(2 * 15 + 4 * 15, lessons.get(1).getLessonTime());
        assertEquals(15 + 2 * 15, lessons.get(9).getLessonTime());
        // Lesson 0: 33 letters and 33 cards, 990 s. Lesson 26: 33 letters and 11 phrases at 30 s,
        // 495 + 330 = 825 s.
        assertEquals(33 * 15 + 33 * 15, lessons.get(0).getLessonTime());
        assertEquals(33 * 15 + 11 * 30, lessons.get(26).getLessonTime());
    }

    @Test
    public void completeAndResetOfALessonStoreItsStateAndTheDoneCount() throws Exception {
        LessonManager manager = LessonManager.getInstance(context);
        List<Lesson> lessons = start();
        Lesson lesson = lessons.get(3);
        // Completing lessons 3 and 5 takes the done counter from 0 to 2; resetting lesson 3 later
        // takes it back to 1.
        manager.completeLesson(lesson);
        manager.completeLesson(lessons.get(5));

        // Read back from storage, so the assertions check what was saved rather than the object
        // that was passed in.
        Lesson stored = manager.getLesson(lesson.getId());
        assertTrue(stored.isDone());
        assertEquals(10000, stored.getExercisesProgress());
        assertEquals(10000, stored.getFlashcardsProgress());
        assertEquals(10000, stored.getGlossaryProgress());
        assertEquals(2, AppSettings.getTotalLessonsDone(context));

        // The in-memory exercise list is emptied before the reset, yet the stored lesson still
        // parses four exercises afterwards, so the restored cards do not come from this list.
        stored.setExercisesList(new ArrayList<>());
        manager.resetLesson(stored);

        stored = manager.getLesson(lesson.getId());
        assertFalse(stored.isDone());
        assertEquals(0, stored.getExercisesProgress());
        assertEquals(0, stored.getFlashcardsProgress());
        assertEquals(0, stored.getGlossaryProgress());
        assertEquals("", stored.getExercisesDone());
        assertEquals(4, stored.parseExercises("").size());
        assertEquals(1, AppSettings.getTotalLessonsDone(context));
    }
}
