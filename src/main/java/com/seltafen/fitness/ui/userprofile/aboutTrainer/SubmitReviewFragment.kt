/*
 * Shows the rate-trainer form. The trainer's name comes from the arguments set by getInstance, and
 * the view model supplies any earlier review to prefill the form. The submit button checks for
 * stars before passing the rating and text to the view model. After submitting, the screen logs an
 * analytics event, shows a confirmation and goes back.
 */
package com.seltafen.fitness.ui.userprofile.aboutTrainer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.FragmentTrainerRatingBinding
import com.seltafen.fitness.modules.profile.viewmodel.SubmitReviewViewModel
import com.seltafen.fitness.support.helper.KeyboardUtil
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.ui.core.BaseFragment
import com.seltafen.repository.util.AnalyticsUtils
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The user rates the assigned trainer (1 to 5 stars) and may add a text; an earlier review of the
 * user is shown for editing. Submitting without stars is refused.
 */
class SubmitReviewFragment : BaseFragment<SubmitReviewViewModel, FragmentTrainerRatingBinding>() {

    override val viewModel: SubmitReviewViewModel by viewModel()

    override fun statusBarParsedColor(): Int? = Colors.bg.default

    override fun navigationBarParsedColor(): Int? = Colors.bg.default

    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentTrainerRatingBinding {
        return FragmentTrainerRatingBinding.inflate(inflater, container, false)
    }

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        // Without a binding, nothing is set up or wired.
        val binding = _binding ?: return
        binding.root.setBackgroundColor(Colors.bg.default)
        // A missing trainer name fills the title with an empty string.
        binding.tvTrainerTitle.text = getString(R.string.rateTrainerTitle, arguments?.getString(KEY_TRAINER_NAME).orEmpty())
        binding.tvReviewTitle.text = getString(R.string.reviewTitle)
        binding.btnSubmit.text = getString(R.string.submit)
        binding.ivBack.setOnClickListener {
            KeyboardUtil.hideKeyboard(activity)
            activity?.onBackPressed()
        }

        // An earlier review of this user fills the form once, before any edit.
        viewModel.reviewLiveData.observe(viewLifecycleOwner) { review ->
            if (review != null && binding.rbRating.rating == 0f) {
                // A null rating becomes 0, which leaves the bar at zero, so a later emission can
                // still fill the form.
                binding.rbRating.rating = (review.rating ?: 0).toFloat()
                binding.tvReview.setText(review.description.orEmpty())
            }
        }

        binding.btnSubmit.setOnClickListener {
            // The bar's float is cut to a whole number, so 4.5 stars submit as 4.
            val rating = binding.rbRating.rating.toInt()
            if (rating <= 0) {
                showToast(getString(R.string.ratingRequired))
                return@setOnClickListener
            }
            // The review text is trimmed, and missing text is sent as empty.
            viewModel.submitReview(rating, binding.tvReview.text?.toString().orEmpty().trim())
            AnalyticsUtils.logEvent("me_submitted_trainer_review", hashMapOf("rating" to rating.toString()))
            // The confirmation shows and the screen closes right after the call to submitReview,
            // without waiting for any result from it.
            showToast(getString(R.string.reviewSubmitted))
            KeyboardUtil.hideKeyboard(activity)
            activity?.onBackPressed()
        }
    }

    companion object {
        const val KEY_TRAINER_NAME = "trainer_name"

        fun getInstance(trainerName: String): SubmitReviewFragment {
            return SubmitReviewFragment().apply {
                arguments = Bundle().apply { putString(KEY_TRAINER_NAME, trainerName) }
            }
        }
    }
}
