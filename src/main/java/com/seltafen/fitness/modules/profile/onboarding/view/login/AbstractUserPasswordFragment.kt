/*
 * Drives a login and sign-up screen through a shared GettingStartedViewModel and Firebase Auth,
 * leaving the on-screen reactions to subclasses through abstract hooks. A password login yields a
 * custom token that signs into Firebase. From there, either the ID token is used to fetch user
 * information, or, when the preference reports the common app, the token claims are scanned for
 * cids that are turned into selectable cells. Observers registered in viewInitialization must
 * exist before any of the public entry points are called. The cidsRequested flag links
 * getUserTrainers to the cell observer, and isRedirectionCompleted keeps doRedirection from
 * routing the user twice.
 */
package com.seltafen.fitness.modules.profile.onboarding.view.login

import android.widget.Toast
import android.view.View
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import com.seltafen.fitness.modules.profile.onboarding.viewmodel.GettingStartedViewModel
import com.seltafen.fitness.support.common.EventObserver
import com.seltafen.fitness.support.common.Resource
import com.seltafen.fitness.support.model.DataState
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.core.BaseScopeFragment
import com.seltafen.fitness.ui.googlefit.GoogleFitApi
import com.seltafen.repository.components.TrainerWrap
import com.seltafen.repository.components.checkDeviceUnitSystem
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.hubspot.HubSpotManager
import com.seltafen.repository.model.login.ResetLinkResponse
import com.seltafen.repository.model.login.UserInfoResponse
import com.seltafen.repository.prefs.AppPreference
import com.seltafen.repository.toberemoved.DataSingletonHolder
import com.seltafen.repository.util.AnalyticsUtils
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import timber.log.Timber

abstract class AbstractUserPasswordFragment<T : ViewBinding> : BaseScopeFragment<GettingStartedViewModel, T>() {
    /**
     * Obtained once per fragment and used only to look up the user UUID in
     * storeUserUUIdAndRedirect.
     */
    private val dataSingletonHolder: DataSingletonHolder = DataSingletonHolder.getInstance()
    /**
     * Becomes true once doRedirection has routed a non-blocked user, so later emissions of the
     * current user are ignored.
     */
    var isRedirectionCompleted = false
    private val preference by inject<AppPreference>()
    /**
     * True only between getUserTrainers calling makeCells and the next emission of
     * trainerCellsLiveData, so cell lists that arrive at other times are ignored.
     */
    private var cidsRequested = false
    override val viewModel: GettingStartedViewModel by sharedViewModel()

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        observedDataState()

        viewModel.trainerMediatorObserver.observe(viewLifecycleOwner, TrainerObserver())

        viewModel.cidSelectObserver.observe(viewLifecycleOwner) {
            viewModel.onTrainerSelected(it)
        }

        viewModel.trainerCellsLiveData.observe(viewLifecycleOwner) {
            // takeIf with == false also drops cells whose trainerWrap is null. For example, cells
            // A (not white-labeled), B (white-labeled) and C (no trainer) leave only [A].
            if(cidsRequested) {
                // Only cells with a trainer that is not white-labeled are offered
                val multipleTrainers = it.mapNotNull { cidCell ->
                    cidCell.takeIf { cell -> cell.trainerWrap?.isWhiteLabeled() == false }
                }.toMutableList()

                // No cells shows a toast with the user email, exactly one is selected
                // automatically, and two or more are handed to the subclass to choose from.
                if (multipleTrainers.isEmpty()) {
                    Toast.makeText(context, getString(R.string.no_common_trainer, viewModel.getUserEmail()), Toast.LENGTH_LONG)
                        .show()
                } else if (multipleTrainers.size == 1) {
                    // The repository trainer is set before the selection is reported, so later
                    // steps can read it.
                    TrainerRepository.setTrainer(multipleTrainers[0].trainerWrap)
                    viewModel.onTrainerSelected(multipleTrainers[0].cid)
                } else {
                    onMultitpleCIDs()
                }

                // Reset so that a later refresh of the cells does not repeat the selection.
                cidsRequested = false
            }
        }

