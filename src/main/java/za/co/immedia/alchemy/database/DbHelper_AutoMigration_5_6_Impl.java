/*
 * Runs no SQL when moving from version 5 to 6, so only the version number changes. It still gives
 * Room a path across that step.
 */
package za.co.immedia.alchemy.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class DbHelper_AutoMigration_5_6_Impl extends Migration {
  public DbHelper_AutoMigration_5_6_Impl() {
    super(5, 6);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
  }
}
