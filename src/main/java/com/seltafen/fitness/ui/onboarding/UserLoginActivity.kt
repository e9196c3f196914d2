/*
 * Hosts the login flow's screens in one container and swaps between the login, resend-link and
 * set-password fragments through startWithClearBackStack. The base activity supplies the binding,
 * viewModel and that helper, and this class supplies the layout binding and the background color.
 * The set-password screen opens only when the email link carries the code it needs.
 */
package com.seltafen.fitness.ui.onboarding

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater

import com.seltafen.fitness.databinding.ActivityGetStartedBinding
import com.seltafen.fitness.modules.profile.onboarding.view.AbstractUserLoginActivity
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.auth.ResendLinkFragment
import com.seltafen.fitness.ui.auth.SetPasswordFragment
import com.seltafen.fitness.ui.auth.UserLoginFragment
import com.seltafen.fitness.ui.contract.FragmentNavigation
import com.seltafen.repository.util.AnalyticsUtils

class UserLoginActivity : AbstractUserLoginActivity<ActivityGetStartedBinding>(), FragmentNavigation {

    override fun openUserLoginFragment() {
        startWithClearBackStack(
            this,
            R.id.container,
            UserLoginFragment.getInstance()
        )
    }

    override fun openVerificationFragment() {
        startWithClearBackStack(
            this,
            R.id.container,
            ResendLinkFragment.getInstance()
        )
    }

    override fun openSetPasswordFragment(emailLink: String) {
        // The event is logged before the link is parsed, so it is recorded even when the link has
        // no code.
        AnalyticsUtils.logEvent("user_login_start", hashMapOf("user_email" to viewModel.getUserEmail()))
        // Only the ftbdcode query value is passed on: a link ending in "?ftbdcode=abc" opens
        // SetPasswordFragment with "abc".
        val code = Uri.parse(emailLink).getQueryParameter("ftbdcode")
        // With no such parameter, the current screen stays as it is.
        if (code != null)
            startWithClearBackStack(
                this,
                R.id.container,
                SetPasswordFragment.instance(code)
            )
    }

    override fun getBindingView(inflater: LayoutInflater) = ActivityGetStartedBinding.inflate(inflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The safe call skips the color if the binding is not set.
        _binding?.container?.setBackgroundColor(Colors.bg.primary)
    }
}
