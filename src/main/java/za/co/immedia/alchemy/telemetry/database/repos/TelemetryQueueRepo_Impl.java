/*
 * Stores queued telemetry JSON strings in the `telemetry_queue` table through Room and reads them
 * back. `save` and `delete` each run one statement inside their own transaction via
 * `CoroutinesRoom.execute`. `findAll` runs a plain `SELECT` without a transaction and turns each
 * row's `json` and `id` back into a `QueuedTelemetry`. The three coroutine methods return `Object`
 * and hand their result to the caller through the `Continuation`.
 */
package za.co.immedia.alchemy.telemetry.database.repos;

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
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import za.co.immedia.alchemy.telemetry.database.entities.QueuedTelemetry;

@SuppressWarnings("unchecked")
public final class TelemetryQueueRepo_Impl implements TelemetryQueueRepo {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<QueuedTelemetry> __insertionAdapterOfQueuedTelemetry;

  private final EntityDeletionOrUpdateAdapter<QueuedTelemetry> __deletionAdapterOfQueuedTelemetry;

  public TelemetryQueueRepo_Impl(RoomDatabase __db) {
    this.db = __db;
    // The insert binds `json` at index 1 and `id` at index 2. `nullif` turns an id of 0 into NULL
    // and keeps any other id. Because of OR REPLACE, an existing row with the same id is replaced
    // rather than failing.
    this.__insertionAdapterOfQueuedTelemetry = new EntityInsertionAdapter<QueuedTelemetry>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `telemetry_queue` (`json`,`id`) VALUES (?,nullif(?, 0))";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, QueuedTelemetry value) {
        // A null `json` is bound explicitly as SQL NULL instead of being passed to `bindString`.
        if (value.getJson() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getJson());
        }
        statement.bindLong(2, value.getId());
      }
    };
    // Deletion matches on `id` alone and ignores `json`. An entity whose id matches no row deletes
    // nothing.
    this.__deletionAdapterOfQueuedTelemetry = new EntityDeletionOrUpdateAdapter<QueuedTelemetry>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `telemetry_queue` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, QueuedTelemetry value) {
        statement.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public Object save(final QueuedTelemetry queuedTelemetry,
      Continuation<? super Unit> $completion) {
    // The `true` flag runs the callable in Room's transaction context. The explicit begin/end
    // wraps the insert so it commits only once `setTransactionSuccessful` has been reached.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          __insertionAdapterOfQueuedTelemetry.insert(queuedTelemetry);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Ending in `finally` means a throwing insert ends the transaction without the success
          // mark, so it is rolled back and the exception propagates.
          db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final QueuedTelemetry queuedTelemetry,
      Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          __deletionAdapterOfQueuedTelemetry.handle(queuedTelemetry);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object findAll(Continuation<? super List<QueuedTelemetry>> $completion) {
    final String _sql = "SELECT * FROM telemetry_queue";
    // There are no placeholders, so the query is acquired with 0 bind arguments. It is released in
    // the `finally` below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The signal lets the running query be cancelled together with the calling coroutine.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<QueuedTelemetry>>() {
      @Override
      public List<QueuedTelemetry> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Each lookup throws if the column is missing, so a schema mismatch fails before any row
          // is read.
          final int _cursorIndexOfJson = CursorUtil.getColumnIndexOrThrow(_cursor, "json");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          // The list is presized to the row count. An empty table yields an empty list, not null.
          final List<QueuedTelemetry> _result = new ArrayList<QueuedTelemetry>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final QueuedTelemetry _item;
            final String _tmpJson;
            if (_cursor.isNull(_cursorIndexOfJson)) {
              _tmpJson = null;
            } else {
              _tmpJson = _cursor.getString(_cursorIndexOfJson);
            }
            // The id is not a constructor argument, so it is set on the object after construction.
            _item = new QueuedTelemetry(_tmpJson);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Closing the cursor and releasing the pooled statement both happen even when mapping a
          // row throws.
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * No type converters are needed; both columns map directly to String and int.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
