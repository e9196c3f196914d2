package com.seltafen.repository.platform.data.domain.pack

import kotlinx.coroutines.flow.Flow

/**
 * Access config lives in one company document named "access"; every method addresses it by company
 * id.
 */
interface IAccessCompanyConfigRepo {

    /**
     * Get the access config of the company
     * @param cid - Company Id
     */
    fun getAccessCompanyConfig(cid: String): AccessCompanyConfigWrap?

    /**
     * Connect AccessCompanyConfig wrap
     * @param cid - Company Id
     * @return Returns a flow for AccessCompanyConfig on which we can attach an operator for further flow of action.
     */
    suspend fun connectAccessCompanyConfigWrap(cid: String): Flow<AccessCompanyConfigWrap?>

    /**
     * Disconnect AccessCompanyConfig wrap so the listener stops listening for the changes.
     * @param cid - Company Id
     */
    suspend fun disconnectAccessCompanyConfigWrap(cid: String)

    /**
     * Call this function to kill/clear the entire repo.
     * NOTE: Calling this function means completely clearing the cache for AccessCompanyConfig repo.
     */
    suspend fun killAccessCompanyConfigRepo()
}
