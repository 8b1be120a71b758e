/*
 * Moves the schema from version 7 to 8 without any SQL of its own. The only work is
 * DbHelper.MyAutoMigrationEight's onPostMigrate, called on the database.
 */
package za.co.immedia.alchemy.database;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings("unchecked")
final class DbHelper_AutoMigration_7_8_Impl extends Migration {
  private final AutoMigrationSpec callback = new DbHelper.MyAutoMigrationEight();

  public DbHelper_AutoMigration_7_8_Impl() {
    super(7, 8);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    callback.onPostMigrate(db);
  }
}
