/*
 * Drives the forgot-password screen on top of AbstractUserPasswordFragment. On setup it styles the
 * title and hint texts and pre-fills the email field from the view model. On Next it marks the
 * view model as being in the forgot-password state and requests a reset link for whatever email
 * the field holds. A successful response shows its message and pops this fragment, and a failure
 * shows a fixed message. The inherited login, cid, trainer and redirect callbacks have empty
 * bodies.
 */
package com.seltafen.fitness.ui.auth

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.seltafen.fitness.databinding.FragmentForgotPasswordBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.modules.profile.onboarding.view.login.AbstractUserPasswordFragment
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.contract.FragmentNavigation
import com.seltafen.fitness.ui.core.BaseActivity
import com.seltafen.repository.model.login.ResetLinkResponse
import com.seltafen.repository.model.login.UserInfoResponse

class ForgotPasswordFragment : AbstractUserPasswordFragment<FragmentForgotPasswordBinding>(),
    FragmentNavigation {
    companion object {
        fun instance(): ForgotPasswordFragment {
            return ForgotPasswordFragment()
        }
    }

    /**
     * The status bar and the navigation bar both take the primary background colour, so they match
     * the screen.
     */
    override fun statusBarParsedColor(): Int? {
        return Colors.bg.primary
    }

    override fun navigationBarParsedColor(): Int? {
        return Colors.bg.primary
    }

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        val binding = _binding ?: return
        binding.tvEmail.setContent(
            TextContent(
                requireContext().keyToString( "forgotPassword",
                    R.string.forgotPassword), Font.body.large, Colors.fg.primary
            )
        )
        // The field is only pre-filled with the email from the view model. The user can still edit
        // it before tapping Next.
        binding.edtUsrEmail.setContent(
            TextContent(viewModel.getUserEmail(), Appearance.input.fieldLarge, Colors.input)
        )
        binding.tvWelcome.setContent(
            TextContent(
                requireContext().keyToString(
                    "enterEmailToGetResetLink",
                    R.string.enterEmailToGetResetLink
                ), Font.body.regular, Colors.fg.dark
            )
        )

        binding.btnNext.setOnClickListener {
            // The flag is set on the view model before the request is issued, on every tap of
            // Next.
            viewModel.isStateForgotPassword = true
            // The request uses the email currently typed in the text field.
            requestResetPassword(binding.edtUsrEmail.text.toString())
        }

        binding.ivClose.setOnClickListener {
            activity?.onBackPressed()
        }
    }

    /**
     * The errorMessage passed in is ignored. The toast always shows the reset_pass_failure string
     * from the fitness module's resources, not the UI module's R.
     */
    override fun showPopup(errorMessage: String) {
        showToast(getString(com.seltafen.fitness.R.string.reset_pass_failure))
    }

    /**
     * The server's message is shown as a toast in every case.
     */
    override fun onResetLinkResponse(data: ResetLinkResponse) {
        showToast(data.message)
        (activity as? BaseActivity<*, *>)?.let {
            popCurrentFragment(it)
        }
    }

    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentForgotPasswordBinding {
        return FragmentForgotPasswordBinding.inflate(inflater, container, false)
    }

    /**
     * The login, cid, trainer and redirect callbacks have empty bodies here, so none of those
     * events act on this screen.
     */
    override fun onLoginResponse(response: UserInfoResponse) {
    }

    override fun onCIdSelected(cid: String) {
    }

    override fun onTrainerSelected(cid: String) {
    }

    override fun onMultitpleCIDs() {
    }

    override fun redirectToOnBoarding() {
    }

    override fun redirectToHome() {
    }
}
