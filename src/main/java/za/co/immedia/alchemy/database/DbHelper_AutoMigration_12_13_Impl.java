/*
 * Moves the schema from version 12 to 13 by replacing chat_message with chat_messages. The new
 * table adds createdAtTimeStamp and updatedAtTimeStamp columns and gets an index on
 * createdAtTimeStamp. Finally the post-migrate hook of DbHelper.MyAutoMigrationThirteen runs.
 */
package za.co.immedia.alchemy.database;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings("unchecked")
final class DbHelper_AutoMigration_12_13_Impl extends Migration {
  private final AutoMigrationSpec callback = new DbHelper.MyAutoMigrationThirteen();

  public DbHelper_AutoMigration_12_13_Impl() {
    super(12, 13);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    // No rows are copied across, so chat_messages starts empty. DROP TABLE has no IF EXISTS here,
    // so the step fails if chat_message is missing.
    db.execSQL("DROP TABLE `chat_message`");
    db.execSQL("CREATE TABLE IF NOT EXISTS `chat_messages` (`parentMessage` TEXT, `index` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT NOT NULL, `message` TEXT, `status` TEXT, `type` TEXT, `direction` TEXT, `createdAt` TEXT, `updatedAt` TEXT, `sender` TEXT, `groupId` TEXT, `attachments` TEXT, `urlData` TEXT, `isFromBlockMember` INTEGER, `useShortDateTimeFormat` INTEGER NOT NULL, `isPlaying` INTEGER NOT NULL, `userReaction` TEXT, `reactionList` TEXT, `isContentRemoved` INTEGER, `headerText` TEXT, `isHeader` INTEGER NOT NULL, `replyCount` INTEGER NOT NULL, `latestReplyStamp` TEXT, `isPinned` INTEGER NOT NULL, `isLocked` INTEGER NOT NULL, `scheduledLockDate` TEXT, `groupType` TEXT, `groupName` TEXT, `trackingId` TEXT, `localFilePath` TEXT, `parentMessageId` TEXT, `lastMessageViewDate` TEXT, `createdAtTimeStamp` INTEGER, `updatedAtTimeStamp` INTEGER)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_chat_messages_createdAtTimeStamp` ON `chat_messages` (`createdAtTimeStamp`)");
    // Runs last so the hook sees the new table and its index.
    callback.onPostMigrate(db);
  }
}
