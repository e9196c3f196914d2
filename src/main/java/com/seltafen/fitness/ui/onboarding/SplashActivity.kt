/*
 * Decides which screen the app opens on launch, once a tags configuration has loaded. onCreate
 * sets up a full-screen window and registers observers. The tags-config observer initializes the
 * theme and saves view-model data, then either blocks with a force-update dialog or calls
 * redirection. redirection picks a destination from the login state, the stored email and any
 * incoming link URI. Each goto method starts the next activity and finishes this one, so the
 * splash screen does not stay on the back stack.
 */
package com.seltafen.fitness.ui.onboarding

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.Observer
import com.seltafen.fitness.databinding.ActivitySplashBinding
import com.seltafen.fitness.modules.profile.onboarding.view.AbstractSplashActivity
import com.seltafen.fitness.support.common.Resource
import com.seltafen.fitness.support.extension.showShortToast
import com.seltafen.fitness.support.helper.KeyboardUtil
import com.seltafen.fitness.theme.TM
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.contract.FragmentNavigation
import com.seltafen.fitness.ui.home.HomeActivity
import com.seltafen.fitness.utils.openAppPageInPlayStore
import com.seltafen.fitness.views.DialogPopup
import com.seltafen.repository.hubspot.HubSpotManager
import com.seltafen.repository.util.AnalyticsUtils
import kotlinx.coroutines.launch

