/*
 * Overrides of AbstractUserPasswordFragment's callbacks shared by both password screens. A login
 * reply and a chosen trainer both end in storeUserUUIdAndRedirect. Several CIDs instead push
 * CidItemFragment into the activity's container, and a picked CID only goes to the view model.
 * Errors and the trainer list first turn the loading indicator off.
 */
package com.seltafen.fitness.ui.auth

import android.content.Intent
import androidx.viewbinding.ViewBinding
import com.seltafen.fitness.modules.profile.onboarding.view.login.AbstractUserPasswordFragment
import com.seltafen.fitness.ui.contract.FragmentNavigation
import com.seltafen.fitness.ui.core.BaseActivity
import com.seltafen.fitness.ui.home.HomeActivity
import com.seltafen.fitness.ui.onboarding.OnBoardingActivity
import com.seltafen.fitness.views.DialogPopup
import com.seltafen.repository.hubspot.HubSpotManager
import com.seltafen.repository.model.login.UserInfoResponse
import com.seltafen.repository.util.AnalyticsUtils
import kotlinx.coroutines.launch
import com.seltafen.fitness.ui.R as BaseR

/**
 * What the two password steps of the login (UserPasswordFragment, SetPasswordFragment) do alike
 * once the account is signed in: store the profile id and go on to home or onboarding, offer the
 * trainers when the account has several, and show errors in a popup.
 */
abstract class PasswordStepFragment<T : ViewBinding> : AbstractUserPasswordFragment<T>(),
    FragmentNavigation {

    override fun onLoginResponse(response: UserInfoResponse) {
        storeUserUUIdAndRedirect()
    }

    /**
     * Loading is turned off before the trainer list opens, so the spinner does not stay over it;
     * the cast throws if the host is null or not a BaseActivity.
     */
    override fun onMultitpleCIDs() {
        showLoading(false)
        startFragment(
            activity as BaseActivity<*, *>,
            BaseR.id.container,
            CidItemFragment.instance()
        )
    }

    /**
     * This only records the CID; the redirect waits for onTrainerSelected.
     */
    override fun onCIdSelected(cid: String) {
        viewModel.setUserCidForCommonApp(cid)
    }

    override fun onTrainerSelected(cid: String) {
        storeUserUUIdAndRedirect()
    }

    /**
     * Loading is stopped first so the popup is not left under the indicator; the popup can be
     * cancelled and has a single okay button.
     */
    override fun showPopup(errorMessage: String) {
        showLoading(false)
        DialogPopup.setTitle(getString(BaseR.string.errorTitle))
            .setMessage(errorMessage)
            .isCancellable()
            .setNegativeButtonText(getString(BaseR.string.okay))
            .show(childFragmentManager)
    }

    /**
     * CLEAR_TASK with NEW_TASK starts home in a fresh task, so back cannot return to the login
     * screens; finish() also closes the current activity.
     */
    override fun redirectToHome() {
        launch {
            startActivity(Intent(activity, HomeActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            })
            activity?.finish()
        }
    }

    /**
     * Both analytics events are logged on every redirect to onboarding, before the activity is
     * started.
     */
    override fun redirectToOnBoarding() {
        AnalyticsUtils.logEvent("onboarding_started")
        HubSpotManager.logHubSpotEvent("client_onboarding_started")
        launch {
            startActivity(Intent(activity, OnBoardingActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            })
            activity?.finish()
        }
    }
}
