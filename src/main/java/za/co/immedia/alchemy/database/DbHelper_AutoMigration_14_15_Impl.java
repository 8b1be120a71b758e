/*
 * Moves the schema from version 14 to 15. It adds verified to chat_group, adds sequenceNumber and
 * trustDeleted to chat_messages, and creates the media_playback and deleted_message tables.
 */
package za.co.immedia.alchemy.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class DbHelper_AutoMigration_14_15_Impl extends Migration {
  public DbHelper_AutoMigration_14_15_Impl() {
    super(14, 15);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    // SQLite only accepts an added NOT NULL column when it has a default, so existing rows take 0.
    db.execSQL("ALTER TABLE `chat_group` ADD COLUMN `verified` INTEGER NOT NULL DEFAULT 0");
    db.execSQL("ALTER TABLE `chat_messages` ADD COLUMN `sequenceNumber` INTEGER DEFAULT NULL");
    db.execSQL("ALTER TABLE `chat_messages` ADD COLUMN `trustDeleted` INTEGER NOT NULL DEFAULT 0");
    db.execSQL("CREATE TABLE IF NOT EXISTS `media_playback` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `itemId` TEXT NOT NULL, `playbackProgress` INTEGER NOT NULL, `playbackDuration` INTEGER NOT NULL)");
    // Here sequenceNumber is required TEXT, whereas the column of the same name in chat_messages
    // is a nullable INTEGER.
    db.execSQL("CREATE TABLE IF NOT EXISTS `deleted_message` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sequenceNumber` TEXT NOT NULL, `groupId` TEXT NOT NULL)");
  }
}
