/*
 * Moves the schema from version 18 to 19 by adding uploadProgress to chat_messages. It is NOT NULL
 * with DEFAULT 0, so existing messages start at 0.
 */
package za.co.immedia.alchemy.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class DbHelper_AutoMigration_18_19_Impl extends Migration {
  public DbHelper_AutoMigration_18_19_Impl() {
    super(18, 19);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `chat_messages` ADD COLUMN `uploadProgress` INTEGER NOT NULL DEFAULT 0");
  }
}
