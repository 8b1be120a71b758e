/*
 * Implements the tenant notice DAO on Room, running each suspend call as a Callable through
 * CoroutinesRoom.execute. Three adapters share bindEntity, which fills eleven parameters in one
 * fixed column order: save writes with replace, saveAll with ignore, and updateAll rewrites rows
 * matched by id. deleteById, deleteAll and the field-by-field update go through the write helper,
 * which binds an argument array. The four queries go through readAll, which runs a SELECT with no
 * parameters and maps each row into a new NoticeModel. The tenant object is stored as a string
 * through the shared DataConverter and decoded on read.
 */
package za.co.immedia.alchemy.dlc.database.repos;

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

import za.co.immedia.alchemy.dlc.database.DataConverter;
import za.co.immedia.alchemy.remote.model.notices.NoticeModel;

/**
 * Tenant notices cached in tenant_notice, keyed by id; tenant is kept as JSON.
 */
@SuppressWarnings("unchecked")
public final class TenantNoticeDto_Impl implements TenantNoticeDto {
  private final RoomDatabase db;

  private final DataConverter __dataConverter = new DataConverter();

  /**
   * This is the replace adapter, used by save.
   */
  private final EntityInsertionAdapter<NoticeModel> __insertionAdapterOfNoticeModel;

  /**
   * This is the ignore adapter, used by saveAll.
   */
  private final EntityInsertionAdapter<NoticeModel> __insertionAdapterOfNoticeModel_1;

  /**
   * This is the update adapter, used by updateAll; it binds the entity's id a second time as the
   * WHERE key.
   */
  private final EntityDeletionOrUpdateAdapter<NoticeModel> __updateAdapterOfNoticeModel;

