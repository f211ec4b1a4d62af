/*
 * Builds the concrete Room database behind AppDatabase over four tables: app, lesson,
 * notificaciones and letter. Room asks it for an open helper and an invalidation tracker when the
 * database is built. The helper's delegate creates the tables on a fresh file and otherwise checks
 * the stored schema against the expected one. On open it records the live connection, which the
 * DAO implementations use through this instance. The four DAO getters lazily create one
 * implementation each, and clearAllTables empties every table in one transaction before compacting
 * the file.
 */
package es.elvelio.learncyrillic.databases;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import appdata.AppDao;
import appdata.AppDaoImpl;
import app.lesson.LessonDao;
import app.lesson.LessonDaoImpl;
import app.letters.LetterDao;
import app.letters.LetterDaoImpl;
import notification.NotificationDao;
import notification.NotificationDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Each DAO field is volatile so that the unlocked first read in its getter sees a fully built
   * instance when another thread created it under the lock.
   */
  private volatile LessonDao lessonDao;

  private volatile NotificationDao notificationDao;

  private volatile AppDao appDao;

  private volatile LetterDao letterDao;

  @Override
  public AppDao appDao() {
    // Double-checked locking: once the DAO exists the lock is skipped. The second null check
    // inside the lock stops two racing threads from each creating an AppDaoImpl, so every caller
    // gets the same instance.
    if (appDao != null) {
      return appDao;
    } else {
      synchronized(this) {
        if(appDao == null) {
          appDao = new AppDaoImpl(this);
        }
        return appDao;
      }
    }
  }

  @Override
  public LessonDao lessonDao() {
    // Same double-checked pattern as appDao. All four getters lock on this database object, so the
    // first calls to different getters wait on one another.
    if (lessonDao != null) {
      return lessonDao;
    } else {
      synchronized(this) {
        if(lessonDao == null) {
          lessonDao = new LessonDaoImpl(this);
        }
        return lessonDao;
      }
    }
  }

  @Override
  public LetterDao letterDao() {
    // Same double-checked pattern; the LetterDaoImpl is created once and shared by all callers.
    if (letterDao != null) {
      return letterDao;
    } else {
      synchronized(this) {
        if(letterDao == null) {
          letterDao = new LetterDaoImpl(this);
        }
        return letterDao;
      }
    }
  }

  @Override
  public NotificationDao notificationDao() {
    // Same double-checked pattern; the NotificationDaoImpl is created once and shared by all
    // callers.
    if (notificationDao != null) {
      return notificationDao;
    } else {
      synchronized(this) {
        if(notificationDao == null) {
          notificationDao = new NotificationDaoImpl(this);
        }
        return notificationDao;
      }
    }
  }

  @Override
  public void clearAllTables() {
    // Fails fast when called on the main thread, unless the Room configuration allows main-thread
    // queries, because the deletes and the VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The four DELETEs share one transaction. If any statement throws, setTransactionSuccessful
      // is never reached and endTransaction rolls back every delete, so no table ends up half
      // cleared.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `app`");
      _db.execSQL("DELETE FROM `lesson`");
      _db.execSQL("DELETE FROM `notificaciones`");
      _db.execSQL("DELETE FROM `letter`");
      super.setTransactionSuccessful();
    } finally {
      // Runs on success and on failure, so the transaction opened above is always closed before
      // the checkpoint and VACUUM are tried.
      super.endTransaction();
      // A full WAL checkpoint copies the logged changes into the main file before VACUUM rewrites
      // it. The returned cursor is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when an enclosing transaction is
      // still open. For example, this happens when clearAllTables was called inside another
      // transaction; the rows are still deleted, but the file is not compacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables and no views, so both maps are empty. The tracker watches exactly
    // these four entity tables and notifies observers when writes change them.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "app","lesson","notificaciones","letter");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 6 is compared by the open helper with the version stored in the file. The
    // result decides whether a fresh file is created, migrations run, or the file is simply
    // validated and opened.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(6) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase _db) {
        // IF NOT EXISTS makes each statement harmless when the table is already there. Every table
        // has a single TEXT primary key and no indices or foreign keys, which is the shape
        // onValidateSchema expects.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `app` (`id` TEXT NOT NULL, `app_icon` TEXT, `app_title_es` TEXT, `app_title_en` TEXT, `app_url` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `lesson` (`mId` TEXT NOT NULL, `lesson_time` INTEGER NOT NULL, `lesson_number` TEXT, `lesson_letters` TEXT, `lesson_exercises` TEXT, `lesson_flashcards` TEXT, `lesson_flashcards_progress` INTEGER NOT NULL, `lesson_flashcards_progress_unity` INTEGER NOT NULL, `lesson_exercises_done` TEXT, `lesson_exercises_progress` INTEGER NOT NULL, `lesson_exercises_progress_unity` INTEGER NOT NULL, `lesson_exercise_order` INTEGER NOT NULL, `number_exercises` INTEGER NOT NULL, `lesson_glossary_progress` INTEGER NOT NULL, `glossary_items` TEXT, `is_lesson_done` INTEGER NOT NULL, PRIMARY KEY(`mId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notificaciones` (`mId` TEXT NOT NULL, `texto_es` TEXT, `texto_en` TEXT, `time_stamp` INTEGER NOT NULL, PRIMARY KEY(`mId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `letter` (`mId` TEXT NOT NULL, `deck_number` INTEGER NOT NULL, `russian_letter` TEXT, `letter_image_en` TEXT, `letter_image_es` TEXT, `russian_word` TEXT, `phonetic_equivalent` TEXT, `short_note_en` TEXT, `long_note_en` TEXT, `short_note_es` TEXT, `long_note_es` TEXT, PRIMARY KEY(`mId`))");
        // room_master_table holds one row whose identity_hash must equal the first hash passed to
        // RoomOpenHelper below. On later opens a different stored value means the file came from
        // another schema. INSERT OR REPLACE keeps it to a single row at the fixed id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a8af4f3e9b2b3e6b525c23b2f576d60d')");
      }

      // Drops the same four tables that createAllTables creates, then calls onDestructiveMigration
      // on each entry in mCallbacks. When mCallbacks is null, only the drops happen.
      @Override
      public void dropAllTables(final SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `app`");
        _db.execSQL("DROP TABLE IF EXISTS `lesson`");
        _db.execSQL("DROP TABLE IF EXISTS `notificaciones`");
        _db.execSQL("DROP TABLE IF EXISTS `letter`");
        if (AppDatabase_Impl.this.mCallbacks != null) {
          final int _size = AppDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Does nothing when mCallbacks is null; otherwise calls onCreate on every entry in list order.
      @Override
      public void onCreate(final SupportSQLiteDatabase _db) {
        if (AppDatabase_Impl.this.mCallbacks != null) {
          final int _size = AppDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Stores the opened database in mDatabase first, then calls internalInitInvalidationTracker,
      // then the mCallbacks callbacks, in that order.
      @Override
      public void onOpen(final SupportSQLiteDatabase _db) {
        AppDatabase_Impl.this.mDatabase = _db;
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (AppDatabase_Impl.this.mCallbacks != null) {
          final int _size = AppDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // No extra work is done after migrations finish.
      @Override
      public void onPostMigrate(final SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase _db) {
        // Removes any FTS sync triggers Room installed before migrations alter the tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase _db) {
        // Builds the expected shape of each table and compares it with what TableInfo.read finds
        // in the file, returning on the first table that differs. In each Column the boolean is
        // NOT NULL, the next int is the primary-key position and null means no default. For
        // example, id is TEXT, not null and key position 1, while app_icon is nullable with
        // position 0.
        final HashMap<String, TableInfo.Column> _columnsApp = new HashMap<String, TableInfo.Column>(5);
        _columnsApp.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsApp.put("app_icon", new TableInfo.Column("app_icon", "TEXT", false, 0, null, 1));
        _columnsApp.put("app_title_es", new TableInfo.Column("app_title_es", "TEXT", false, 0, null, 1));
        _columnsApp.put("app_title_en", new TableInfo.Column("app_title_en", "TEXT", false, 0, null, 1));
        _columnsApp.put("app_url", new TableInfo.Column("app_url", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysApp = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesApp = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoApp = new TableInfo("app", _columnsApp, _foreignKeysApp, _indicesApp);
        final TableInfo _existingApp = TableInfo.read(_db, "app");
        // TableInfo equality covers the name, columns, foreign keys and indices. A mismatch
        // returns a failed result whose message prints the expected and found shapes, and
        // RoomOpenHelper then refuses the open with that message.
        if (!_infoApp.equals(_existingApp)) {
          return new RoomOpenHelper.ValidationResult(false, "app(es.elvelio.learncyrillic.databases.ourApps.App).\n"
                  + " Expected:\n" + _infoApp + "\n"
                  + " Found:\n" + _existingApp);
        }
        // Sixteen lesson columns: every INTEGER column is NOT NULL, and every TEXT column except
        // the key mId is nullable, mirroring the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsLesson = new HashMap<String, TableInfo.Column>(16);
        _columnsLesson.put("mId", new TableInfo.Column("mId", "TEXT", true, 1, null, 1));
        _columnsLesson.put("lesson_time", new TableInfo.Column("lesson_time", "INTEGER", true, 0, null, 1));
        _columnsLesson.put("lesson_number", new TableInfo.Column("lesson_number", "TEXT", false, 0, null, 1));
        _columnsLesson.put("lesson_letters", new TableInfo.Column("lesson_letters", "TEXT", false, 0, null, 1));
        _columnsLesson.put("lesson_exercises", new TableInfo.Column("lesson_exercises", "TEXT", false, 0, null, 1));
        _columnsLesson.put("lesson_flashcards", new TableInfo.Column("lesson_flashcards", "TEXT", false, 0, null, 1));
        _columnsLesson.put("lesson_flashcards_progress", new TableInfo.Column("lesson_flashcards_progress", "INTEGER", true, 0, null, 1));
        _columnsLesson.put("lesson_flashcards_progress_unity", new TableInfo.Column("lesson_flashcards_progress_unity", "INTEGER", true, 0, null, 1));
        _columnsLesson.put("lesson_exercises_done", new TableInfo.Column("lesson_exercises_done", "TEXT", false, 0, null, 1));
        _columnsLesson.put("lesson_exercises_progress", new TableInfo.Column("lesson_exercises_progress", "INTEGER", true, 0, null, 1));
        _columnsLesson.put("lesson_exercises_progress_unity", new TableInfo.Column("lesson_exercises_progress_unity", "INTEGER", true, 0, null, 1));
        _columnsLesson.put("lesson_exercise_order", new TableInfo.Column("lesson_exercise_order", "INTEGER", true, 0, null, 1));
        _columnsLesson.put("number_exercises", new TableInfo.Column("number_exercises", "INTEGER", true, 0, null, 1));
        _columnsLesson.put("lesson_glossary_progress", new TableInfo.Column("lesson_glossary_progress", "INTEGER", true, 0, null, 1));
        _columnsLesson.put("glossary_items", new TableInfo.Column("glossary_items", "TEXT", false, 0, null, 1));
        _columnsLesson.put("is_lesson_done", new TableInfo.Column("is_lesson_done", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLesson = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLesson = new HashSet<TableInfo.Index>(0);
        // The table name passed here must match the one read below, or the comparison always
        // fails.
        final TableInfo _infoLesson = new TableInfo("lesson", _columnsLesson, _foreignKeysLesson, _indicesLesson);
        final TableInfo _existingLesson = TableInfo.read(_db, "lesson");
        if (!_infoLesson.equals(_existingLesson)) {
          return new RoomOpenHelper.ValidationResult(false, "lesson(es.elvelio.learncyrillic.databases.lessons.Lesson).\n"
                  + " Expected:\n" + _infoLesson + "\n"
                  + " Found:\n" + _existingLesson);
        }
        // In notificaciones, time_stamp is the only NOT NULL column apart from the key mId.
        final HashMap<String, TableInfo.Column> _columnsNotificaciones = new HashMap<String, TableInfo.Column>(4);
        _columnsNotificaciones.put("mId", new TableInfo.Column("mId", "TEXT", true, 1, null, 1));
        _columnsNotificaciones.put("texto_es", new TableInfo.Column("texto_es", "TEXT", false, 0, null, 1));
        _columnsNotificaciones.put("texto_en", new TableInfo.Column("texto_en", "TEXT", false, 0, null, 1));
        _columnsNotificaciones.put("time_stamp", new TableInfo.Column("time_stamp", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotificaciones = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotificaciones = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotificaciones = new TableInfo("notificaciones", _columnsNotificaciones, _foreignKeysNotificaciones, _indicesNotificaciones);
        final TableInfo _existingNotificaciones = TableInfo.read(_db, "notificaciones");
        if (!_infoNotificaciones.equals(_existingNotificaciones)) {
          return new RoomOpenHelper.ValidationResult(false, "notificaciones(es.elvelio.learncyrillic.databases.pushNotifications.Notification).\n"
                  + " Expected:\n" + _infoNotificaciones + "\n"
                  + " Found:\n" + _existingNotificaciones);
        }
        // In letter, deck_number is the only NOT NULL column apart from mId, and the nine other
        // TEXT columns are nullable.
        final HashMap<String, TableInfo.Column> _columnsLetter = new HashMap<String, TableInfo.Column>(11);
        _columnsLetter.put("mId", new TableInfo.Column("mId", "TEXT", true, 1, null, 1));
        _columnsLetter.put("deck_number", new TableInfo.Column("deck_number", "INTEGER", true, 0, null, 1));
        _columnsLetter.put("russian_letter", new TableInfo.Column("russian_letter", "TEXT", false, 0, null, 1));
        _columnsLetter.put("letter_image_en", new TableInfo.Column("letter_image_en", "TEXT", false, 0, null, 1));
        _columnsLetter.put("letter_image_es", new TableInfo.Column("letter_image_es", "TEXT", false, 0, null, 1));
        _columnsLetter.put("russian_word", new TableInfo.Column("russian_word", "TEXT", false, 0, null, 1));
        _columnsLetter.put("phonetic_equivalent", new TableInfo.Column("phonetic_equivalent", "TEXT", false, 0, null, 1));
        _columnsLetter.put("short_note_en", new TableInfo.Column("short_note_en", "TEXT", false, 0, null, 1));
        _columnsLetter.put("long_note_en", new TableInfo.Column("long_note_en", "TEXT", false, 0, null, 1));
        _columnsLetter.put("short_note_es", new TableInfo.Column("short_note_es", "TEXT", false, 0, null, 1));
        _columnsLetter.put("long_note_es", new TableInfo.Column("long_note_es", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLetter = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLetter = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLetter = new TableInfo("letter", _columnsLetter, _foreignKeysLetter, _indicesLetter);
        final TableInfo _existingLetter = TableInfo.read(_db, "letter");
        if (!_infoLetter.equals(_existingLetter)) {
          return new RoomOpenHelper.ValidationResult(false, "letter(es.elvelio.learncyrillic.databases.letters.Letter).\n"
                  + " Expected:\n" + _infoLetter + "\n"
                  + " Found:\n" + _existingLetter);
        }
        // Reached only when all four tables match their expected shape.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "a8af4f3e9b2b3e6b525c23b2f576d60d", "8f827a472d33411832bbf9ee3d9aab72");
    // The helper comes from the factory in the Room configuration, so the context and file name
    // are the caller's. _openCallback receives the create, upgrade, downgrade and open events.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No automatic migrations are declared, so version changes depend entirely on what the Room
    // configuration supplies.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // A new empty set is returned because no auto-migration spec classes are required.
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation reports, so Room can
    // match them against the converters given in the configuration during initialisation.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(LessonDao.class, LessonDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(NotificationDao.class, NotificationDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(AppDao.class, AppDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(LetterDao.class, LetterDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
