/*
 * Stores and reads playback records (duration, progress and item id) in the media_playback table
 * through Room, with every operation exposed as a Kotlin suspend call that returns either a
 * suspension marker or its result. Writes pick one of two insertion adapters, one replacing
 * conflicting rows and one skipping them, and hand it to the shared insert helper, which runs the
 * whole list in one transaction. Reads acquire a pooled RoomSQLiteQuery and run it with a
 * cancellation signal. query then maps the rows and releases the statement, so each query object
 * serves exactly one read.
 */
package za.co.immedia.alchemy.dlc.database.repos;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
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
import kotlin.jvm.functions.Function1;

import za.co.immedia.alchemy.dlc.database.entities.MediaPlayback;

/**
 * Playback positions kept per item in media_playback.
 */
@SuppressWarnings("unchecked")
public final class MediaPlaybackDto_Impl implements MediaPlaybackDto {
  private final RoomDatabase db;

  /**
   * Adapter whose INSERT OR REPLACE overwrites a row that clashes on a unique key; save and
   * updateAll use it.
   */
  private final EntityInsertionAdapter<MediaPlayback> __insertionAdapterOfMediaPlayback;

  /**
   * Adapter whose INSERT OR IGNORE leaves a clashing stored row as it is and silently drops the
   * new one; only saveAll uses it.
   */
  private final EntityInsertionAdapter<MediaPlayback> __insertionAdapterOfMediaPlayback_1;

  public MediaPlaybackDto_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfMediaPlayback = new EntityInsertionAdapter<MediaPlayback>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so a record that was never given an id is not written
        // with the literal key 0.
        return "INSERT OR REPLACE INTO `media_playback` (`id`,`playbackDuration`,`playbackProgress`,`itemId`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MediaPlayback value) {
        // Both adapters bind through the same helper, so the placeholder order of the two INSERT
        // statements must stay identical.
        bindEntity(stmt, value);
      }
    };
    this.__insertionAdapterOfMediaPlayback_1 = new EntityInsertionAdapter<MediaPlayback>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `media_playback` (`id`,`playbackDuration`,`playbackProgress`,`itemId`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MediaPlayback value) {
        bindEntity(stmt, value);
      }
    };
  }

  /**
   * Positions 1 to 4 follow the column list of both INSERT statements: id, playbackDuration,
   * playbackProgress, itemId. Reordering the columns there means reordering these calls too.
   */
  private static void bindEntity(SupportSQLiteStatement stmt, MediaPlayback value) {
    stmt.bindLong(1, value.getId());
    stmt.bindLong(2, value.getPlaybackDuration());
    stmt.bindLong(3, value.getPlaybackProgress());
    stmt.bindString(4, value.getItemId());
  }

  /**
   * The adapter passed in decides the conflict rule. The transaction makes a list all-or-nothing:
   * if the third of three rows throws, endTransaction runs without setTransactionSuccessful and
   * the first two are rolled back.
   */
  private Object insert(final EntityInsertionAdapter<MediaPlayback> adapter, final List<MediaPlayback> content, final Continuation<? super Unit> $completion) {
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
  public Object save(final MediaPlayback content, final Continuation<? super Unit> $completion) {
    // A single record goes through the same list path, wrapped in a one-element list.
    return insert(__insertionAdapterOfMediaPlayback, Collections.singletonList(content), $completion);
  }

  @Override
  public Object saveAll(final List<MediaPlayback> content, final Continuation<? super Unit> $completion) {
    return insert(__insertionAdapterOfMediaPlayback_1, content, $completion);
  }

  @Override
  public Object updateAll(final List<MediaPlayback> content, final Continuation<? super Unit> $completion) {
    // This uses the replacing adapter, so a record with no matching row is inserted rather than
    // skipped.
    return insert(__insertionAdapterOfMediaPlayback, content, $completion);
  }

  @Override
  public Object saveOrUpdate(final MediaPlayback content, final Continuation<? super Unit> $completion) {
    // Runs the interface's default saveOrUpdate inside one Room transaction, passing this instance
    // so every DAO call it makes comes back here and shares that transaction.
    return RoomDatabaseKt.withTransaction(db, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> __cont) {
        return MediaPlaybackDto.DefaultImpls.saveOrUpdate(MediaPlaybackDto_Impl.this, content, __cont);
      }
    }, $completion);
  }

  @Override
  public Object findAll(final Continuation<? super List<MediaPlayback>> $completion) {
    return readAll(RoomSQLiteQuery.acquire("SELECT * FROM media_playback", 0), $completion);
  }

  @Override
  public Object findByItemId(final String id, final Continuation<? super MediaPlayback> $completion) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM media_playback where itemId = ?", 1);
    // The item id fills the only placeholder, and the statement is released by query once the read
    // finishes.
    _statement.bindString(1, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<MediaPlayback>() {
      @Override
      public MediaPlayback call() throws Exception {
        final List<MediaPlayback> _list = query(_statement);
        // No matching row gives null; if several rows match, only the first the cursor returns is
        // used.
        return _list.isEmpty() ? null : _list.get(0);
      }
    }, $completion);
  }

  private Object readAll(final RoomSQLiteQuery _statement, final Continuation<? super List<MediaPlayback>> $completion) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<MediaPlayback>>() {
      @Override
      public List<MediaPlayback> call() throws Exception {
        return query(_statement);
      }
    }, $completion);
  }

  private List<MediaPlayback> query(final RoomSQLiteQuery _statement) {
    // Column positions are looked up once by name; getColumnIndexOrThrow throws if the SELECT
    // lacks any of the four columns.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPlaybackDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "playbackDuration");
      final int _cursorIndexOfPlaybackProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "playbackProgress");
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
      // The list is sized to the row count, and an empty result gives an empty list, never null.
      final List<MediaPlayback> _result = new ArrayList<MediaPlayback>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MediaPlayback _item = new MediaPlayback();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setPlaybackDuration(_cursor.getLong(_cursorIndexOfPlaybackDuration));
        _item.setPlaybackProgress(_cursor.getLong(_cursorIndexOfPlaybackProgress));
        _item.setItemId(_cursor.getString(_cursorIndexOfItemId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // release hands the query back to Room's pool, so the statement must not be touched after
      // this method returns.
      _statement.release();
    }
  }

  /**
   * Returns an empty list because no type converters are needed to bind or read these four
   * columns.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
