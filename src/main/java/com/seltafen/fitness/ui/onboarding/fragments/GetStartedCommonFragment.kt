/*
 * Sets up the common get-started screen after the base fragment's own setup. The button gets its
 * localized title, and the title and subtitle come from the view model and show only when
 * non-empty. The button leads to UserLoginActivity, and an email link from the hosting activity's
 * start intent goes along only when it is a set-password link.
 */
package com.seltafen.fitness.ui.onboarding.fragments

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.seltafen.fitness.databinding.FragmentGetStartedCommonBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.modules.profile.onboarding.view.fragment.AbstractGetStartedFragment
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.onboarding.UserLoginActivity
import kotlinx.coroutines.launch

/**
 * Get-started screen of the common (multi-trainer) app: the app's own logo and texts, no
 * trainer landing page, and a button on to login, where the trainer follows from the account.
 */
class GetStartedCommonFragment : AbstractGetStartedFragment<FragmentGetStartedCommonBinding>() {

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        // Once the view is gone the binding is null and nothing is set up.
        val binding = _binding ?: return
        binding.btnGetStarted.setTitle(
            binding.root.context.keyToString("getStarted", com.seltafen.fitness.ui.R.string.getStarted)
        )
        val title = viewModel.getTitle()
        val subTitle = viewModel.getSubTitle()
        // The gradient shows when at least one text is non-empty; with both empty, the gradient,
        // title and subtitle are all hidden.
        Visibility(title.isNotEmpty() || subTitle.isNotEmpty(), binding.gradient)
        Visibility(title.isNotEmpty(), binding.tvTitle)
        Visibility(subTitle.isNotEmpty(), binding.tvSubTitle)
        binding.tvTitle.setContent(
            TextContent(title, Font.title.bh30, Colors.fg.primary(Theme.Style.Dark))
        )
        binding.tvSubTitle.setContent(
            TextContent(subTitle, Font.title.h17, Colors.fg.primaryOpacity2(Theme.Style.Dark))
        )
        binding.btnGetStarted.setOnClickListener {
            launchUserLogin()
        }
    }

    private fun launchUserLogin() {
        launch {
            val intent = Intent(requireActivity(), UserLoginActivity::class.java)
            // A set-password link received at start is passed on to login.
            val link = activity?.intent?.extras?.getString("email_link_data")
            // Any other link, or none, leaves the login intent without the extra.
            if (link?.contains("set-password") == true) intent.putExtra("email_link_data", link)
            startActivity(intent)
        }
    }

    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentGetStartedCommonBinding {
        return FragmentGetStartedCommonBinding.inflate(inflater, container, false)
    }

    companion object {
        fun getInstance(): GetStartedCommonFragment = GetStartedCommonFragment()
    }
}
