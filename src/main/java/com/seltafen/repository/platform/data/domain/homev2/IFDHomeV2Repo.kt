/*
 * Home page repository contract keyed by company id; all four calls suspend, including the
 * one-shot get.
 */
package com.seltafen.repository.platform.data.domain.homev2

import kotlinx.coroutines.flow.Flow

interface IFDHomeV2Repo {

    suspend fun connectHomeV2Wrap(companyId: String): Flow<FDHomeV2Wrap?>

    suspend fun disconnectHomeV2Wrap(companyId: String)

    suspend fun getHomeV2Wrap(companyId: String): FDHomeV2Wrap?

    suspend fun killHomeV2Repo()
}
