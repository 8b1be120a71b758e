/*
 * Runs the chat_group table's reads and writes as suspending calls on the Room database. Whole
 * ChatGroup objects go in and out through one insert adapter, one delete adapter, and query, which
 * maps every column. Single-column updates and raw deletes go through write, which binds a mixed
 * Object array by type. Lists come back in ORDER, and counts go through count, which turns an
 * empty or NULL result into 0. Every write runs in its own transaction on the transaction
 * executor.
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

import za.co.immedia.alchemy.models.chat.chatgroup1_7.ChatGroup;

/**
 * Chat groups cached in chat_group. The list queries filter and sort on groupTypeEnum, which
 * ChatGroup derives from chatGroupType.
 */
@SuppressWarnings("unchecked")
public final class GroupDto_Impl implements GroupDto {
  /**
   * Sorts in four steps. Joined groups come first, because 1 sorts before 0 in desc order. Then
   * groupTypeEnum sorts alphabetically. Then groups with unread items come first. Last, time sorts
   * newest first. For example, a row with lastItemTime '' or NULL sorts by its createdAt instead,
   * since NULL != '' is not true. Times are compared as text.
   */
  private static final String ORDER = " order by isJoined desc,groupTypeEnum asc,  CASE WHEN unreadCount > 0 THEN 1 ELSE 2 END, IIF(lastItemTime!= '', lastItemTime, createdAt) desc";

  private final RoomDatabase db;

  /**
   * REPLACE makes save an upsert keyed on id: saving a group that is already stored overwrites
   * every column, draftMessage included.
   */
  private final EntityInsertionAdapter<ChatGroup> __insertionAdapterOfChatGroup;

  /**
   * Deletes by primary key alone, so only the id of the object passed in matters.
   */
  private final EntityDeletionOrUpdateAdapter<ChatGroup> __deletionAdapterOfChatGroup;

