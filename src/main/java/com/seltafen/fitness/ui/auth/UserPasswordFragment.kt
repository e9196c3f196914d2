/*
 * Password step for an existing account. viewInitialization shows the e-mail taken from the shared
 * view model, styles the password field and wires the next, forgot-password and close buttons.
 * Next checks that a password was typed, then hands the e-mail and password to loginPassword from
 * the parent class. Forgot password opens ForgotPasswordFragment in the activity's container with
 * slide animations.
 */
package com.seltafen.fitness.ui.auth

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.FragmentPasswordLoginBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.support.helper.KeyboardUtil
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.core.BaseActivity
import com.seltafen.fitness.views.DialogPopup
import com.seltafen.repository.model.login.ResetLinkResponse
import com.seltafen.repository.util.AnalyticsUtils
import com.seltafen.fitness.ui.R as BaseR

/**
 * Password step of the login for an e-mail that already has a password: signs in with the
 * e-mail kept in the shared view model and the typed password, or leads to forgot password.
 */
class UserPasswordFragment : PasswordStepFragment<FragmentPasswordLoginBinding>() {

    override fun statusBarParsedColor(): Int? = Colors.bg.primary

    override fun navigationBarParsedColor(): Int? = Colors.bg.primary

    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentPasswordLoginBinding {
        return FragmentPasswordLoginBinding.inflate(inflater, container, false)
    }

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        // With no binding the view is gone, so nothing is wired.
        val binding = _binding ?: return
        // The e-mail is only shown here, not typed; the same view model value is the one sent with
        // the password.
        binding.tvEmail.setContent(
            TextContent(viewModel.getUserEmail(), Font.body.large, Colors.fg.primary)
        )
        binding.etPassword.setContent(
            TextContent(null, Appearance.input.fieldLarge, Colors.input)
        )
        binding.tvForgotPassword.setTitle(
            requireContext().keyToString("forgotPassword", BaseR.string.forgotPassword)
        )
        binding.etPassword.requestFocus()

        binding.btnNext.setOnClickListener {
            onNextClicked()
        }
        binding.tvForgotPassword.setOnClickListener {
            openForgotPasswordFragment()
        }
        binding.ivClose.setOnClickListener {
            KeyboardUtil.hideKeyboard(activity)
            activity?.onBackPressed()
        }
    }

    /**
     * The binding check guards clicks that arrive after the view is destroyed.
     */
    private fun onNextClicked() {
        val binding = _binding ?: return
        val password = binding.etPassword.text.toString()
        // An empty password is not sent; the user is asked to enter one.
        if (password.isEmpty()) {
            DialogPopup.setTitle(getString(BaseR.string.enterPasswordAlertTitle))
                .setMessage(getString(BaseR.string.enterPasswordAlertMessage))
                .isCancellable()
                .setNegativeButtonText(getString(BaseR.string.okay))
                .show(childFragmentManager)
            return
        }
        // The keyboard is hidden before the request so it does not cover a popup or the next
        // screen.
        KeyboardUtil.hideKeyboard(activity)
        loginPassword(viewModel.getUserEmail(), password)
    }

    private fun openForgotPasswordFragment() {
        KeyboardUtil.hideKeyboard(activity)
        // Enter and exit slide left, and the pop animations are swapped so that going back slides
        // the other way; the cast throws if the host is not a BaseActivity.
        startFragment(
            activity as BaseActivity<*, *>,
            BaseR.id.container,
            ForgotPasswordFragment.instance(),
            enterAnimation = R.animator.slide_in_left,
            exitAnimation = R.animator.slide_out_left,
            popEnter = R.animator.slide_out_right,
            popExit = R.animator.slide_in_right
        )
    }

    /**
     * A reply with a null message shows no toast.
     */
    override fun onResetLinkResponse(data: ResetLinkResponse) {
        data.message?.let { showToast(it) }
    }

    companion object {
        /**
         * Takes no arguments, because the e-mail comes from the shared view model.
         */
        fun getInstance(): UserPasswordFragment = UserPasswordFragment()
    }
}
