/*
 * Runs the deleted_message table's reads and writes as suspending calls on the Room database. It
 * prepares two insert statements in the constructor that differ only in how they treat a key that
 * already exists, plus one shared delete-all statement. Every write runs inside its own
 * transaction. Both queries go through readAll, which maps each cursor row to a
 * DeletedMessageEntity and frees the cursor and query afterwards.
 */
package za.co.immedia.alchemy.dlc.database.repos;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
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
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import za.co.immedia.alchemy.dlc.database.entities.DeletedMessageEntity;

/**
 * Sequence numbers the server reported as gone, kept per group in deleted_message.
 */
@SuppressWarnings("unchecked")
public final class DeletedMessageDto_Impl implements DeletedMessageDto {
  private final RoomDatabase db;

  /**
   * Used by save. REPLACE means a row whose id is already stored overwrites that row.
   */
  private final EntityInsertionAdapter<DeletedMessageEntity> __insertionAdapterOfDeletedMessageEntity;

  /**
   * Used by saveAll. IGNORE means a row whose id already exists is skipped and the stored row is
   * kept.
   */
  private final EntityInsertionAdapter<DeletedMessageEntity> __insertionAdapterOfDeletedMessageEntity_1;

  /**
   * Created once and reused: each deleteAll acquires it and hands it back afterwards.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DeletedMessageDto_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfDeletedMessageEntity = new EntityInsertionAdapter<DeletedMessageEntity>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 is sent as NULL so SQLite picks the next key.
        return "INSERT OR REPLACE INTO `deleted_message` (`id`,`sequenceNumber`,`groupId`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeletedMessageEntity value) {
        bindEntity(stmt, value);
      }
    };
    this.__insertionAdapterOfDeletedMessageEntity_1 = new EntityInsertionAdapter<DeletedMessageEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `deleted_message` (`id`,`sequenceNumber`,`groupId`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeletedMessageEntity value) {
        bindEntity(stmt, value);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM deleted_message";
        return _query;
      }
    };
  }

  /**
   * Positions 1 to 3 follow the column list in both INSERT texts. Because of nullif, an id of 0 is
   * bound as 0 but stored under a key SQLite assigns; any other id is kept as given.
   */
  private static void bindEntity(SupportSQLiteStatement stmt, DeletedMessageEntity value) {
    stmt.bindLong(1, value.getId());
    stmt.bindString(2, value.getSequenceNumber());
    stmt.bindString(3, value.getGroupId());
  }

  @Override
  public Object save(final DeletedMessageEntity content, final Continuation<? super Unit> $completion) {
    // The true flag marks this as a write, so it runs on the database's transaction executor and
    // suspends the caller until it finishes.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          __insertionAdapterOfDeletedMessageEntity.insert(content);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object saveAll(final List<DeletedMessageEntity> content, final Continuation<? super Unit> $completion) {
    // The whole list goes in one transaction, so either all of it is committed or, if an insert
    // throws, none of it is.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          __insertionAdapterOfDeletedMessageEntity_1.insert(content);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquired before the transaction and released only after endTransaction, so the shared
        // statement is never handed out while it is still in use.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object findAll(final Continuation<? super List<DeletedMessageEntity>> $completion) {
    final String _sql = "SELECT * FROM deleted_message";
    // The 0 is the number of bind arguments, since this query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return readAll(_statement, $completion);
  }

  @Override
  public Object getDeletedMessage(final String groupId,
      final Continuation<? super List<DeletedMessageEntity>> $completion) {
    final String _sql = "SELECT * FROM deleted_message where groupId = ? order by id desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null groupId is bound as NULL, and "groupId = NULL" matches no row in SQL, so the result
    // is an empty list rather than an error.
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    // Because of "order by id desc", rows come back highest id first.
    return readAll(_statement, $completion);
  }

  private Object readAll(final RoomSQLiteQuery _statement,
      final Continuation<? super List<DeletedMessageEntity>> $completion) {
    // The signal lets cancelling the calling coroutine abort a query that is still running.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<DeletedMessageEntity>>() {
      @Override
      public List<DeletedMessageEntity> call() throws Exception {
        // Reads run with the false flag outside any transaction. The statement is released in the
        // finally block, so each call must acquire a fresh one.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSequenceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sequenceNumber");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
          final List<DeletedMessageEntity> _result = new ArrayList<DeletedMessageEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DeletedMessageEntity _item = new DeletedMessageEntity();
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            // A NULL column reads as null rather than as an empty string.
            _item.setSequenceNumber(_cursor.isNull(_cursorIndexOfSequenceNumber) ? null : _cursor.getString(_cursorIndexOfSequenceNumber));
            _item.setGroupId(_cursor.isNull(_cursorIndexOfGroupId) ? null : _cursor.getString(_cursorIndexOfGroupId));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
