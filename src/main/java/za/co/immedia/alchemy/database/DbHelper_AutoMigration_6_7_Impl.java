/*
 * Moves the schema from version 6 to 7. It creates chat_group, rebuilds playlist through a
 * temporary table, then runs DbHelper.MyAutoMigrationSeven's post-migrate hook.
 */
package za.co.immedia.alchemy.database;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings("unchecked")
final class DbHelper_AutoMigration_6_7_Impl extends Migration {
  private final AutoMigrationSpec callback = new DbHelper.MyAutoMigrationSeven();

  public DbHelper_AutoMigration_6_7_Impl() {
    super(6, 7);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    db.execSQL("CREATE TABLE IF NOT EXISTS `chat_group` (`bundledImageName` TEXT, `canLeave` INTEGER, `chatGroupType` TEXT, `createdAt` TEXT, `description` TEXT, `id` TEXT NOT NULL, `imageUrl` TEXT, `isActive` INTEGER, `isJoined` INTEGER, `memberCount` INTEGER, `name` TEXT, `isNotificationsEnabled` INTEGER, `order` INTEGER, `isPrivate` INTEGER, `isReadOnly` INTEGER, `unreadCount` INTEGER, `updatedAt` TEXT, `showInfoModal` INTEGER, `hasBillboardMarketing` INTEGER, PRIMARY KEY(`id`))");
    // SQLite's ALTER TABLE cannot change column constraints, so the table is rebuilt under a
    // temporary name with the new definition.
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_playlist` (`playListId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `mixContentModelList` TEXT NOT NULL)");
    // The copy must happen before the drop. Only these three columns carry over, and a source row
    // with a NULL title or mixContentModelList breaks the NOT NULL constraint and aborts the
    // statement.
    db.execSQL("INSERT INTO `_new_playlist` (`playListId`,`title`,`mixContentModelList`) SELECT `playListId`,`title`,`mixContentModelList` FROM `playlist`");
    db.execSQL("DROP TABLE `playlist`");
    // Renaming last lets the rebuilt table take over the old name once the original is gone.
    db.execSQL("ALTER TABLE `_new_playlist` RENAME TO `playlist`");
    callback.onPostMigrate(db);
  }
}
