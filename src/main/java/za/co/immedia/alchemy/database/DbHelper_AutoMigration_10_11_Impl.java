/*
 * Moves the Room schema from version 10 to 11. It adds a nullable draftMessage column to
 * chat_group and creates the chat_message table if it is absent.
 */
package za.co.immedia.alchemy.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class DbHelper_AutoMigration_10_11_Impl extends Migration {
  public DbHelper_AutoMigration_10_11_Impl() {
    // Room picks this step when an open database is at version 10 and the target is 11 or higher,
    // then chains it with the following steps.
    super(10, 11);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `chat_group` ADD COLUMN `draftMessage` TEXT DEFAULT NULL");
    // IF NOT EXISTS makes this a no-op if the table is already present. The autoincrement `index`
    // column is the primary key, so this schema lets two rows share the same `id` text.
    db.execSQL("CREATE TABLE IF NOT EXISTS `chat_message` (`parentMessage` TEXT, `index` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT NOT NULL, `message` TEXT, `status` TEXT, `type` TEXT, `direction` TEXT, `createdAt` TEXT, `updatedAt` TEXT, `sender` TEXT, `groupId` TEXT, `attachments` TEXT, `urlData` TEXT, `isFromBlockMember` INTEGER, `useShortDateTimeFormat` INTEGER NOT NULL, `isPlaying` INTEGER NOT NULL, `userReaction` TEXT, `reactionList` TEXT, `isContentRemoved` INTEGER, `headerText` TEXT, `isHeader` INTEGER NOT NULL, `replyCount` INTEGER NOT NULL, `latestReplyStamp` TEXT, `isPinned` INTEGER NOT NULL, `isLocked` INTEGER NOT NULL, `scheduledLockDate` TEXT, `groupType` TEXT, `groupName` TEXT, `trackingId` TEXT, `localFilePath` TEXT, `parentMessageId` TEXT, `lastMessageViewDate` TEXT)");
  }
}
