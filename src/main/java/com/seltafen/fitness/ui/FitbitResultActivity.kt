/*
 * Finishes an authorization hand-off and then closes itself. When a new intent arrives whose data
 * URI has the host "fitbit", onNewIntent strips "code=" from the query and passes the rest to the
 * view model, which fetches and saves a token. onCreate observes the view model's connected
 * LiveData: a true value shows a confirmation toast if the launching intent carries SHOW_FEEDBACK,
 * and every emitted value then finishes the activity.
 */
package com.seltafen.fitness.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import com.seltafen.fitness.databinding.ActivityFitbitResultBinding
import com.seltafen.fitness.modules.home.viewmodel.FitbitResultViewModel
import com.seltafen.fitness.support.extension.showLongToast
import com.seltafen.fitness.ui.core.BaseScopeActivity
import com.seltafen.fitness.ui.extension.setSafeOnClickListener
import org.koin.androidx.viewmodel.ext.android.viewModel

class FitbitResultActivity :
    BaseScopeActivity<FitbitResultViewModel, ActivityFitbitResultBinding>() {
    companion object {
        /**
         * Intent extra key whose presence alone turns on the confirmation toast; its value is
         * never read.
         */
        const val SHOW_FEEDBACK = "feedback"
    }

    private val fitbitResultViewModel: FitbitResultViewModel by viewModel()

    override val viewModel: FitbitResultViewModel
        get() = fitbitResultViewModel

    override fun getBindingView(inflater: LayoutInflater): ActivityFitbitResultBinding {
        return ActivityFitbitResultBinding.inflate(inflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observer is bound to this activity's lifecycle, so it only gets values while the
        // activity is at least started.
        fitbitResultViewModel.fitBitTackerConnectedLiveData.observe(this, {
            if (it) {
                if (intent.hasExtra(SHOW_FEEDBACK) && intent.hasExtra(
                        SHOW_FEEDBACK
                    )
                ) {
                    showLongToast(
                        this,
                        getString(R.string.connectedConfirmation)
                    )
                }
            }
            finish()
        })
        // The dismiss button closes the screen without waiting for a connection result.
        _binding?.ivDismiss?.setSafeOnClickListener {
            finish()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Both are null when the intent carries no data URI, and the host check below then fails.
        val host = intent?.data?.host
        val query = intent?.data?.query

        if (host == "fitbit") {
            // the redirect query carries the authorization code as "code=..."
            val code = query?.removePrefix("code=")
            // For a query "code=abc" this passes "abc"; a query not starting with that prefix is
            // passed through unchanged.
            fitbitResultViewModel.fetchFitBitTokenAndSave(code!!)
        }
    }

}