  public TenantNoticeDto_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfNoticeModel = new EntityInsertionAdapter<NoticeModel>(__db) {
      @Override
      public String createQuery() {
        // bindEntity fills these eleven placeholders in this exact column order. Reordering a
        // column list without changing bindEntity would put values into the wrong columns.
        return "INSERT OR REPLACE INTO `tenant_notice` (`message`,`scheduledEnd`,`scheduledStart`,`tenant`,`tenantEventPriority`,`tenantEventTTL`,`tenantEventType`,`tenantId`,`id`,`createdAt`,`createdAtTimeStamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NoticeModel value) {
        bindEntity(stmt, value);
      }
    };
    this.__insertionAdapterOfNoticeModel_1 = new EntityInsertionAdapter<NoticeModel>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE skips a notice that conflicts with a stored row and keeps the old row, whereas
        // save overwrites it. The rest of the batch is still inserted.
        return "INSERT OR IGNORE INTO `tenant_notice` (`message`,`scheduledEnd`,`scheduledStart`,`tenant`,`tenantEventPriority`,`tenantEventTTL`,`tenantEventType`,`tenantId`,`id`,`createdAt`,`createdAtTimeStamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NoticeModel value) {
        bindEntity(stmt, value);
      }
    };
    this.__updateAdapterOfNoticeModel = new EntityDeletionOrUpdateAdapter<NoticeModel>(__db) {
      @Override
      public String createQuery() {
        // Parameters 1 to 11 set every column, id included, and parameter 12 is the id to match.
        // Because both come from the same entity, the row keeps its id, and a notice with no
        // stored match changes nothing.
        return "UPDATE OR ABORT `tenant_notice` SET `message` = ?,`scheduledEnd` = ?,`scheduledStart` = ?,`tenant` = ?,`tenantEventPriority` = ?,`tenantEventTTL` = ?,`tenantEventType` = ?,`tenantId` = ?,`id` = ?,`createdAt` = ?,`createdAtTimeStamp` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NoticeModel value) {
        bindEntity(stmt, value);
        // The WHERE key is the entity's own id, the same value already bound at position 9.
        stmt.bindString(12, value.getId());
      }
    };
  }

  /**
   * Binds positions 1 to 11 in the column order shared by all three adapter statements.
   */
  private void bindEntity(SupportSQLiteStatement stmt, NoticeModel value) {
    GroupDto_Impl.bindString(stmt, 1, value.getMessage());
    GroupDto_Impl.bindString(stmt, 2, value.getScheduledEnd());
    GroupDto_Impl.bindString(stmt, 3, value.getScheduledStart());
    // The tenant is serialized only when present; a null tenant is passed on as null without
    // calling the converter.
    GroupDto_Impl.bindString(stmt, 4, value.getTenant() == null ? null : __dataConverter.fromTenant(value.getTenant()));
    // Priority, TTL and type are bound as integers, with no null branch.
    stmt.bindLong(5, value.getTenantEventPriority());
    stmt.bindLong(6, value.getTenantEventTTL());
    stmt.bindLong(7, value.getTenantEventType());
    GroupDto_Impl.bindString(stmt, 8, value.getTenantId());
    // id and createdAt are bound directly rather than through the helper.
    stmt.bindString(9, value.getId());
    stmt.bindString(10, value.getCreatedAt());
    // A missing timestamp is stored as NULL, so readAll returns it as null again.
    if (value.getCreatedAtTimeStamp() == null) {
      stmt.bindNull(11);
    } else {
      stmt.bindLong(11, value.getCreatedAtTimeStamp());
    }
  }

  /**
   * Inserts the whole list with the given adapter in one transaction. If any row throws, the
   * transaction is not marked successful and none of the list is committed.
   */
  private Object insert(final EntityInsertionAdapter<NoticeModel> adapter, final List<NoticeModel> content, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          adapter.insert(content);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object save(final NoticeModel content, final Continuation<? super Unit> $completion) {
    // The single notice is wrapped in a one-element list so it can share the batch path.
    return insert(__insertionAdapterOfNoticeModel, Collections.singletonList(content), $completion);
  }

  @Override
  public Object saveAll(final List<NoticeModel> content, final Continuation<? super Unit> $completion) {
    // Batch path through the ignore adapter, so notices that are already stored are not
    // overwritten.
    return insert(__insertionAdapterOfNoticeModel_1, content, $completion);
  }

  @Override
  public Object updateAll(final List<NoticeModel> content, final Continuation<? super Unit> $completion) {
    // handleMultiple runs the UPDATE once per notice, all within one transaction.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          // An OR ABORT failure on any notice throws before setTransactionSuccessful, so the whole
          // list is rolled back.
          __updateAdapterOfNoticeModel.handleMultiple(content);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Binds args to placeholders 1, 2 and so on in order: null becomes NULL, an Integer becomes a
   * long, and anything else is cast to String. For example, {"a", 3, null} binds text, 3 and NULL.
   */
  private Object write(final String _sql, final Object[] args, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = db.compileStatement(_sql);
        for (int _i = 0; _i < args.length; _i++) {
          if (args[_i] == null) {
            _stmt.bindNull(_i + 1);
          } else if (args[_i] instanceof Integer) {
            _stmt.bindLong(_i + 1, (Integer) args[_i]);
          } else {
            _stmt.bindString(_i + 1, (String) args[_i]);
          }
        }
        // The statement is compiled and bound before the transaction begins, and it is closed in
        // finally after the transaction ends.
        db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
          _stmt.close();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteById(final String id, final Continuation<? super Unit> $completion) {
    // Deletes the notice with this id; if none matches, nothing changes.
    return write("DELETE FROM tenant_notice WHERE id = ?", new Object[] {id}, $completion);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    // The argument array is empty, so the binding loop does nothing.
    return write("DELETE FROM tenant_notice", new Object[0], $completion);
  }

  @Override
  public Object update(final String id, final String message, final int tenantEventType,
      final int tenantEventTTL, final int tenantEventPriority, final String tenantId,
      final String scheduledStart, final String scheduledEnd, final String createdAt,
      final Continuation<? super Unit> $completion) {
    // Rows are matched by createdAt, not by id, so every notice sharing that createdAt receives
    // these values, including the new id. tenant and createdAtTimeStamp keep their stored values.
    // The three ints are boxed to Integer and bound as longs by write.
    return write("UPDATE tenant_notice SET id = ?, message = ?, tenantEventType = ?, tenantEventTTL = ?, tenantEventPriority = ?, tenantId  = ?, scheduledStart = ?, scheduledEnd = ? WHERE createdAt = ?",
        new Object[] {id, message, tenantEventType, tenantEventTTL, tenantEventPriority, tenantId, scheduledStart, scheduledEnd, createdAt}, $completion);
  }

  @Override
  public Object findAll(final Continuation<? super List<NoticeModel>> $completion) {
    return readAll("SELECT * FROM tenant_notice", $completion);
  }

  @Override
  public Object getHighPriorityNotices(final Continuation<? super List<NoticeModel>> $completion) {
    // Returns only priority 2 notices, newest first, with createdAt compared as text.
    return readAll("SELECT * FROM tenant_notice WHERE tenantEventPriority = 2 ORDER BY createdAt DESC", $completion);
  }

  @Override
  public Object getNoticesOrderedByPriority(final Continuation<? super List<NoticeModel>> $completion) {
    // Priority 2 sorts ahead of all others, which form one group. For example, priorities 1, 2 and
    // 3 give 2 first, then 1 and 3 interleaved by descending createdAt.
    return readAll("SELECT * FROM tenant_notice ORDER BY CASE WHEN tenantEventPriority = 2 THEN 0 ELSE 1 END, createdAt DESC", $completion);
  }

  @Override
  public Object getActiveNoticesOrderedByPriority(final Continuation<? super List<NoticeModel>> $completion) {
    // A notice is active when it has started and not yet ended, judged by SQLite's datetime
    // against the current UTC time; a NULL bound leaves that side open. A value that datetime
    // cannot parse yields NULL, which drops the row. Here the order is by raw priority descending,
    // so 3 ranks above 2.
    return readAll("SELECT * FROM tenant_notice WHERE (scheduledStart IS NULL OR datetime(scheduledStart) <= datetime('now')) AND (scheduledEnd IS NULL OR datetime(scheduledEnd) > datetime('now')) ORDER BY tenantEventPriority DESC, createdAt DESC", $completion);
  }

  private Object readAll(final String _sql, final Continuation<? super List<NoticeModel>> $completion) {
    // The statement is acquired with zero arguments, so every SQL passed here must have no
    // placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The signal lets a cancelled coroutine abort the query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<NoticeModel>>() {
      @Override
      public List<NoticeModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Indexes are resolved once by name, so the mapping does not depend on the column order
          // of SELECT *.
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final int _cursorIndexOfScheduledEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduledEnd");
          final int _cursorIndexOfScheduledStart = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduledStart");
          final int _cursorIndexOfTenant = CursorUtil.getColumnIndexOrThrow(_cursor, "tenant");
          final int _cursorIndexOfTenantEventPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "tenantEventPriority");
          final int _cursorIndexOfTenantEventTTL = CursorUtil.getColumnIndexOrThrow(_cursor, "tenantEventTTL");
          final int _cursorIndexOfTenantEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "tenantEventType");
          final int _cursorIndexOfTenantId = CursorUtil.getColumnIndexOrThrow(_cursor, "tenantId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfCreatedAtTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtTimeStamp");
          final List<NoticeModel> _result = new ArrayList<NoticeModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final NoticeModel _item = new NoticeModel();
            _item.setMessage(_cursor.isNull(_cursorIndexOfMessage) ? null : _cursor.getString(_cursorIndexOfMessage));
            _item.setScheduledEnd(_cursor.isNull(_cursorIndexOfScheduledEnd) ? null : _cursor.getString(_cursorIndexOfScheduledEnd));
            _item.setScheduledStart(_cursor.isNull(_cursorIndexOfScheduledStart) ? null : _cursor.getString(_cursorIndexOfScheduledStart));
            // A NULL tenant column is handed to toTenant as null.
            _item.setTenant(__dataConverter.toTenant(_cursor.isNull(_cursorIndexOfTenant) ? null : _cursor.getString(_cursorIndexOfTenant)));
            // Priority, TTL and type are read with getInt, without a null check.
            _item.setTenantEventPriority(_cursor.getInt(_cursorIndexOfTenantEventPriority));
            _item.setTenantEventTTL(_cursor.getInt(_cursorIndexOfTenantEventTTL));
            _item.setTenantEventType(_cursor.getInt(_cursorIndexOfTenantEventType));
            _item.setTenantId(_cursor.isNull(_cursorIndexOfTenantId) ? null : _cursor.getString(_cursorIndexOfTenantId));
            _item.setId(_cursor.getString(_cursorIndexOfId));
            _item.setCreatedAt(_cursor.getString(_cursorIndexOfCreatedAt));
            // A NULL timestamp comes back as null, matching how bindEntity stores it.
            _item.setCreatedAtTimeStamp(_cursor.isNull(_cursorIndexOfCreatedAtTimeStamp) ? null : _cursor.getLong(_cursorIndexOfCreatedAtTimeStamp));
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled statement released even when mapping throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * No converter classes are required, because the converter is a field.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
