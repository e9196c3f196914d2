/*
 * Loads the current user's review document, which lives under the assigned staff member's reviews
 * sub-collection and is keyed by the user id, and publishes it through the base repository's
 * LiveData for each path. getCurrentReview resolves that document reference and hands it to the
 * inherited get. onDocumentSnapshot wraps each parsed snapshot with its path and id and posts it
 * to the LiveData registered for the requested path.
 */
package com.seltafen.repository.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.seltafen.fitness.support.common.Resource
import com.seltafen.repository.components.ReviewsWrap
import com.seltafen.repository.data.Reviews
import com.google.firebase.firestore.DocumentSnapshot

object ReviewsRepository : BaseFireStoreRepository<ReviewsWrap>() {

    private lateinit var reviewsWrap : ReviewsWrap

    override fun list(remotePath: String): LiveData<Resource<List<ReviewsWrap>>> {
        TODO("Not Implemented")
    }

    fun getCurrentReview() : LiveData<Resource<ReviewsWrap>>{
        val userId = UserRepository.getCurrentUser()?.id
        if (userId != null){
            val staffId = StaffRepository.getAssignedStaff()
            val reviewDocRef =
                staffId?.documentOfCollection(ReviewsWrap.SubCollections.REVIEWS, userId)
            if (reviewDocRef != null) {
                return get(reviewDocRef)

            }

        }
        // With no signed-in user, no assigned staff or no resolved reference, the caller gets an
        // empty LiveData that never emits.
        return MutableLiveData()
    }


    override fun onDocumentSnapshot(remotePath: String, snapshot: DocumentSnapshot?) {
        // A null or unparseable snapshot emits nothing, so observers just stay idle.
        if (snapshot == null) return
        val review: Reviews = snapshot.toObject(Reviews::class.java) ?: return
        val path = snapshot.reference.path
        val docId = snapshot.id
        reviewsWrap = ReviewsWrap(path, docId, review)
        docsLiveData[remotePath]?.value = Resource(reviewsWrap)
    }

}
