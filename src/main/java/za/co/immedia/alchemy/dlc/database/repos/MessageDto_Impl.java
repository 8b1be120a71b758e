/*
 * Caches chat messages in the chat_messages table through Room and exposes each read and write as
 * a Kotlin suspend call. Whole messages go through one insertion adapter whose placeholders follow
 * COLUMNS and are filled by bindEntity. Targeted changes build an argument array that write binds
 * in order into a one-off SQL statement, run inside a transaction. Reads pass their arguments to
 * acquire, which binds them to a pooled query, and then run it through readAll, readString or a
 * single-row lookup. query maps each row back into a ChatItemResponse and releases the statement.
 * One shared bind helper decides how every Java value becomes an SQL value.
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
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import za.co.immedia.alchemy.dlc.database.DataConverter;
import za.co.immedia.alchemy.models.chat.Attachment;
import za.co.immedia.alchemy.models.chat.ChatItemResponse;
import za.co.immedia.alchemy.models.chat.Reaction;

/**
 * Chat messages cached in chat_messages (one row per message id; index is the insertion key).
 * The DAO's column names stand for these columns: group_id = groupId, created_at_time_stamp =
 * createdAtTimeStamp, sent_at = lastMessageViewDate, message_id and messageId = id, starred and
 * starredObject = isStarred, pinned = isPinned, locked = isLocked, contentRemoved =
 * isContentRemoved, from_block_member = isFromBlockMember, created_at/updated_at =
 * createdAt/updatedAt, trustId = sequenceNumber. viewType 'DATE' rows are the header rows
 * (isHeader); a message "sending" is one whose status is Pending, and a failed one is Error.
 */
@SuppressWarnings("unchecked")
public final class MessageDto_Impl implements MessageDto {
  /**
   * The order here is the binding order: bindEntity fills positions 1 to 39 in this sequence, and
   * the INSERT has exactly 39 placeholders. Adding a column means changing all three together.
   */
  private static final String COLUMNS = "`parentMessage`,`index`,`id`,`message`,`status`,`type`,`direction`,`createdAt`,`updatedAt`,`sender`,`groupId`,`attachments`,`urlData`,`isFromBlockMember`,`useShortDateTimeFormat`,`isPlaying`,`userReaction`,`reactionList`,`isContentRemoved`,`headerText`,`isHeader`,`replyCount`,`latestReplyStamp`,`isPinned`,`isLocked`,`scheduledLockDate`,`groupType`,`groupName`,`trackingId`,`localFilePath`,`parentMessageId`,`lastMessageViewDate`,`createdAtTimeStamp`,`updatedAtTimeStamp`,`isStarred`,`sequenceNumber`,`trustDeleted`,`isAttachmentUploaded`,`uploadProgress`";

  private final RoomDatabase db;

  /**
   * Turns nested objects and lists (parent message, sender, attachments, URL preview, reactions)
   * into stored strings and back. Writes and reads in this class share this one instance.
   */
  private final DataConverter __dataConverter = new DataConverter();

  private final EntityInsertionAdapter<ChatItemResponse> __insertionAdapterOfChatItemResponse;

  /**
   * Deletes by the index column alone, so removing a message depends on the index held by the
   * object passed in, not on its id.
   */
  private final EntityDeletionOrUpdateAdapter<ChatItemResponse> __deletionAdapterOfChatItemResponse;

