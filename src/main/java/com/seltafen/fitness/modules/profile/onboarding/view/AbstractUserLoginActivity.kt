package com.seltafen.fitness.modules.profile.onboarding.view

import android.net.Uri
import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.seltafen.fitness.modules.profile.onboarding.viewmodel.GettingStartedViewModel
import com.seltafen.fitness.ui.core.BaseScopeActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel

abstract class AbstractUserLoginActivity<T : ViewBinding> :
    BaseScopeActivity<GettingStartedViewModel, T>() {

    private val viewModelDelegate = lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(GettingStartedViewModel::class)
    }
    override val viewModel: GettingStartedViewModel by viewModelDelegate

    /**
     * Routing runs on every creation, including recreation after a configuration change, so the
     * chosen fragment is opened again each time.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing intent or extras yields null here, which sends the user to the login fragment.
        val link: String? = intent?.extras?.getString("email_link_data")

        checkAndRedirect(link)
    }

    /**
     * If a link exists, check where it points and act accordingly:
     * - If its path contains "set-password", redirect to the set password fragment
     * - else if a user email is stored, redirect to the verification fragment
     * - else redirect to the login fragment
     * Without a link, redirect to the login fragment.
     */

    private fun checkAndRedirect(link: String?) {
        // The stored email is read before the link is checked, even on paths that never use it.
        val email = viewModel.getUserEmail()
        if (link != null) {
            val actualLink: Uri? = Uri.parse(link)
            // When parsing yields no Uri, nothing is opened at all, not even the login fragment.
            actualLink?.let { endPoint ->
                if (endPoint.pathSegments.contains("set-password")) {
                    // The raw link string is passed on, not the parsed Uri.
                    openSetPasswordFragment(
                        link
                    )
                } else {
                    /**
                     * if a user email is stored, verify it
                     * else takes user to login screen
                     */
                    if (email.isNotEmpty()) {
                        openVerificationFragment()
                    } else {
                        openUserLoginFragment()
                    }
                }
            }
        } else {
            openUserLoginFragment()
        }
    }

    abstract fun openSetPasswordFragment(link: String)
    abstract fun openUserLoginFragment()
    abstract fun openVerificationFragment()
}
