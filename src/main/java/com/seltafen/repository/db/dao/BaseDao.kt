package com.seltafen.repository.db.dao

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update

/**
 * Writes shared by the DAOs: insert (replacing a row with the same key), update and delete of one
 * entity.
 */
abstract class BaseDao<T> {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertOrReplaceItem(item: T)

    @Update
    abstract suspend fun updateItem(item: T)

    @Delete
    abstract suspend fun deleteItem(item: T)
}
