/*
 * Implements the RecordDao record store over a Room database: it inserts and deletes RecordItem
 * rows in table_record and reads them back for one sn, newest date first. Each method takes a
 * Continuation and hands a Callable to CoroutinesRoom.execute, which runs the work and resumes the
 * continuation with the result. Writes go through one of two statement adapters built once in the
 * constructor and run inside a transaction. Reads bind their arguments to a pooled
 * RoomSQLiteQuery, map each cursor row to a RecordItem column by column, and release the cursor
 * and statement when done. Dates cross DateConverter as nullable Long values in both directions.
 */
package com.evtebex.weezing.model.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RecordDao_Impl implements RecordDao {
  // Shared by both adapters and every query method, so all reads and writes go to this one
  // database.
  private final RoomDatabase __db;

  // Holds the INSERT statement and its binding, built once and reused by every add call.
  private final EntityInsertionAdapter<RecordItem> __insertionAdapterOfRecordItem;

  // Holds the DELETE statement, which matches on uid alone.
  private final EntityDeletionOrUpdateAdapter<RecordItem> __deletionAdapterOfRecordItem;

  public RecordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecordItem = new EntityInsertionAdapter<RecordItem>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) writes NULL instead of 0 for uid. An item with uid 0 is stored with uid
        // NULL, while uid 5 is stored as 5. OR ABORT makes a constraint violation abort the
        // statement with an error.
        return "INSERT OR ABORT INTO `table_record` (`uid`,`type`,`amount`,`date`,`sn`,`isPushed`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecordItem value) {
        // Parameter indexes are 1-based and follow the column list in the query: uid, type,
        // amount, date, sn, isPushed.
        stmt.bindLong(1, value.getUid());
        stmt.bindLong(2, value.getType());
        stmt.bindDouble(3, value.getAmount());
        final Long _tmp;
        // A null result from fromDate is bound as SQL NULL rather than unboxed, which would throw.
        _tmp = DateConverter.INSTANCE.fromDate(value.getDate());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        if (value.getSn() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSn());
        }
        final int _tmp_1;
        // The flag is stored as the integer 1 or 0; the query methods read any non-zero value back
        // as true.
        _tmp_1 = value.isPushed() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
      }
    };
    this.__deletionAdapterOfRecordItem = new EntityDeletionOrUpdateAdapter<RecordItem>(__db) {
      @Override
      public String createQuery() {
        // Only the uid of the passed item is used; its other fields play no part in which row is
        // removed.
        return "DELETE FROM `table_record` WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecordItem value) {
        stmt.bindLong(1, value.getUid());
      }
    };
  }

  @Override
  public Object add(final RecordItem[] record, final Continuation<? super Unit> continuation) {
    // The true flag marks this callable as transactional when CoroutinesRoom picks where to run
    // it.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // All items in the array are inserted in one transaction. If the second of three inserts
        // throws, setTransactionSuccessful is skipped and endTransaction in finally rolls back the
        // first as well, so none are stored.
        __db.beginTransaction();
        try {
          __insertionAdapterOfRecordItem.insert(record);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object remove(final RecordItem record, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Deletes the row whose uid matches. A uid with no row deletes nothing and raises no
          // error.
          __deletionAdapterOfRecordItem.handle(record);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object queryAll(final String sn, final Continuation<? super List<RecordItem>> continuation) {
    // SQL NULL never equals anything, so binding a null sn matches no rows and yields an empty
    // list.
    final String _sql = "SELECT * FROM table_record  WHERE sn = ?  ORDER BY date DESC";
    // Takes a pooled statement with one argument slot. It is given back by release in the
    // callable's finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (sn == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sn);
    }
    // Lets the running query be stopped when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means the read runs without a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<RecordItem>>() {
      @Override
      public List<RecordItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each column index is looked up by name once, before the loop. A column missing from
          // the result makes getColumnIndexOrThrow throw.
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
          final int _cursorIndexOfIsPushed = CursorUtil.getColumnIndexOrThrow(_cursor, "isPushed");
          // Sized to the row count up front, so adding the rows never grows the list.
          final List<RecordItem> _result = new ArrayList<RecordItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RecordItem _item;
            final int _tmpUid;
            _tmpUid = _cursor.getInt(_cursorIndexOfUid);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final double _tmpAmount;
            _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
            final Date _tmpDate;
            final Long _tmp;
            // Checking isNull keeps a NULL date from being read as 0 and turned into a real Date.
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDate);
            }
            _tmpDate = DateConverter.INSTANCE.toDate(_tmp);
            final String _tmpSn;
            if (_cursor.isNull(_cursorIndexOfSn)) {
              _tmpSn = null;
            } else {
              _tmpSn = _cursor.getString(_cursorIndexOfSn);
            }
            final boolean _tmpIsPushed;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsPushed);
            // Any non-zero stored value reads as true: 1 gives true and 0 gives false.
            _tmpIsPushed = _tmp_1 != 0;
            _item = new RecordItem(_tmpUid,_tmpType,_tmpAmount,_tmpDate,_tmpSn,_tmpIsPushed);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Both steps sit in finally, so the statement returns to the pool even if mapping a row
          // throws. After release it must not be used again.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object queryRecent(final String sn, final int count,
      final Continuation<? super List<RecordItem>> continuation) {
    // LIMIT 0,? skips no rows and returns at most count rows. With 12 matching rows and count 5,
    // the 5 newest come back. SQLite treats a negative limit as no limit, so count -1 returns all
    // 12.
    final String _sql = "SELECT * FROM table_record  WHERE sn = ?  ORDER BY date DESC LIMIT 0,?";
    // Two argument slots: sn first, then count.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (sn == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sn);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, count);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<RecordItem>>() {
      @Override
      public List<RecordItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
          final int _cursorIndexOfIsPushed = CursorUtil.getColumnIndexOrThrow(_cursor, "isPushed");
          final List<RecordItem> _result = new ArrayList<RecordItem>(_cursor.getCount());
          // Rows are mapped exactly as in queryAll: NULL date and sn stay null, and a non-zero
          // isPushed becomes true.
          while(_cursor.moveToNext()) {
            final RecordItem _item;
            final int _tmpUid;
            _tmpUid = _cursor.getInt(_cursorIndexOfUid);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final double _tmpAmount;
            _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
            final Date _tmpDate;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDate);
            }
            _tmpDate = DateConverter.INSTANCE.toDate(_tmp);
            final String _tmpSn;
            if (_cursor.isNull(_cursorIndexOfSn)) {
              _tmpSn = null;
            } else {
              _tmpSn = _cursor.getString(_cursorIndexOfSn);
            }
            final boolean _tmpIsPushed;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsPushed);
            _tmpIsPushed = _tmp_1 != 0;
            _item = new RecordItem(_tmpUid,_tmpType,_tmpAmount,_tmpDate,_tmpSn,_tmpIsPushed);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Declares no type converter classes as required and returns an immutable empty list.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