class SplashActivity : AbstractSplashActivity<ActivitySplashBinding>(), FragmentNavigation {
    override fun getBindingView(inflater: LayoutInflater): ActivitySplashBinding {
        return ActivitySplashBinding.inflate(inflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        makeFullScreen()
        setObserver()
        _binding?.ivSplashIcon?.setImageResource(R.drawable.ic_splash_logo)
    }

    private fun makeFullScreen() {
        window.run {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // Content is laid out behind the status bar. Clearing FLAG_TRANSLUCENT_STATUS and
            // adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is what lets the transparent statusBarColor
            // on the next line take effect.
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            statusBarColor = Color.TRANSPARENT
        }
        KeyboardUtil.alwaysHideKeyboard(this)
    }

    /**
     * Returns color resource IDs for the base class to apply. These come from two different R
     * classes, com.seltafen.fitness.R and the imported ui R, so moving a color between modules
     * means changing the qualifier.
     */
    override fun statusBarColor(): Int {
        return com.seltafen.fitness.R.color.electric_violet
    }

    override fun navigationBarColor(): Int {
        return R.color.black
    }

    override fun navigationDividerColor(): Int {
        return com.seltafen.fitness.R.color.transparent
    }

    private fun setObserver() {
        // Observers are bound to this activity's lifecycle, so they stop receiving values once the
        // activity is destroyed.
        viewModel.tagsConfigLiveData.observe(this, tagsConfigObserver)
        if (viewModel.getUserLoggedIn()) {
            viewModel.onBoardingStatusLiveData.observe(this) { resource ->

            }
        }
    }

    /**
     * Only a successful tags config continues; on failure the user stays on the splash screen with
     * a toast and no retry is started here. The view model posts the outcome as the resource's
     * data (Resource(true) or Resource(false)).
     */
    private val tagsConfigObserver = Observer<Resource<Boolean>> { resource ->
        if (resource.isSuccessful() && resource.data() == true) {
            TM.initialize()
            viewModel.setLandingPageInfo()
            viewModel.setTermsAndPolicyText()
            viewModel.saveTags()
            // The force-update check runs only after the tags have been saved. When it returns
            // true, redirection is never called, and the dialog becomes the only way forward.
            if (viewModel.shouldForceUpdate()) {
                showForceUpdateDialog()
            } else {
                redirection()
            }
        } else {
            showShortToast("Something went wrong, Please try again")
        }
    }

    /**
     * The dialog cannot be cancelled and has only a positive button. Its action opens the store
     * page and then closes the splash screen, so the app does not continue past this point.
     */
    private fun showForceUpdateDialog() {
        DialogPopup
            .setTitle(getString(R.string.force_update_title))
            .setMessage(getString(R.string.force_update_message))
            .setPositiveButtonText(getString(R.string.force_update_btn_name)) {
                openAppPageInPlayStore()
                finish()
            }
            .isCancellable(false)
            .show(supportFragmentManager)
    }

    /**
     * The OK button still calls loggedIn, so the current session goes on to home or onboarding.
     * The dialog only informs the user.
     */
    private fun logoutNeededToResetPassword() =
        DialogPopup.setTitle(getString(R.string.errorTitle))
            .setMessage(getString(R.string.logout_needed_to_reset_password))
            .setNegativeButtonText(getString(R.string.okay)) {
                loggedIn()
            }
            .isCancellable(false)
            .show(supportFragmentManager)

    /**
     * Outcomes by case. A set-password link while logged in as the token's owner goes to loggedIn;
     * as another user it shows the logout dialog; while logged out it logs the event and goes to
     * get-started. Any other link goes to loggedIn or to login. With no link, a logged-in user
     * goes to loggedIn, a stored email goes to login, and otherwise the user goes to get-started.
     * The email is read up front but used only in the no-link branch.
     */
    private fun redirection() {
        val email = viewModel.getUserEmail()
        // A "set-password" link carries the user's token in the "ftbdcode" query parameter
        intent?.data?.let { uri ->
            if (uri.pathSegments.contains("set-password")) {
                if (viewModel.getUserLoggedIn()) {
                    if (viewModel.isCurrentUser(uri.getQueryParameter("ftbdcode"))) {
                        loggedIn()
                    } else {
                        logoutNeededToResetPassword()
                    }
                } else {
                    logSignUpLinkClickedEvent(uri.getQueryParameter("ftbdcode"))
                    gotoGetStarted()
                }
            } else {
                if (viewModel.getUserLoggedIn()) {
                    loggedIn()
                } else {
                    gotoLogin()
                }
            }
        } ?: run {
            if (viewModel.getUserLoggedIn()) {
                loggedIn()
            } else {
                if (!email.isNullOrEmpty()) {
                    gotoLogin()
                } else {
                    gotoGetStarted()
                }
            }
        }
    }

    private fun logSignUpLinkClickedEvent(token: String?) {
        // Nothing is logged when the token is null or blank. Missing email or uid values are sent
        // as empty strings.
        if (token.isNullOrBlank()) return
        val userEmail = viewModel.getUserEmailFromToken(token).orEmpty()
        val userId = viewModel.getUserUidFromToken(token).orEmpty()
        val isSelfSignUp = viewModel.isUserSelfSignUp(token)
        AnalyticsUtils.logEventWithoutDefaultTags(
            "sign_up_link_clicked",
            hashMapOf(
                "user_email" to userEmail,
                "user_id" to userId,
                "company_id" to "demostudio",
                "source" to "app",
                "self_sign_up" to if (isSelfSignUp) "true" else "false"
            )
        )
    }

    private fun loggedIn() {
        // A true onboarding status sends the user to home; false sends them to onboarding.
        if (viewModel.getUserOnBoardingStatus())
            gotoHome()
        else
            gotoOnboarding()
    }

    private fun gotoHome() {
        launch {
            val nextIntent = Intent(this@SplashActivity, HomeActivity::class.java)
            // Reuses the incoming extras and adds "deep_link" set to the launch URI string. This
            // is null when the activity was started without data.
            val bundle = intent.extras ?: Bundle()
            bundle.putString("deep_link", intent.dataString)
            nextIntent.putExtras(bundle)
            startActivity(nextIntent)
            finish()
        }
    }

    private fun gotoOnboarding() {
        AnalyticsUtils.logEvent("onboarding_started")
        HubSpotManager.logHubSpotEvent("client_onboarding_started")
        launch {
            // The incoming link and extras are not forwarded to onboarding.
            val bundle = Bundle()
            val nextIntent = Intent(this@SplashActivity, OnBoardingActivity::class.java)
            nextIntent.putExtras(bundle)
            startActivity(nextIntent)
            finish()
        }
    }

    private fun gotoLogin() {
        launch {
            val nextIntent = Intent(this@SplashActivity, UserLoginActivity::class.java)
            // The whole launch URI is passed as "email_link_data", or null when there is none.
            val email = intent?.data?.toString()
            nextIntent.putExtra("email_link_data", email)
            startActivity(nextIntent)
            finish()
        }
    }

    private fun gotoGetStarted() {
        launch {
            val nextIntent = Intent(this@SplashActivity, GetStartedActivity::class.java)
            val email = intent?.data?.toString()
            nextIntent.putExtra("email_link_data", email)
            // The delete-account flag is forwarded and defaults to false when the launching intent
            // lacks it.
            nextIntent.putExtra(
                "key_delete_account",
                intent.getBooleanExtra("key_delete_account", false)
            )
            startActivity(nextIntent)
            finish()
        }
    }
}
