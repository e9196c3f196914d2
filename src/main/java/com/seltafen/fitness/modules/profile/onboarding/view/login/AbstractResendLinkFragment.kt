/*
 * Base fragment for the email-link login screens, with a view model shared with the host activity.
 * On view setup it checks the activity intent for a sign-in link and, if an email is stored and
 * the user is not yet logged in, verifies the link with Firebase. Login-link and user-info results
 * from the view model go to abstract hooks on success; on failure it shows an error popup and
 * clears the stored email. After sign-in, subclasses call the token, trainer and UUID helpers in
 * turn. The last of these picks home or onboarding once, guarded by isRedirectionCompleted.
 */
package com.seltafen.fitness.modules.profile.onboarding.view.login

import android.text.TextUtils
import android.view.View
import androidx.viewbinding.ViewBinding
import com.seltafen.fitness.common.util.VmHandler
import com.seltafen.fitness.modules.profile.onboarding.viewmodel.GettingStartedViewModel
import com.seltafen.fitness.support.common.EventObserver
import com.seltafen.fitness.support.model.DataState
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.core.BaseScopeFragment
import com.seltafen.fitness.ui.googlefit.GoogleFitApi
import com.seltafen.repository.components.checkDeviceUnitSystem
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.model.login.LoginLinkRequest
import com.seltafen.repository.model.login.LoginLinkResponse
import com.seltafen.repository.model.login.UserInfoResponse
import com.seltafen.repository.prefs.AppPreference
import com.seltafen.repository.toberemoved.DataSingletonHolder
import com.seltafen.repository.util.AnalyticsUtils
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import timber.log.Timber

