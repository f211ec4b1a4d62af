/*
 * Stores and reads Letter objects in the SQLite table letter through Room's runtime classes.
 * Writes go through one insert adapter, which binds all eleven Letter fields to numbered
 * placeholders, and through a shared delete statement; each write runs inside a transaction opened
 * and closed on __db. The two readers run a SELECT, look up each column's index by name and copy
 * every row into a new Letter. The column names in the SQL, in bind and in the readers must
 * therefore stay in step.
 */
package app.letters;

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

/**
 * Every method calls __db.assertNotSuspendingTransaction() before it touches a statement or
 * cursor.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LetterDaoImpl implements LetterDao {

    // Database that every statement, transaction and cursor in this class goes through; it is
    // supplied by the caller and never replaced.
    private final RoomDatabase __db;

    // Built once in the constructor; it takes its SQL from createQuery and calls bind for each
    // Letter passed to insert.
    private final EntityInsertionAdapter<Letter> __insertionAdapterOfLetter;

    // Reusable delete statement; each acquire must be paired with a release.
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    // Only builds the insert adapter and the delete statement; no SQL runs until a method is
    // called.
    public LetterDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // Anonymous subclass: createQuery supplies the SQL and bind fills the placeholders for one
        // Letter.
        this.__insertionAdapterOfLetter = new EntityInsertionAdapter<Letter>(__db) {
            @Override
            public String createQuery() {
                // The column list fixes placeholder order, with mId at 1, deck_number at 2 and so
                // on to long_note_es at 11, and bind below must use the same numbers. OR REPLACE
                // makes a row that conflicts with a unique or primary key constraint replace the
                // stored row instead of failing, so saving an existing Letter again overwrites it.
                return "INSERT OR REPLACE INTO `letter` (`mId`,`deck_number`,`russian_letter`,`letter_image_en`,`letter_image_es`,`russian_word`,`phonetic_equivalent`,`short_note_en`,`long_note_en`,`short_note_es`,`long_note_es`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Letter value) {
                // Each nullable String field is bound as SQL NULL when it is absent, so bindString
                // never receives null.
                if (value.getUniqueId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString( 1, value.getUniqueId());
                }
                // deckNumber is a primitive int, so it has no null branch and is widened to long
                // for bindLong.
                stmt.bindLong( 2, value.getDeckNumber());
                if (value.getRussianLetter() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString( 3, value.getRussianLetter());
                }
                if (value.getLetterImageEn() == null) {
                    // Index 4 is letter_image_en, the fourth name in the column list.
                    stmt.bindNull( 4);
                } else {
                    stmt.bindString( 4, value.getLetterImageEn());
                }
                if (value.getLetterImageEs() == null) {
                    stmt.bindNull( 5);
                } else {
                    stmt.bindString( 5, value.getLetterImageEs());
                }
                if (value.getRussianWord() == null) {
                    stmt.bindNull( 6);
                } else {
                    stmt.bindString( 6, value.getRussianWord());
                }
                if (value.getPhoneticEquivalent() == null) {
                    stmt.bindNull( 7);
                } else {
                    stmt.bindString( 7, value.getPhoneticEquivalent());
                }
                // Placeholders 8 and 9 take the En-suffixed notes, matching columns short_note_en
                // and long_note_en.
                if (value.getShortNoteEn() == null) {
                    stmt.bindNull( 8);
                } else {
                    stmt.bindString( 8, value.getShortNoteEn());
                }
                if (value.getLongNoteEn() == null) {
                    stmt.bindNull( 9);
                } else {
                    stmt.bindString( 9, value.getLongNoteEn());
                }
                // Placeholders 10 and 11 take the Es-suffixed notes, matching short_note_es and
                // long_note_es at the end of the column list.
                if (value.getShortNoteEs()== null) {
                    stmt.bindNull( 10);
                } else {
                    stmt.bindString( 10, value.getShortNoteEs());
                }
                if (value.getLongNoteEs()== null) {
                    stmt.bindNull( 11);
                } else {
                    stmt.bindString( 11, value.getLongNoteEs());
                }
            }
        };
        // Uses the same __db as the adapter; its SQL comes from createQuery.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // No WHERE clause, so every row in letter is removed.
                return "DELETE FROM letter";
            }
        };
    }

    @Override
    public void deleteAll() {
        this.__db.assertNotSuspendingTransaction();
        // The statement is taken before __db.beginTransaction() and given back through release in
        // the finally block, so it is returned even when execution throws.
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAll.acquire();
        // The transaction opens after the statement is acquired; endTransaction commits only if
        // setTransactionSuccessful ran, and otherwise the delete is rolled back.
        this.__db.beginTransaction();
        try {
            // The returned count of deleted rows is discarded, so an empty table is not an error.
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            // Runs first in finally, whether or not __db.setTransactionSuccessful() was reached.
            this.__db.endTransaction();
            // Released only after the transaction ends, so the statement stays held for the whole
            // write.
            this.__preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public void insert(Letter letter) {
        this.__db.assertNotSuspendingTransaction();
        // Wrapping the single insert in a transaction means a failed bind or execute leaves the
        // table unchanged.
        this.__db.beginTransaction();
        try {
            // Calls bind for this letter and executes INSERT OR REPLACE; the letter's current
            // uniqueId is what goes into mId.
            this.__insertionAdapterOfLetter.insert(letter);
            // Skipped if binding or executing the insert throws, since it follows insert(letter)
            // inside try.
            this.__db.setTransactionSuccessful();
        } finally {
            // Commits when setTransactionSuccessful was reached and rolls back otherwise; an
            // exception from insert still propagates after this runs.
            this.__db.endTransaction();
        }
    }


    @Override
    public List<Letter> getAll() {
        // Unfiltered read with no ORDER BY, so rows come back in whatever order SQLite returns
        // them.
        final String _sql = "SELECT * FROM letter";
        // Zero bound arguments; the query object is given back by release in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        // The cursor must be closed after use, which the finally block below does.
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Indexes are looked up by name once, before the loop; getColumnIndexOrThrow throws if
            // the result lacks a column, before any row is read.
            final int _cursorIndexOfMId = CursorUtil.getColumnIndexOrThrow(_cursor, "mId");
            final int _cursorIndexOfDeckNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "deck_number");
            final int _cursorIndexOfRussianLetter = CursorUtil.getColumnIndexOrThrow(_cursor, "russian_letter");
            final int _cursorIndexOfLetterImageEn = CursorUtil.getColumnIndexOrThrow(_cursor, "letter_image_en");
            final int _cursorIndexOfLetterImageEs = CursorUtil.getColumnIndexOrThrow(_cursor, "letter_image_es");
            final int _cursorIndexOfRussianWord = CursorUtil.getColumnIndexOrThrow(_cursor, "russian_word");
            final int _cursorIndexOfPhoneticEquivalent = CursorUtil.getColumnIndexOrThrow(_cursor, "phonetic_equivalent");
            final int _cursorIndexOfShortNoteEn = CursorUtil.getColumnIndexOrThrow(_cursor, "short_note_en");
            final int _cursorIndexOfLongNoteEn = CursorUtil.getColumnIndexOrThrow(_cursor, "long_note_en");
            final int _cursorIndexOfShortNoteEs = CursorUtil.getColumnIndexOrThrow(_cursor, "short_note_es");
            final int _cursorIndexOfLongNoteEs = CursorUtil.getColumnIndexOrThrow(_cursor, "long_note_es");
            // Presized to the row count; an empty table yields an empty list, never null.
            final List<Letter> _result = new ArrayList<Letter>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // A fresh Letter per row, so separate calls never share instances.
                final Letter _item = new Letter();
                final String _tmpMId;
                if (_cursor.isNull(_cursorIndexOfMId)) {
                    _tmpMId = null;
                } else {
                    _tmpMId = _cursor.getString(_cursorIndexOfMId);
                }
                // Overwrites the random id from the constructor with the stored mId, or with null
                // when that column is NULL.
                _item.setUniqueId(_tmpMId);
                final int _tmpDeckNumber;
                // No isNull check, because deckNumber is a primitive int.
                _tmpDeckNumber = _cursor.getInt(_cursorIndexOfDeckNumber);
                _item.setDeckNumber(_tmpDeckNumber);
                final String _tmpRussianLetter;
                // Each text column is checked with isNull first, so a SQL NULL becomes a null Java
                // field.
                if (_cursor.isNull(_cursorIndexOfRussianLetter)) {
                    _tmpRussianLetter = null;
                } else {
                    _tmpRussianLetter = _cursor.getString(_cursorIndexOfRussianLetter);
                }
                _item.setRussianLetter(_tmpRussianLetter);
                final String _tmpLetterImageEn;
                if (_cursor.isNull(_cursorIndexOfLetterImageEn)) {
                    _tmpLetterImageEn = null;
                } else {
                    _tmpLetterImageEn = _cursor.getString(_cursorIndexOfLetterImageEn);
                }
                _item.setLetterImageEn(_tmpLetterImageEn);
                final String _tmpLetterImageEs;
                if (_cursor.isNull(_cursorIndexOfLetterImageEs)) {
                    _tmpLetterImageEs = null;
                } else {
                    _tmpLetterImageEs = _cursor.getString(_cursorIndexOfLetterImageEs);
                }

                _item.setLetterImageEs(_tmpLetterImageEs);
                final String _tmpRussianWord;
                if (_cursor.isNull(_cursorIndexOfRussianWord)) {
                    _tmpRussianWord = null;
                } else {
                    _tmpRussianWord = _cursor.getString(_cursorIndexOfRussianWord);
                }
                _item.setRussianWord(_tmpRussianWord);
                final String _tmpPhoneticEquivalent;
                if (_cursor.isNull(_cursorIndexOfPhoneticEquivalent)) {
                    _tmpPhoneticEquivalent = null;
                } else {
                    _tmpPhoneticEquivalent = _cursor.getString(_cursorIndexOfPhoneticEquivalent);
                }
                _item.setPhoneticEquivalent(_tmpPhoneticEquivalent);
                final String _tmpShortNoteEn;
                if (_cursor.isNull(_cursorIndexOfShortNoteEn)) {
                    _tmpShortNoteEn = null;
                } else {
                    _tmpShortNoteEn = _cursor.getString(_cursorIndexOfShortNoteEn);
                }
                _item.setShortNoteEn(_tmpShortNoteEn);
                final String _tmpLongNoteEn;
                if (_cursor.isNull(_cursorIndexOfLongNoteEn)) {
                    _tmpLongNoteEn = null;
                } else {
                    _tmpLongNoteEn = _cursor.getString(_cursorIndexOfLongNoteEn);
                }
                _item.setLongNoteEn(_tmpLongNoteEn);
                final String _tmpShortNoteEs;
                if (_cursor.isNull(_cursorIndexOfShortNoteEs)) {
                    _tmpShortNoteEs = null;
                } else {
                    _tmpShortNoteEs = _cursor.getString(_cursorIndexOfShortNoteEs);
                }
                _item.setShortNoteEs(_tmpShortNoteEs);
                final String _tmpLongNoteEs;
                if (_cursor.isNull(_cursorIndexOfLongNoteEs)) {
                    _tmpLongNoteEs = null;
                } else {
                    _tmpLongNoteEs = _cursor.getString(_cursorIndexOfLongNoteEs);
                }
                _item.setLongNoteEs(_tmpLongNoteEs);
                _result.add(_item);
            }
            // List order follows cursor order.
            return _result;
        } finally {
            // The cursor closes before the query object is released; both steps run whether
            // mapping succeeds or throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Letter> getByDeckNumber(String deckNumber) {
        // The deck number arrives as a String and is bound as text to the single placeholder.
        final String _sql = "SELECT * FROM letter WHERE deck_number = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A null deckNumber binds NULL, and in SQL deck_number = NULL is never true, so that call
        // returns an empty list.
        if (deckNumber == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, deckNumber);
        }
        // Checked after binding but before the query runs.
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // From here the mapping matches getAll: indexes are looked up once by name, then each
            // row becomes a new Letter with its stored mId restored.
            final int _cursorIndexOfMId = CursorUtil.getColumnIndexOrThrow(_cursor, "mId");
            final int _cursorIndexOfDeckNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "deck_number");
            final int _cursorIndexOfRussianLetter = CursorUtil.getColumnIndexOrThrow(_cursor, "russian_letter");
            final int _cursorIndexOfLetterImageEn = CursorUtil.getColumnIndexOrThrow(_cursor, "letter_image_en");
            final int _cursorIndexOfLetterImageEs = CursorUtil.getColumnIndexOrThrow(_cursor, "letter_image_es");
            final int _cursorIndexOfRussianWord = CursorUtil.getColumnIndexOrThrow(_cursor, "russian_word");
            final int _cursorIndexOfPhoneticEquivalent = CursorUtil.getColumnIndexOrThrow(_cursor, "phonetic_equivalent");
            final int _cursorIndexOfShortNoteEn = CursorUtil.getColumnIndexOrThrow(_cursor, "short_note_en");
            final int _cursorIndexOfLongNoteEn = CursorUtil.getColumnIndexOrThrow(_cursor, "long_note_en");
            final int _cursorIndexOfShortNoteEs = CursorUtil.getColumnIndexOrThrow(_cursor, "short_note_es");
            final int _cursorIndexOfLongNoteEs = CursorUtil.getColumnIndexOrThrow(_cursor, "long_note_es");
            // Empty when no row has the given deck number.
            final List<Letter> _result = new ArrayList<Letter>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Letter _item = new Letter();
                final String _tmpMId;
                if (_cursor.isNull(_cursorIndexOfMId)) {
                    _tmpMId = null;
                } else {
                    _tmpMId = _cursor.getString(_cursorIndexOfMId);
                }
                _item.setUniqueId(_tmpMId);
                final int _tmpDeckNumber;
                _tmpDeckNumber = _cursor.getInt(_cursorIndexOfDeckNumber);
                _item.setDeckNumber(_tmpDeckNumber);
                final String _tmpRussianLetter;
                if (_cursor.isNull(_cursorIndexOfRussianLetter)) {
                    _tmpRussianLetter = null;
                } else {
                    _tmpRussianLetter = _cursor.getString(_cursorIndexOfRussianLetter);
                }
                _item.setRussianLetter(_tmpRussianLetter);
                final String _tmpLetterImageEn;
                if (_cursor.isNull(_cursorIndexOfLetterImageEn)) {
                    _tmpLetterImageEn = null;
                } else {
                    _tmpLetterImageEn = _cursor.getString(_cursorIndexOfLetterImageEn);
                }
                _item.setLetterImageEn(_tmpLetterImageEn);
                final String _tmpLetterImageEs;
                if (_cursor.isNull(_cursorIndexOfLetterImageEs)) {
                    _tmpLetterImageEs = null;
                } else {
                    _tmpLetterImageEs = _cursor.getString(_cursorIndexOfLetterImageEs);
                }

                _item.setLetterImageEs(_tmpLetterImageEs);
                final String _tmpRussianWord;
                if (_cursor.isNull(_cursorIndexOfRussianWord)) {
                    _tmpRussianWord = null;
                } else {
                    _tmpRussianWord = _cursor.getString(_cursorIndexOfRussianWord);
                }
                _item.setRussianWord(_tmpRussianWord);
                final String _tmpPhoneticEquivalent;
                if (_cursor.isNull(_cursorIndexOfPhoneticEquivalent)) {
                    _tmpPhoneticEquivalent = null;
                } else {
                    _tmpPhoneticEquivalent = _cursor.getString(_cursorIndexOfPhoneticEquivalent);
                }
                _item.setPhoneticEquivalent(_tmpPhoneticEquivalent);
                final String _tmpShortNoteEn;
                if (_cursor.isNull(_cursorIndexOfShortNoteEn)) {
                    _tmpShortNoteEn = null;
                } else {
                    _tmpShortNoteEn = _cursor.getString(_cursorIndexOfShortNoteEn);
                }
                _item.setShortNoteEn(_tmpShortNoteEn);
                final String _tmpLongNoteEn;
                if (_cursor.isNull(_cursorIndexOfLongNoteEn)) {
                    _tmpLongNoteEn = null;
                } else {
                    _tmpLongNoteEn = _cursor.getString(_cursorIndexOfLongNoteEn);
                }
                _item.setLongNoteEn(_tmpLongNoteEn);
                final String _tmpShortNoteEs;
                if (_cursor.isNull(_cursorIndexOfShortNoteEs)) {
                    _tmpShortNoteEs = null;
                } else {
                    _tmpShortNoteEs = _cursor.getString(_cursorIndexOfShortNoteEs);
                }
                _item.setShortNoteEs(_tmpShortNoteEs);
                final String _tmpLongNoteEs;
                if (_cursor.isNull(_cursorIndexOfLongNoteEs)) {
                    _tmpLongNoteEs = null;
                } else {
                    _tmpLongNoteEs = _cursor.getString(_cursorIndexOfLongNoteEs);
                }
                _item.setLongNoteEs(_tmpLongNoteEs);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Same cleanup order as getAll.
            _cursor.close();
            _statement.release();
        }
    }

    // Returns an immutable empty list, so this DAO reports no converter classes.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

}