  public MessageDto_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfChatItemResponse = new EntityInsertionAdapter<ChatItemResponse>(__db) {
      // The second placeholder wraps index in nullif, so an index of 0 is stored as NULL; every
      // other value goes in exactly as bindEntity binds it.
      @Override
      public String createQuery() {
        // id is unique, so a message stored again replaces its row.
        return "INSERT OR REPLACE INTO `chat_messages` (" + COLUMNS + ") VALUES (?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatItemResponse value) {
        bindEntity(stmt, value);
      }
    };
    this.__deletionAdapterOfChatItemResponse = new EntityDeletionOrUpdateAdapter<ChatItemResponse>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `chat_messages` WHERE `index` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatItemResponse value) {
        stmt.bindLong(1, value.index);
      }
    };
  }

  private void bindEntity(SupportSQLiteStatement stmt, ChatItemResponse value) {
    // Nested objects are checked for null before conversion, so a missing parent message is stored
    // as NULL and the converter is never called with null.
    bind(stmt, 1, value.parentMessage == null ? null : __dataConverter.fromChatItemResponse(value.parentMessage));
    // index is bound directly as a long, not through the generic bind helper.
    stmt.bindLong(2, value.index);
    bind(stmt, 3, value.id);
    bind(stmt, 4, value.message);
    bind(stmt, 5, value.status);
    bind(stmt, 6, value.type);
    bind(stmt, 7, value.direction);
    bind(stmt, 8, value.createdAt);
    bind(stmt, 9, value.updatedAt);
    bind(stmt, 10, value.sender == null ? null : __dataConverter.fromChatSenderResponse(value.sender));
    bind(stmt, 11, value.groupId);
    bind(stmt, 12, value.attachments == null ? null : __dataConverter.fromList(value.attachments));
    bind(stmt, 13, value.urlData == null ? null : __dataConverter.fromUrlPreviewData(value.urlData));
    bind(stmt, 14, value.isFromBlockMember);
    bind(stmt, 15, value.useShortDateTimeFormat);
    bind(stmt, 16, value.isPlaying);
    // These five values come through getters rather than fields, but they are bound by the same
    // rules.
    bind(stmt, 17, value.getUserReaction());
    bind(stmt, 18, value.getReactionList() == null ? null : __dataConverter.fromReactionList(value.getReactionList()));
    bind(stmt, 19, value.getContentRemoved());
    bind(stmt, 20, value.getHeaderText());
    bind(stmt, 21, value.getIsHeader());
    bind(stmt, 22, value.replyCount);
    bind(stmt, 23, value.latestReplyStamp);
    bind(stmt, 24, value.isPinned);
    bind(stmt, 25, value.isLocked);
    bind(stmt, 26, value.scheduledLockDate);
    bind(stmt, 27, value.groupType);
    bind(stmt, 28, value.groupName);
    bind(stmt, 29, value.trackingId);
    bind(stmt, 30, value.localFilePath);
    bind(stmt, 31, value.parentMessageId);
    bind(stmt, 32, value.lastMessageViewDate);
    bind(stmt, 33, value.createdAtTimeStamp);
    bind(stmt, 34, value.updatedAtTimeStamp);
    bind(stmt, 35, value.isStarred);
    bind(stmt, 36, value.sequenceNumber);
    bind(stmt, 37, value.trustDeleted);
    bind(stmt, 38, value.isAttachmentUploaded);
    bind(stmt, 39, value.uploadProgress);
  }

  /**
   * Picks the SQL type from the runtime type: null becomes NULL, Boolean becomes 1 or 0, Number
   * becomes a long and anything else becomes text. The typed update and query methods all depend
   * on this.
   */
  private static void bind(SupportSQLiteProgram stmt, int index, Object value) {
    if (value == null) {
      stmt.bindNull(index);
    } else if (value instanceof Boolean) {
      // Booleans are stored as integers, so true is bound as 1, and read back through getInt(...)
      // != 0.
      stmt.bindLong(index, ((Boolean) value) ? 1 : 0);
    } else if (value instanceof Number) {
      // Integer 5 and Long 5 are both bound as 5. A floating value would lose its fraction through
      // longValue, since only whole numbers are expected here.
      stmt.bindLong(index, ((Number) value).longValue());
    } else {
      // Strings are bound as they are; any other object is stored as its toString text.
      stmt.bindString(index, value.toString());
    }
  }

  /**
   * Every whole-message write funnels through here. The list is inserted in one transaction, so a
   * failure on any element rolls back the ones before it.
   */
  private Object insert(final List<? extends ChatItemResponse> content, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          __insertionAdapterOfChatItemResponse.insert(content);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object save(final ChatItemResponse content, final Continuation<? super Unit> $completion) {
    // A single message takes the same path, wrapped in a one-element list.
    return insert(Collections.singletonList(content), $completion);
  }

  @Override
  public Object saveAll(final List<? extends ChatItemResponse> content, final Continuation<? super Unit> $completion) {
    return insert(content, $completion);
  }

  @Override
  public Object updateAll(final List<? extends ChatItemResponse> content, final Continuation<? super Unit> $completion) {
    // updateAll also goes through INSERT OR REPLACE, so a message with no stored row is inserted.
    return insert(content, $completion);
  }

  @Override
  public Object delete(final ChatItemResponse chatGroup, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          // handle binds the message's index into the DELETE, inside a transaction of its own.
          __deletionAdapterOfChatItemResponse.handle(chatGroup);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Shared runner for the targeted statements. It compiles the SQL, binds args in order, executes
   * the statement in a transaction and closes it. The caller must give exactly one argument per
   * placeholder, in placeholder order.
   */
  private Object write(final String _sql, final Object[] args, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = db.compileStatement(_sql);
        for (int _i = 0; _i < args.length; _i++) {
          // Array element 0 fills placeholder 1, so for setLastViewedMessage the date goes to ?1
          // and groupId to ?2.
          bind(_stmt, _i + 1, args[_i]);
        }
        db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
          // The compiled statement is not pooled, so it is closed here on both success and
          // failure, after the transaction ends.
          _stmt.close();
        }
      }
    }, $completion);
  }

  @Override
  public Object setLastViewedMessage(final String groupId, final String lastMessageViewDate, final Continuation<? super Unit> $completion) {
    // Every row in the group gets the same view date, thread replies included.
    return write("UPDATE chat_messages set lastMessageViewDate = ? where groupId = ?", new Object[] {lastMessageViewDate, groupId}, $completion);
  }

  @Override
  public Object setLastViewedMessageForThread(final String groupId, final String parentMessageId, final String lastMessageViewDate, final Continuation<? super Unit> $completion) {
    // Narrower than the group-wide form: only rows of this group whose parentMessageId matches are
    // stamped.
    return write("UPDATE chat_messages set lastMessageViewDate = ? where groupId = ? and parentMessageId = ?", new Object[] {lastMessageViewDate, groupId, parentMessageId}, $completion);
  }

  @Override
  public Object deleteAllMessageFromGroup(final String groupId, final Continuation<? super Unit> $completion) {
    return write("DELETE FROM chat_messages where groupId = ?", new Object[] {groupId}, $completion);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    // An empty argument array means nothing is bound, and the DELETE clears every cached row.
    return write("DELETE FROM chat_messages", new Object[0], $completion);
  }

  @Override
  public Object deleteMessageById(final String id, final Continuation<? super Unit> $completion) {
    return write("DELETE FROM chat_messages where id = ?", new Object[] {id}, $completion);
  }

  @Override
  public Object deleteMessageByTrackingId(final String groupId, final String trackingId, final Continuation<? super Unit> $completion) {
    return write("DELETE FROM chat_messages where groupId = ? and trackingId = ?", new Object[] {groupId, trackingId}, $completion);
  }

  @Override
  public Object updateDBMessage(final String status, final String messageId, final Continuation<? super Unit> $completion) {
    // Changes only the status text of the row whose id matches; an unknown id updates nothing.
    return write("UPDATE chat_messages set status = ? where id = ?", new Object[] {status, messageId}, $completion);
  }

  @Override
  public Object updatePendingMessagesToFailed(final String groupId, final Continuation<? super Unit> $completion) {
    // Header rows are excluded, and only this group's Pending rows change, so Pending messages in
    // other groups keep their status.
    return write("UPDATE chat_messages set status = 'Error' where isHeader = 0 AND status = 'Pending' and groupId = ?", new Object[] {groupId}, $completion);
  }

  @Override
  public Object updateDBMessageAttachmentStatus(final List<? extends Attachment> attachments, final String status, final boolean isAttachmentUploaded, final String messageId, final Continuation<? super Unit> $completion) {
    // The attachment list is stored as one converted string, and the boolean flag is bound as 1 or
    // 0 by bind.
    return write("UPDATE chat_messages set attachments = ?, status = ?,isAttachmentUploaded = ? where id = ?",
        new Object[] {__dataConverter.fromList((List<Attachment>) attachments), status, isAttachmentUploaded, messageId}, $completion);
  }

  /**
   * Writes the server's copy over the stored row messageId (a local id until the send returns),
   * which then takes the server's id; a row already stored under that id gives way.
   */
  @Override
  public Object update(final String id, final String message, final String status, final String type,
      final String direction, final String createdAt, final String updatedAt, final String groupId,
      final boolean fromBlockMember, final String userReaction, final boolean contentRemoved,
      final int replyCount, final String latestReplyStamp, final boolean pinned, final boolean locked,
      final String groupType, final String groupName, final String trackingId,
      final String parentMessageId, final List<? extends Attachment> attachments,
      final List<? extends Reaction> reactionList, final String messageId,
      final long createdAtTimeStamp, final long updatedAtTimeStamp, final boolean trustDeleted,
      final Integer sequenceNumber, final Continuation<? super Unit> $completion) {
    // The array follows the placeholder order: 25 SET values, with id in position 21, and then
    // messageId last for the WHERE clause. A null sequenceNumber is bound as NULL, and null
    // attachments or reactions are stored as NULL instead of being converted.
    return write("UPDATE OR REPLACE chat_messages SET message = ?, status = ?, type = ?, direction = ?, "
        + "createdAt = ?, updatedAt = ?, groupId = ?, isFromBlockMember = ?, "
        + "userReaction = ?, isContentRemoved = ?, replyCount = ?, latestReplyStamp = ?, "
        + "isPinned = ?, isLocked = ?, groupType = ?, groupName = ?, trackingId = ?, "
        + "parentMessageId = ?, attachments = ?, reactionList = ?, id = ?, createdAtTimeStamp = ?, "
        + "updatedAtTimeStamp = ?, trustDeleted = ?, sequenceNumber = ? WHERE id = ?",
        new Object[] {message, status, type, direction, createdAt, updatedAt, groupId, fromBlockMember,
            userReaction, contentRemoved, replyCount, latestReplyStamp, pinned, locked, groupType,
            groupName, trackingId, parentMessageId,
            attachments == null ? null : __dataConverter.fromList((List<Attachment>) attachments),
            reactionList == null ? null : __dataConverter.fromReactionList((List<Reaction>) reactionList),
            id, createdAtTimeStamp, updatedAtTimeStamp, trustDeleted, sequenceNumber, messageId}, $completion);
  }

  @Override
  public Object updateReactionList(final String id, final List<? extends Reaction> reactionList, final Continuation<? super Unit> $completion) {
    // The whole reaction list is converted and replaces the stored one; it is not merged into it.
    return write("UPDATE chat_messages SET reactionList = ? where id = ?", new Object[] {__dataConverter.fromReactionList((List<Reaction>) reactionList), id}, $completion);
  }

  @Override
  public Object updateStarMessage(final boolean status, final String messageId, final Continuation<? super Unit> $completion) {
    // status is bound as 1 or 0; the star, pin and lock setters below differ only in their column.
    return write("UPDATE chat_messages SET isStarred = ? where id = ?", new Object[] {status, messageId}, $completion);
  }

  @Override
  public Object updatePinMessage(final boolean status, final String messageId, final Continuation<? super Unit> $completion) {
    return write("UPDATE chat_messages SET isPinned = ? where id = ?", new Object[] {status, messageId}, $completion);
  }

  @Override
  public Object updateLockMessage(final boolean status, final String messageId, final Continuation<? super Unit> $completion) {
    return write("UPDATE chat_messages SET isLocked = ? where id = ?", new Object[] {status, messageId}, $completion);
  }

  @Override
  public Object getLastViewedMessage(final String groupId, final Continuation<? super String> $completion) {
    // Reads the view date from the group's row with the highest createdAtTimeStamp. readString
    // gives null when the group has no rows or that value is NULL.
    return readString("SELECT lastMessageViewDate FROM chat_messages where groupId = ? order by createdAtTimeStamp desc limit 1", new Object[] {groupId}, $completion);
  }

  @Override
  public Object getLastViewedMessageForThread(final String groupId, final String parentMessageId, final Continuation<? super String> $completion) {
    return readString("SELECT lastMessageViewDate FROM chat_messages where groupId = ? and parentMessageId = ? order by createdAtTimeStamp desc limit 1", new Object[] {groupId, parentMessageId}, $completion);
  }

  @Override
  public Object findAll(final Continuation<? super List<? extends ChatItemResponse>> $completion) {
    // Header rows are left out, and the newest creation time comes first.
    return readAll("SELECT * FROM chat_messages where isHeader = 0 order by createdAtTimeStamp desc", new Object[0], $completion);
  }

  @Override
  public Object getGroupMessage(final String groupId, final Continuation<? super List<? extends ChatItemResponse>> $completion) {
    return readAll("SELECT * FROM chat_messages where isHeader = 0 and groupId = ? order by createdAtTimeStamp desc", new Object[] {groupId}, $completion);
  }

  @Override
  public Object getStarMessages(final Continuation<? super List<? extends ChatItemResponse>> $completion) {
    // Only the 50 most recently updated starred messages are returned.
    return readAll("SELECT * FROM chat_messages where isHeader = 0 and isStarred = 1 order by updatedAtTimeStamp DESC LIMIT 50", new Object[0], $completion);
  }

  @Override
  public Object getSearchMessages(final String searchQuery, final Continuation<? super List<? extends ChatItemResponse>> $completion) {
    // The query is wrapped in % wildcards for a substring match. An empty query matches every
    // non-NULL message, and a % or _ inside it also acts as a wildcard.
    return readAll("SELECT * FROM chat_messages where isHeader = 0 and message like '%' || ? || '%' order by updatedAtTimeStamp ASC", new Object[] {searchQuery}, $completion);
  }

  @Override
  public Object getThreadTopicMessage(final String groupId, final String parentMessageId, final Continuation<? super List<? extends ChatItemResponse>> $completion) {
    // AND binds tighter than OR, so this returns the group's non-header rows whose parentMessageId
    // matches, plus the row whose own id equals parentMessageId, whatever group that row is in.
    return readAll("SELECT * FROM chat_messages where groupId = ? and isHeader = 0 and parentMessageId = ? or id = ? order by updatedAtTimeStamp desc", new Object[] {groupId, parentMessageId, parentMessageId}, $completion);
  }

  @Override
  public Object getThreadMessage(final String groupId, final String parentMessageId, final long offsetDate, final int limit, final Continuation<? super List<? extends ChatItemResponse>> $completion) {
    // Pages backwards from offsetDate inclusive: with updated stamps 10, 20, 30 and 40, offsetDate
    // 30 and limit 2, the rows come back as 30 then 20.
    return readAll("SELECT * from chat_messages where isHeader = 0 and groupId = ? and parentMessageId = ? and updatedAtTimeStamp <= ? order by updatedAtTimeStamp DESC limit ?", new Object[] {groupId, parentMessageId, offsetDate, limit}, $completion);
  }

  @Override
  public Object getThreadChatMessage(final String groupId, final String parentMessageId, final long offsetDate, final Continuation<? super List<? extends ChatItemResponse>> $completion) {
    // The same inclusive backward page as getThreadMessage, with the page size fixed at 50.
    return readAll("SELECT * from chat_messages where isHeader = 0 and groupId = ? and parentMessageId = ? and updatedAtTimeStamp <= ? order by updatedAtTimeStamp DESC limit 50", new Object[] {groupId, parentMessageId, offsetDate}, $completion);
  }

  @Override
  public Object getThreadMessageFromDate(final String groupId, final String parentMessageId, final int limit, final long fromDate, final Continuation<? super List<? extends ChatItemResponse>> $completion) {
    // The bound is strict, so the row at fromDate is left out: stamps 10, 20, 30 with fromDate 30
    // and limit 2 give 20 then 10.
    return readAll("SELECT * from chat_messages WHERE groupId = ? AND parentMessageId = ? AND isHeader = 0 AND updatedAtTimeStamp < ? ORDER BY updatedAtTimeStamp DESC LIMIT ?", new Object[] {groupId, parentMessageId, fromDate, limit}, $completion);
  }

  @Override
  public Object getThreadChatMessageFromDate(final String groupId, final String parentMessageId, final int limit, final long fromDate, final Continuation<? super List<? extends ChatItemResponse>> $completion) {
    // Rows at or after fromDate, newest first: stamps 10, 20, 30 and 40 with fromDate 20 and limit
    // 2 give 40 then 30, so with a small limit the rows nearest fromDate can be cut off.
    return readAll("SELECT * from chat_messages WHERE groupId = ? AND parentMessageId = ? AND isHeader = 0 AND updatedAtTimeStamp >= ? ORDER BY updatedAtTimeStamp DESC LIMIT ?", new Object[] {groupId, parentMessageId, fromDate, limit}, $completion);
  }

  @Override
  public Object getMessageFromDate(final String groupId, final String parentMessageId, final int limit, final long fromDate, final Continuation<? super List<? extends ChatItemResponse>> $completion) {
    // The filter uses only groupId, fromDate and limit, in that placeholder order, and returns
    // rows strictly older than fromDate, newest first.
    return readAll("SELECT * from chat_messages WHERE groupId = ? AND isHeader = 0 AND updatedAtTimeStamp < ? ORDER BY updatedAtTimeStamp DESC LIMIT ?", new Object[] {groupId, fromDate, limit}, $completion);
  }

  @Override
  public Object getMessageFromDateBackward(final String groupId, final String parentMessageId, final int limit, final long fromDate, final Continuation<? super List<? extends ChatItemResponse>> $completion) {
    return readAll("SELECT * from chat_messages WHERE groupId = ? AND isHeader = 0 AND updatedAtTimeStamp < ? ORDER BY updatedAtTimeStamp DESC LIMIT ?", new Object[] {groupId, fromDate, limit}, $completion);
  }

  @Override
  public Object getThreadTopic(final String groupId, final String parentMessageId, final int limit, final int offSet, final Continuation<? super List<? extends ChatItemResponse>> $completion) {
    // Orders by sequence number, lowest first; limit 20 with offset 40 returns the 41st to 60th
    // replies.
    return readAll("SELECT * from chat_messages WHERE groupId = ? AND parentMessageId = ? AND isHeader = 0 order by sequenceNumber ASC LIMIT ? OFFSET ?", new Object[] {groupId, parentMessageId, limit, offSet}, $completion);
  }

  @Override
  public Object getChatMessageByTrackingId(final String groupId, final String trackingId, final Continuation<? super ChatItemResponse> $completion) {
    // The statement is acquired here and released inside query once the lookup has run.
    final RoomSQLiteQuery _statement = acquire("SELECT * FROM chat_messages WHERE groupId = ? AND trackingId = ?", new Object[] {groupId, trackingId});
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<ChatItemResponse>() {
      @Override
      public ChatItemResponse call() throws Exception {
        final List<ChatItemResponse> _list = query(_statement);
        // No match gives null; if several rows share the tracking id, only the first the cursor
        // returns is used.
        return _list.isEmpty() ? null : _list.get(0);
      }
    }, $completion);
  }

  /**
   * Sizes the pooled query to the argument count and binds each value with the same rules as
   * writes, so a Long timestamp and an int limit are both bound as integers.
   */
  private static RoomSQLiteQuery acquire(String _sql, Object[] args) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, args.length);
    for (int _i = 0; _i < args.length; _i++) {
      bind(_statement, _i + 1, args[_i]);
    }
    return _statement;
  }

  /**
   * Reads just the first column of the first row. Both an empty result and a NULL value come back
   * as null.
   */
  private Object readString(final String _sql, final Object[] args, final Continuation<? super String> $completion) {
    final RoomSQLiteQuery _statement = acquire(_sql, args);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<String>() {
      @Override
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getString(0) : null;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Runs on Room's query executor with a cancellation signal, so cancelling the calling coroutine
   * can stop the read.
   */
  private Object readAll(final String _sql, final Object[] args, final Continuation<? super List<? extends ChatItemResponse>> $completion) {
    final RoomSQLiteQuery _statement = acquire(_sql, args);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<ChatItemResponse>>() {
      @Override
      public List<ChatItemResponse> call() throws Exception {
        return query(_statement);
      }
    }, $completion);
  }

  /**
   * Every column is looked up by name before any row is read, so the SELECT must return all 39
   * columns; a query that lacks one throws instead of returning rows.
   */
  private List<ChatItemResponse> query(final RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfParentMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "parentMessage");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "direction");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfAttachments = CursorUtil.getColumnIndexOrThrow(_cursor, "attachments");
      final int _cursorIndexOfUrlData = CursorUtil.getColumnIndexOrThrow(_cursor, "urlData");
      final int _cursorIndexOfIsFromBlockMember = CursorUtil.getColumnIndexOrThrow(_cursor, "isFromBlockMember");
      final int _cursorIndexOfUseShortDateTimeFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "useShortDateTimeFormat");
      final int _cursorIndexOfIsPlaying = CursorUtil.getColumnIndexOrThrow(_cursor, "isPlaying");
      final int _cursorIndexOfUserReaction = CursorUtil.getColumnIndexOrThrow(_cursor, "userReaction");
      final int _cursorIndexOfReactionList = CursorUtil.getColumnIndexOrThrow(_cursor, "reactionList");
      final int _cursorIndexOfIsContentRemoved = CursorUtil.getColumnIndexOrThrow(_cursor, "isContentRemoved");
      final int _cursorIndexOfHeaderText = CursorUtil.getColumnIndexOrThrow(_cursor, "headerText");
      final int _cursorIndexOfIsHeader = CursorUtil.getColumnIndexOrThrow(_cursor, "isHeader");
      final int _cursorIndexOfReplyCount = CursorUtil.getColumnIndexOrThrow(_cursor, "replyCount");
      final int _cursorIndexOfLatestReplyStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "latestReplyStamp");
      final int _cursorIndexOfIsPinned = CursorUtil.getColumnIndexOrThrow(_cursor, "isPinned");
      final int _cursorIndexOfIsLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocked");
      final int _cursorIndexOfScheduledLockDate = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduledLockDate");
      final int _cursorIndexOfGroupType = CursorUtil.getColumnIndexOrThrow(_cursor, "groupType");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
      final int _cursorIndexOfTrackingId = CursorUtil.getColumnIndexOrThrow(_cursor, "trackingId");
      final int _cursorIndexOfLocalFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "localFilePath");
      final int _cursorIndexOfParentMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentMessageId");
      final int _cursorIndexOfLastMessageViewDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageViewDate");
      final int _cursorIndexOfCreatedAtTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtTimeStamp");
      final int _cursorIndexOfUpdatedAtTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAtTimeStamp");
      final int _cursorIndexOfIsStarred = CursorUtil.getColumnIndexOrThrow(_cursor, "isStarred");
      final int _cursorIndexOfSequenceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sequenceNumber");
      final int _cursorIndexOfTrustDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "trustDeleted");
      final int _cursorIndexOfIsAttachmentUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isAttachmentUploaded");
      final int _cursorIndexOfUploadProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadProgress");
      // Presized to the row count; no matches gives an empty list, never null.
      final List<ChatItemResponse> _result = new ArrayList<ChatItemResponse>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChatItemResponse _item = new ChatItemResponse();
        // A NULL column reaches the converter as null, so the converter decides what an absent
        // nested value becomes.
        _item.parentMessage = __dataConverter.toChatItemResponse(getString(_cursor, _cursorIndexOfParentMessage));
        _item.index = _cursor.getInt(_cursorIndexOfIndex);
        _item.id = getString(_cursor, _cursorIndexOfId);
        _item.message = getString(_cursor, _cursorIndexOfMessage);
        _item.status = getString(_cursor, _cursorIndexOfStatus);
        _item.type = getString(_cursor, _cursorIndexOfType);
        _item.direction = getString(_cursor, _cursorIndexOfDirection);
        _item.createdAt = getString(_cursor, _cursorIndexOfCreatedAt);
        _item.updatedAt = getString(_cursor, _cursorIndexOfUpdatedAt);
        _item.sender = __dataConverter.toChatSenderResponse(getString(_cursor, _cursorIndexOfSender));
        _item.groupId = getString(_cursor, _cursorIndexOfGroupId);
        _item.attachments = __dataConverter.fromString(getString(_cursor, _cursorIndexOfAttachments));
        _item.urlData = __dataConverter.toUrlPreviewData(getString(_cursor, _cursorIndexOfUrlData));
        // These nullable columns keep NULL as null instead of false, unlike the plain flags read
        // with getInt.
        _item.isFromBlockMember = _cursor.isNull(_cursorIndexOfIsFromBlockMember) ? null : _cursor.getInt(_cursorIndexOfIsFromBlockMember) != 0;
        _item.useShortDateTimeFormat = _cursor.getInt(_cursorIndexOfUseShortDateTimeFormat) != 0;
        _item.isPlaying = _cursor.getInt(_cursorIndexOfIsPlaying) != 0;
        _item.setUserReaction(getString(_cursor, _cursorIndexOfUserReaction));
        _item.setReactionList(__dataConverter.fromReaction(getString(_cursor, _cursorIndexOfReactionList)));
        _item.setContentRemoved(_cursor.isNull(_cursorIndexOfIsContentRemoved) ? null : _cursor.getInt(_cursorIndexOfIsContentRemoved) != 0);
        _item.setHeaderText(getString(_cursor, _cursorIndexOfHeaderText));
        _item.setIsHeader(_cursor.getInt(_cursorIndexOfIsHeader) != 0);
        _item.replyCount = _cursor.getInt(_cursorIndexOfReplyCount);
        _item.latestReplyStamp = getString(_cursor, _cursorIndexOfLatestReplyStamp);
        _item.isPinned = _cursor.getInt(_cursorIndexOfIsPinned) != 0;
        _item.isLocked = _cursor.getInt(_cursorIndexOfIsLocked) != 0;
        _item.scheduledLockDate = getString(_cursor, _cursorIndexOfScheduledLockDate);
        _item.groupType = getString(_cursor, _cursorIndexOfGroupType);
        _item.groupName = getString(_cursor, _cursorIndexOfGroupName);
        _item.trackingId = getString(_cursor, _cursorIndexOfTrackingId);
        _item.localFilePath = getString(_cursor, _cursorIndexOfLocalFilePath);
        _item.parentMessageId = getString(_cursor, _cursorIndexOfParentMessageId);
        _item.lastMessageViewDate = getString(_cursor, _cursorIndexOfLastMessageViewDate);
        // Timestamps and the sequence number are boxed, so NULL stays null rather than turning
        // into 0.
        _item.createdAtTimeStamp = _cursor.isNull(_cursorIndexOfCreatedAtTimeStamp) ? null : _cursor.getLong(_cursorIndexOfCreatedAtTimeStamp);
        _item.updatedAtTimeStamp = _cursor.isNull(_cursorIndexOfUpdatedAtTimeStamp) ? null : _cursor.getLong(_cursorIndexOfUpdatedAtTimeStamp);
        _item.isStarred = _cursor.getInt(_cursorIndexOfIsStarred) != 0;
        _item.sequenceNumber = _cursor.isNull(_cursorIndexOfSequenceNumber) ? null : _cursor.getInt(_cursorIndexOfSequenceNumber);
        _item.trustDeleted = _cursor.getInt(_cursorIndexOfTrustDeleted) != 0;
        _item.isAttachmentUploaded = _cursor.getInt(_cursorIndexOfIsAttachmentUploaded) != 0;
        _item.uploadProgress = _cursor.getInt(_cursorIndexOfUploadProgress);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The pooled query is released even when mapping throws, so callers must not reuse it.
      _statement.release();
    }
  }

  /**
   * Checks for NULL before getString, so text columns that are NULL come back as null.
   */
  private static String getString(Cursor c, int i) {
    return c.isNull(i) ? null : c.getString(i);
  }

  /**
   * Returns an empty list; this class creates its own DataConverter instead of having one
   * supplied.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
