/*
 * Implements AppDao over a RoomDatabase. Inserts go through one reusable EntityInsertionAdapter
 * inside a transaction, and getAll runs a plain SELECT and copies each cursor row into a new App.
 * Column names in the SQL and in the cursor lookups must match the table exactly; a renamed column
 * makes getAll throw at getColumnIndexOrThrow. Both methods block the calling thread.
 */
package appdata;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Maps App to the `app` table one column at a time.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDaoImpl implements AppDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<App> __insertionAdapterOfApp;

  public AppDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    // The adapter compiles the INSERT statement once and reuses it, calling bind with each entity
    // to be written.
    this.__insertionAdapterOfApp = new EntityInsertionAdapter<App>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means an App whose id already exists overwrites the whole row, including any
        // column now bound as NULL.
        return "INSERT OR REPLACE INTO `app` (`id`,`app_icon`,`app_title_es`,`app_title_en`,`app_url`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final App value) {
        // Each String is bound as NULL or as text. The bind indexes 1 to 5 follow the column order
        // in createQuery, so reordering one side without the other writes values into the wrong
        // columns.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.icon == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.icon);
        }
        if (value.getTextEs() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTextEs());
        }
        if (value.getTextEn() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTextEn());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUrl());
        }
      }
    };
  }

  // Every column is a String, so no TypeConverter classes are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<App> getAll() {
    final String _sql = "SELECT * FROM app";
    // acquire takes a pooled statement with zero bind arguments; it is handed back in the finally
    // block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Stops this blocking query from running inside a Room suspending transaction.
    __db.assertNotSuspendingTransaction();
    // false asks DBUtil not to copy the cursor into memory, and null means the query cannot be
    // cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by name once before the loop, so SELECT * works whatever the column
      // order is. A missing column throws IllegalArgumentException.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "app_icon");
      final int _cursorIndexOfTextEs = CursorUtil.getColumnIndexOrThrow(_cursor, "app_title_es");
      final int _cursorIndexOfTextEn = CursorUtil.getColumnIndexOrThrow(_cursor, "app_title_en");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "app_url");
      // Sized to the row count; an empty table gives an empty list, never null.
      final List<App> _result = new ArrayList<App>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final App _item;
        _item = new App();
        final String _tmpId;
        // isNull is checked first, so a NULL column yields a null field.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _item.icon = null;
        } else {
          _item.icon = _cursor.getString(_cursorIndexOfIcon);
        }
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
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _item.setUrl(_tmpUrl);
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
  public void insert(final App app) {
    // setTransactionSuccessful is reached only if the insert did not throw; otherwise
    // endTransaction rolls the insert back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfApp.insert(app);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
