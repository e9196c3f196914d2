/*
 * Exposes the current review as LiveData and writes new reviews. The LiveData yields the review
 * list only while the repository result is successful, and null otherwise. A submission combines
 * the current user's profile and plan with the trainer id, rating and text. It is stored in the
 * reviews subcollection of the assigned staff under the id "cid:uid", so the same user and trainer
 * id always map to the same document.
 */
package com.seltafen.fitness.modules.profile.viewmodel

import android.app.Application
import androidx.lifecycle.Transformations.map
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.repository.components.ReviewsWrap
import com.seltafen.repository.core.ReviewsRepository
import com.seltafen.repository.core.StaffRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.data.Reviews
import com.seltafen.repository.prefs.AppPreference
import com.google.firebase.Timestamp

class SubmitReviewViewModel(
    private val app: Application, private val appPrefs: AppPreference
) : BaseScopeViewModel(app) {

    val reviewLiveData = map(ReviewsRepository.getCurrentReview()) {
        if (it.isSuccessful()) it.data()?.reviews else null
    }

    fun submitReview(rating: Int, desc: String) {
        // Without a current user, or without assigned staff or a document reference below, nothing
        // is written and no error is reported.
        val self = UserRepository.getCurrentUser()?.user ?: return

        val reviews = Reviews(
            Timestamp.now(),
            appPrefs.trainerId,
            desc,
            self.aplan,
            rating,
            self.uid,
            self.profile?.name,
            self.profile?.image,
            self.profile?.imageData
        )

        val staffRefs = StaffRepository.getAssignedStaff() ?: return
        val staffWraps = staffRefs.documentOfCollection(
            ReviewsWrap.SubCollections.REVIEWS,
            "${reviews.cid}:${reviews.uid}"
        ) ?: return

        val wrap = ReviewsWrap(staffWraps, "${reviews.cid}:${reviews.uid}", reviews)

        ReviewsRepository.update(wrap)

    }
}
