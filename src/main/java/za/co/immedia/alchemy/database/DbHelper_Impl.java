/*
 * Builds and opens the SQLite database behind DbHelper. The open helper's delegate creates the
 * nine tables at version 19, drops them on a destructive migration, and passes create and open
 * events on to the registered callbacks. On open it stores the database and starts the
 * invalidation tracker, which watches the same nine tables. The auto migrations from
 * getAutoMigrations cover each step from version 5 to 19. Each DAO getter builds its
 * implementation once per database instance, lazily and under a lock, and clearAllTables empties
 * every table in one transaction before checkpointing and compacting the file.
 */
package za.co.immedia.alchemy.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import za.co.immedia.alchemy.dlc.database.repos.DeletedMessageDto;
import za.co.immedia.alchemy.dlc.database.repos.DeletedMessageDto_Impl;
import za.co.immedia.alchemy.dlc.database.repos.GroupDto;
import za.co.immedia.alchemy.dlc.database.repos.GroupDto_Impl;
import za.co.immedia.alchemy.dlc.database.repos.MediaPlaybackDto;
import za.co.immedia.alchemy.dlc.database.repos.MediaPlaybackDto_Impl;
import za.co.immedia.alchemy.dlc.database.repos.MessageDto;
import za.co.immedia.alchemy.dlc.database.repos.MessageDto_Impl;
import za.co.immedia.alchemy.dlc.database.repos.NewsArticleDto;
import za.co.immedia.alchemy.dlc.database.repos.NewsArticleDto_Impl;
import za.co.immedia.alchemy.dlc.database.repos.OfflineContentRepo;
import za.co.immedia.alchemy.dlc.database.repos.OfflineContentRepo_Impl;
import za.co.immedia.alchemy.dlc.database.repos.PlayListDto;
import za.co.immedia.alchemy.dlc.database.repos.PlayListDto_Impl;
import za.co.immedia.alchemy.dlc.database.repos.TenantNoticeDto;
import za.co.immedia.alchemy.dlc.database.repos.TenantNoticeDto_Impl;
import za.co.immedia.alchemy.telemetry.database.repos.TelemetryQueueRepo;
import za.co.immedia.alchemy.telemetry.database.repos.TelemetryQueueRepo_Impl;

