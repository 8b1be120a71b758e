/*
 * Moves the schema from version 9 to 10 by running only DbHelper.MyAutoMigrationEight's
 * onPostMigrate. This is the same hook class used by the 7-to-8 and 8-to-9 steps.
 */
package za.co.immedia.alchemy.database;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings("unchecked")
final class DbHelper_AutoMigration_9_10_Impl extends Migration {
  private final AutoMigrationSpec callback = new DbHelper.MyAutoMigrationEight();

  public DbHelper_AutoMigration_9_10_Impl() {
    super(9, 10);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    callback.onPostMigrate(db);
  }
}
