/*
 * Contract for reading, observing and disconnecting the app config, which AppConfigRepo
 * implements.
 */
package com.seltafen.repository.platform.data.domain.config

import kotlinx.coroutines.flow.Flow

interface IAppConfigRepo {

    fun getAppConfig(): FDAppConfigWrap?

    suspend fun connectAppConfig(): Flow<FDAppConfigWrap?>

    suspend fun disconnectAppConfig()

    suspend fun killAppConfigRepo()
}
