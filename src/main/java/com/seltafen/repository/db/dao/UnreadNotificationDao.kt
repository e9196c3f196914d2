/*
 * Room access to stored unread notifications, adding a bulk delete to the BaseDao writes.
 */
package com.seltafen.repository.db.dao

import androidx.room.Dao
import androidx.room.Query
import com.seltafen.repository.db.entities.UnreadNotification

/**
 * Notifications received and not read yet.
 */
@Dao
abstract class UnreadNotificationDao : BaseDao<UnreadNotification>() {

    /**
     * Clears every row of the table in one statement.
     */
    @Query("DELETE FROM UnreadNotification")
    abstract suspend fun deleteUnreadNotifications()
}
