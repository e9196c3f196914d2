/*
 * Base class for onboarding login screens. It shares one GettingStartedViewModel with the host
 * activity and runs the password-reset and login-link flows. Subclasses receive the results
 * through the abstract hooks. A reset sends Firebase's reset e-mail to the view model's stored
 * address. A login-link request goes through the view model, and its one-shot events are routed to
 * onLoginLinkResponse or showErrorPopUp, with loading events sent to showLoading.
 */
package com.seltafen.fitness.modules.profile.onboarding.view.login

import androidx.viewbinding.ViewBinding
import com.seltafen.fitness.modules.profile.onboarding.viewmodel.GettingStartedViewModel
import com.seltafen.fitness.support.common.EventObserver
import com.seltafen.fitness.support.model.DataState
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.core.BaseScopeFragment
import com.seltafen.repository.model.login.LoginLinkRequest
import com.seltafen.repository.model.login.LoginLinkResponse
import com.seltafen.repository.prefs.AppPreference
import com.seltafen.repository.util.AnalyticsUtils
import com.google.firebase.auth.FirebaseAuth
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

abstract class AbstractUserLoginFragment<T : ViewBinding> : BaseScopeFragment<GettingStartedViewModel, T>() {


    /**
     * Scoped to the activity, so the stored e-mail and the forgot-password flag are shared with
     * its other fragments.
     */
    override val viewModel: GettingStartedViewModel by sharedViewModel()

    val sharedPref: AppPreference by inject()

    abstract fun checkPasswordResetState()

    abstract fun onLoginLinkResponse(response: LoginLinkResponse)

    abstract fun showDialogMessage(message: String, isPasswordResetSent: Boolean = false)

    abstract fun showErrorPopUp(message: String)

    // "CID" in the URL is replaced with the company id
    fun getTermsText(): String {
        return "https://CID.fitness-app.example/terms-conditions?embed=2".replace("CID", viewModel.getCompanyID())
    }

    // "CID" in the URL is replaced with the company id
    fun getPolicyText(): String {
        return "https://CID.fitness-app.example/privacy-policy?embed=2".replace("CID", viewModel.getCompanyID())
    }

    /**
     * The listener hides the loading indicator on both outcomes. On success the flag is cleared
     * before checkPasswordResetState runs, so that hook sees the reset as finished. A null
     * exception message becomes an empty string.
     */
    fun proceedPasswordReset() {
        showLoading(true)
        FirebaseAuth.getInstance().sendPasswordResetEmail(viewModel.getUserEmail())
            .addOnCompleteListener { task ->
                showLoading(false)
                if (task.isSuccessful) {
                    viewModel.isStateForgotPassword = false
                    showDialogMessage("", isPasswordResetSent = true)
                    checkPasswordResetState()
                } else {
                    val message = task.exception?.localizedMessage
                    showDialogMessage(message ?: "")
                }
            }
    }

    /**
     * Observes with viewLifecycleOwner, so call this only while the fragment has a view.
     */
    fun getLoginLink(email: String) {
        viewModel.getUserLoginLink(LoginLinkRequest(sharedPref.trainerId, email))
        viewModel.loginLinkResponse.observe(viewLifecycleOwner, EventObserver { response ->
            when (response) {
                is DataState.Success -> {
                    onLoginLinkResponse(response.data)
                }
                is DataState.Failure -> {
                    // A missing code becomes 0 and takes the generic branch. For example, 404 logs
                    // the event and shows the not-registered text, while 500 shows the server's
                    // message.
                    val errorCode = response.errorCode ?: 0
                    // a 4xx response means the e-mail is not registered
                    if (errorCode in 400..499) {
                        AnalyticsUtils.logEvent(
                            "user_not_registered",
                            hashMapOf("user_email" to viewModel.getUserEmail())
                        )
                        showErrorPopUp(getString(R.string.user_not_registered))
                    } else {
                        showErrorPopUp(response.errorMessage)
                    }
                    // Both failure branches clear the stored e-mail.
                    viewModel.setUserEmail("")
                }
            }
        })
        viewModel.loading.observe(viewLifecycleOwner, EventObserver { isLoading ->
            showLoading(isLoading)
        })
    }

}
