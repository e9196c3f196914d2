package com.seltafen.repository.db.dao

import androidx.room.Dao
import androidx.room.Query
import com.seltafen.repository.db.entities.UserChat

/**
 * Chat messages kept on the device.
 */
@Dao
abstract class UserChatDao : BaseDao<UserChat>() {

    @Query("DELETE FROM UserChat")
    abstract suspend fun deleteAllChat()
}
