/*
 * Holds the database file name and the schema migrations that FitnessDB registers, each moving one
 * version forward with raw SQL. Room runs them in sequence while opening an older database, then
 * checks the result against the entity classes. Any column a migration adds must therefore match
 * the current entity definitions exactly, or opening fails. JvmName fixes the Java class name for
 * these top-level values.
 */
@file:JvmName("FitnessDBKt")

package com.seltafen.repository.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * This is the database file name, so changing it makes Room open a new, empty database.
 */
const val DB_NAME = "FitnessDB"

val MIGRATION_3_4: Migration = object : Migration(3, 4) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // SQLite rejects ADD COLUMN with NOT NULL unless a default is given, because existing rows
        // need a value; here they get 0.
        database.execSQL("ALTER TABLE UserChat ADD COLUMN downloadingStatus INTEGER  DEFAULT 0 NOT NULL")
        database.execSQL("ALTER TABLE UserChat ADD COLUMN downloadingPercent INTEGER")
        database.execSQL("ALTER TABLE UserChat ADD COLUMN chat_size INTEGER")
    }
}

val MIGRATION_4_5: Migration = object : Migration(4, 5) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE UserChat ADD COLUMN chat_duration INTEGER")
        database.execSQL("ALTER TABLE UserChat ADD COLUMN chat_baseUrl TEXT")
        database.execSQL("ALTER TABLE UploadFile ADD COLUMN userDocId TEXT")
        // UserRecipe is no longer among the entities, so its table and rows are removed here.
        database.execSQL("DROP TABLE UserRecipe")
    }
}

val MIGRATION_5_6: Migration = object : Migration(5, 6) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE UserChat ADD COLUMN deepLink TEXT")
    }
}

val MIGRATION_6_7: Migration = object : Migration(6, 7) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE UserChat ADD COLUMN staffId TEXT")
    }
}


val MIGRATION_7_8: Migration = object : Migration(7, 8) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // IF NOT EXISTS lets the step run even when a table is already present. The composite key
        // on the cross-ref table allows each workout and exercise pair only once.
        database.execSQL("CREATE TABLE IF NOT EXISTS DwWorkout (woId TEXT NOT NULL, reference TEXT NOT NULL, name TEXT NOT NULL, type TEXT NOT NULL, mediaUrl TEXT, mediaDownloadableUrl TEXT, mediaLocalUrl TEXT, mediaType TEXT, dwStatus TEXT NOT NULL, dwBytes INTEGER NOT NULL, dwTotalBytes INTEGER NOT NULL, dwPercentage INTEGER NOT NULL, dwIdentifier INTEGER NOT NULL, PRIMARY KEY(woId))")
        database.execSQL("CREATE TABLE IF NOT EXISTS DwExercise (exeId TEXT NOT NULL, reference TEXT NOT NULL, name TEXT NOT NULL, type TEXT NOT NULL, mediaUrl TEXT, mediaDownloadableUrl TEXT, mediaLocalUrl TEXT, mediaType TEXT, dwStatus TEXT NOT NULL, dwBytes INTEGER NOT NULL, dwTotalBytes INTEGER NOT NULL, dwPercentage INTEGER NOT NULL, dwIdentifier INTEGER NOT NULL, PRIMARY KEY(exeId))")
        database.execSQL("CREATE TABLE IF NOT EXISTS DwWorkoutDwExerciseCrossRef (woId TEXT NOT NULL, exeId TEXT NOT NULL, PRIMARY KEY(woId, exeId))")
    }
}

val MIGRATION_8_9: Migration = object : Migration(8, 9) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // The new columns are nullable, so existing rows get NULL. DwWorkoutRepository turns a
        // null json or exJson into a null result.
        database.execSQL("ALTER TABLE DwWorkout ADD COLUMN json TEXT")
        database.execSQL("ALTER TABLE DwWorkout ADD COLUMN exJson TEXT")
        database.execSQL("ALTER TABLE DwWorkout ADD COLUMN created TEXT")
        database.execSQL("ALTER TABLE DwExercise ADD COLUMN json TEXT")
    }
}

val MIGRATION_9_10: Migration = object : Migration(9, 10) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // The column is nullable, so existing upload rows keep NULL here.
        database.execSQL("ALTER TABLE UploadFile ADD COLUMN poseType TEXT")
    }
}
