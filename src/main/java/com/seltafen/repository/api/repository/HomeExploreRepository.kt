/*
 * Declares the repository side of the explore calls, one per HomeExploreApi method with the same
 * arguments, except that the header value is named token. packId and isCustom stay nullable so
 * callers can leave them out of the request.
 */
package com.seltafen.repository.api.repository

import com.seltafen.repository.model.explorehome.ExploreCollectionDetailsResponse
import com.seltafen.repository.model.explorehome.ExploreHomeResponse
import com.seltafen.repository.model.explorehome.ExploreMealPlanResponse
import com.seltafen.repository.model.explorehome.ExploreMealScheduleResponse
import com.seltafen.repository.model.explorehome.ExploreProgramListResponse
import com.seltafen.repository.model.explorehome.ExploreScheduleResponse
import kotlinx.coroutines.Deferred
import retrofit2.Response

interface HomeExploreRepository {

    /**
     * userState is required, while packId and isCustom may be null.
     */
    fun getExplorePageData(
        token: String, cid: String, type: String, userState: String, packId: String?, isCustom: Int?
    ): Deferred<Response<ExploreHomeResponse>>

    /**
     * collectionId selects one collection within the given type.
     */
    fun getExploreCollectionDetails(
        token: String, cid: String, type: String, collectionId: String, userState: String, packId: String?, isCustom: Int?
    ): Deferred<Response<ExploreCollectionDetailsResponse>>

    /**
     * The three detail calls take the same six arguments and differ only in the kind of item that
     * id names.
     */
    fun getScheduleDetails(
        token: String, cid: String, id: String, userState: String, packId: String?, isCustom: Int?
    ): Deferred<Response<ExploreScheduleResponse>>

    fun getMealScheduleDetails(
        token: String, cid: String, id: String, userState: String, packId: String?, isCustom: Int?
    ): Deferred<Response<ExploreMealScheduleResponse>>

    fun getMealPlanDetails(
        token: String, cid: String, id: String, userState: String, packId: String?, isCustom: Int?
    ): Deferred<Response<ExploreMealPlanResponse>>

    fun getScheduleProgramList(
        token: String, cid: String, userState: String, packId: String?, isCustom: Int?
    ): Deferred<Response<ExploreProgramListResponse>>
}
