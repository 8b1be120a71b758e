/*
 * Implements the offline content DAO on Room, running each suspend call as a Callable through
 * CoroutinesRoom.execute. save and delete pass the entity to an insertion or deletion adapter
 * built in the constructor. Each runs inside a transaction that commits only once the adapter call
 * returns. findAll and findById share the private query method, which maps every cursor row
 * through the getString and getBoolean helpers, so both reads map columns identically. Nullable
 * text and flag columns come back as null when the database holds NULL.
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

import za.co.immedia.alchemy.dlc.database.entities.OfflineContent;

/**
 * Downloaded items kept for offline play, in OfflineContent.
 */
@SuppressWarnings("unchecked")
public final class OfflineContentRepo_Impl implements OfflineContentRepo {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<OfflineContent> __insertionAdapterOfOfflineContent;

  private final EntityDeletionOrUpdateAdapter<OfflineContent> __deletionAdapterOfOfflineContent;

  public OfflineContentRepo_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfOfflineContent = new EntityInsertionAdapter<OfflineContent>(__db) {
      @Override
      public String createQuery() {
        // There are nineteen placeholders, in the same order as the column list, and bind below
        // must fill positions 1 to 19 in exactly that order.
        return "INSERT OR REPLACE INTO `OfflineContent` (`id`,`contentId`,`feedId`,`title`,`description`,`author`,`image`,`thumbnail`,`length`,`timestamp`,`datePublished`,`type`,`mixType`,`path`,`shareUrl`,`premium`,`sponsored`,`featured`,`eligibleForSharing`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OfflineContent value) {
        // The id is bound directly, while the other text fields go through the GroupDto_Impl
        // helpers.
        stmt.bindString(1, value.getId());
        GroupDto_Impl.bindString(stmt, 2, value.getContentId());
        GroupDto_Impl.bindString(stmt, 3, value.getFeedId());
        GroupDto_Impl.bindString(stmt, 4, value.getTitle());
        GroupDto_Impl.bindString(stmt, 5, value.getDescription());
        GroupDto_Impl.bindString(stmt, 6, value.getAuthor());
        GroupDto_Impl.bindString(stmt, 7, value.getImage());
        GroupDto_Impl.bindString(stmt, 8, value.getThumbnail());
        // length goes through an integer helper, since query reads it back as a nullable Integer.
        GroupDto_Impl.bindInt(stmt, 9, value.getLength());
        // timestamp is bound as a plain long, and query reads it back with getLong.
        stmt.bindLong(10, value.getTimestamp());
        GroupDto_Impl.bindString(stmt, 11, value.getDatePublished());
        GroupDto_Impl.bindString(stmt, 12, value.getType());
        GroupDto_Impl.bindString(stmt, 13, value.getMixType());
        GroupDto_Impl.bindString(stmt, 14, value.getPath());
        GroupDto_Impl.bindString(stmt, 15, value.getShareUrl());
        GroupDto_Impl.bindBoolean(stmt, 16, value.getPremium());
        GroupDto_Impl.bindBoolean(stmt, 17, value.getSponsored());
        GroupDto_Impl.bindBoolean(stmt, 18, value.getFeatured());
        // eligibleForSharing is a plain boolean stored as 1 or 0. query reads any non-zero value
        // back as true.
        stmt.bindLong(19, value.getEligibleForSharing() ? 1 : 0);
      }
    };
    this.__deletionAdapterOfOfflineContent = new EntityDeletionOrUpdateAdapter<OfflineContent>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `OfflineContent` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OfflineContent value) {
        // Rows are matched on id alone; the other fields of the entity play no part.
        stmt.bindString(1, value.getId());
      }
    };
  }

  @Override
  public Object save(final OfflineContent content, final Continuation<? super Unit> $completion) {
    // true marks the Callable as a write run in a transaction, and the calling coroutine suspends
    // until it completes.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // endTransaction in finally rolls back unless setTransactionSuccessful was reached, so a
        // failing insert leaves the table untouched.
        db.beginTransaction();
        try {
          __insertionAdapterOfOfflineContent.insert(content);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final OfflineContent content, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          // Deleting an item that is not stored changes no rows.
          __deletionAdapterOfOfflineContent.handle(content);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object findAll(final Continuation<? super List<OfflineContent>> $completion) {
    // This pooled query object is released in query's finally block, so it is used for this one
    // call only.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM OfflineContent", 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<OfflineContent>>() {
      @Override
      public List<OfflineContent> call() throws Exception {
        return query(_statement);
      }
    }, $completion);
  }

  @Override
  public Object findById(final String id, final Continuation<? super OfflineContent> $completion) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM OfflineContent WHERE id = ?", 1);
    // The string id is bound before the Callable runs on Room's executor.
    _statement.bindString(1, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<OfflineContent>() {
      @Override
      public OfflineContent call() throws Exception {
        final List<OfflineContent> _list = query(_statement);
        // If several rows match, only the first one the cursor yields is returned; no match gives
        // null.
        return _list.isEmpty() ? null : _list.get(0);
      }
    }, $completion);
  }

  /**
   * Reads every row of the given statement into a new list. It then closes the cursor and releases
   * the statement, even when mapping throws.
   */
  private List<OfflineContent> query(final RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final List<OfflineContent> _result = new ArrayList<OfflineContent>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final OfflineContent _item = new OfflineContent();
        // Each column index is resolved again for every row. A column missing from the result
        // throws instead of reading a wrong index.
        _item.setId(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "id")));
        _item.setContentId(getString(_cursor, "contentId"));
        _item.setFeedId(getString(_cursor, "feedId"));
        _item.setTitle(getString(_cursor, "title"));
        _item.setDescription(getString(_cursor, "description"));
        _item.setAuthor(getString(_cursor, "author"));
        _item.setImage(getString(_cursor, "image"));
        _item.setThumbnail(getString(_cursor, "thumbnail"));
        final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
        // A NULL length stays null rather than becoming 0.
        _item.setLength(_cursor.isNull(_cursorIndexOfLength) ? null : _cursor.getInt(_cursorIndexOfLength));
        _item.setTimestamp(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp")));
        _item.setDatePublished(getString(_cursor, "datePublished"));
        _item.setType(getString(_cursor, "type"));
        _item.setMixType(getString(_cursor, "mixType"));
        _item.setPath(getString(_cursor, "path"));
        _item.setShareUrl(getString(_cursor, "shareUrl"));
        _item.setPremium(getBoolean(_cursor, "premium"));
        _item.setSponsored(getBoolean(_cursor, "sponsored"));
        _item.setFeatured(getBoolean(_cursor, "featured"));
        // Any non-zero stored value reads as true.
        _item.setEligibleForSharing(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "eligibleForSharing")) != 0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns null for a NULL column, otherwise the column's text.
   */
  private static String getString(Cursor c, String column) {
    final int i = CursorUtil.getColumnIndexOrThrow(c, column);
    return c.isNull(i) ? null : c.getString(i);
  }

  /**
   * Maps NULL to null and any other value to whether it is non-zero; for example, 0 gives false
   * and 1 gives true.
   */
  private static Boolean getBoolean(Cursor c, String column) {
    final int i = CursorUtil.getColumnIndexOrThrow(c, column);
    return c.isNull(i) ? null : c.getInt(i) != 0;
  }

  /**
   * No converter classes are needed by this DAO.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
