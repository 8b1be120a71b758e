/*
 * Moves the schema from version 8 to 9 by running only DbHelper.MyAutoMigrationEight's
 * onPostMigrate. Each step creates its own instance, so upgrading from 7 to 10 runs that hook
 * three times.
 */
package za.co.immedia.alchemy.database;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings("unchecked")
final class DbHelper_AutoMigration_8_9_Impl extends Migration {
  private final AutoMigrationSpec callback = new DbHelper.MyAutoMigrationEight();

  public DbHelper_AutoMigration_8_9_Impl() {
    super(8, 9);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    callback.onPostMigrate(db);
  }
}
