/*
 * Implements NotificationDao over a RoomDatabase. A reusable EntityInsertionAdapter writes a card
 * inside a transaction, and getAll scans the whole table into new ReviewCard objects. It follows
 * the same pattern as AppDaoImpl, except that time_stamp is a numeric column written and read with
 * no null check. Both methods block the calling thread.
 */
package notification;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.review.ReviewCard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Maps ReviewCard to the `notificaciones` table one column at a time.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NotificationDaoImpl implements NotificationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ReviewCard> __insertionAdapterOfReviewCard;

  public NotificationDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReviewCard = new EntityInsertionAdapter<ReviewCard>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE overwrites every column of a card whose mId already exists, so saving an
        // edited card updates its row instead of adding a second one.
        return "INSERT OR REPLACE INTO `notificaciones` (`mId`,`texto_es`,`texto_en`,`time_stamp`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final ReviewCard value) {
        // Bind indexes 1 to 4 follow the column order in createQuery; the three String columns are
        // bound as NULL or text.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getTextEs() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTextEs());
        }
        if (value.getTextEn() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTextEn());
        }
        // time_stamp is always bound as an integer, never as NULL.
        stmt.bindLong(4, value.getTimeStamp());
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<ReviewCard> getAll() {
    final String _sql = "SELECT * FROM notificaciones";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The key column here is mId, not id as in the app table; a name that is missing throws
      // IllegalArgumentException.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "mId");
      final int _cursorIndexOfTextEs = CursorUtil.getColumnIndexOrThrow(_cursor, "texto_es");
      final int _cursorIndexOfTextEn = CursorUtil.getColumnIndexOrThrow(_cursor, "texto_en");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time_stamp");
      // Sized to the row count; an empty table gives an empty list, never null.
      final List<ReviewCard> _result = new ArrayList<ReviewCard>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ReviewCard _item;
        _item = new ReviewCard();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpTextEs;
        if (_cursor.isNull(_cursorIndexOfTextEs)) {
          _tmpTextEs = null;
        } else {
          _tmpTextEs = _cursor.getString(_cursorIndexOfTextEs);
        }
        _item.setTextEs(_tmpTextEs);
        final String _tmpTextEn;
        if (_cursor.isNull(_cursorIndexOfTextEn)) {
          _tmpTextEn = null;
        } else {
          _tmpTextEn = _cursor.getString(_cursorIndexOfTextEn);
        }
        _item.setTextEn(_tmpTextEn);
        final long _tmpTimeStamp;
        // The stored value goes back in through setInterval, while insert writes it from
        // getTimeStamp. DataDatabaseTest relies on this pairing when it sets the interval to 80
        // and reads 80 back as the time stamp.
        _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        _item.setInterval(_tmpTimeStamp);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the pooled statement are released even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(final ReviewCard card) {
    // setTransactionSuccessful is reached only if the insert did not throw; otherwise
    // endTransaction rolls the insert back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfReviewCard.insert(card);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
