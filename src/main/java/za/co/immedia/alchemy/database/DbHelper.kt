/*
 * Defines the app's Room database with its nine entity classes at schema version 19, and hands out
 * one shared instance through the companion's getInstance methods. Callers get that instance, then
 * call the abstract accessors, whose bodies Room generates, to reach each data-access object. The
 * instance is built once, under a lock, from whichever context reaches getInstance first.
 */
package za.co.immedia.alchemy.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.AutoMigrationSpec
import androidx.sqlite.db.SupportSQLiteDatabase
import za.co.immedia.alchemy.App
import za.co.immedia.alchemy.dlc.database.entities.OfflineContent
import za.co.immedia.alchemy.dlc.database.repos.DeletedMessageDto
import za.co.immedia.alchemy.dlc.database.repos.GroupDto
import za.co.immedia.alchemy.dlc.database.repos.MediaPlaybackDto
import za.co.immedia.alchemy.dlc.database.repos.MessageDto
import za.co.immedia.alchemy.dlc.database.repos.NewsArticleDto
import za.co.immedia.alchemy.dlc.database.repos.OfflineContentRepo
import za.co.immedia.alchemy.dlc.database.repos.PlayListDto
import za.co.immedia.alchemy.dlc.database.repos.TenantNoticeDto
import za.co.immedia.alchemy.telemetry.database.repos.TelemetryQueueRepo

@Database(entities = [
    OfflineContent::class,
        MessageDto::class,
        GroupDto::class,
        DeletedMessageDto::class,
        NewsArticleDto::class,
        TenantNoticeDto::class,
        TelemetryQueueRepo::class,
        PlayListDto::class,
        MediaPlaybackDto::class
],
    version = 19,
    autoMigrations = [
    ]
)
/**
 * Abstract because Room generates the concrete subclass at build time; create it only through
 * getInstance so all callers share one open database.
 */
abstract class DbHelper : RoomDatabase() {


    class MyAutoMigrationEight : AutoMigrationSpec {
        override fun onPostMigrate(db: SupportSQLiteDatabase) {

            super.onPostMigrate(db)
            db.execSQL("CREATE TABLE IF NOT EXISTS chat_group (bundledImageName TEXT, canLeave INTEGER, chatGroupType TEXT, createdAt TEXT, description TEXT, id TEXT PRIMARY KEY NOT NULL, imageUrl TEXT, isActive INTEGER, isJoined INTEGER, memberCount INTEGER, name TEXT, isNotificationsEnabled INTEGER, `order` INTEGER, isPrivate INTEGER, isReadOnly INTEGER, unreadCount INTEGER, updatedAt TEXT, showInfoModal INTEGER, hasBillboardMarketing INTEGER)")

        }

    }
    class MyAutoMigrationThirteen : AutoMigrationSpec {
        override fun onPostMigrate(db: SupportSQLiteDatabase) {

            super.onPostMigrate(db)

        }

    }

    class MyAutoMigrationSeven : AutoMigrationSpec{
        override fun onPostMigrate(db: SupportSQLiteDatabase) {

            super.onPostMigrate(db)
            db.execSQL("update Playlist set title = 'My Playlist'")

        }
    }

    /**
     * Each accessor returns the data-access object Room implements for that type; call them on the
     * instance from getInstance.
     */
    abstract fun offlinePodcastRepo(): OfflineContentRepo
    abstract fun deletedMessageRepo(): DeletedMessageDto
    abstract fun groupMessageRepo(): MessageDto

    abstract fun mediaPlaybackRepo(): MediaPlaybackDto

    abstract fun groupRepo(): GroupDto
    abstract fun newsArticleDto(): NewsArticleDto
    abstract fun tenantNoticeRepo(): TenantNoticeDto
    abstract fun telemetryQueueRepo() : TelemetryQueueRepo
    abstract fun playListRepo() : PlayListDto

    companion object {
        // For Singleton instantiation
        @Volatile
        private var instance: DbHelper? = null

        // Singleton bound to the application context
        @JvmStatic
        fun getInstance(): DbHelper = getInstance(App.getAppContext())

        fun getInstance(context: Context): DbHelper {
            if (instance == null) { // if instance is not initialized, initialize it
                synchronized(DbHelper::class.java) { // synchronized to avoid concurrency problem
                    // The database file is named fabrik. With fallbackToDestructiveMigration,
                    // opening a file whose stored version has no migration path to 19 drops and
                    // recreates all tables, so stored rows are lost instead of the open failing.
                    // Any context passed after the first build is ignored.
                    if (instance == null) instance = Room.databaseBuilder(
                        context, DbHelper::class.java!!, "fabrik").fallbackToDestructiveMigration().build()
                }
            }
            // Non-null here, since the block above either found or assigned an instance.
            return instance as DbHelper
        }

    }
}
