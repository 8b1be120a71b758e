/*
 * Implements the news article DAO on Room by turning each suspend call into a Callable that runs
 * through CoroutinesRoom.execute. Writes are marked as transactional, and reads get a cancellation
 * signal. The constructor builds one insertion adapter and one deletion adapter over the shared
 * database, and insert and delete hand their entity to these inside an explicit transaction.
 * deleteById and isArticleExistById bind the id into their own SQL, while findAll maps each cursor
 * row back into an entity. The article body passes through the one DataConverter field both ways:
 * to a string on write and back on read.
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
import za.co.immedia.alchemy.dlc.database.entities.NewsArticleEntity;

/**
 * Bookmarked news articles in NewsArticleEntity; the article is kept as JSON.
 */
@SuppressWarnings("unchecked")
public final class NewsArticleDto_Impl implements NewsArticleDto {
  private final RoomDatabase db;

  /**
   * insert's bind and findAll's row mapping both use this converter, so fromNewsItem and
   * toNewsItem must round-trip the same string format.
   */
  private final DataConverter __dataConverter = new DataConverter();

  private final EntityInsertionAdapter<NewsArticleEntity> __insertionAdapterOfNewsArticleEntity;

  private final EntityDeletionOrUpdateAdapter<NewsArticleEntity> __deletionAdapterOfNewsArticleEntity;

  public NewsArticleDto_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfNewsArticleEntity = new EntityInsertionAdapter<NewsArticleEntity>(__db) {
      @Override
      public String createQuery() {
        // The two placeholders follow the column order id, newsItem. OR REPLACE overwrites a
        // conflicting stored row instead of failing.
        return "INSERT OR REPLACE INTO `NewsArticleEntity` (`id`,`newsItem`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewsArticleEntity value) {
        stmt.bindLong(1, value.getId());
        // The article is stored as the converter's string form, not as separate columns.
        stmt.bindString(2, __dataConverter.fromNewsItem(value.getNewsItem()));
      }
    };
    this.__deletionAdapterOfNewsArticleEntity = new EntityDeletionOrUpdateAdapter<NewsArticleEntity>(__db) {
      @Override
      public String createQuery() {
        // Deletion matches on id alone, so any entity carrying the same id removes the stored row,
        // whatever its newsItem holds.
        return "DELETE FROM `NewsArticleEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewsArticleEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public Object insert(final NewsArticleEntity content, final Continuation<? super Unit> $completion) {
    // The Continuation parameter and Object return are the Kotlin suspend convention as seen from
    // Java. Passing true runs the Callable as a write inside a transaction on Room's executor.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // endTransaction in finally rolls back unless setTransactionSuccessful was reached, so an
        // exception from the adapter leaves the table unchanged.
        db.beginTransaction();
        try {
          __insertionAdapterOfNewsArticleEntity.insert(content);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final NewsArticleEntity content, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          // handle runs the DELETE for this entity's id. An id that is not stored changes no rows.
          __deletionAdapterOfNewsArticleEntity.handle(content);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteById(final long id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is compiled and bound before the transaction opens, and it is closed in
        // finally only after the transaction ends.
        final SupportSQLiteStatement _stmt = db.compileStatement("DELETE FROM NewsArticleEntity WHERE id = ?");
        _stmt.bindLong(1, id);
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
  public Object isArticleExistById(final long id, final Continuation<? super Boolean> $completion) {
    // The query object comes from Room's pool and must be released once; the finally block in call
    // does this after closing the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT 1 FROM NewsArticleEntity WHERE id = ?)", 1);
    _statement.bindLong(1, id);
    // The signal lets a cancelled coroutine abort the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // EXISTS yields one row holding 0 or 1. A cursor with no row also reads as false.
          return _cursor.moveToFirst() && _cursor.getInt(0) != 0;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object findAll(final Continuation<? super List<NewsArticleEntity>> $completion) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM NewsArticleEntity", 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<NewsArticleEntity>>() {
      @Override
      public List<NewsArticleEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfNewsItem = CursorUtil.getColumnIndexOrThrow(_cursor, "newsItem");
          // The list is sized from the row count, so an empty table gives an empty list rather
          // than null.
          final List<NewsArticleEntity> _result = new ArrayList<NewsArticleEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // Column indexes are looked up once before the loop. Each row becomes a fresh entity
            // whose article is decoded from its stored string.
            final NewsArticleEntity _item = new NewsArticleEntity();
            _item.setId(_cursor.getLong(_cursorIndexOfId));
            _item.setNewsItem(__dataConverter.toNewsItem(_cursor.getString(_cursorIndexOfNewsItem)));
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

  /**
   * Lists no converter classes, because DataConverter is created directly in a field.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
