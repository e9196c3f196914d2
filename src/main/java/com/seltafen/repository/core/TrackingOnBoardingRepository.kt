/*
 * Keeps a staff member's onboarding tracking document in sync as LiveData and writes back its
 * client app experience sub-step. The write depends on an earlier read: onDocumentSnapshot caches
 * the latest wrap, and updateClientAppExperience targets that cached document path.
 */
package com.seltafen.repository.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.seltafen.fitness.support.common.Resource
import com.seltafen.repository.components.StaffWrap
import com.seltafen.repository.components.TrackingOnBoardingWrap
import com.seltafen.repository.data.ClientAppExperience
import com.seltafen.repository.data.TrackingOnBoarding
import com.google.firebase.firestore.DocumentSnapshot

object TrackingOnBoardingRepository : BaseFireStoreRepository<TrackingOnBoardingWrap>() {

    /**
     * One cache is shared across all staff ids, so it reflects whichever onboarding document
     * delivered a snapshot last.
     */
    private var trackingOnBoardingWrap: TrackingOnBoardingWrap? = null
    const val CLIENT_APP_EXP_PATH = "get-started.substeps.client-app-experience"
    const val ON_BOARDING = "onboarding"

    override fun list(remotePath: String): LiveData<Resource<List<TrackingOnBoardingWrap>>> {
        TODO("Not Implemented")
    }

    /**
     * The path runs from the staff document through its tracking subcollection to the document
     * named by ON_BOARDING.
     */
    fun getTrackingOnBoardingLiveData(staffId: String): LiveData<Resource<TrackingOnBoardingWrap>> {
        val documentPath = StaffRepository.staffDocumentRef(staffId)
            .collection(StaffWrap.SubCollections.TRACKING.value)
            .document(ON_BOARDING).path
        return get(documentPath)
    }

    /**
     * The dotted field path makes Firestore change only the nested client-app-experience field and
     * leave sibling fields alone; with no cached snapshot the call does nothing.
     */
    fun updateClientAppExperience(updatedClientAppExperience: ClientAppExperience) {
        trackingOnBoardingWrap?.let {
            fireStore.document(it.remotePath).update(
                mapOf(
                    CLIENT_APP_EXP_PATH to updatedClientAppExperience
                )
            )
        }
    }

    override fun onDocumentSnapshot(remotePath: String, snapshot: DocumentSnapshot?) {
        // The latest snapshot is cached here because updateClientAppExperience needs its
        // remotePath; it is null if the document is missing.
        trackingOnBoardingWrap = snapshot?.let { s ->
            s.toObject(TrackingOnBoarding::class.java)?.let {
                // Arguments here go path first, then id.
                TrackingOnBoardingWrap(s.reference.path, s.id, it)
            }
        }
        (docsLiveData[remotePath] as MutableLiveData<Resource<TrackingOnBoardingWrap>>?)?.value =
            Resource(trackingOnBoardingWrap)
    }
}