        viewModel.trainerSelectedLd.observe(viewLifecycleOwner) { cid ->
            cid ?: return@observe
            // Owner and app experience are set in the view model before the login event is logged
            // and the subclass hooks run, with onCIdSelected called before onTrainerSelected.
            viewModel.setTrainerIsOwner(cid)
            viewModel.setClientAppExperience()
            HubSpotManager.logHubSpotEvent("client_last_login")
            onCIdSelected(cid)
            onTrainerSelected(cid)
        }
    }

    private fun observedDataState() {
        // The loading indicator is hidden on both outcomes before the result is dispatched.
        viewModel.loginResponse.observe(viewLifecycleOwner, EventObserver { response ->
            showLoading(false)
            when (response) {
                is DataState.Success -> {
                    onLoginResponse(response.data)
                }
                is DataState.Failure -> {
                    // The stored email is cleared before the error popup is shown.
                    viewModel.setUserEmail("")
                    showPopup(response.errorMessage)
                }
            }
        })
    }

    /**
     * Shows loading, starts the request and then observes resetLinkResponse for the result.
     */
    fun requestResetPassword(email: String) {
        showLoading(true)
        viewModel.requestResetLink(email)
        viewModel.resetLinkResponse.observe(viewLifecycleOwner, EventObserver { response ->
            showLoading(false)
            when (response) {
                is DataState.Success -> {
                    onResetLinkResponse(response.data)
                }
                is DataState.Failure -> {
                    showPopup(response.errorMessage)
                }
            }
        })
    }

    /**
     * On success, the token from the back end is passed to signInWithToken to create the Firebase
     * session.
     */
    fun loginPassword(email: String, password: String) {
        showLoading(true)
        viewModel.loginUser(email, password)
        viewModel.loginPasswordResponse.observe(viewLifecycleOwner, EventObserver { response ->
            showLoading(false)
            when (response) {
                is DataState.Success -> {
                    signInWithToken(response.data.token)
                }
                is DataState.Failure -> {
                    showPopup(response.errorMessage)
                }
            }
        })
    }


    fun signInWithToken(token: String) {
        showLoading(true)
        // Every path through this callback except the failure branch leaves the loading indicator
        // on, for later callbacks to handle.
        FirebaseAuth.getInstance().signInWithCustomToken(token).addOnCompleteListener {
            if (it.isSuccessful) {
                if (!preference.isCommonApp()) {
                    // getIdToken(false) reuses the cached Firebase ID token unless it has expired.
                    it.result?.user?.getIdToken(false)?.addOnCompleteListener {
                        val idTokenResult = it.result
                        // A fixed literal is used as the trainer id on this path, instead of a cid
                        // chosen by the user.
                        viewModel.setTrainerIsOwner("democoach")
                        viewModel.setClientAppExperience()
                        idTokenResult?.token?.let {
                            HubSpotManager.logHubSpotEvent("client_last_login")
                            viewModel.setPasswordBasedEmail(true)
                            viewModel.getUserInformation(it)
                        }
                    }
                } else {
                    // In the common app, trainers are read from the token claims rather than by
                    // fetching user information first.
                    viewModel.setPasswordBasedEmail(true)
                    getUserTrainers()
                }
            } else {
                showLoading(false)
                // Falls back to a generic network error when the exception carries no message.
                val errorMsg: String = it.exception?.localizedMessage ?: resources.getString(R.string.default_error_network)
                showPopup(errorMsg)
            }
        }
    }

    /**
     * Creates an account for the stored email. If the address is already registered,
     * handleAuthError retries with a sign-in using the same password.
     */
    fun startCreateUserAuthentication(password: String) {
        showLoading(true)

        FirebaseAuth.getInstance().createUserWithEmailAndPassword(viewModel.getUserEmail(), password)
            .addOnCompleteListener {
                showLoading(false)
                if (it.isSuccessful) {
                    getUserIdToken()
                } else {
                    handleAuthError(it, password)
                }
            }
    }

    /**
     * Signs in with the stored email. Failures go to handleAuthError without a password, so it
     * takes the empty default.
     */
    private fun startEmailPasswordAuthentication(password: String) {
        showLoading(true)

        FirebaseAuth.getInstance().signInWithEmailAndPassword(viewModel.getUserEmail(), password)
            .addOnCompleteListener {
                showLoading(false)
                if (it.isSuccessful) {
                    getUserIdToken()
                } else {
                    handleAuthError(it)
                }
            }
    }

    private fun getUserIdToken() {
        // Only the success path is handled here. A non-null token is passed to getUserInformation.
        FirebaseAuth.getInstance().currentUser?.getIdToken(false)?.addOnSuccessListener {
            it.token?.let { token ->
                viewModel.getUserInformation(token)
            }
        }
    }

    private fun handleAuthError(it: Task<AuthResult>, password: String = "") {
        // A collision means the account already exists, so the password is used to sign in instead
        // of showing an error.
        if (it.exception is FirebaseAuthUserCollisionException) {
            startEmailPasswordAuthentication(password)
        } else {
            val errorMsg: String = it.exception?.localizedMessage ?: resources.getString(R.string.default_error_network)
            showPopup(errorMsg)
        }
    }

    /**
     * The hooks below are called from the observers and callbacks above.
     */
    abstract fun onLoginResponse(response: UserInfoResponse)

    /**
     * Called when two or more eligible cells remain after filtering.
     */
    abstract fun onMultitpleCIDs()

    abstract fun onResetLinkResponse(data: ResetLinkResponse)

    abstract fun onTrainerSelected(cid: String)

    abstract fun onCIdSelected(cid: String)

    abstract fun showPopup(errorMessage: String)

    /**
     * Called from doRedirection when onboarding counts as complete.
     */
    abstract fun redirectToHome()

    /**
     * Called from doRedirection when onboarding is still outstanding.
     */
    abstract fun redirectToOnBoarding()

    protected fun storeUserUUIdAndRedirect() {
        val uid: String? = FirebaseAuth.getInstance().currentUser?.uid

        // The UUID is looked up by the trainer id stored in preferences and the Firebase uid.
        // Logging, the logged-in flags and redirection happen only once the data is non-null.
        dataSingletonHolder.getUUID(preference.trainerId, uid).observe(viewLifecycleOwner) {
            it.data()?.let { uuid ->
                AnalyticsUtils.logEventWithoutDefaultTags(
                    "login_success",
                    hashMapOf("user_email" to viewModel.getUserEmail(), "company_id" to "democoach", "user_id" to uuid)
                )
                viewModel.setUserUUID(uuid)
                viewModel.setUserLoggedIn(true)
                doRedirection()
            }
        }
    }

    /**
     * Collects every claim key whose value is a list containing "u". For example, claims {"a1":
     * ["u"], "b2": ["t"], "email": "x"} yield ["a1"].
     */
    protected fun getUserTrainers() {
        FirebaseAuth.getInstance().currentUser?.getIdToken(false)?.addOnSuccessListener {

            val cidList = arrayListOf<String>()

            val values: MutableMap<String, Any> = it.claims
            values.entries.forEach { mutableEntry ->
                if (mutableEntry.value != null && mutableEntry.value is List<*>) {
                    if ((mutableEntry.value as List<*>).contains("u")) {
                        Timber.e(mutableEntry.key)
                        cidList.add(mutableEntry.key)
                    }
                }
            }
            // Loading is hidden before branching, whether or not any cid was found.
            showLoading(false)
            if (cidList.isEmpty()) {
                showPopup(resources.getString(R.string.user_no_trainer))
            } else {
                // The flag is set before makeCells so that the cell observer accepts the resulting
                // emission.
                cidsRequested = true
                viewModel.makeCells(cidList)
            }

        }
    }

    private fun doRedirection() {
        UserRepository.getCurrent().observe(viewLifecycleOwner) { resource ->
            if(!resource.isSuccessful()){
                return@observe
            }
            if(isRedirectionCompleted)
                return@observe

            resource.data()?.user?.let { user ->
                if (user.blocked) {
                    // A blocked user is disconnected from Google Fit and an IO-dispatched block is
                    // launched with this fragment. isRedirectionCompleted is not set on this path.
                    GoogleFitApi.disconnectGoogleFit(requireContext())
                    launch(Dispatchers.IO, block = AbstractUserPasswordFragmentDoRedirectionClosure1x1x1(this))
                } else {
                    AnalyticsUtils.logEvent("user_login_complete", hashMapOf(Pair("user_email", viewModel.getUserEmail())))
                    // A missing or empty unit system is filled from the device setting.
                    if (user.unitSystem.isNullOrEmpty()) {
                        UserRepository.updateUserUnitSystem(checkDeviceUnitSystem())
                    }
                    // The terms timestamp is updated only when a trainer is set and has the check
                    // enabled.
                    TrainerRepository.getTrainer()?.let { trainer ->
                        if (trainer.isTncCheckEnable())
                            UserRepository.updateTncTimestamp()
                    }

                    // Set before the hooks run, so any further emission during navigation returns
                    // early.
                    isRedirectionCompleted = true
                    // For example, onboarding_skipped true leads home, while isOnboardingComplete
                    // true with a null response map still leads to onboarding.
                    val isOnboardingCompleted =
                        user.onboarding_skipped || (user.isOnboardingComplete && user.onboardingResponseMap != null)

                    viewModel.setUserOnBoardingStatusComplete(isOnboardingCompleted)

                    if (isOnboardingCompleted) {
                        redirectToHome()
                    } else {
                        redirectToOnBoarding()
                    }
                }
            }
        }
    }

    private inner class TrainerObserver : Observer<Resource<TrainerWrap?>> {
        override fun onChanged(trainerWrap: Resource<TrainerWrap?>) {
        }

    }

}
