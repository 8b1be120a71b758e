/*
 * Moves the schema from version 17 to 18 by adding isAttachmentUploaded to chat_messages. It is
 * NOT NULL with DEFAULT 0, so existing messages read 0.
 */
package za.co.immedia.alchemy.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class DbHelper_AutoMigration_17_18_Impl extends Migration {
  public DbHelper_AutoMigration_17_18_Impl() {
    super(17, 18);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `chat_messages` ADD COLUMN `isAttachmentUploaded` INTEGER NOT NULL DEFAULT 0");
  }
}
