/*
 * Moves the schema from version 16 to 17 by adding silenceGroup to chat_group. It is NOT NULL with
 * DEFAULT 0, so existing groups read 0.
 */
package za.co.immedia.alchemy.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class DbHelper_AutoMigration_16_17_Impl extends Migration {
  public DbHelper_AutoMigration_16_17_Impl() {
    super(16, 17);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `chat_group` ADD COLUMN `silenceGroup` INTEGER NOT NULL DEFAULT 0");
  }
}
