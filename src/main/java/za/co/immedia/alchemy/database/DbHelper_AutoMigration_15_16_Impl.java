/*
 * Moves the schema from version 15 to 16 by creating the tenant_notice table.
 */
package za.co.immedia.alchemy.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class DbHelper_AutoMigration_15_16_Impl extends Migration {
  public DbHelper_AutoMigration_15_16_Impl() {
    super(15, 16);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    // The primary key is the text id, so a second row with the same id breaks the key. createdAt
    // is required, while createdAtTimeStamp may be null.
    db.execSQL("CREATE TABLE IF NOT EXISTS `tenant_notice` (`id` TEXT NOT NULL, `message` TEXT, `tenantEventType` INTEGER NOT NULL, `tenantEventTTL` INTEGER NOT NULL, `tenantEventPriority` INTEGER NOT NULL, `tenantId` TEXT, `tenant` TEXT, `scheduledStart` TEXT, `scheduledEnd` TEXT, `createdAt` TEXT NOT NULL, `createdAtTimeStamp` INTEGER, PRIMARY KEY(`id`))");
  }
}
