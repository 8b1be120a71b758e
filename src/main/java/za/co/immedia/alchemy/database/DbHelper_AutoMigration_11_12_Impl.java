/*
 * Moves the schema from version 11 to 12 by adding two nullable columns, imageAspect and
 * shortDescription, to chat_group. Existing rows get NULL in both.
 */
package za.co.immedia.alchemy.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class DbHelper_AutoMigration_11_12_Impl extends Migration {
  public DbHelper_AutoMigration_11_12_Impl() {
    super(11, 12);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `chat_group` ADD COLUMN `imageAspect` INTEGER DEFAULT NULL");
    db.execSQL("ALTER TABLE `chat_group` ADD COLUMN `shortDescription` TEXT DEFAULT NULL");
  }
}
