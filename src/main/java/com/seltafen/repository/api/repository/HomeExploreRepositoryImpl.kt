/*
 * Implements HomeExploreRepository by forwarding every call to HomeExploreApi in the same argument
 * order and returning the Deferred untouched. Nothing is cached or awaited here, so each call
 * makes a fresh request, and the caller handles await, status checks and errors.
 */
package com.seltafen.repository.api.repository

import com.seltafen.repository.api.HomeExploreApi
import com.seltafen.repository.model.explorehome.ExploreCollectionDetailsResponse
import com.seltafen.repository.model.explorehome.ExploreHomeResponse
import com.seltafen.repository.model.explorehome.ExploreMealPlanResponse
import com.seltafen.repository.model.explorehome.ExploreMealScheduleResponse
import com.seltafen.repository.model.explorehome.ExploreProgramListResponse
import com.seltafen.repository.model.explorehome.ExploreScheduleResponse
import kotlinx.coroutines.Deferred
import retrofit2.Response

/**
 * homeExploreApi is the only field and is never changed.
 */
class HomeExploreRepositoryImpl(private val homeExploreApi: HomeExploreApi) : HomeExploreRepository {

    /**
     * token goes into the fb-token header; a null packId or isCustom is dropped from the query.
     */
    override fun getExplorePageData(
        token: String, cid: String, type: String, userState: String, packId: String?, isCustom: Int?
    ): Deferred<Response<ExploreHomeResponse>> =
        homeExploreApi.getExplorePageData(token, cid, type, userState, packId, isCustom)

    /**
     * Argument order must match HomeExploreApi exactly. type, collectionId and userState are all
     * Strings, so a swap would still compile.
     */
    override fun getExploreCollectionDetails(
        token: String, cid: String, type: String, collectionId: String, userState: String, packId: String?, isCustom: Int?
    ): Deferred<Response<ExploreCollectionDetailsResponse>> =
        homeExploreApi.getExploreCollectionDetails(token, cid, type, collectionId, userState, packId, isCustom)

    /**
     * The same rule holds for the detail calls: cid, id and userState are all Strings, so swapping
     * them compiles but hits the wrong path.
     */
    override fun getScheduleDetails(
        token: String, cid: String, id: String, userState: String, packId: String?, isCustom: Int?
    ): Deferred<Response<ExploreScheduleResponse>> =
        homeExploreApi.getScheduleDetails(token, cid, id, userState, packId, isCustom)

    override fun getMealScheduleDetails(
        token: String, cid: String, id: String, userState: String, packId: String?, isCustom: Int?
    ): Deferred<Response<ExploreMealScheduleResponse>> =
        homeExploreApi.getMealScheduleDetails(token, cid, id, userState, packId, isCustom)

    override fun getMealPlanDetails(
        token: String, cid: String, id: String, userState: String, packId: String?, isCustom: Int?
    ): Deferred<Response<ExploreMealPlanResponse>> =
        homeExploreApi.getMealPlanDetails(token, cid, id, userState, packId, isCustom)

    override fun getScheduleProgramList(
        token: String, cid: String, userState: String, packId: String?, isCustom: Int?
    ): Deferred<Response<ExploreProgramListResponse>> =
        homeExploreApi.getScheduleProgramList(token, cid, userState, packId, isCustom)
}
