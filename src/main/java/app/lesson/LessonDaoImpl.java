/*
 * Implements LessonDao over a Room database by mapping each Lesson field to a column of the lesson
 * table and back. A write binds the sixteen fields, in a fixed order, to an INSERT OR REPLACE
 * statement inside a transaction. A read runs a SELECT, looks up each column's index by name, and
 * rebuilds Lesson objects through their setters. During that rebuild, NULL text becomes null and
 * the done flag is derived from an integer. Pooled statements are acquired before use and released
 * in finally blocks, so they are returned even when a query throws.
 */
package app.lesson;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LessonDaoImpl implements LessonDao {
  // The database that owns the connection and the transactions; every method below goes through
  // it.
  private final RoomDatabase __db;

  // Holds the insert SQL and the binding of Lesson fields to its sixteen placeholders.
  private final EntityInsertionAdapter<Lesson> __insertionAdapterOfLesson;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  // A reusable compiled DELETE for the whole table, shared between calls through acquire and
  // release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public LessonDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLesson = new EntityInsertionAdapter<Lesson>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the placeholder numbers used in bind, so adding a column
        // means updating both places. Because of OR REPLACE, saving a row whose key already exists
        // overwrites that row instead of raising a constraint error.
        return "INSERT OR REPLACE INTO `lesson` (`mId`,`lesson_time`,`lesson_number`,`lesson_letters`,`lesson_exercises`,`lesson_flashcards`,`lesson_flashcards_progress`,`lesson_flashcards_progress_unity`,`lesson_exercises_done`,`lesson_exercises_progress`,`lesson_exercises_progress_unity`,`lesson_exercise_order`,`number_exercises`,`lesson_glossary_progress`,`glossary_items`,`is_lesson_done`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final Lesson value) {
        // Each text field is null-checked separately because bindString rejects null. A null Java
        // value is stored as SQL NULL.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        // Primitive fields cannot be null, so they are bound directly as 64-bit integers.
        stmt.bindLong(2, value.getLessonTime());
        if (value.getLessonNumber() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLessonNumber());
        }
        if (value.getLettersToLearn() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLettersToLearn());
        }
        if (value.getExercisesJson() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getExercisesJson());
        }
        if (value.getFlashcards() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFlashcards());
        }
        // The int progress values widen to long for binding and are read back with getInt.
        stmt.bindLong(7, value.getFlashcardsProgress());
        stmt.bindLong(8, value.getFlashcardsProgressUnit());
        if (value.getExercisesDone() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getExercisesDone());
        }
        stmt.bindLong(10, value.getExercisesProgress());
        stmt.bindLong(11, value.getExercisesProgressUnit());
        stmt.bindLong(12, value.getExerciseOrder());
        stmt.bindLong(13, value.getNumberExercises());
        stmt.bindLong(14, value.getGlossaryProgress());
        if (value.getGlossaryItems() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getGlossaryItems());
        }
        // SQLite has no boolean type, so the done flag is stored as 1 or 0.
        final int _tmp = value.isDone() ? 1 : 0;
        stmt.bindLong(16, _tmp);
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM lesson WHERE mId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes every row with no condition.
        final String _query = "DELETE FROM lesson";
        return _query;
      }
    };
  }

  // Returns an empty list because no type converters are needed: every Lesson field maps to a
  // plain text or integer column.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void deleteAll() {
    // Fails fast if called inside a suspending transaction, where this blocking call must not run.
    __db.assertNotSuspendingTransaction();
    // Takes the shared statement, which may be reused across calls; it is handed back in finally.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The transaction commits only if setTransactionSuccessful is reached after the delete.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // Ending without the success mark rolls back, so a failed delete leaves the table unchanged.
      // The statement is released only after the transaction has ended.
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Lesson getById(final String id) {
    final String _sql = "SELECT * FROM lesson WHERE mId = ?";
    // Borrows a pooled query object sized for one argument; the release in finally returns it to
    // the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id is bound as NULL. In SQL, mId = NULL is never true, so no row comes back and the
    // method returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the query with no cancellation signal; the cursor is closed in finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved once, by name, so the mapping does not depend on the column
      // order of SELECT *. A missing column throws here, before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "mId");
      final int _cursorIndexOfLessonTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lesson_time");
      final int _cursorIndexOfLessonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "lesson_number");
      final int _cursorIndexOfLettersToLearn = CursorUtil.getColumnIndexOrThrow(_cursor, "lesson_letters");
      final int _cursorIndexOfExercises = CursorUtil.getColumnIndexOrThrow(_cursor, "lesson_exercises");
      final int _cursorIndexOfFlashcards = CursorUtil.getColumnIndexOrThrow(_cursor, "lesson_flashcards");
      final int _cursorIndexOfFlashcardsProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "lesson_flashcards_progress");
      final int _cursorIndexOfFlashcardsProgressUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "lesson_flashcards_progress_unity");
      final int _cursorIndexOfExercisesDone = CursorUtil.getColumnIndexOrThrow(_cursor, "lesson_exercises_done");
      final int _cursorIndexOfExercisesProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "lesson_exercises_progress");
      final int _cursorIndexOfExercisesProgressUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "lesson_exercises_progress_unity");
      final int _cursorIndexOfExerciseOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "lesson_exercise_order");
      final int _cursorIndexOfNumberExercises = CursorUtil.getColumnIndexOrThrow(_cursor, "number_exercises");
      final int _cursorIndexOfGlossaryProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "lesson_glossary_progress");
      final int _cursorIndexOfGlossaryItems = CursorUtil.getColumnIndexOrThrow(_cursor, "glossary_items");
      final int _cursorIndexOfDone = CursorUtil.getColumnIndexOrThrow(_cursor, "is_lesson_done");
      final Lesson _result;
      // Only the first row is used. With no matching row the result is null, which callers have to
      // handle.
      if (_cursor.moveToFirst()) {
        // The constructor assigns a random id, which setId below replaces with the stored one.
        _result = new Lesson();
        final String _tmpId;
        // Each text column is tested for NULL before it is read, so a stored NULL becomes a Java
        // null.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final long _tmpLessonTime;
        // Numeric columns are read without a NULL test, since the matching fields are primitives.
        _tmpLessonTime = _cursor.getLong(_cursorIndexOfLessonTime);
        _result.setLessonTime(_tmpLessonTime);
        final String _tmpLessonNumber;
        if (_cursor.isNull(_cursorIndexOfLessonNumber)) {
          _tmpLessonNumber = null;
        } else {
          _tmpLessonNumber = _cursor.getString(_cursorIndexOfLessonNumber);
        }
        _result.setLessonNumber(_tmpLessonNumber);
        final String _tmpLettersToLearn;
        if (_cursor.isNull(_cursorIndexOfLettersToLearn)) {
          _tmpLettersToLearn = null;
        } else {
          _tmpLettersToLearn = _cursor.getString(_cursorIndexOfLettersToLearn);
        }
        _result.setLettersToLearn(_tmpLettersToLearn);
        final String _tmpExercises;
        if (_cursor.isNull(_cursorIndexOfExercises)) {
          _tmpExercises = null;
        } else {
          _tmpExercises = _cursor.getString(_cursorIndexOfExercises);
        }
        // Uses the raw-JSON setter so the stored string is kept as is, with no Gson decode.
        _result.setExercisesJson(_tmpExercises);
        final String _tmpFlashcards;
        if (_cursor.isNull(_cursorIndexOfFlashcards)) {
          _tmpFlashcards = null;
        } else {
          _tmpFlashcards = _cursor.getString(_cursorIndexOfFlashcards);
        }
        _result.setFlashcards(_tmpFlashcards);
        final int _tmpFlashcardsProgress;
        _tmpFlashcardsProgress = _cursor.getInt(_cursorIndexOfFlashcardsProgress);
        _result.setFlashcardsProgress(_tmpFlashcardsProgress);
        final int _tmpFlashcardsProgressUnit;
        _tmpFlashcardsProgressUnit = _cursor.getInt(_cursorIndexOfFlashcardsProgressUnit);
        _result.setFlashcardsProgressUnit(_tmpFlashcardsProgressUnit);
        final String _tmpExercisesDone;
        if (_cursor.isNull(_cursorIndexOfExercisesDone)) {
          _tmpExercisesDone = null;
        } else {
          _tmpExercisesDone = _cursor.getString(_cursorIndexOfExercisesDone);
        }
        // Restores the done list as its raw JSON string.
        _result.setExercisesDone(_tmpExercisesDone);
        final int _tmpExercisesProgress;
        _tmpExercisesProgress = _cursor.getInt(_cursorIndexOfExercisesProgress);
        _result.setExercisesProgress(_tmpExercisesProgress);
        final int _tmpExercisesProgressUnit;
        _tmpExercisesProgressUnit = _cursor.getInt(_cursorIndexOfExercisesProgressUnit);
        _result.setExercisesProgressUnit(_tmpExercisesProgressUnit);
        final int _tmpExerciseOrder;
        _tmpExerciseOrder = _cursor.getInt(_cursorIndexOfExerciseOrder);
        _result.setExerciseOrder(_tmpExerciseOrder);
        final int _tmpNumberExercises;
        _tmpNumberExercises = _cursor.getInt(_cursorIndexOfNumberExercises);
        _result.setNumberExercises(_tmpNumberExercises);
        final int _tmpGlossaryProgress;
        _tmpGlossaryProgress = _cursor.getInt(_cursorIndexOfGlossaryProgress);
        _result.setGlossaryProgress(_tmpGlossaryProgress);
        final String _tmpGlossaryItems;
        if (_cursor.isNull(_cursorIndexOfGlossaryItems)) {
          _tmpGlossaryItems = null;
        } else {
          _tmpGlossaryItems = _cursor.getString(_cursorIndexOfGlossaryItems);
        }
        _result.setGlossaryItems(_tmpGlossaryItems);
        final boolean _tmpDone;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDone);
        // Any nonzero value counts as done: 1 gives true and 0 gives false.
        _tmpDone = _tmp != 0;
        _result.setDone(_tmpDone);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closes the cursor and returns the query to the pool on every path, including when the
      // mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Lesson> getAll() {
    // SQLite matches table names case-insensitively, so Lesson here reads the same lesson table.
    // The query has no ORDER BY, so the rows come back in no defined order.
    final String _sql = "SELECT * FROM Lesson";
    // Zero arguments, because the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "mId");
      final int _cursorIndexOfLessonTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lesson_time");
      final int _cursorIndexOfLessonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "lesson_number");
      final int _cursorIndexOfLettersToLearn = CursorUtil.getColumnIndexOrThrow(_cursor, "lesson_letters");
      final int _cursorIndexOfExercises = CursorUtil.getColumnIndexOrThrow(_cursor, "lesson_exercises");
      final int _cursorIndexOfFlashcards = CursorUtil.getColumnIndexOrThrow(_cursor, "lesson_flashcards");
      final int _cursorIndexOfFlashcardsProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "lesson_flashcards_progress");
      final int _cursorIndexOfFlashcardsProgressUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "lesson_flashcards_progress_unity");
      final int _cursorIndexOfExercisesDone = CursorUtil.getColumnIndexOrThrow(_cursor, "lesson_exercises_done");
      final int _cursorIndexOfExercisesProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "lesson_exercises_progress");
      final int _cursorIndexOfExercisesProgressUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "lesson_exercises_progress_unity");
      final int _cursorIndexOfExerciseOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "lesson_exercise_order");
      final int _cursorIndexOfNumberExercises = CursorUtil.getColumnIndexOrThrow(_cursor, "number_exercises");
      final int _cursorIndexOfGlossaryProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "lesson_glossary_progress");
      final int _cursorIndexOfGlossaryItems = CursorUtil.getColumnIndexOrThrow(_cursor, "glossary_items");
      final int _cursorIndexOfDone = CursorUtil.getColumnIndexOrThrow(_cursor, "is_lesson_done");
      // Pre-sized to the row count. An empty table yields an empty list, never null.
      final List<Lesson> _result = new ArrayList<Lesson>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits every row, the first
      // included, exactly once.
      while (_cursor.moveToNext()) {
        final Lesson _item;
        _item = new Lesson();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final long _tmpLessonTime;
        _tmpLessonTime = _cursor.getLong(_cursorIndexOfLessonTime);
        _item.setLessonTime(_tmpLessonTime);
        final String _tmpLessonNumber;
        if (_cursor.isNull(_cursorIndexOfLessonNumber)) {
          _tmpLessonNumber = null;
        } else {
          _tmpLessonNumber = _cursor.getString(_cursorIndexOfLessonNumber);
        }
        _item.setLessonNumber(_tmpLessonNumber);
        final String _tmpLettersToLearn;
        if (_cursor.isNull(_cursorIndexOfLettersToLearn)) {
          _tmpLettersToLearn = null;
        } else {
          _tmpLettersToLearn = _cursor.getString(_cursorIndexOfLettersToLearn);
        }
        _item.setLettersToLearn(_tmpLettersToLearn);
        final String _tmpExercises;
        if (_cursor.isNull(_cursorIndexOfExercises)) {
          _tmpExercises = null;
        } else {
          _tmpExercises = _cursor.getString(_cursorIndexOfExercises);
        }
        _item.setExercisesJson(_tmpExercises);
        final String _tmpFlashcards;
        if (_cursor.isNull(_cursorIndexOfFlashcards)) {
          _tmpFlashcards = null;
        } else {
          _tmpFlashcards = _cursor.getString(_cursorIndexOfFlashcards);
        }
        _item.setFlashcards(_tmpFlashcards);
        final int _tmpFlashcardsProgress;
        _tmpFlashcardsProgress = _cursor.getInt(_cursorIndexOfFlashcardsProgress);
        _item.setFlashcardsProgress(_tmpFlashcardsProgress);
        final int _tmpFlashcardsProgressUnit;
        _tmpFlashcardsProgressUnit = _cursor.getInt(_cursorIndexOfFlashcardsProgressUnit);
        _item.setFlashcardsProgressUnit(_tmpFlashcardsProgressUnit);
        final String _tmpExercisesDone;
        if (_cursor.isNull(_cursorIndexOfExercisesDone)) {
          _tmpExercisesDone = null;
        } else {
          _tmpExercisesDone = _cursor.getString(_cursorIndexOfExercisesDone);
        }
        _item.setExercisesDone(_tmpExercisesDone);
        final int _tmpExercisesProgress;
        _tmpExercisesProgress = _cursor.getInt(_cursorIndexOfExercisesProgress);
        _item.setExercisesProgress(_tmpExercisesProgress);
        final int _tmpExercisesProgressUnit;
        _tmpExercisesProgressUnit = _cursor.getInt(_cursorIndexOfExercisesProgressUnit);
        _item.setExercisesProgressUnit(_tmpExercisesProgressUnit);
        final int _tmpExerciseOrder;
        _tmpExerciseOrder = _cursor.getInt(_cursorIndexOfExerciseOrder);
        _item.setExerciseOrder(_tmpExerciseOrder);
        final int _tmpNumberExercises;
        _tmpNumberExercises = _cursor.getInt(_cursorIndexOfNumberExercises);
        _item.setNumberExercises(_tmpNumberExercises);
        final int _tmpGlossaryProgress;
        _tmpGlossaryProgress = _cursor.getInt(_cursorIndexOfGlossaryProgress);
        _item.setGlossaryProgress(_tmpGlossaryProgress);
        final String _tmpGlossaryItems;
        if (_cursor.isNull(_cursorIndexOfGlossaryItems)) {
          _tmpGlossaryItems = null;
        } else {
          _tmpGlossaryItems = _cursor.getString(_cursorIndexOfGlossaryItems);
        }
        _item.setGlossaryItems(_tmpGlossaryItems);
        final boolean _tmpDone;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDone);
        _tmpDone = _tmp != 0;
        _item.setDone(_tmpDone);
        // Each row becomes its own Lesson; rows are not merged by id or by lesson number.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(final Lesson lesson) {
    __db.assertNotSuspendingTransaction();
    // Wrapping the insert in a transaction means a failure while binding or executing rolls back.
    __db.beginTransaction();
    try {
      // Acquires the insert statement, binds the lesson through the bind method above, executes it
      // and releases it.
      __insertionAdapterOfLesson.insert(lesson);
      __db.setTransactionSuccessful();
    } finally {
      // Commits if the transaction was marked successful; otherwise it rolls back.
      __db.endTransaction();
    }
  }
}