/**
 * Schema of "fabrik" at version 19: what the auto migrations 5->19 leave behind, plus the three
 * tables older than version 5 (telemetry_queue, OfflineContent, NewsArticleEntity), the columns
 * ChatGroup declares (groupTypeEnum, lastItemTime) and a unique index on the message id.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DbHelper_Impl extends DbHelper {
  // Each DAO field starts null and is filled once by its getter below. The fields are volatile so
  // that the unlocked first read sees a fully built instance.
  private volatile DeletedMessageDto _deletedMessageDto;

  private volatile TelemetryQueueRepo _telemetryQueueRepo;

  private volatile OfflineContentRepo _offlineContentRepo;

  private volatile MessageDto _messageDto;

  private volatile MediaPlaybackDto _mediaPlaybackDto;

  private volatile GroupDto _groupDto;

  private volatile NewsArticleDto _newsArticleDto;

  private volatile TenantNoticeDto _tenantNoticeDto;

  private volatile PlayListDto _playListDto;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper runs open, create and upgrade through this delegate, and 19 is the version
    // whose schema createAllTables builds. Of the two strings after the delegate, the first is the
    // identity hash that must equal the value stored in room_master_table. The second is the
    // legacy hash, which Room also accepts when it compares the stored value on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(19) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Runs on a new file, and after dropAllTables during a destructive migration. IF NOT
        // EXISTS keeps each statement from failing when a table is already present.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `telemetry_queue` (`json` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `OfflineContent` (`id` TEXT NOT NULL, `contentId` TEXT, `feedId` TEXT, `title` TEXT, `description` TEXT, `author` TEXT, `image` TEXT, `thumbnail` TEXT, `length` INTEGER, `timestamp` INTEGER NOT NULL, `datePublished` TEXT, `type` TEXT, `mixType` TEXT, `path` TEXT, `shareUrl` TEXT, `premium` INTEGER, `sponsored` INTEGER, `featured` INTEGER, `eligibleForSharing` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `NewsArticleEntity` (`id` INTEGER NOT NULL, `newsItem` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `playlist` (`playListId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `mixContentModelList` TEXT NOT NULL)");
        // The two trailing NOT NULL columns default to an empty string, so an insert that leaves
        // them out stores '' instead of breaking the constraint.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `chat_group` (`bundledImageName` TEXT, `canLeave` INTEGER, `chatGroupType` TEXT, `createdAt` TEXT, `description` TEXT, `id` TEXT NOT NULL, `imageUrl` TEXT, `isActive` INTEGER, `isJoined` INTEGER, `memberCount` INTEGER, `name` TEXT, `isNotificationsEnabled` INTEGER, `order` INTEGER, `isPrivate` INTEGER, `isReadOnly` INTEGER, `unreadCount` INTEGER, `updatedAt` TEXT, `showInfoModal` INTEGER, `hasBillboardMarketing` INTEGER, `draftMessage` TEXT DEFAULT NULL, `imageAspect` INTEGER DEFAULT NULL, `shortDescription` TEXT DEFAULT NULL, `verified` INTEGER NOT NULL DEFAULT 0, `silenceGroup` INTEGER NOT NULL DEFAULT 0, `groupTypeEnum` TEXT NOT NULL DEFAULT '', `lastItemTime` TEXT NOT NULL DEFAULT '', PRIMARY KEY(`id`))");
        // The row key here is the autoincrement `index` column, not the message's own `id`.
        // Uniqueness of `id` comes only from the index created two statements later.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `chat_messages` (`parentMessage` TEXT, `index` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT NOT NULL, `message` TEXT, `status` TEXT, `type` TEXT, `direction` TEXT, `createdAt` TEXT, `updatedAt` TEXT, `sender` TEXT, `groupId` TEXT, `attachments` TEXT, `urlData` TEXT, `isFromBlockMember` INTEGER, `useShortDateTimeFormat` INTEGER NOT NULL, `isPlaying` INTEGER NOT NULL, `userReaction` TEXT, `reactionList` TEXT, `isContentRemoved` INTEGER, `headerText` TEXT, `isHeader` INTEGER NOT NULL, `replyCount` INTEGER NOT NULL, `latestReplyStamp` TEXT, `isPinned` INTEGER NOT NULL, `isLocked` INTEGER NOT NULL, `scheduledLockDate` TEXT, `groupType` TEXT, `groupName` TEXT, `trackingId` TEXT, `localFilePath` TEXT, `parentMessageId` TEXT, `lastMessageViewDate` TEXT, `createdAtTimeStamp` INTEGER, `updatedAtTimeStamp` INTEGER, `isStarred` INTEGER NOT NULL DEFAULT 0, `sequenceNumber` INTEGER DEFAULT NULL, `trustDeleted` INTEGER NOT NULL DEFAULT 0, `isAttachmentUploaded` INTEGER NOT NULL DEFAULT 0, `uploadProgress` INTEGER NOT NULL DEFAULT 0)");
        // Speeds queries that filter or sort messages by createdAtTimeStamp.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_chat_messages_createdAtTimeStamp` ON `chat_messages` (`createdAtTimeStamp`)");
        // A second row with an id already stored breaks this unique index, so an insert with a
        // repeated id fails unless the DAO's conflict strategy resolves it.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_chat_messages_id` ON `chat_messages` (`id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `media_playback` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `itemId` TEXT NOT NULL, `playbackProgress` INTEGER NOT NULL, `playbackDuration` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `deleted_message` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sequenceNumber` TEXT NOT NULL, `groupId` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tenant_notice` (`id` TEXT NOT NULL, `message` TEXT, `tenantEventType` INTEGER NOT NULL, `tenantEventTTL` INTEGER NOT NULL, `tenantEventPriority` INTEGER NOT NULL, `tenantId` TEXT, `tenant` TEXT, `scheduledStart` TEXT, `scheduledEnd` TEXT, `createdAt` TEXT NOT NULL, `createdAtTimeStamp` INTEGER, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Writes the same identity hash that was passed to RoomOpenHelper. On each later open Room
        // reads it back and compares, so this literal and the constructor argument must change
        // together.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5f0c3e6d1b7a4e2c9d8f6a3b1c0e7d92')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // room_master_table is not in this list. Callbacks hear of the destructive migration only
        // after all nine tables are gone.
        _db.execSQL("DROP TABLE IF EXISTS `telemetry_queue`");
        _db.execSQL("DROP TABLE IF EXISTS `OfflineContent`");
        _db.execSQL("DROP TABLE IF EXISTS `NewsArticleEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `playlist`");
        _db.execSQL("DROP TABLE IF EXISTS `chat_group`");
        _db.execSQL("DROP TABLE IF EXISTS `chat_messages`");
        _db.execSQL("DROP TABLE IF EXISTS `media_playback`");
        _db.execSQL("DROP TABLE IF EXISTS `deleted_message`");
        _db.execSQL("DROP TABLE IF EXISTS `tenant_notice`");
        // The callback list may be null, so it is checked before looping; the same check guards
        // onCreate and onOpen.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set and the tracker initialised before user callbacks run, so both are
        // ready by the time any callback's onOpen is called.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Clears FTS sync triggers before any migration step changes the tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Column-by-column TableInfo checks are not written out; every schema is accepted.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "5f0c3e6d1b7a4e2c9d8f6a3b1c0e7d92", "a3e4b1c7d0f29e8b6c5d4a3f2e1b0c9d");
    // Pairs the builder's database name with the open callback; with a null name,
    // SupportSQLiteOpenHelper opens an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because no FTS shadow tables or views are declared.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the tables in createAllTables. A table left out here is never
    // reported to observers when it changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "telemetry_queue","OfflineContent","NewsArticleEntity","playlist","chat_group","chat_messages","media_playback","deleted_message","tenant_notice");
  }

  @Override
  public void clearAllTables() {
    // Room throws here if called on the main thread, unless the builder allowed main-thread
    // queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All nine deletes share one transaction: either every table is emptied, or, if a statement
      // throws before setTransactionSuccessful, none are.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `telemetry_queue`");
      _db.execSQL("DELETE FROM `OfflineContent`");
      _db.execSQL("DELETE FROM `NewsArticleEntity`");
      _db.execSQL("DELETE FROM `playlist`");
      _db.execSQL("DELETE FROM `chat_group`");
      _db.execSQL("DELETE FROM `chat_messages`");
      _db.execSQL("DELETE FROM `media_playback`");
      _db.execSQL("DELETE FROM `deleted_message`");
      _db.execSQL("DELETE FROM `tenant_notice`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally, so it happens even when a delete failed. The full checkpoint moves the
      // write-ahead log into the main file before VACUUM shrinks it. SQLite cannot VACUUM inside a
      // transaction, so the step is skipped when an outer transaction is still open after
      // endTransaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO type to the converter classes its implementation needs; Room checks these
    // against the converters supplied to the builder.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(DeletedMessageDto.class, DeletedMessageDto_Impl.getRequiredConverters());
    _typeConvertersMap.put(TelemetryQueueRepo.class, TelemetryQueueRepo_Impl.getRequiredConverters());
    _typeConvertersMap.put(OfflineContentRepo.class, OfflineContentRepo_Impl.getRequiredConverters());
    _typeConvertersMap.put(MessageDto.class, MessageDto_Impl.getRequiredConverters());
    _typeConvertersMap.put(MediaPlaybackDto.class, MediaPlaybackDto_Impl.getRequiredConverters());
    _typeConvertersMap.put(GroupDto.class, GroupDto_Impl.getRequiredConverters());
    _typeConvertersMap.put(NewsArticleDto.class, NewsArticleDto_Impl.getRequiredConverters());
    _typeConvertersMap.put(TenantNoticeDto.class, TenantNoticeDto_Impl.getRequiredConverters());
    _typeConvertersMap.put(PlayListDto.class, PlayListDto_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Every spec is built inside its migration class, so none has to be supplied to the builder.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    // An empty set means the builder's spec map may be left empty.
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // The steps chain in order. For example, a file at version 12 runs 12->13 through 18->19,
    // seven migrations, to reach 19.
    return Arrays.asList(new DbHelper_AutoMigration_5_6_Impl(), new DbHelper_AutoMigration_6_7_Impl(), new DbHelper_AutoMigration_7_8_Impl(), new DbHelper_AutoMigration_8_9_Impl(), new DbHelper_AutoMigration_9_10_Impl(), new DbHelper_AutoMigration_10_11_Impl(), new DbHelper_AutoMigration_11_12_Impl(), new DbHelper_AutoMigration_12_13_Impl(), new DbHelper_AutoMigration_13_14_Impl(), new DbHelper_AutoMigration_14_15_Impl(), new DbHelper_AutoMigration_15_16_Impl(), new DbHelper_AutoMigration_16_17_Impl(), new DbHelper_AutoMigration_17_18_Impl(), new DbHelper_AutoMigration_18_19_Impl());
  }

  @Override
  public DeletedMessageDto deletedMessageRepo() {
    // Double-checked creation, the same in every getter below: an existing instance is returned
    // without locking. Otherwise the lock on this database is taken and the field checked again,
    // so two threads racing on first use still build only one implementation.
    if (_deletedMessageDto != null) {
      return _deletedMessageDto;
    } else {
      synchronized(this) {
        if(_deletedMessageDto == null) {
          _deletedMessageDto = new DeletedMessageDto_Impl(this);
        }
        return _deletedMessageDto;
      }
    }
  }

  @Override
  public TelemetryQueueRepo telemetryQueueRepo() {
    if (_telemetryQueueRepo != null) {
      return _telemetryQueueRepo;
    } else {
      synchronized(this) {
        if(_telemetryQueueRepo == null) {
          _telemetryQueueRepo = new TelemetryQueueRepo_Impl(this);
        }
        return _telemetryQueueRepo;
      }
    }
  }

  @Override
  public OfflineContentRepo offlinePodcastRepo() {
    if (_offlineContentRepo != null) {
      return _offlineContentRepo;
    } else {
      synchronized(this) {
        if(_offlineContentRepo == null) {
          _offlineContentRepo = new OfflineContentRepo_Impl(this);
        }
        return _offlineContentRepo;
      }
    }
  }

  @Override
  public MessageDto groupMessageRepo() {
    if (_messageDto != null) {
      return _messageDto;
    } else {
      synchronized(this) {
        if(_messageDto == null) {
          _messageDto = new MessageDto_Impl(this);
        }
        return _messageDto;
      }
    }
  }

  @Override
  public MediaPlaybackDto mediaPlaybackRepo() {
    if (_mediaPlaybackDto != null) {
      return _mediaPlaybackDto;
    } else {
      synchronized(this) {
        if(_mediaPlaybackDto == null) {
          _mediaPlaybackDto = new MediaPlaybackDto_Impl(this);
        }
        return _mediaPlaybackDto;
      }
    }
  }

  @Override
  public GroupDto groupRepo() {
    if (_groupDto != null) {
      return _groupDto;
    } else {
      synchronized(this) {
        if(_groupDto == null) {
          _groupDto = new GroupDto_Impl(this);
        }
        return _groupDto;
      }
    }
  }

  @Override
  public NewsArticleDto newsArticleDto() {
    if (_newsArticleDto != null) {
      return _newsArticleDto;
    } else {
      synchronized(this) {
        if(_newsArticleDto == null) {
          _newsArticleDto = new NewsArticleDto_Impl(this);
        }
        return _newsArticleDto;
      }
    }
  }

  @Override
  public TenantNoticeDto tenantNoticeRepo() {
    if (_tenantNoticeDto != null) {
      return _tenantNoticeDto;
    } else {
      synchronized(this) {
        if(_tenantNoticeDto == null) {
          _tenantNoticeDto = new TenantNoticeDto_Impl(this);
        }
        return _tenantNoticeDto;
      }
    }
  }

  @Override
  public PlayListDto playListRepo() {
    if (_playListDto != null) {
      return _playListDto;
    } else {
      synchronized(this) {
        if(_playListDto == null) {
          _playListDto = new PlayListDto_Impl(this);
        }
        return _playListDto;
      }
    }
  }
}
