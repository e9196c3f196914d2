/*
 * Follows the single app-config document through the state map shared with FirestoreStateRepo,
 * keyed by the path built from ConstantDocIds.APP_CONFIG. connectAppConfig calls observe on that
 * path before returning its flow, and getAppConfig reads the latest stored value synchronously.
 * Each non-null raw map that is parsed is also saved to preferences as the theme config.
 */
package com.seltafen.repository.platform.data.domain.config

import com.seltafen.repository.platform.data.common.FirestoreStateRepo
import com.seltafen.repository.platform.data.domain.ConstantDocIds
import com.seltafen.repository.platform.data.domain.FBCollection
import com.seltafen.repository.prefs.AppPreference

import kotlinx.coroutines.flow.Flow

import org.koin.core.KoinComponent
import org.koin.core.inject

class AppConfigRepo : FirestoreStateRepo<FDAppConfigWrap>(), IAppConfigRepo, KoinComponent {

    private val prefs: AppPreference by inject()

    override fun parse(id: String, path: String, map: Map<String, Any>?): FDAppConfigWrap {
        // A null map leaves the saved preference as it was, while FDAppConfig.parse still returns
        // an empty config.
        map?.let { prefs.appThemeConfig = it }
        return FDAppConfigWrap(id, path, FDAppConfig.parse(map))
    }

    override fun getAppConfig(): FDAppConfigWrap? =
        stateMap[FBCollection.Config.getDocPath(ConstantDocIds.APP_CONFIG.id)]?.value

    override suspend fun connectAppConfig(): Flow<FDAppConfigWrap?> {
        val flowPath = FBCollection.Config.getDocPath(ConstantDocIds.APP_CONFIG.id)
        observe(flowPath)
        return connectFlow(flowPath)
    }

    override suspend fun disconnectAppConfig() {
        disconnectFlow(FBCollection.Config.getDocPath((ConstantDocIds.APP_CONFIG.id)))
    }

    override suspend fun killAppConfigRepo() {
        killState()
    }
}
