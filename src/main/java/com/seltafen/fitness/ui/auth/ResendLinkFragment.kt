/*
 * Runs the screen shown after a login link has been emailed. It shows the address and a 30 second
 * countdown, and once the countdown ends the user may resend the link or edit the address. It also
 * answers the login callbacks of AbstractResendLinkFragment, whose viewModel holds the user's
 * email and cId. Successful logins hand off to inherited steps such as getUserTrainers and
 * storeUserUUIdAndRedirect, while the redirect overrides replace the whole task with the home or
 * onboarding activity. Failures show a popup whose button returns to the login screen.
 */
package com.seltafen.fitness.ui.auth

import android.content.Intent
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.FragmentResendEmailLoginBinding
import com.seltafen.fitness.modules.profile.onboarding.view.login.AbstractResendLinkFragment
import com.seltafen.fitness.support.common.WordBreakTransformationMethod
import com.seltafen.fitness.support.utils.enableView
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.ui.contract.FragmentNavigation
import com.seltafen.fitness.ui.core.BaseActivity
import com.seltafen.fitness.ui.core.PlainFragment
import com.seltafen.fitness.ui.home.HomeActivity
import com.seltafen.fitness.ui.onboarding.OnBoardingActivity
import com.seltafen.fitness.views.DialogPopup
import com.seltafen.repository.hubspot.HubSpotManager
import com.seltafen.repository.model.login.LoginLinkResponse
import com.seltafen.repository.model.login.UserInfoResponse
import com.seltafen.repository.util.AnalyticsUtils
import com.google.firebase.auth.AuthResult
import kotlinx.coroutines.launch
import com.seltafen.fitness.ui.R as BaseR

class ResendLinkFragment : AbstractResendLinkFragment<FragmentResendEmailLoginBinding>() {

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        setUpView()
        setClickListener()
        // setUpView has already started a timer, so this second call cancels it and starts a fresh
        // 30 second countdown.
        setTimer()
    }

    /**
     * Holds the one live countdown so that setTimer and onDestroyView can cancel it. It is
     * lateinit and is only assigned while the binding exists.
     */
    private lateinit var waitingTimer: CountDownTimer

    private fun setUpView() {
        _binding?.apply {
            tvUserEmail.transformationMethod = WordBreakTransformationMethod
            tvUserEmail.text = viewModel.getUserEmail()
            // Editing the email stays disabled until the countdown's onFinish turns it back on.
            tvEditEmail.enableView(false)
            tvVerificationMessage.text = getString(R.string.verification_text)
            setTimer()
        }
    }

    // Shows a 30 second countdown before the resend link becomes available
    private fun setTimer() {
        // Cancelling first keeps two countdowns from writing to the same views when setTimer runs
        // again.
        if (::waitingTimer.isInitialized) waitingTimer.cancel()
        _binding?.apply {
            tvTimer.visibility = View.VISIBLE
            tvResendLink.visibility = View.GONE
            waitingTimer = object : CountDownTimer(30000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // Integer division truncates, so the first tick at about 29999 ms shows 29.
                    val timeLeft = millisUntilFinished / 1000
                    // Pads single digits so the label keeps two digits, for example 7 seconds
                    // becomes "00:07" while 25 becomes "00:25".
                    if(timeLeft < 10)
                        tvTimer.text = resources.getString(
                            BaseR.string.resendLinkCountdown,
                            "00:" + "0" + timeLeft
                        )
                    else tvTimer.text = resources.getString(
                        BaseR.string.resendLinkCountdown,
                        "00:$timeLeft"
                    )
                }
                // When the countdown ends, the resend link takes the timer's place and editing the
                // email becomes possible.
                override fun onFinish() {
                    tvEditEmail.enableView(true)
                    tvTimer.visibility = View.GONE
                    tvResendLink.visibility = View.VISIBLE
                }
            }.start()
        }
    }

    private fun setClickListener() {
        _binding?.apply {
            tvEditEmail.setOnClickListener {
                // Clears the stored email before leaving, so the login screen does not reuse the
                // old address.
                viewModel.setUserEmail("")
                openUserLoginScreen()
            }
            tvResendLink.setOnClickListener {
                resendLoginLink()
            }
            ivBackButton.setOnClickListener {
                activity?.onBackPressed()
            }
        }
    }

    private fun openUserLoginScreen() {
        // With nothing on the back stack there is no screen to pop back to, so a new login
        // fragment is started in its place.
        if(parentFragmentManager.backStackEntryCount == 0)
           redirectToLoginFragment()
        else parentFragmentManager.popBackStackImmediate()
    }

    override fun onLoginLinkResponse(response: LoginLinkResponse) {
        // The logged email is read from the displayed text view, which setUpView filled from
        // viewModel.getUserEmail().
        AnalyticsUtils.logEvent(
            "login_link_sent",
            hashMapOf("user_email" to _binding?.tvUserEmail?.text.toString())
        )
        showToast(response.message)
    }

    override fun onLoginValidationSuccess(authResult: AuthResult?) {
        AnalyticsUtils.logEvent("login_success")
        getUserTrainers()
    }

    override fun onLoginResponse(response: UserInfoResponse) {
        AnalyticsUtils.logEvent("login_success")
        storeUserUUIdAndRedirect()
    }

    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentResendEmailLoginBinding {
        return FragmentResendEmailLoginBinding.inflate(inflater, container, false)
    }

    override fun statusBarParsedColor(): Int? = Colors.bg.primary

    override fun navigationBarParsedColor(): Int? = Colors.bg.primary

    override fun onLoginValidationFailed(exception: Exception?) {
        AnalyticsUtils.logEvent(
            "login_error",
            hashMapOf("error_msg" to (exception?.message ?: getString(R.string.user_doesnt_exist)))
        )
        showErrorPopUp(exception?.message ?: getString(R.string.user_doesnt_exist))
    }

    override fun showErrorPopUp(error: String) {
        DialogPopup
            .setTitle(getString(BaseR.string.errorTitle))
            .setMessage(error)
            .isCancellable(false)
            .setPositiveButtonText(getString(BaseR.string.okay)) {
                openUserLoginScreen()
            }
            .show(parentFragmentManager)
    }

    override fun onCIdSelected(cId: String) {
        // The chosen cId is stored in the view model before storeUserUUIdAndRedirect runs.
        viewModel.setUserCidForCommonApp(cId)
        storeUserUUIdAndRedirect()
    }

    override fun redirectToOnBoarding() {
        AnalyticsUtils.logEvent("onboarding_started")
        HubSpotManager.logHubSpotEvent("client_onboarding_started")
        launch {
            startActivity(Intent(activity, OnBoardingActivity::class.java).apply {
                // CLEAR_TASK together with NEW_TASK empties the existing task, so back cannot
                // return to the login screens.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            })
            activity?.finish()
        }
    }

    override fun redirectToHome() {
        launch {
            startActivity(Intent(activity, HomeActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            })
            activity?.finish()
        }
    }

    private fun redirectToLoginFragment() {
        (this as FragmentNavigation).startFragment(
            activity as BaseActivity<*, *>,
            BaseR.id.container,
            UserLoginFragment.getInstance() as PlainFragment,
            false,
            enterAnimation = R.animator.slide_in_left,
            exitAnimation = R.animator.slide_out_left,
            popEnter = R.animator.slide_out_right,
            popExit = R.animator.slide_in_right,
        )
    }

    companion object {
        fun getInstance(): ResendLinkFragment {
            return ResendLinkFragment()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the countdown so that onTick and onFinish no longer touch views whose binding has
        // been destroyed.
        waitingTimer.cancel()
    }
}
