/*
 * Implements the FitnessDB database on top of Room and SQLite. It builds the open helper, whose
 * delegate creates, drops, opens and checks six tables: UploadFile, UserChat, UnreadNotification,
 * DwWorkout, DwExercise and DwWorkoutDwExerciseCrossRef. It registers those same table names with
 * the invalidation tracker and hands out one lazily built DAO per getter, each bound to this
 * instance. The delegate's onOpen stores the live connection in mDatabase and starts table
 * tracking, so DAO queries and observers depend on that step. clearAllTables empties every table
 * in one transaction and then compacts the file.
 */
package com.seltafen.repository.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.seltafen.repository.db.dao.DwExerciseDao;
import com.seltafen.repository.db.dao.DwExerciseDao_Impl;
import com.seltafen.repository.db.dao.DwWorkoutDao;
import com.seltafen.repository.db.dao.DwWorkoutDao_Impl;
import com.seltafen.repository.db.dao.DwWorkoutExerciseCrossRefDao;
import com.seltafen.repository.db.dao.DwWorkoutExerciseCrossRefDao_Impl;
import com.seltafen.repository.db.dao.UnreadNotificationDao;
import com.seltafen.repository.db.dao.UnreadNotificationDao_Impl;
import com.seltafen.repository.db.dao.UploadFileDao;
import com.seltafen.repository.db.dao.UploadFileDao_Impl;
import com.seltafen.repository.db.dao.UserChatDao;
import com.seltafen.repository.db.dao.UserChatDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class FitnessDB_Impl extends FitnessDB {
  /**
   * Cached DAO, null until uploadFileDao first builds it. It is volatile so a thread that reads it
   * without taking the lock sees the fully constructed instance.
   */
  private volatile UploadFileDao _uploadFileDao;

  /**
   * Cached by userChatDao with the same lazy, lock-guarded creation as the other DAO fields.
   */
  private volatile UserChatDao _userChatDao;

  private volatile UnreadNotificationDao _unreadNotificationDao;

  private volatile DwWorkoutDao _dwWorkoutDao;

  private volatile DwExerciseDao _dwExerciseDao;

  /**
   * Every DAO field stays null until its getter runs, and after that it is never reassigned,
   * because each getter writes only while the field is still null.
   */
  private volatile DwWorkoutExerciseCrossRefDao _dwWorkoutExerciseCrossRefDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate gets schema version 10. The first string passed after it is the identity hash,
    // and it must equal the value createAllTables writes into room_master_table; a second hash
    // string follows it.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(10) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS lets each statement run against a file that already has the table without
        // failing. Each column list here must match the column maps in onValidateSchema exactly in
        // name, type, nullability and key position, or validation reports a mismatch.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UploadFile` (`fileStorageReference` TEXT NOT NULL, `fileUri` TEXT NOT NULL, `uploadState` TEXT NOT NULL, `fileSource` TEXT NOT NULL, `contentType` TEXT NOT NULL, `progressImageType` TEXT, `poseType` TEXT, `date` TEXT NOT NULL, `userDocId` TEXT, PRIMARY KEY(`fileStorageReference`))");
        // Only id, authorId, date, type, isSent and downloadingStatus are NOT NULL; body,
        // downloadingPercent, deepLink, staffId and every chat_ column may hold NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UserChat` (`id` TEXT NOT NULL, `authorId` TEXT NOT NULL, `body` TEXT, `date` INTEGER NOT NULL, `type` TEXT NOT NULL, `isSent` INTEGER NOT NULL, `downloadingStatus` INTEGER NOT NULL, `downloadingPercent` INTEGER, `deepLink` TEXT, `staffId` TEXT, `chat_aspect` TEXT, `chat_completed` INTEGER, `chat_baseUrl` TEXT, `chat_identifier` TEXT, `chat_imageData` TEXT, `chat_size` INTEGER, `chat_duration` INTEGER, PRIMARY KEY(`id`))");
        // AUTOINCREMENT makes SQLite assign ids that are not reused after rows are deleted. The
        // column has no NOT NULL, which is why validation expects notNull false for id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UnreadNotification` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `sender` TEXT NOT NULL, `body` TEXT NOT NULL, `date` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DwWorkout` (`woId` TEXT NOT NULL, `reference` TEXT NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `json` TEXT, `exJson` TEXT, `created` TEXT, `mediaUrl` TEXT, `mediaDownloadableUrl` TEXT, `mediaLocalUrl` TEXT, `mediaType` TEXT, `dwStatus` TEXT NOT NULL, `dwBytes` INTEGER NOT NULL, `dwTotalBytes` INTEGER NOT NULL, `dwPercentage` INTEGER NOT NULL, `dwIdentifier` INTEGER NOT NULL, PRIMARY KEY(`woId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DwExercise` (`exeId` TEXT NOT NULL, `reference` TEXT NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `json` TEXT, `mediaUrl` TEXT, `mediaDownloadableUrl` TEXT, `mediaLocalUrl` TEXT, `mediaType` TEXT, `dwStatus` TEXT NOT NULL, `dwBytes` INTEGER NOT NULL, `dwTotalBytes` INTEGER NOT NULL, `dwPercentage` INTEGER NOT NULL, `dwIdentifier` INTEGER NOT NULL, PRIMARY KEY(`exeId`))");
        // The two-column primary key lets each (woId, exeId) pair appear at most once. No foreign
        // keys are declared, so SQLite does not check that either id exists in DwWorkout or
        // DwExercise.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DwWorkoutDwExerciseCrossRef` (`woId` TEXT NOT NULL, `exeId` TEXT NOT NULL, PRIMARY KEY(`woId`, `exeId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE overwrites any earlier row with the same id, so the table holds a
        // single hash row no matter how often creation runs.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '82f81ac4d19c4c0b8236604c0821f736')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops use the same six table names as creation and the invalidation tracker. A table
        // added elsewhere but not listed here would survive a destructive migration.
        _db.execSQL("DROP TABLE IF EXISTS `UploadFile`");
        _db.execSQL("DROP TABLE IF EXISTS `UserChat`");
        _db.execSQL("DROP TABLE IF EXISTS `UnreadNotification`");
        _db.execSQL("DROP TABLE IF EXISTS `DwWorkout`");
        _db.execSQL("DROP TABLE IF EXISTS `DwExercise`");
        _db.execSQL("DROP TABLE IF EXISTS `DwWorkoutDwExerciseCrossRef`");
        // mCallbacks may be null when no callbacks were registered. Callbacks hear about the
        // destructive migration only after all six tables are gone.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Forwards creation to each registered callback in list order; there is nothing else to do
        // here beyond notification.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored before the tracker starts and before callbacks run, so both see
        // an open database through the base class.
        mDatabase = _db;
        // Starts change tracking on this connection for the tables named in
        // createInvalidationTracker; without it, observers of those tables would not be told about
        // writes.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes full-text search sync triggers before migration steps run, so they do not fire
        // while tables are being altered.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing needs to happen after migrations; validation of the resulting schema is handled by
      // onValidateSchema.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column takes the name, declared type, NOT NULL flag, position in the primary key (0
        // when not part of it), default value (null for every column here) and origin. For
        // example, fileStorageReference is TEXT, not null and key position 1. The map capacity of
        // 9 matches the nine columns.
        final HashMap<String, TableInfo.Column> _columnsUploadFile = new HashMap<String, TableInfo.Column>(9);
        _columnsUploadFile.put("fileStorageReference", new TableInfo.Column("fileStorageReference", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadFile.put("fileUri", new TableInfo.Column("fileUri", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadFile.put("uploadState", new TableInfo.Column("uploadState", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadFile.put("fileSource", new TableInfo.Column("fileSource", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadFile.put("contentType", new TableInfo.Column("contentType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadFile.put("progressImageType", new TableInfo.Column("progressImageType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadFile.put("poseType", new TableInfo.Column("poseType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadFile.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadFile.put("userDocId", new TableInfo.Column("userDocId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUploadFile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUploadFile = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUploadFile = new TableInfo("UploadFile", _columnsUploadFile, _foreignKeysUploadFile, _indicesUploadFile);
        // TableInfo.read inspects the table as it exists in the file. equals then compares
        // columns, foreign keys and indices against the expected description built above.
        final TableInfo _existingUploadFile = TableInfo.read(_db, "UploadFile");
        // The check returns at the first table that differs, so later tables are not inspected.
        // The message prints both the expected and the found layout for that table.
        if (! _infoUploadFile.equals(_existingUploadFile)) {
          return new RoomOpenHelper.ValidationResult(false, "UploadFile(com.seltafen.repository.db.entities.UploadFile).\n"
                  + " Expected:\n" + _infoUploadFile + "\n"
                  + " Found:\n" + _existingUploadFile);
        }
        // The map capacity of 17 matches UserChat's column count. Only id carries a primary key
        // position.
        final HashMap<String, TableInfo.Column> _columnsUserChat = new HashMap<String, TableInfo.Column>(17);
        _columnsUserChat.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserChat.put("authorId", new TableInfo.Column("authorId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserChat.put("body", new TableInfo.Column("body", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserChat.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserChat.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserChat.put("isSent", new TableInfo.Column("isSent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserChat.put("downloadingStatus", new TableInfo.Column("downloadingStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserChat.put("downloadingPercent", new TableInfo.Column("downloadingPercent", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserChat.put("deepLink", new TableInfo.Column("deepLink", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserChat.put("staffId", new TableInfo.Column("staffId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserChat.put("chat_aspect", new TableInfo.Column("chat_aspect", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserChat.put("chat_completed", new TableInfo.Column("chat_completed", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserChat.put("chat_baseUrl", new TableInfo.Column("chat_baseUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserChat.put("chat_identifier", new TableInfo.Column("chat_identifier", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserChat.put("chat_imageData", new TableInfo.Column("chat_imageData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserChat.put("chat_size", new TableInfo.Column("chat_size", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserChat.put("chat_duration", new TableInfo.Column("chat_duration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserChat = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserChat = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserChat = new TableInfo("UserChat", _columnsUserChat, _foreignKeysUserChat, _indicesUserChat);
        final TableInfo _existingUserChat = TableInfo.read(_db, "UserChat");
        if (! _infoUserChat.equals(_existingUserChat)) {
          return new RoomOpenHelper.ValidationResult(false, "UserChat(com.seltafen.repository.db.entities.UserChat).\n"
                  + " Expected:\n" + _infoUserChat + "\n"
                  + " Found:\n" + _existingUserChat);
        }
        final HashMap<String, TableInfo.Column> _columnsUnreadNotification = new HashMap<String, TableInfo.Column>(4);
        // notNull is false here because the CREATE statement gives id INTEGER PRIMARY KEY
        // AUTOINCREMENT without NOT NULL. Marking it true would make every existing file fail
        // validation.
        _columnsUnreadNotification.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnreadNotification.put("sender", new TableInfo.Column("sender", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnreadNotification.put("body", new TableInfo.Column("body", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnreadNotification.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUnreadNotification = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUnreadNotification = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUnreadNotification = new TableInfo("UnreadNotification", _columnsUnreadNotification, _foreignKeysUnreadNotification, _indicesUnreadNotification);
        final TableInfo _existingUnreadNotification = TableInfo.read(_db, "UnreadNotification");
        if (! _infoUnreadNotification.equals(_existingUnreadNotification)) {
          return new RoomOpenHelper.ValidationResult(false, "UnreadNotification(com.seltafen.repository.db.entities.UnreadNotification).\n"
                  + " Expected:\n" + _infoUnreadNotification + "\n"
                  + " Found:\n" + _existingUnreadNotification);
        }
        // DwWorkout expects 16 columns: the 14 that DwExercise also has, with woId in place of
        // exeId, plus exJson and created.
        final HashMap<String, TableInfo.Column> _columnsDwWorkout = new HashMap<String, TableInfo.Column>(16);
        _columnsDwWorkout.put("woId", new TableInfo.Column("woId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDwWorkout.put("reference", new TableInfo.Column("reference", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDwWorkout.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDwWorkout.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDwWorkout.put("json", new TableInfo.Column("json", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDwWorkout.put("exJson", new TableInfo.Column("exJson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDwWorkout.put("created", new TableInfo.Column("created", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDwWorkout.put("mediaUrl", new TableInfo.Column("mediaUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDwWorkout.put("mediaDownloadableUrl", new TableInfo.Column("mediaDownloadableUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDwWorkout.put("mediaLocalUrl", new TableInfo.Column("mediaLocalUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDwWorkout.put("mediaType", new TableInfo.Column("mediaType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDwWorkout.put("dwStatus", new TableInfo.Column("dwStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDwWorkout.put("dwBytes", new TableInfo.Column("dwBytes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDwWorkout.put("dwTotalBytes", new TableInfo.Column("dwTotalBytes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDwWorkout.put("dwPercentage", new TableInfo.Column("dwPercentage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDwWorkout.put("dwIdentifier", new TableInfo.Column("dwIdentifier", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDwWorkout = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDwWorkout = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDwWorkout = new TableInfo("DwWorkout", _columnsDwWorkout, _foreignKeysDwWorkout, _indicesDwWorkout);
        final TableInfo _existingDwWorkout = TableInfo.read(_db, "DwWorkout");
        if (! _infoDwWorkout.equals(_existingDwWorkout)) {
          return new RoomOpenHelper.ValidationResult(false, "DwWorkout(com.seltafen.repository.db.entities.DwWorkout).\n"
                  + " Expected:\n" + _infoDwWorkout + "\n"
                  + " Found:\n" + _existingDwWorkout);
        }
        // The download bookkeeping columns dwStatus, dwBytes, dwTotalBytes, dwPercentage and
        // dwIdentifier are all NOT NULL, so rows must always carry values for them.
        final HashMap<String, TableInfo.Column> _columnsDwExercise = new HashMap<String, TableInfo.Column>(14);
        _columnsDwExercise.put("exeId", new TableInfo.Column("exeId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDwExercise.put("reference", new TableInfo.Column("reference", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDwExercise.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDwExercise.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDwExercise.put("json", new TableInfo.Column("json", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDwExercise.put("mediaUrl", new TableInfo.Column("mediaUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDwExercise.put("mediaDownloadableUrl", new TableInfo.Column("mediaDownloadableUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDwExercise.put("mediaLocalUrl", new TableInfo.Column("mediaLocalUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDwExercise.put("mediaType", new TableInfo.Column("mediaType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDwExercise.put("dwStatus", new TableInfo.Column("dwStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDwExercise.put("dwBytes", new TableInfo.Column("dwBytes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDwExercise.put("dwTotalBytes", new TableInfo.Column("dwTotalBytes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDwExercise.put("dwPercentage", new TableInfo.Column("dwPercentage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDwExercise.put("dwIdentifier", new TableInfo.Column("dwIdentifier", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDwExercise = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDwExercise = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDwExercise = new TableInfo("DwExercise", _columnsDwExercise, _foreignKeysDwExercise, _indicesDwExercise);
        final TableInfo _existingDwExercise = TableInfo.read(_db, "DwExercise");
        if (! _infoDwExercise.equals(_existingDwExercise)) {
          return new RoomOpenHelper.ValidationResult(false, "DwExercise(com.seltafen.repository.db.entities.DwExercise).\n"
                  + " Expected:\n" + _infoDwExercise + "\n"
                  + " Found:\n" + _existingDwExercise);
        }
        final HashMap<String, TableInfo.Column> _columnsDwWorkoutDwExerciseCrossRef = new HashMap<String, TableInfo.Column>(2);
        // Key positions 1 and 2 record the primary key order woId then exeId. Swapping them
        // changes the expected TableInfo, and the check would then fail against the created table.
        _columnsDwWorkoutDwExerciseCrossRef.put("woId", new TableInfo.Column("woId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDwWorkoutDwExerciseCrossRef.put("exeId", new TableInfo.Column("exeId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDwWorkoutDwExerciseCrossRef = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDwWorkoutDwExerciseCrossRef = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDwWorkoutDwExerciseCrossRef = new TableInfo("DwWorkoutDwExerciseCrossRef", _columnsDwWorkoutDwExerciseCrossRef, _foreignKeysDwWorkoutDwExerciseCrossRef, _indicesDwWorkoutDwExerciseCrossRef);
        final TableInfo _existingDwWorkoutDwExerciseCrossRef = TableInfo.read(_db, "DwWorkoutDwExerciseCrossRef");
        if (! _infoDwWorkoutDwExerciseCrossRef.equals(_existingDwWorkoutDwExerciseCrossRef)) {
          return new RoomOpenHelper.ValidationResult(false, "DwWorkoutDwExerciseCrossRef(com.seltafen.repository.db.entities.DwWorkoutDwExerciseCrossRef).\n"
                  + " Expected:\n" + _infoDwWorkoutDwExerciseCrossRef + "\n"
                  + " Found:\n" + _existingDwWorkoutDwExerciseCrossRef);
        }
        // Reached only when all six tables matched their expected layouts.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "82f81ac4d19c4c0b8236604c0821f736", "0344e92523438a36856fb1d17ac59316");
    // The SQLite configuration reuses the context and file name from Room's configuration and
    // plugs in the callback above, which is how creation, migration and validation get triggered.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .callback(_openCallback)
            .build();
    // The concrete SQLite helper comes from whatever factory the Room configuration carries, so
    // this method does not fix which implementation opens the file.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty: no table is treated as a full-text shadow table, and no views map onto
    // base tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the created table names exactly. A write to a table missing from this
    // list would not notify its observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "UploadFile","UserChat","UnreadNotification","DwWorkout","DwExercise","DwWorkoutDwExerciseCrossRef");
  }

  @Override
  public void clearAllTables() {
    // Rejects calls from the main thread unless the database was configured to allow them, because
    // the deletes and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction lets the six deletes commit together; if any of them throws,
      // endTransaction runs without the success mark and all of them roll back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `UploadFile`");
      _db.execSQL("DELETE FROM `UserChat`");
      _db.execSQL("DELETE FROM `UnreadNotification`");
      _db.execSQL("DELETE FROM `DwWorkout`");
      _db.execSQL("DELETE FROM `DwExercise`");
      _db.execSQL("DELETE FROM `DwWorkoutDwExerciseCrossRef`");
      // Without this mark, endTransaction in the finally block would roll back every delete.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A FULL checkpoint writes the write-ahead log contents into the main database file. The
      // returned cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If the caller still holds an outer
      // transaction, the rows are deleted but the file is not compacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation reports needing. Room
    // compares these with the converters supplied when the database is built.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(UploadFileDao.class, UploadFileDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserChatDao.class, UserChatDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UnreadNotificationDao.class, UnreadNotificationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DwWorkoutDao.class, DwWorkoutDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DwExerciseDao.class, DwExerciseDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DwWorkoutExerciseCrossRefDao.class, DwWorkoutExerciseCrossRefDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are required, so an empty set is returned.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No auto-migrations exist; the spec map argument is ignored and an empty list is returned.
    return Arrays.asList();
  }

  @Override
  public UploadFileDao uploadFileDao() {
    // Fast path: once the field is set, callers get the cached DAO without taking any lock.
    if (_uploadFileDao != null) {
      return _uploadFileDao;
    } else {
      // All six getters lock on the same database object, so first-time creation of one DAO
      // briefly blocks first-time creation of the others.
      synchronized(this) {
        // The second null check stops two threads that both passed the first check from building
        // two instances; the later thread returns the one already stored.
        if(_uploadFileDao == null) {
          _uploadFileDao = new UploadFileDao_Impl(this);
        }
        return _uploadFileDao;
      }
    }
  }

  @Override
  public UserChatDao userChatDao() {
    // Same lazy creation as uploadFileDao, storing into _userChatDao.
    if (_userChatDao != null) {
      return _userChatDao;
    } else {
      synchronized(this) {
        if(_userChatDao == null) {
          _userChatDao = new UserChatDao_Impl(this);
        }
        return _userChatDao;
      }
    }
  }

  @Override
  public UnreadNotificationDao unreadNotificationDao() {
    // Same lazy creation, storing into _unreadNotificationDao; the DAO is bound to this database
    // instance.
    if (_unreadNotificationDao != null) {
      return _unreadNotificationDao;
    } else {
      synchronized(this) {
        if(_unreadNotificationDao == null) {
          _unreadNotificationDao = new UnreadNotificationDao_Impl(this);
        }
        return _unreadNotificationDao;
      }
    }
  }

  @Override
  public DwWorkoutDao dwWorkoutDao() {
    // Same lazy creation, storing into _dwWorkoutDao.
    if (_dwWorkoutDao != null) {
      return _dwWorkoutDao;
    } else {
      synchronized(this) {
        if(_dwWorkoutDao == null) {
          _dwWorkoutDao = new DwWorkoutDao_Impl(this);
        }
        return _dwWorkoutDao;
      }
    }
  }

  @Override
  public DwExerciseDao dwExerciseDow() {
    // Same lazy creation, storing into _dwExerciseDao and returning it from dwExerciseDow.
    if (_dwExerciseDao != null) {
      return _dwExerciseDao;
    } else {
      synchronized(this) {
        if(_dwExerciseDao == null) {
          _dwExerciseDao = new DwExerciseDao_Impl(this);
        }
        return _dwExerciseDao;
      }
    }
  }

  @Override
  public DwWorkoutExerciseCrossRefDao dwWorkoutExerciseCrossRefDao() {
    // Same lazy creation, storing into _dwWorkoutExerciseCrossRefDao. This DAO works with the
    // DwWorkoutDwExerciseCrossRef table.
    if (_dwWorkoutExerciseCrossRefDao != null) {
      return _dwWorkoutExerciseCrossRefDao;
    } else {
      synchronized(this) {
        if(_dwWorkoutExerciseCrossRefDao == null) {
          _dwWorkoutExerciseCrossRefDao = new DwWorkoutExerciseCrossRefDao_Impl(this);
        }
        return _dwWorkoutExerciseCrossRefDao;
      }
    }
  }
}