abstract class AbstractResendLinkFragment<T : ViewBinding>
    : BaseScopeFragment<GettingStartedViewModel, T>() {
    private val dataSingletonHolder: DataSingletonHolder = DataSingletonHolder.getInstance()
    /**
     * Scoped to the host activity, so sibling fragments read and write the same email, login and
     * onboarding state.
     */
    override val viewModel: GettingStartedViewModel by sharedViewModel()

    val sharedPref: AppPreference by inject()

    /**
     * Observers of the current user can emit more than once; this flag stops a second navigation
     * after the first redirect. It is only set on the non-blocked path.
     */
    var isRedirectionCompleted = false

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        // The link check runs before the observers are registered, so Firebase results go straight
        // to the abstract hooks, not through LiveData.
        check()
        observeDataChange()
    }
    
    abstract fun showErrorPopUp(error: String)

    /**
     * The reply is not returned here; it arrives later through the loginLinkResponse observer.
     */
    fun resendLoginLink() {
        val email = viewModel.getUserEmail()
        viewModel.getUserLoginLink(LoginLinkRequest(sharedPref.trainerId, email))
    }

    abstract fun onLoginLinkResponse(loginLinkResponse: LoginLinkResponse)

    abstract fun onLoginResponse(loginResponse: UserInfoResponse)

    private fun observeDataChange() {
        viewModel.loginLinkResponse.observe(viewLifecycleOwner, EventObserver {
            when (it) {
                is DataState.Success -> {
                    onLoginLinkResponse(it.data)
                }

                is DataState.Failure -> {
                    // A missing code becomes 0 and falls to the server message branch: a 404 shows
                    // the not-registered text, while a 500 or null code shows errorMessage.
                    val errorCode = it.errorCode ?: 0
                    if (errorCode in 400..499) {
                        showErrorPopUp(getString(R.string.user_not_registered))
                    } else {
                        showErrorPopUp(it.errorMessage)
                    }
                    // Clearing the email means a later check() finds it empty and skips link
                    // verification with this address.
                    viewModel.setUserEmail("")
                }
            }
        })
        viewModel.loading.observe(viewLifecycleOwner, EventObserver { showLoading(it) })

        viewModel.loginResponse.observe(viewLifecycleOwner, EventObserver {
            when (it) {
                is DataState.Success -> {
                    onLoginResponse(it.data)
                }

                is DataState.Failure -> {
                    viewModel.setUserEmail("")
                    showErrorPopUp(it.errorMessage)
                }
            }
        })
    }

    private fun check() {
        val userEmail = viewModel.getUserEmail()
        val data = activity?.intent?.extras?.getString("email_link_data")
        if (!TextUtils.isEmpty(userEmail) &&
            !viewModel.getUserLoggedIn()
            && !TextUtils.isEmpty(data)
        ) {
            // data is not null here, because TextUtils.isEmpty returns true for null.
            userEmail?.let { verifySignInLink(it, data!!) }
        }
    }

    abstract fun onLoginValidationFailed(exception: Exception?)

    abstract fun onLoginValidationSuccess(user: AuthResult?)

    private fun verifySignInLink(email: String, emailLink: String) {
        showLoading(true)
        val auth = FirebaseAuth.getInstance()
        // Links that Firebase does not recognise as sign-in links are ignored silently, and the
        // loading indicator shown above is hidden again on this path.
        if (auth.isSignInWithEmailLink(emailLink)) {
            // A failed task triggers both listeners: the complete listener runs the failure hook,
            // and the failure listener only logs.
            auth.signInWithEmailLink(email, emailLink)
                .addOnCompleteListener {
                    if (it.isSuccessful) {
                        showLoading(false)
                        onLoginValidationSuccess(it.result)
                    } else {
                        showLoading(false)
                        viewModel.setUserEmail("")
                        // Removing the extra stops the same rejected link from being verified
                        // again when the view is recreated.
                        activity?.intent?.removeExtra("email_link_data")
                        onLoginValidationFailed(it.exception)
                    }
                }
                .addOnFailureListener {
                    showLoading(false)
                    Timber.e(it)
                }
        } else {
            showLoading(false)
        }
    }

    fun getUserIdToken() {
        // With no signed-in user nothing happens. Passing false to getIdToken lets Firebase reuse
        // a cached token, and the user info comes back through the loginResponse observer.
        val currentUserId = FirebaseAuth.getInstance().currentUser
        currentUserId?.getIdToken(false)
            ?.addOnSuccessListener { result ->
                result.token?.let { idToken ->
                    viewModel.getUserInformation(idToken)
                }
            }
    }

    abstract fun onCIdSelected(cId: String)

    abstract fun redirectToOnBoarding()

    abstract fun redirectToHome()

    protected fun getUserTrainers() {
        val currentUserId = FirebaseAuth.getInstance().currentUser
        currentUserId?.getIdToken(false)
            ?.addOnSuccessListener { result ->
                // Collect the claim keys whose list value contains "u"
                val list = ArrayList<String>()
                // Only list-valued claims are checked. For example, claims {"abc": ["u"], "def":
                // ["a"]} collect just "abc".
                result.claims.forEach {
                    if (it.value != null && it.value is List<*> && ((it.value as List<*>).contains(
                            "u"
                        ))
                    ) {
                        Timber.e(it.key)
                        list.add(it.key)
                    }
                }

                // Only the first matching key is passed on, in the order the claims map is
                // iterated.
                if (list.size > 0) onCIdSelected(list[0])
                if (list.isEmpty()) showErrorPopUp(this.resources.getString(R.string.user_no_trainer))
            }
    }

    protected fun storeUserUUIdAndRedirect() {
        val currentUser = FirebaseAuth.getInstance().currentUser
        val userUid = currentUser?.uid
        // userUid may be null when no user is signed in, and it is passed on as is. Redirection
        // starts only when the returned data is not null.
        dataSingletonHolder.getUUID(sharedPref.trainerId, userUid).observe(viewLifecycleOwner)
        {
            it.data()?.let { uuid ->
                viewModel.setUserUUID(uuid)
                viewModel.setUserLoggedIn(true)
                doRedirection()
            }
        }
    }

    private fun doRedirection() {
        UserRepository.current.observe(viewLifecycleOwner){
            // Loading and failed emissions are ignored, so the observer waits for a successful
            // user.
            if(!it.isSuccessful())return@observe
            if(isRedirectionCompleted)return@observe
            it.data()?.user?.let { user ->
                if (user.blocked) {
                    val context = requireContext()
                    GoogleFitApi.disconnectGoogleFit(context)
                    launch(Dispatchers.IO) {
                        VmHandler.logout(requireActivity().application)
                    }
                }else{
                    // A missing or empty unit system is filled in from the device's settings.
                    if(user.unitSystem.isNullOrEmpty()){
                        UserRepository.updateUserUnitSystem(checkDeviceUnitSystem())
                    }
                    // The terms timestamp is written only when the current trainer has the check
                    // enabled; a null trainer skips it.
                    if(TrainerRepository.getTrainer()?.isTncCheckEnable() == true) UserRepository.updateTncTimestamp()

                    AnalyticsUtils.logEvent("user_login_complete", hashMapOf("user_email" to  viewModel.getUserEmail()))
                    val onboardingComplete =
                        user.onboarding_skipped || (user.isOnboardingComplete && user.onboardingResponseMap != null)
                    // The flag is set before the redirect callbacks, so an emission they trigger
                    // cannot navigate twice.
                    isRedirectionCompleted = true
                    viewModel.setUserOnBoardingStatusComplete(onboardingComplete)
                    if (onboardingComplete) {
                        redirectToHome()
                    } else {
                        redirectToOnBoarding()
                    }
                }
            }

        }
    }
}
