/*
 * Holds one process-wide Room database, stored in the file "lessons", and exposes a DAO each for
 * apps, lessons, letters and notifications. getInstance builds the database on first use through
 * buildDatabase, which registers the schema migrations and allows queries on the main thread.
 * clearInstance drops the cached reference, so the next getInstance call builds a new one. The
 * four migrations each cover one version step and are chained when the database is opened, so an
 * older database runs every step it is behind, in order.
 */
package es.elvelio.learncyrillic.databases;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;

import appdata.AppDao;
import app.lesson.LessonDao;
import app.letters.LetterDao;
import notification.NotificationDao;

import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Abstract because Room generates the concrete class that implements the DAO getters.
 */
abstract public class AppDatabase extends RoomDatabase {
    /**
     * Shared by all callers of getInstance; it is set on the first call and cleared only by
     * clearInstance.
     */
    private static AppDatabase instance;

    public abstract AppDao appDao();

    public abstract LessonDao lessonDao();

    public abstract LetterDao letterDao();

    public abstract NotificationDao notificationDao();


    /**
     * Only the context passed on the first call is used; later calls return the cached instance
     * and ignore their argument.
     */
    public static AppDatabase getInstance(Context appContext) {
        if (instance == null) {
            instance = buildDatabase(appContext);
        }
        return instance;
    }

    private static AppDatabase buildDatabase(final Context appContext) {
        // The builder is given the application context, which lives as long as the process, rather
        // than the caller's context. Room chains the migrations, so a version 3 database runs
        // 3To4, then 4To5, then 5To6. allowMainThreadQueries stops Room from throwing when DAO
        // calls are made on the main thread.
        return Room.databaseBuilder(appContext.getApplicationContext(), AppDatabase.class, "lessons")
                .addMigrations(AppDatabase.migration2To3)
                .addMigrations(AppDatabase.migration3To4)
                .addMigrations(AppDatabase.migration4To5)
                .addMigrations(AppDatabase.migration5To6)
                .allowMainThreadQueries()
                .build();
    }

    /**
     * After this, the next getInstance call builds a new database object instead of returning the
     * old one.
     */
    public static void clearInstance() {
        instance = null;
    }

    /**
     * Adds the notificaciones table only; no existing table changes, so no data is moved.
     */
    private static final Migration migration2To3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE 'notificaciones' ('mId' TEXT  NOT NULL, 'texto' TEXT,'time_stamp' INTEGER NOT NULL, PRIMARY KEY('mId'))");
        }
    };

    private static final Migration migration3To4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE 'App' ('id' TEXT  NOT NULL, 'app_icon' TEXT,'app_title' TEXT,'language' TEXT,'app_url' TEXT, PRIMARY KEY('id'))");
            // ALTER TABLE ADD COLUMN leaves every existing lesson row with NULL in
            // deck_pojo_language.
            database.execSQL("ALTER TABLE 'lesson' ADD COLUMN 'deck_pojo_language' TEXT");
        }
    };

    private static final Migration migration4To5 = new Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE 'Letter' ('mId' TEXT  NOT NULL, 'deck_number' INTEGER NOT NULL,'russian_letter' TEXT,'letter_image' TEXT,'russian_word' TEXT,'phonetic_equivalent' TEXT,'short_note' TEXT,'long_note' TEXT,'pojo_language' TEXT,PRIMARY KEY('mId'))");
            database.execSQL("ALTER TABLE 'Lesson' ADD COLUMN 'lesson_flashcards' TEXT");
            // SQLite rejects a NOT NULL column added by ALTER TABLE unless it has a non-null
            // default, so DEFAULT 0 is required here, and it fills 0 into every existing row.
            database.execSQL("ALTER TABLE 'Lesson' ADD COLUMN 'lesson_flashcards_progress' INTEGER DEFAULT 0 not null");
            database.execSQL("ALTER TABLE 'Lesson' ADD COLUMN 'lesson_flashcards_progress_unity' INTEGER DEFAULT 0 not null");
        }
    };

    /**
     * SQLite's ALTER TABLE cannot change column types or constraints, so each table is rebuilt:
     * create the _new table, copy any rows, drop the old table, then rename the new one into its
     * place. The drop must come before the rename, because the old name is taken until then. Room
     * checks the resulting tables against the entity classes after migrating, so these column
     * lists must match them.
     */
    private static final Migration migration5To6 = new Migration(5, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Update App entity
            database.execSQL("CREATE TABLE 'App_new' ('id' TEXT  NOT NULL, 'app_title_en' TEXT,'app_icon' TEXT,'app_url' TEXT,'app_title_es' TEXT,PRIMARY KEY('id'))");
            // App_new receives no rows before this drop, so the rebuilt App table starts empty.
            database.execSQL("DROP TABLE App");
            database.execSQL("ALTER TABLE App_new RENAME TO App");

            // Update Notification entity
            database.execSQL("CREATE TABLE 'notificaciones_new' ('mId' TEXT  NOT NULL, 'texto_es' TEXT,'texto_en' TEXT,'time_stamp' INTEGER NOT NULL, PRIMARY KEY('mId'))");
            // Only mId and time_stamp are copied, so texto_es and texto_en are NULL in every
            // copied row.
            database.execSQL("INSERT INTO notificaciones_new (mId, time_stamp) SELECT mId, time_stamp FROM notificaciones");
            database.execSQL("DROP TABLE notificaciones");
            database.execSQL("ALTER TABLE notificaciones_new RENAME TO notificaciones");

            // Update Letter entity
            database.execSQL("CREATE TABLE 'Letter_new' ('mId' TEXT  NOT NULL, 'deck_number' INTEGER NOT NULL,'russian_word' TEXT,'russian_letter' TEXT,'letter_image_en' TEXT,'letter_image_es' TEXT,'phonetic_equivalent' TEXT,'short_note_en' TEXT,'short_note_es' TEXT,'long_note_en' TEXT,'long_note_es' TEXT,PRIMARY KEY('mId'))");
            // As with App, no rows are copied into Letter_new, so Letter is empty after this step.
            database.execSQL("DROP TABLE Letter");
            database.execSQL("ALTER TABLE Letter_new RENAME TO Letter");

            // Update Lesson entity
            database.execSQL("CREATE TABLE 'Lesson_new' ('mId' TEXT NOT NULL, 'lesson_time' INTEGER NOT NULL DEFAULT 0," +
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

            // INSERT ... SELECT pairs the two column lists by position, so both must name columns
            // in the same order; for example, the third selected column, lesson_letters, fills the
            // third listed column, lesson_letters. lesson_time is absent from both lists, so every
            // copied lesson takes its DEFAULT 0.
            database.execSQL("INSERT INTO Lesson_new (mId, lesson_number, lesson_letters, lesson_exercises, lesson_flashcards, lesson_flashcards_progress, lesson_flashcards_progress_unity, lesson_exercises_done, lesson_exercises_progress, lesson_exercises_progress_unity, lesson_exercise_order, number_exercises, lesson_glossary_progress, glossary_items, is_lesson_done) SELECT mId, lesson_number, lesson_letters, lesson_exercises, lesson_flashcards, lesson_flashcards_progress, lesson_flashcards_progress_unity, lesson_exercises_done, lesson_exercises_progress, lesson_exercises_progress_unity, lesson_exercise_order, number_exercises, lesson_glossary_progress, glossary_items, is_lesson_done FROM Lesson");

            database.execSQL("DROP TABLE Lesson");
            database.execSQL("ALTER TABLE Lesson_new RENAME TO Lesson");
        }
    };
}
