/*
 * Implements DownloadDao on a RoomDatabase. The insert and delete adapters are built once in the
 * constructor and reused for every call. Writes run inside a transaction. Reads map each cursor
 * row into a new FileDownloadInfo and, in a finally block, close the cursor and release the pooled
 * statement, even when mapping throws.
 */
package com.lormerex.ruanruan.data.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lormerex.ruanruan.data.bean.download.FileDownloadInfo;

import java.util.ArrayList;
import java.util.List;

public final class DownloadDao_Impl implements DownloadDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfFileDownloadInfo;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfFileDownloadInfo;

  public DownloadDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFileDownloadInfo = new EntityInsertionAdapter<FileDownloadInfo>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes inserting an existing id fail with a constraint error. Inside insertAll,
        // that skips setTransactionSuccessful, so the whole batch rolls back and no entity from
        // the call is stored.
        return "INSERT OR ABORT INTO `FileDownloadInfo`(`id`,`url`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileDownloadInfo value) {
        stmt.bindLong(1, value.id);
        // A null url is bound as SQL NULL, since bindString does not accept null.
        if (value.url == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.url);
        }
      }
    };
    this.__deletionAdapterOfFileDownloadInfo = new EntityDeletionOrUpdateAdapter<FileDownloadInfo>(__db) {
      @Override
      public String createQuery() {
        // Matching uses only id, so other fields of the passed object are ignored. An id that is
        // not in the table deletes nothing and raises no error.
        return "DELETE FROM `FileDownloadInfo` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileDownloadInfo value) {
        stmt.bindLong(1, value.id);
      }
    };
  }

  @Override
  public void insertAll(FileDownloadInfo... DownloadInfo) {
    // The begin, mark successful, end pattern commits only when handling completes. An exception
    // skips setTransactionSuccessful, and endTransaction then rolls back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfFileDownloadInfo.insert(DownloadInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(FileDownloadInfo DownloadInfo) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfFileDownloadInfo.handle(DownloadInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<FileDownloadInfo> getAll() {
    // The table name differs in case from the one in the insert and delete SQL; SQLite table names
    // are case-insensitive, so both refer to the same table.
    final String _sql = "SELECT * FROM fileDownloadInfo";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // These calls throw if a column is missing, so a schema that drops or renames id or url
      // fails here rather than returning wrong data.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
      // The row count is only a capacity hint. An empty table yields an empty list, never null.
      final List<FileDownloadInfo> _result = new ArrayList<FileDownloadInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FileDownloadInfo _item;
        _item = new FileDownloadInfo();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        // getString returns null for a NULL url, which mirrors how insert stores a null url.
        _item.url = _cursor.getString(_cursorIndexOfUrl);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<FileDownloadInfo> loadAllByIds(int[] ids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM fileDownloadInfo WHERE id IN (");
    // ids must not be null, because its length is read directly.
    final int _inputSize = ids.length;
    // Example: ids {3, 7} builds "... WHERE id IN (?,?)" and binds 3 at index 1 and 7 at index 2.
    // An empty array builds "IN ()" with no arguments, which matches no rows and so returns an
    // empty list.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // SQLite parameter indexes start at 1, not 0.
    int _argIndex = 1;
    for (int _item : ids) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
      final List<FileDownloadInfo> _result = new ArrayList<FileDownloadInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FileDownloadInfo _item_1;
        _item_1 = new FileDownloadInfo();
        _item_1.id = _cursor.getInt(_cursorIndexOfId);
        _item_1.url = _cursor.getString(_cursorIndexOfUrl);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // Closing and releasing happen in finally, so an exception during mapping still frees the
      // cursor and returns the statement to Room's pool.
      _cursor.close();
      _statement.release();
    }
  }
}
