/*
 * Implements the playlist DAO on Room. save and delete go through adapters built in the
 * constructor, while deleteAll and resetPrimaryKey share the write helper, which runs one fixed
 * statement in a transaction. findAll and findById both map rows through the private query method,
 * and readAll wraps that mapping for list results. emptyPlaylist runs on the calling thread rather
 * than through CoroutinesRoom. The content list crosses the database as a string made by the
 * shared DataConverter.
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

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import za.co.immedia.alchemy.dlc.database.DataConverter;
import za.co.immedia.alchemy.dlc.database.entities.PlayListEntity;
import za.co.immedia.alchemy.remote.model.mix.MixContentModel;

/**
 * User playlists in playlist; the DAO's id and playlist stand for playListId and
 * mixContentModelList.
 */
@SuppressWarnings("unchecked")
public final class PlayListDto_Impl implements PlayListDto {
  private final RoomDatabase db;

  private final DataConverter __dataConverter = new DataConverter();

  private final EntityInsertionAdapter<PlayListEntity> __insertionAdapterOfPlayListEntity;

  private final EntityDeletionOrUpdateAdapter<PlayListEntity> __deletionAdapterOfPlayListEntity;

  public PlayListDto_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfPlayListEntity = new EntityInsertionAdapter<PlayListEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a new key. For example, an
        // entity with playListId 0 is added under a fresh id, while one with playListId 5 replaces
        // row 5 if it exists.
        return "INSERT OR REPLACE INTO `playlist` (`playListId`,`title`,`mixContentModelList`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlayListEntity value) {
        stmt.bindLong(1, value.getPlayListId());
        // title is bound with the direct call, unlike the converted list at position 3.
        stmt.bindString(2, value.getTitle());
        stmt.bindString(3, __dataConverter.fromMixContentModelList(value.getMixContentModelList()));
      }
    };
    this.__deletionAdapterOfPlayListEntity = new EntityDeletionOrUpdateAdapter<PlayListEntity>(__db) {
      @Override
      public String createQuery() {
        // Removal matches only on playListId; title and list contents are ignored.
        return "DELETE FROM `playlist` WHERE `playListId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlayListEntity value) {
        stmt.bindLong(1, value.getPlayListId());
      }
    };
  }

  @Override
  public Object save(final PlayListEntity content, final Continuation<? super Unit> $completion) {
    // true runs the Callable as a write inside a transaction, and the calling coroutine suspends
    // until it finishes.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The commit happens only after the adapter returns; otherwise endTransaction in finally
        // rolls back.
        db.beginTransaction();
        try {
          __insertionAdapterOfPlayListEntity.insert(content);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final PlayListEntity content, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          __deletionAdapterOfPlayListEntity.handle(content);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Runs one fixed statement with no parameters inside a transaction. The compiled statement is
   * closed in finally, after the transaction has ended.
   */
  private Object write(final String _sql, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = db.compileStatement(_sql);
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
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    // Removes every playlist row. A DELETE does not touch SQLite's sqlite_sequence counter, which
    // resetPrimaryKey clears separately.
    return write("DELETE FROM playlist", $completion);
  }

  @Override
  public Object resetPrimaryKey(final Continuation<? super Unit> $completion) {
    // Removes SQLite's stored highest AUTOINCREMENT key for playlist. After deleteAll has emptied
    // the table, the next generated playListId starts again at 1.
    return write("DELETE FROM sqlite_sequence WHERE name = 'playlist'", $completion);
  }

  @Override
  public void emptyPlaylist(final int id, final ArrayList<MixContentModel> arrayList) {
    // Throws if called inside a coroutine-based Room transaction. The whole update then runs
    // synchronously on the caller's thread.
    db.assertNotSuspendingTransaction();
    // Replaces the stored list of the row whose playListId equals id with the serialized
    // arrayList, leaving title alone. If no row matches, nothing changes.
    final SupportSQLiteStatement _stmt = db.compileStatement("UPDATE playlist SET mixContentModelList = ? WHERE playListId = ?");
    _stmt.bindString(1, __dataConverter.fromMixContentModelList(arrayList));
    _stmt.bindLong(2, id);
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      // An IOException from close is ignored, so the method still returns normally once the update
      // has run.
      try {
        _stmt.close();
      } catch (IOException ignored) {
      }
    }
  }

  @Override
  public Object findAll(final Continuation<? super List<? extends PlayListEntity>> $completion) {
    // query releases this pooled query once the rows are read.
    return readAll(RoomSQLiteQuery.acquire("SELECT * FROM playlist", 0), $completion);
  }

  @Override
  public Object findById(final int id, final Continuation<? super PlayListEntity> $completion) {
    // The int id is bound as a long.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM playlist WHERE playListId = ?", 1);
    _statement.bindLong(1, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<PlayListEntity>() {
      @Override
      public PlayListEntity call() throws Exception {
        final List<PlayListEntity> _list = query(_statement);
        // Returns the first mapped row, or null when no playlist has this id.
        return _list.isEmpty() ? null : _list.get(0);
      }
    }, $completion);
  }

  /**
   * Runs query on Room's executor with a cancellation signal, so a cancelled coroutine can abort
   * the read.
   */
  private Object readAll(final RoomSQLiteQuery _statement, final Continuation<? super List<? extends PlayListEntity>> $completion) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<PlayListEntity>>() {
      @Override
      public List<PlayListEntity> call() throws Exception {
        return query(_statement);
      }
    }, $completion);
  }

  /**
   * Maps every row into a new entity, resolving column indexes once. The cursor is always closed
   * and the statement released, even when mapping fails.
   */
  private List<PlayListEntity> query(final RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfPlayListId = CursorUtil.getColumnIndexOrThrow(_cursor, "playListId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfMixContentModelList = CursorUtil.getColumnIndexOrThrow(_cursor, "mixContentModelList");
      final List<PlayListEntity> _result = new ArrayList<PlayListEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PlayListEntity _item = new PlayListEntity();
        _item.setPlayListId(_cursor.getInt(_cursorIndexOfPlayListId));
        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        // The list is decoded with the same converter that save uses, so the two directions must
        // agree on the string format.
        _item.setMixContentModelList(__dataConverter.toMixContentModelList(_cursor.getString(_cursorIndexOfMixContentModelList)));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No converter classes are required, because the converter is a field.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
