package app.lesson;

import android.database.Cursor;

import androidx.room.f0_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import s0.f_2;
import s0.k_2;
import s0.l_2;

import u0.b_2;
import u0.c_2;

import w0.m_2;

/**
 * Maps Lesson to the `lesson` table one column at a time. The column names here must match the
 * table, and getters must match the setters used when reading.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LessonDaoImpl implements LessonDao {
  private final f0_2 __db;

  private final f_2<Lesson> __insertionAdapterOfLesson;

  private final l_2 __preparedStmtOfDeleteById;

  private final l_2 __preparedStmtOfDeleteAll;

  public LessonDaoImpl(final f0_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfLesson = new f_2<Lesson>(__db) {
      @Override
      public String d() {
        // INSERT OR REPLACE: a row whose mId already exists is replaced, so this also serves as an
        // update and rewrites all sixteen columns.
        return "INSERT OR REPLACE INTO `lesson` (`mId`,`lesson_time`,`lesson_number`,`lesson_letters`,`lesson_exercises`,`lesson_flashcards`,`lesson_flashcards_progress`,`lesson_flashcards_progress_unity`,`lesson_exercises_done`,`lesson_exercises_progress`,`lesson_exercises_progress_unity`,`lesson_exercise_order`,`number_exercises`,`lesson_glossary_progress`,`glossary_items`,`is_lesson_done`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void g(final m_2 stmt, final Lesson value) {
        // String columns are checked for null first; primitive columns below are bound directly.
        if (value.getId() == null) {
          stmt.D(1);
        } else {
          stmt.w(1, value.getId());
        }
        stmt.Y(2, value.getLessonTime());
        if (value.getLessonNumber() == null) {
          stmt.D(3);
        } else {
          stmt.w(3, value.getLessonNumber());
        }
        if (value.getLettersToLearn() == null) {
          stmt.D(4);
        } else {
          stmt.w(4, value.getLettersToLearn());
        }
        if (value.getExercisesJson() == null) {
          stmt.D(5);
        } else {
          stmt.w(5, value.getExercisesJson());
        }
        if (value.getFlashcards() == null) {
          stmt.D(6);
        } else {
          stmt.w(6, value.getFlashcards());
        }
        stmt.Y(7, value.getFlashcardsProgress());
        stmt.Y(8, value.getFlashcardsProgressUnit());
        if (value.getExercisesDone() == null) {
          stmt.D(9);
        } else {
          stmt.w(9, value.getExercisesDone());
        }
        stmt.Y(10, value.getExercisesProgress());
        stmt.Y(11, value.getExercisesProgressUnit());
        stmt.Y(12, value.getExerciseOrder());
        stmt.Y(13, value.getNumberExercises());
        stmt.Y(14, value.getGlossaryProgress());
        if (value.getGlossaryItems() == null) {
          stmt.D(15);
        } else {
          stmt.w(15, value.getGlossaryItems());
        }
        // Stored as 1 or 0. The readers turn any non-zero value back into true.
        final int _tmp = value.isDone() ? 1 : 0;
        stmt.Y(16, _tmp);
      }
    };
    this.__preparedStmtOfDeleteById = new l_2(__db) {
      @Override
      public String d() {
        final String _query = "DELETE FROM lesson WHERE mId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new l_2(__db) {
      @Override
      public String d() {
        final String _query = "DELETE FROM lesson";
        return _query;
      }
    };
  }

  // Every column is a String or a primitive, so no converters are listed.
  public static List<Class<?>> getRequiredTypeConverters() {
    return Collections.emptyList();
  }

  @Override
  public void deleteAll() {
    __db.d();
    // The statement is handed back in finally whether or not execution throws.
    final m_2 _stmt = __preparedStmtOfDeleteAll.a();
    __db.e();
    try {
      _stmt.y();
      __db.A();
    } finally {
      __db.i();
      __preparedStmtOfDeleteAll.f(_stmt);
    }
  }

  @Override
  public Lesson getById(final String id) {
    // mId is the matched key, so at most one row is expected and only the first is read.
    final String _sql = "SELECT * FROM lesson WHERE mId = ?";
    final k_2 _statement = k_2.k(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.D(_argIndex);
    } else {
      _statement.w(_argIndex, id);
    }
    __db.d();
    final Cursor _cursor = c_2.b(__db, _statement, false, null);
    try {
      // Indexes are resolved by name once, so the table's physical column order does not matter.
      final int _cursorIndexOfId = b_2.d(_cursor, "mId");
      final int _cursorIndexOfLessonTime = b_2.d(_cursor, "lesson_time");
      final int _cursorIndexOfLessonNumber = b_2.d(_cursor, "lesson_number");
      final int _cursorIndexOfLettersToLearn = b_2.d(_cursor, "lesson_letters");
      final int _cursorIndexOfExercises = b_2.d(_cursor, "lesson_exercises");
      final int _cursorIndexOfFlashcards = b_2.d(_cursor, "lesson_flashcards");
      final int _cursorIndexOfFlashcardsProgress = b_2.d(_cursor, "lesson_flashcards_progress");
      final int _cursorIndexOfFlashcardsProgressUnit = b_2.d(_cursor, "lesson_flashcards_progress_unity");
      final int _cursorIndexOfExercisesDone = b_2.d(_cursor, "lesson_exercises_done");
      final int _cursorIndexOfExercisesProgress = b_2.d(_cursor, "lesson_exercises_progress");
      final int _cursorIndexOfExercisesProgressUnit = b_2.d(_cursor, "lesson_exercises_progress_unity");
      final int _cursorIndexOfExerciseOrder = b_2.d(_cursor, "lesson_exercise_order");
      final int _cursorIndexOfNumberExercises = b_2.d(_cursor, "number_exercises");
      final int _cursorIndexOfGlossaryProgress = b_2.d(_cursor, "lesson_glossary_progress");
      final int _cursorIndexOfGlossaryItems = b_2.d(_cursor, "glossary_items");
      final int _cursorIndexOfDone = b_2.d(_cursor, "is_lesson_done");
      final Lesson _result;
      // No matching row returns null rather than an empty Lesson.
      if (_cursor.moveToFirst()) {
        // The constructor's random id is replaced by setId just below.
        _result = new Lesson();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final long _tmpLessonTime;
        // Numeric columns are read without a null check, unlike the string columns.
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
        // Any non-zero value reads as true, matching the 1/0 written on insert.
        _tmpDone = _tmp != 0;
        _result.setDone(_tmpDone);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Cursor and statement are released even if mapping a row throws.
      _cursor.close();
      _statement.Q();
    }
  }

  @Override
  public List<Lesson> getAll() {
    // SQLite table names are case-insensitive, so `Lesson` here and `lesson` in the insert name
    // the same table.
    final String _sql = "SELECT * FROM Lesson";
    final k_2 _statement = k_2.k(_sql, 0);
    __db.d();
    final Cursor _cursor = c_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = b_2.d(_cursor, "mId");
      final int _cursorIndexOfLessonTime = b_2.d(_cursor, "lesson_time");
      final int _cursorIndexOfLessonNumber = b_2.d(_cursor, "lesson_number");
      final int _cursorIndexOfLettersToLearn = b_2.d(_cursor, "lesson_letters");
      final int _cursorIndexOfExercises = b_2.d(_cursor, "lesson_exercises");
      final int _cursorIndexOfFlashcards = b_2.d(_cursor, "lesson_flashcards");
      final int _cursorIndexOfFlashcardsProgress = b_2.d(_cursor, "lesson_flashcards_progress");
      final int _cursorIndexOfFlashcardsProgressUnit = b_2.d(_cursor, "lesson_flashcards_progress_unity");
      final int _cursorIndexOfExercisesDone = b_2.d(_cursor, "lesson_exercises_done");
      final int _cursorIndexOfExercisesProgress = b_2.d(_cursor, "lesson_exercises_progress");
      final int _cursorIndexOfExercisesProgressUnit = b_2.d(_cursor, "lesson_exercises_progress_unity");
      final int _cursorIndexOfExerciseOrder = b_2.d(_cursor, "lesson_exercise_order");
      final int _cursorIndexOfNumberExercises = b_2.d(_cursor, "number_exercises");
      final int _cursorIndexOfGlossaryProgress = b_2.d(_cursor, "lesson_glossary_progress");
      final int _cursorIndexOfGlossaryItems = b_2.d(_cursor, "glossary_items");
      final int _cursorIndexOfDone = b_2.d(_cursor, "is_lesson_done");
      // Presized to the row count. Rows come back in table order, and getAllLessons re-sorts them
      // by number.
      final List<Lesson> _result = new ArrayList<Lesson>(_cursor.getCount());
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
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.Q();
    }
  }

  // One row per call. A row with the same mId is replaced, not duplicated.
  @Override
  public void insert(final Lesson lesson) {
    __db.d();
    __db.e();
    try {
      __insertionAdapterOfLesson.h(lesson);
      __db.A();
    } finally {
      __db.i();
    }
  }
}
