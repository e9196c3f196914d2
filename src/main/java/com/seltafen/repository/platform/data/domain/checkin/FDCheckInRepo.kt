/*
 * Serves check-ins through the shared Firestore state base class. Single reads come from state
 * kept under the document path, and the list read comes from the shared list state. Callers
 * connect either one check-in document or a user's whole collection, receive a flow, and
 * disconnect with the matching call. Each incoming snapshot map becomes a wrapper through parse.
 * Writes rebuild a field map from the wrapper and send it as an update to the wrapper's path.
 */
package com.seltafen.repository.platform.data.domain.checkin

import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.platform.data.common.FirestoreStateRepo
import com.seltafen.repository.platform.data.domain.FBCollection
import com.google.firebase.firestore.Query
import kotlinx.coroutines.flow.Flow

class FDCheckInRepo : FirestoreStateRepo<FDCheckInWrap>(),
    IFDCheckInRepo {
    override fun getCheckInWrap(userId: String, checkInId: String): FDCheckInWrap? {
        return stateMap[
            FBCollection.CheckIn.getDocPath(
                userId,
                checkInId
            )
        ]?.value
    }

    /**
     * userId is unused here, so the result is the shared list state and is not filtered by user in
     * this method.
     */
    override fun getAllCheckIns(userId: String): List<FDCheckInWrap?>? {
        return stateList.value
    }

    override suspend fun updateCheckIn(wrap: FDCheckInWrap) {
        val photoWraps = wrap.photos
        val measurements = wrap.measurements
        val identifier = wrap.identifier
        val checkIn = wrap.state

        val measurementMap = hashMapOf<String, Any?>()
        measurements.forEach {
            measurementMap[it.key] = it.value
        }

        // Aspect is always written as 2/3, about 0.667, whatever aspect the check-in was read
        // with. The identifier comes from the wrapper, which for a check-in without photos is a
        // fresh random name.
        val photos = hashMapOf<String, Any?>(
            "aspect" to 2.0 / 3.0,
            "identifier" to identifier,
        )
        // One entry is written per pose in the current user's config. A configured pose with no
        // photo, or whose photo lacks image data, is written as null. With no current user, photos
        // holds only aspect and identifier.
        UserRepository.currentUser
            ?.posesConfig
            ?.forEach { pair ->
                val pose = photoWraps.find { it.poseType == pair.key }
                if (pose == null) {
                    photos[pair.key] = null
                } else {
                    val poseData = pose.poseData
                    val imageData = poseData.imageData
                    if (imageData != null) {
                        photos[pair.key] = hashMapOf(
                            "completed" to poseData.completed,
                            "image_data" to imageData,
                            "identifier" to (poseData.identifier ?: pose.identifier),
                        )
                    } else {
                        photos[pair.key] = null
                    }
                }
            }

        val fields = hashMapOf<String, Any?>()
        fields["answers"] = checkIn.answers
        fields["date"] = checkIn.date
        fields["measurements"] = measurementMap
        fields["photos"] = photos
        fields["plan_id"] = checkIn.planId
        fields["tag"] = checkIn.tag

        // Only these six fields, photos among them, are sent; other check-in fields are not
        // written here.
        update(wrap.path, fields,)
    }

    override fun parse(id: String, path: String, map: Map<String, Any>?): FDCheckInWrap {
        return FDCheckInWrap(id, path, FDCheckIn.make(map))
    }

    /**
     * Sorting by date descending makes the list arrive newest first. Observation of the query is
     * started before the list flow is handed back.
     */
    override suspend fun connectAllCheckIns(userId: String): Flow<List<FDCheckInWrap?>?> {
        val path = FBCollection.CheckIn.getCollectionPath(userId)
        val query = firestore().collection(path)
            .orderBy("date", Query.Direction.DESCENDING)
        observeList(path, query)
        return connectFlowList()
    }

    override suspend fun disconnectAllCheckIns() {
        disconnectFlowList()
    }

    override suspend fun connectCheckIn(userId: String, checkInId: String): Flow<FDCheckInWrap?> {
        // The same path helper as getCheckInWrap is used, so the flow and the cached entry share
        // one key.
        val path = FBCollection.CheckIn.getDocPath(
            userId,
            checkInId
        )
        observe(path)
        return connectFlow(path)
    }

    override suspend fun disconnectCheckIn(userId: String, checkInId: String) {
        return disconnectFlow(
            FBCollection.CheckIn.getDocPath(
                userId,
                checkInId
            )
        )
    }

    override suspend fun killCheckInRepo() {
        killState()
    }
}
