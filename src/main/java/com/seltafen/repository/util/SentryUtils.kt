/*
 * Sets the Sentry scope user to a new User that copies only id, username, email and others from
 * the given user.
 */
package com.seltafen.repository.util

import io.sentry.Sentry
import io.sentry.protocol.User

object SentryUtils {
    fun addScopeData(userData: User) {
        Sentry.configureScope { scope ->
            val modifiedUser = User()
            modifiedUser.id = userData.id
            modifiedUser.username = userData.username
            modifiedUser.email = userData.email
            modifiedUser.others = userData.others
            scope.user = modifiedUser
        }

    }
}
