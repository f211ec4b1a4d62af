package es.elvelio.learncyrillic.databases;

import android.content.Context;

import androidx.room.e0_2;
import androidx.room.f0_2;

import appdata.AppDao;
import app.lesson.LessonDao;
import app.letters.LetterDao;
import app.notification.NotificationDao;

import w0.i_2;

abstract public class AppDatabase extends f0_2 {
    /**
     * Null until the first getInstance call, and again after clearInstance.
     */
    private static AppDatabase instance;

    public abstract AppDao lessonDao();

    public abstract LessonDao letterDao();

    public abstract LetterDao appDao();

    public abstract NotificationDao notificationDao();


    /**
     * Only the context from the call that builds the instance is used. Later contexts are ignored
     * while an instance exists.
     */
    public static AppDatabase getInstance(Context appContext) {
        if (instance == null) {
            instance = buildDatabase(appContext);
        }
        return instance;
    }

    private static AppDatabase buildDatabase(final Context appContext) {
        // Passes the application context, so the cached instance does not keep the caller's own
        // context. Migrations are registered one per version step, from 2 up to 6.
        return (AppDatabase) e0_2.a(appContext.getApplicationContext(), AppDatabase.class, "lessons")
                .a(AppDatabase.migration2To3)
                .a(AppDatabase.migration3To4)
                .a(AppDatabase.migration4To5)
                .a(AppDatabase.migration5To6)
                .b()
                .c();
    }

    /**
     * The next getInstance call builds a new instance.
     */
    public static void clearInstance() {
        instance = null;
    }

    private static final t0.b_2 migration2To3 = new t0.b_2(2, 3) {
        @Override
        public void a(i_2 database) {
            database.u("CREATE TABLE 'notificaciones' ('mId' TEXT  NOT NULL, 'texto' TEXT,'time_stamp' INTEGER NOT NULL, PRIMARY KEY('mId'))");
        }
    };

    private static final t0.b_2 migration3To4 = new t0.b_2(3, 4) {
        @Override
        public void a(i_2 database) {
            database.u("CREATE TABLE 'App' ('id' TEXT  NOT NULL, 'app_icon' TEXT,'app_title' TEXT,'language' TEXT,'app_url' TEXT, PRIMARY KEY('id'))");
            // Existing lesson rows get NULL in the new column.
            database.u("ALTER TABLE 'lesson' ADD COLUMN 'deck_pojo_language' TEXT");
        }
    };

    private static final t0.b_2 migration4To5 = new t0.b_2(4, 5) {
        @Override
        public void a(i_2 database) {
            database.u("CREATE TABLE 'Letter' ('mId' TEXT  NOT NULL, 'deck_number' INTEGER NOT NULL,'russian_letter' TEXT,'letter_image' TEXT,'russian_word' TEXT,'phonetic_equivalent' TEXT,'short_note' TEXT,'long_note' TEXT,'pojo_language' TEXT,PRIMARY KEY('mId'))");
            database.u("ALTER TABLE 'Lesson' ADD COLUMN 'lesson_flashcards' TEXT");
            // SQLite only accepts an added NOT NULL column when it has a non-null default.
            // Existing rows take 0.
            database.u("ALTER TABLE 'Lesson' ADD COLUMN 'lesson_flashcards_progress' INTEGER DEFAULT 0 not null");
            database.u("ALTER TABLE 'Lesson' ADD COLUMN 'lesson_flashcards_progress_unity' INTEGER DEFAULT 0 not null");
        }
    };

