/*
 * Moves the schema from version 13 to 14 by adding isStarred to chat_messages. It is NOT NULL with
 * DEFAULT 0, so every existing message reads as 0.
 */
package za.co.immedia.alchemy.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class DbHelper_AutoMigration_13_14_Impl extends Migration {
  public DbHelper_AutoMigration_13_14_Impl() {
    super(13, 14);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `chat_messages` ADD COLUMN `isStarred` INTEGER NOT NULL DEFAULT 0");
  }
}
