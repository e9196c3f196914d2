/*
 * Completion callback that sets the stored "fcm_token" flag to false.
 */
package com.seltafen.repository.core

internal object UserRepositoryUpdateFcmTokenClosure1x1 : (Void?) -> Unit {
    override fun invoke(result: Void?) {
        UserRepository.preference.sharedPrefs.edit().putBoolean("fcm_token", false).apply()
    }
}
