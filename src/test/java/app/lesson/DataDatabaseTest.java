/*
 * Robolectric tests of the stored data. One test builds a version 2 lessons database by hand and
 * checks that AppDatabase migrates it while keeping its row and progress. The other checks that
 * ReviewRepository and AppRepository refill their tables only when their stored data version
 * changes, and that a refill replaces edited rows by id. The TestApp rule gives each test fresh
 * state.
 */
package app.lesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.review.ReviewCard;
import app.review.ReviewRepository;
import app.ui.AppSettings;
import appdata.App;
import appdata.AppRepository;

import es.elvelio.learncyrillic.TestApp;
import es.elvelio.learncyrillic.databases.AppDatabase;

import java.io.File;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataDatabaseTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Rule
    public final TestApp fresh = new TestApp();

    @Test
    public void databaseAtVersionTwoMigratesToSixWithItsRows() throws Exception {
        // The file is named lessons so that AppDatabase opens it instead of creating a new one; it
        // is written before any getInstance call.
        File file = context.getDatabasePath("lessons");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE 'Lesson' ('mId' TEXT NOT NULL, 'lesson_number' TEXT, 'lesson_letters' TEXT,"
                + " 'lesson_exercises' TEXT, 'lesson_exercises_done' TEXT, 'lesson_exercises_progress' INTEGER NOT NULL,"
                + " 'lesson_exercises_progress_unity' INTEGER NOT NULL, 'lesson_exercise_order' INTEGER NOT NULL,"
                + " 'number_exercises' INTEGER NOT NULL, 'lesson_glossary_progress' INTEGER NOT NULL,"
                + " 'glossary_items' TEXT, 'is_lesson_done' INTEGER NOT NULL, PRIMARY KEY('mId'))");
        old.execSQL("INSERT INTO Lesson VALUES ('old-3', '3', NULL, NULL, NULL, 5000, 2500, 1, 4, 700, NULL, 1)");
        // setVersion sets SQLite's user_version, which Room reads to choose the migrations to run.
        old.setVersion(2);
        old.close();

        // The first getInstance opens the old file and migrates it before this read.
        Lesson migrated = AppDatabase.getInstance(context).lessonDao().getById("old-3");
        assertEquals("3", migrated.getLessonNumber());
        assertEquals(5000, migrated.getExercisesProgress());
        assertEquals(2500, migrated.getExercisesProgressUnit());
        assertEquals(1, migrated.getExerciseOrder());
        assertEquals(700, migrated.getGlossaryProgress());
        assertTrue(migrated.isDone());
        // Columns the migrations add get their defaults: 0 for the lesson time and null for the
        // flashcards.
        assertEquals(0L, migrated.getLessonTime());
        assertNull(migrated.getFlashcards());

        // The start after the upgrade keeps the old lesson and its progress and adds the others.
        LessonManager.getInstance(context).checkNewLessons();
        List<Lesson> lessons = LessonManager.getInstance(context).getAllLessons();
        // The full list holds 27 lessons, and the migrated row is expected at index 3 with its
        // 5000 progress intact.
        assertEquals(27, lessons.size());
        assertEquals("old-3", lessons.get(3).getId());
        assertEquals(5000, lessons.get(3).getExercisesProgress());
        ReviewRepository.getInstance(context).initialize();
        // The review cards are seeded after the upgrade, five of them.
        assertEquals(5, ReviewRepository.getInstance(context).getAllCards().size());
    }

    @Test
    public void reviewAndAppRepositoriesFillOncePerDataVersion() throws Exception {
        ReviewRepository reviews = ReviewRepository.getInstance(context);
        AppRepository apps = AppRepository.getInstance(context);
        reviews.initialize();
        apps.initialize();
        List<ReviewCard> cards = reviews.getAllCards();
        List<App> appList = apps.getAllApps();
        assertEquals(5, cards.size());
        assertEquals(3, appList.size());
        assertTrue(appList.get(0).getUrl().startsWith("https://example.com/"));

        ReviewCard card = cards.get(0);
        String text = card.getTextEs();
        card.setTextEs("changed");
        // setInterval(80) is read back below as getTimeStamp() 80, since both map to the
        // time_stamp column.
        card.setInterval(80L);
        reviews.saveCard(card);
        App app = appList.get(0);
        String icon = app.icon;
        app.icon = "changed";
        // The edited app is written straight through the DAO; its id already exists, so OR REPLACE
        // overwrites the row.
        AppDatabase.getInstance(context).appDao().insert(app);

        // A second initialize with the versions unchanged must not reload, so both edits survive.
        reviews.initialize();
        apps.initialize();
        assertEquals(5, reviews.getAllCards().size());
        assertEquals("changed", card(reviews, card.getId()).getTextEs());
        assertEquals(80L, card(reviews, card.getId()).getTimeStamp());
        assertEquals("changed", app(apps, app.getId()).icon);

        // Setting both versions to 1 makes them differ from the current ones. The next initialize
        // reloads the raw data, and the original rows replace the edits by id, with the counts
        // staying at 5 and 3.
        AppSettings.setNotificationsVersion(context, 1);
        AppSettings.setAppsVersion(context, 1);
        reviews.initialize();
        apps.initialize();
        assertEquals(5, reviews.getAllCards().size());
        assertEquals(text, card(reviews, card.getId()).getTextEs());
        assertEquals(3, apps.getAllApps().size());
        assertEquals(icon, app(apps, app.getId()).icon);
    }

    /**
     * Searches a fresh read of all cards for the given id and returns null when none matches.
     */
    private static ReviewCard card(ReviewRepository reviews, String id) {
        for (ReviewCard card : reviews.getAllCards()) if (card.getId().equals(id)) return card;
        return null;
    }

    private static App app(AppRepository apps, String id) {
        for (App app : apps.getAllApps()) if (app.getId().equals(id)) return app;
        return null;
    }
}