  public GroupDto_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfChatGroup = new EntityInsertionAdapter<ChatGroup>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `chat_group` (`id`,`name`,`chatGroupType`,`description`,`shortDescription`,`imageUrl`,`bundledImageName`,`imageAspect`,`createdAt`,`updatedAt`,`order`,`memberCount`,`unreadCount`,`isActive`,`isJoined`,`isPrivate`,`isReadOnly`,`canLeave`,`isNotificationsEnabled`,`hasBillboardMarketing`,`showInfoModal`,`verified`,`silenceGroup`,`draftMessage`,`lastItemTime`,`groupTypeEnum`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatGroup value) {
        // The index of each bind must match the position of its column in the INSERT text above;
        // moving a column means renumbering every index after it.
        stmt.bindString(1, value.getId());
        bindString(stmt, 2, value.getName());
        bindString(stmt, 3, value.getChatGroupType());
        bindString(stmt, 4, value.getDescription());
        bindString(stmt, 5, value.getShortDescription());
        bindString(stmt, 6, value.getImageUrl());
        bindString(stmt, 7, value.getBundledImageName());
        bindInt(stmt, 8, value.getImageAspect());
        bindString(stmt, 9, value.getCreatedAt());
        bindString(stmt, 10, value.getUpdatedAt());
        bindInt(stmt, 11, value.getOrder());
        bindInt(stmt, 12, value.getMemberCount());
        bindInt(stmt, 13, value.getUnreadCount());
        bindBoolean(stmt, 14, value.isActive());
        bindBoolean(stmt, 15, value.isJoined());
        bindBoolean(stmt, 16, value.isPrivate());
        bindBoolean(stmt, 17, value.isReadOnly());
        bindBoolean(stmt, 18, value.getCanLeave());
        bindBoolean(stmt, 19, value.isNotificationsEnabled());
        bindBoolean(stmt, 20, value.getHasBillboardMarketing());
        bindBoolean(stmt, 21, value.getShowInfoModal());
        // verified and silenceGroup are plain booleans, stored as 1 or 0 and never as NULL.
        stmt.bindLong(22, value.getVerified() ? 1 : 0);
        stmt.bindLong(23, value.getSilenceGroup() ? 1 : 0);
        bindString(stmt, 24, value.getDraftMessage());
        // lastItemTime and groupTypeEnum are bound directly without a null check, and Android's
        // bindString rejects null, so both must be set before saving.
        stmt.bindString(25, value.getLastItemTime());
        stmt.bindString(26, value.getGroupTypeEnum());
      }
    };
    this.__deletionAdapterOfChatGroup = new EntityDeletionOrUpdateAdapter<ChatGroup>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `chat_group` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatGroup value) {
        stmt.bindString(1, value.getId());
      }
    };
  }

  /**
   * Turns a null field into SQL NULL, because the statement's bindString does not accept null.
   * bindInt and bindBoolean follow the same rule.
   */
  static void bindString(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  static void bindInt(SupportSQLiteStatement stmt, int index, Integer value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindLong(index, value);
    }
  }

  static void bindBoolean(SupportSQLiteStatement stmt, int index, Boolean value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindLong(index, value ? 1 : 0);
    }
  }

  /**
   * Reverses the bind helpers: a NULL column becomes null, so the nullable fields of a ChatGroup
   * round-trip unchanged.
   */
  private static String getString(Cursor c, int i) {
    return c.isNull(i) ? null : c.getString(i);
  }

  private static Integer getInt(Cursor c, int i) {
    return c.isNull(i) ? null : c.getInt(i);
  }

  private static Boolean getBoolean(Cursor c, int i) {
    // Any nonzero stored value reads as true.
    return c.isNull(i) ? null : c.getInt(i) != 0;
  }

  @Override
  public Object save(final ChatGroup content, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          __insertionAdapterOfChatGroup.insert(content);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final ChatGroup chatGroup, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          // handle runs the DELETE for this one object. A group that is not stored deletes nothing
          // and raises no error.
          __deletionAdapterOfChatGroup.handle(chatGroup);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Shared path for all SQL-text writes. args[i] fills placeholder i+1, and each argument must be
   * null, Boolean, Integer or String.
   */
  private Object write(final String _sql, final Object[] args, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Compiled fresh on every call and closed in finally, so nothing is shared between calls.
        final SupportSQLiteStatement _stmt = db.compileStatement(_sql);
        for (int _i = 0; _i < args.length; _i++) {
          final Object _arg = args[_i];
          if (_arg == null) {
            _stmt.bindNull(_i + 1);
          } else if (_arg instanceof Boolean) {
            _stmt.bindLong(_i + 1, ((Boolean) _arg) ? 1 : 0);
          } else if (_arg instanceof Integer) {
            _stmt.bindLong(_i + 1, (Integer) _arg);
          } else {
            // Any type not handled above is cast to String here; a Long or another type would
            // throw ClassCastException.
            _stmt.bindString(_i + 1, (String) _arg);
          }
        }
        db.beginTransaction();
        try {
          // The count of affected rows is discarded, so an id with no row changes nothing and
          // reports no failure.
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
  public Object deleteGroupById(final String groupId, final Continuation<? super Unit> $completion) {
    return write("DELETE FROM chat_group where id = ?", new Object[] {groupId}, $completion);
  }

  @Override
  public Object update(final String bundledImageName, final boolean canLeave,
      final String chatGroupType, final String createdAt, final String description, final String id,
      final String imageUrl, final boolean isActive, final boolean isJoined, final int memberCount,
      final String name, final boolean isNotificationsEnabled, final int order,
      final boolean isPrivate, final boolean isReadOnly, final int unreadCount,
      final String updatedAt, final boolean hasBillboardMarketing, final boolean showInfoModal,
      final int imageAspect, final boolean verified, final boolean silenceGroup,
      final Continuation<? super Unit> $completion) {
    // The values in args must stay in the same order as the ? marks: silenceGroup fills the first
    // and id fills the last, the WHERE. lastItemTime, draftMessage and shortDescription are not in
    // the SET list, so they keep their stored values.
    return write("UPDATE chat_group set silenceGroup = ?, bundledImageName = ?, canLeave = ?, groupTypeEnum = ?, createdAt = ?, description = ?, imageUrl = ?, isActive = ?, isJoined = ?,"
        + " memberCount = ?, name = ?, isNotificationsEnabled = ?, `order` = ?, isPrivate = ?,"
        + " isReadOnly = ?, unreadCount = ?, updatedAt = ?, hasBillboardMarketing = ?, showInfoModal = ?, imageAspect = ?, verified = ? where id = ?",
        new Object[] {silenceGroup, bundledImageName, canLeave, chatGroupType, createdAt, description,
            imageUrl, isActive, isJoined, memberCount, name, isNotificationsEnabled, order, isPrivate,
            isReadOnly, unreadCount, updatedAt, hasBillboardMarketing, showInfoModal, imageAspect,
            verified, id}, $completion);
  }

  @Override
  public Object updateNotifications(final String groupId, final boolean enabled, final Continuation<? super Unit> $completion) {
    return write("UPDATE chat_group SET isNotificationsEnabled = ? WHERE id = ?", new Object[] {enabled, groupId}, $completion);
  }

  @Override
  public Object updateDraftMessage(final String groupId, final String message, final Continuation<? super Unit> $completion) {
    return write("UPDATE chat_group SET draftMessage = ? WHERE id = ?", new Object[] {message, groupId}, $completion);
  }

  @Override
  public Object updateJoined(final String groupId, final boolean joined, final int memberCount, final Continuation<? super Unit> $completion) {
    return write("UPDATE chat_group SET isJoined = ?, memberCount = ? WHERE id = ?", new Object[] {joined, memberCount, groupId}, $completion);
  }

  @Override
  public Object updateUnread(final String groupId, final int count, final Continuation<? super Unit> $completion) {
    return write("UPDATE chat_group SET unreadCount = ? WHERE id = ?", new Object[] {count, groupId}, $completion);
  }

  @Override
  public Object updateShowInfoModal(final String groupId, final boolean showInfoModal, final Continuation<? super Unit> $completion) {
    return write("UPDATE chat_group SET showInfoModal = ? WHERE id = ?", new Object[] {showInfoModal, groupId}, $completion);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return write("DELETE FROM chat_group", new Object[0], $completion);
  }

  @Override
  public Object findAll(final Continuation<? super List<ChatGroup>> $completion) {
    // Lists every row, with no type filter, sorted by ORDER.
    return readAll(RoomSQLiteQuery.acquire("SELECT * FROM chat_group" + ORDER, 0), $completion);
  }

  @Override
  public Object getChatGroups(final Continuation<? super List<ChatGroup>> $completion) {
    // Leaves out only THREAD rows; a NULL groupTypeEnum also drops out, since a comparison with
    // NULL is never true.
    return readAll(RoomSQLiteQuery.acquire("SELECT * FROM chat_group where groupTypeEnum != 'THREAD'" + ORDER, 0), $completion);
  }

  @Override
  public Object getChannels(final Continuation<? super List<ChatGroup>> $completion) {
    return readAll(RoomSQLiteQuery.acquire("SELECT * FROM chat_group where groupTypeEnum = 'PRIVATE'" + ORDER, 0), $completion);
  }

  @Override
  public Object getThreadChatGroups(final Continuation<? super List<ChatGroup>> $completion) {
    return readAll(RoomSQLiteQuery.acquire("SELECT * FROM chat_group where groupTypeEnum = 'THREAD'" + ORDER, 0), $completion);
  }

  @Override
  public Object getOneOnOneChats(final Continuation<? super List<ChatGroup>> $completion) {
    return readAll(RoomSQLiteQuery.acquire("SELECT * FROM chat_group where groupTypeEnum = 'ONE_TO_ONE'" + ORDER, 0), $completion);
  }

  @Override
  public Object findById(final String id, final Continuation<? super ChatGroup> $completion) {
    // bindString is used directly here, so a null id throws before any query runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM chat_group where id = ?", 1);
    _statement.bindString(1, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<ChatGroup>() {
      @Override
      public ChatGroup call() throws Exception {
        final List<ChatGroup> _list = query(_statement);
        // id is the primary key, so at most one row matches; with no match the result is null.
        return _list.isEmpty() ? null : _list.get(0);
      }
    }, $completion);
  }

  @Override
  public Object getDraftMessage(final String groupId, final Continuation<? super String> $completion) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT draftMessage FROM chat_group WHERE id = ?", 1);
    _statement.bindString(1, groupId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<String>() {
      @Override
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // The declared type is non-null: no row or a NULL draft reads as "".
          return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getString(0) : "";
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getChatsCount(final Continuation<? super Integer> $completion) {
    // count(*) always returns one row, even when no group matches, so this gives 0 for an empty
    // table.
    return count("SELECT count(*) FROM chat_group where groupTypeEnum != 'THREAD'", $completion);
  }

  @Override
  public Object getThreadsCount(final Continuation<? super Integer> $completion) {
    return count("SELECT count(*) FROM chat_group where groupTypeEnum = 'THREAD'", $completion);
  }

  @Override
  public Object getChannelsCount(final Continuation<? super Integer> $completion) {
    return count("SELECT count(*) FROM chat_group where groupTypeEnum = 'PRIVATE'", $completion);
  }

  @Override
  public Object getOneOnOneCount(final Continuation<? super Integer> $completion) {
    return count("SELECT count(*) FROM chat_group where groupTypeEnum = 'ONE_TO_ONE'", $completion);
  }

  @Override
  public Object getChatsUnreadCount(final Continuation<? super Integer> $completion) {
    // SUM ignores NULL unread counts and returns NULL when no row matches, and count turns that
    // NULL into 0.
    return count("SELECT SUM(unreadCount) from chat_group where groupTypeEnum != 'THREAD'", $completion);
  }

  @Override
  public Object getChannelsUnreadCount(final Continuation<? super Integer> $completion) {
    return count("SELECT SUM(unreadCount) from chat_group where groupTypeEnum = 'PRIVATE'", $completion);
  }

  /**
   * Reads the first column of the first row as an Int; the callers pass either count(*) or SUM.
   */
  private Object count(final String _sql, final Continuation<? super Integer> $completion) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // SUM over no rows is NULL; the declared type is a non-null Int, so that reads as 0.
          return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getInt(0) : 0;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Wraps query in a cancellable read; query releases the statement it is given, so each statement
   * serves exactly one call.
   */
  private Object readAll(final RoomSQLiteQuery _statement, final Continuation<? super List<ChatGroup>> $completion) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<ChatGroup>>() {
      @Override
      public List<ChatGroup> call() throws Exception {
        return query(_statement);
      }
    }, $completion);
  }

  private List<ChatGroup> query(final RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Column positions are looked up by name, so the mapping does not depend on the column order
      // in the table or in the SELECT text.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfChatGroupType = CursorUtil.getColumnIndexOrThrow(_cursor, "chatGroupType");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "shortDescription");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
      final int _cursorIndexOfBundledImageName = CursorUtil.getColumnIndexOrThrow(_cursor, "bundledImageName");
      final int _cursorIndexOfImageAspect = CursorUtil.getColumnIndexOrThrow(_cursor, "imageAspect");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfMemberCount = CursorUtil.getColumnIndexOrThrow(_cursor, "memberCount");
      final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadCount");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
      final int _cursorIndexOfIsJoined = CursorUtil.getColumnIndexOrThrow(_cursor, "isJoined");
      final int _cursorIndexOfIsPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "isPrivate");
      final int _cursorIndexOfIsReadOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "isReadOnly");
      final int _cursorIndexOfCanLeave = CursorUtil.getColumnIndexOrThrow(_cursor, "canLeave");
      final int _cursorIndexOfIsNotificationsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isNotificationsEnabled");
      final int _cursorIndexOfHasBillboardMarketing = CursorUtil.getColumnIndexOrThrow(_cursor, "hasBillboardMarketing");
      final int _cursorIndexOfShowInfoModal = CursorUtil.getColumnIndexOrThrow(_cursor, "showInfoModal");
      final int _cursorIndexOfVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "verified");
      final int _cursorIndexOfSilenceGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "silenceGroup");
      final int _cursorIndexOfDraftMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "draftMessage");
      final int _cursorIndexOfLastItemTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastItemTime");
      final int _cursorIndexOfGroupTypeEnum = CursorUtil.getColumnIndexOrThrow(_cursor, "groupTypeEnum");
      // The list is sized to the row count up front, and the rows are added in cursor order, so
      // the ORDER of the SQL text is kept.
      final List<ChatGroup> _result = new ArrayList<ChatGroup>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChatGroup _item = new ChatGroup();
        // id is read without a null check because it is the primary key and every bind sets it.
        _item.setId(_cursor.getString(_cursorIndexOfId));
        _item.setName(getString(_cursor, _cursorIndexOfName));
        _item.setChatGroupType(getString(_cursor, _cursorIndexOfChatGroupType));
        _item.setDescription(getString(_cursor, _cursorIndexOfDescription));
        _item.setShortDescription(getString(_cursor, _cursorIndexOfShortDescription));
        _item.setImageUrl(getString(_cursor, _cursorIndexOfImageUrl));
        _item.setBundledImageName(getString(_cursor, _cursorIndexOfBundledImageName));
        _item.setImageAspect(getInt(_cursor, _cursorIndexOfImageAspect));
        _item.setCreatedAt(getString(_cursor, _cursorIndexOfCreatedAt));
        _item.setUpdatedAt(getString(_cursor, _cursorIndexOfUpdatedAt));
        _item.setOrder(getInt(_cursor, _cursorIndexOfOrder));
        _item.setMemberCount(getInt(_cursor, _cursorIndexOfMemberCount));
        _item.setUnreadCount(getInt(_cursor, _cursorIndexOfUnreadCount));
        _item.setActive(getBoolean(_cursor, _cursorIndexOfIsActive));
        _item.setJoined(getBoolean(_cursor, _cursorIndexOfIsJoined));
        _item.setPrivate(getBoolean(_cursor, _cursorIndexOfIsPrivate));
        _item.setReadOnly(getBoolean(_cursor, _cursorIndexOfIsReadOnly));
        _item.setCanLeave(getBoolean(_cursor, _cursorIndexOfCanLeave));
        _item.setNotificationsEnabled(getBoolean(_cursor, _cursorIndexOfIsNotificationsEnabled));
        _item.setHasBillboardMarketing(getBoolean(_cursor, _cursorIndexOfHasBillboardMarketing));
        _item.setShowInfoModal(getBoolean(_cursor, _cursorIndexOfShowInfoModal));
        // Read without a null check: a NULL stored here reads as 0 and so becomes false.
        _item.setVerified(_cursor.getInt(_cursorIndexOfVerified) != 0);
        _item.setSilenceGroup(_cursor.getInt(_cursorIndexOfSilenceGroup) != 0);
        _item.setDraftMessage(getString(_cursor, _cursorIndexOfDraftMessage));
        // Read directly, so a NULL column gives whatever getString returns for NULL, null on
        // Android cursors.
        _item.setLastItemTime(_cursor.getString(_cursorIndexOfLastItemTime));
        _item.setGroupTypeEnum(_cursor.getString(_cursorIndexOfGroupTypeEnum));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor and the statement are both freed even when mapping throws, so an unknown column
      // name cannot leak them.
      _statement.release();
    }
  }

  /**
   * Empty because every column is bound and read with plain SQLite types through the helpers
   * above.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