    private static final t0.b_2 migration5To6 = new t0.b_2(5, 6) {
        @Override
        public void a(i_2 database) {
            // Update App entity
            database.u("CREATE TABLE 'App_new' ('id' TEXT  NOT NULL, 'app_title_en' TEXT,'app_icon' TEXT,'app_url' TEXT,'app_title_es' TEXT,PRIMARY KEY('id'))");
            // SQLite's ALTER TABLE cannot drop or change columns, so each table is rebuilt: create
            // the _new table, drop the old one, then rename. The rename must come after the drop,
            // because until then the name is still taken.
            database.u("DROP TABLE App");
            database.u("ALTER TABLE App_new RENAME TO App");

            // Update Notification entity
            database.u("CREATE TABLE 'notificaciones_new' ('mId' TEXT  NOT NULL, 'texto_es' TEXT,'texto_en' TEXT,'time_stamp' INTEGER NOT NULL, PRIMARY KEY('mId'))");
            // Only mId and time_stamp are copied. texto_es and texto_en start as NULL, and the old
            // texto values are not kept.
            database.u("INSERT INTO notificaciones_new (mId, time_stamp) SELECT mId, time_stamp FROM notificaciones");
            database.u("DROP TABLE notificaciones");
            database.u("ALTER TABLE notificaciones_new RENAME TO notificaciones");

            // Update Letter entity
            database.u("CREATE TABLE 'Letter_new' ('mId' TEXT  NOT NULL, 'deck_number' INTEGER NOT NULL,'russian_word' TEXT,'russian_letter' TEXT,'letter_image_en' TEXT,'letter_image_es' TEXT,'phonetic_equivalent' TEXT,'short_note_en' TEXT,'short_note_es' TEXT,'long_note_en' TEXT,'long_note_es' TEXT,PRIMARY KEY('mId'))");
            database.u("DROP TABLE Letter");
            database.u("ALTER TABLE Letter_new RENAME TO Letter");

            // Update Lesson entity
            database.u("CREATE TABLE 'Lesson_new' ('mId' TEXT NOT NULL, 'lesson_time' INTEGER NOT NULL DEFAULT 0," +
                    "'lesson_number' TEXT," +
                    "'lesson_letters' TEXT," +
                    "'lesson_exercises' TEXT," +
                    "'lesson_flashcards' TEXT," +
                    "'lesson_flashcards_progress' INTEGER NOT NULL DEFAULT 0," +
                    "'lesson_flashcards_progress_unity' INTEGER NOT NULL DEFAULT 0," +
                    "'lesson_exercises_done' TEXT," +
                    "'lesson_exercises_progress' INTEGER NOT NULL DEFAULT 0," +
                    "'lesson_exercises_progress_unity' INTEGER NOT NULL DEFAULT 0," +
                    "'lesson_exercise_order' INTEGER NOT NULL DEFAULT 0," +
                    "'number_exercises' INTEGER NOT NULL DEFAULT 0," +
                    "'lesson_glossary_progress' INTEGER NOT NULL DEFAULT 0," +
                    "'glossary_items' TEXT," +
                    "'is_lesson_done' INTEGER NOT NULL DEFAULT 0," +
                    "PRIMARY KEY('mId'))");

            // Columns pair up by position between the two lists. lesson_time is not copied, so
            // every row gets its default of 0. deck_pojo_language has no column in the new table,
            // so its values are not kept.
            database.u("INSERT INTO Lesson_new (mId, lesson_number, lesson_letters, lesson_exercises, lesson_flashcards, lesson_flashcards_progress, lesson_flashcards_progress_unity, lesson_exercises_done, lesson_exercises_progress, lesson_exercises_progress_unity, lesson_exercise_order, number_exercises, lesson_glossary_progress, glossary_items, is_lesson_done) SELECT mId, lesson_number, lesson_letters, lesson_exercises, lesson_flashcards, lesson_flashcards_progress, lesson_flashcards_progress_unity, lesson_exercises_done, lesson_exercises_progress, lesson_exercises_progress_unity, lesson_exercise_order, number_exercises, lesson_glossary_progress, glossary_items, is_lesson_done FROM Lesson");

            database.u("DROP TABLE Lesson");
            database.u("ALTER TABLE Lesson_new RENAME TO Lesson");
        }
    };
}
