/*
 * Lets a user set, or on sign-up create, the account password. viewInitialization styles the
 * texts, observes the view model's setPasswordResponse and loading, and wires the buttons.
 * onNextClicked checks the two fields and sends a SetPasswordRequest built from the stored trainer
 * id, the view model's e-mail and the code argument. A success reply that carries a token goes to
 * signInWithToken; anything else ends in a popup.
 */
package com.seltafen.fitness.ui.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.seltafen.fitness.databinding.FragmentSetPasswordBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.support.common.EventObserver
import com.seltafen.fitness.support.helper.KeyboardUtil
import com.seltafen.fitness.support.model.DataState
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.views.DialogPopup
import com.seltafen.repository.model.login.ResetLinkResponse
import com.seltafen.repository.model.login.SetPasswordRequest
import com.seltafen.repository.prefs.AppPreference
import com.seltafen.repository.util.AnalyticsUtils
import org.koin.android.ext.android.inject
import com.seltafen.fitness.ui.R as BaseR

/**
 * Sets the password of an account with the code (ftbdcode) of a set-password link or of the
 * login-link reply for a new user, then signs in with the token the server answers.
 */
class SetPasswordFragment : PasswordStepFragment<FragmentSetPasswordBinding>() {

    /**
     * Injected lazily by Koin; it is read only for the trainerId put in the request.
     */
    private val appPreference: AppPreference by inject()

    override fun statusBarParsedColor(): Int? = Colors.bg.primary

    override fun navigationBarParsedColor(): Int? = Colors.bg.primary

    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentSetPasswordBinding {
        return FragmentSetPasswordBinding.inflate(inflater, container, false)
    }

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        // With no binding the view is gone, so nothing is set up or observed.
        val binding = _binding ?: return
        // A missing argument or bundle counts as false, which picks the set-password title over
        // the create-password one.
        val isNewUser = arguments?.getBoolean(KEY_IS_NEW_USER, false) ?: false
        binding.tvTitle.setContent(
            TextContent(
                if (isNewUser) requireContext().keyToString("createPasswordTitle", BaseR.string.createPasswordTitle)
                else requireContext().keyToString("setPasswordTitle", BaseR.string.setPasswordTitle),
                Font.body.large,
                Colors.fg.primary
            )
        )
        binding.tvSubtitle.setContent(
            TextContent(
                requireContext().keyToString("setPasswordSubtitle", BaseR.string.setPasswordSubtitle),
                Font.body.regular,
                Colors.fg.dark
            )
        )
        binding.tvNewPass.setContent(
            TextContent(
                requireContext().keyToString("newPassword", BaseR.string.newPassword),
                Font.body.regular,
                Colors.fg.primary
            )
        )
        binding.tvConfirmPass.setContent(
            TextContent(
                requireContext().keyToString("confirmPassword", BaseR.string.confirmPassword),
                Font.body.regular,
                Colors.fg.primary
            )
        )
        binding.etPassword.setContent(TextContent(null, Appearance.input.fieldLarge, Colors.input))
        binding.etConfirmPassword.setContent(TextContent(null, Appearance.input.fieldLarge, Colors.input))
        binding.etPassword.requestFocus()

        // A Success reply is not enough: a null or empty token is treated as an error and shows
        // the server's message, or the default network error when that is null as well.
        viewModel.setPasswordResponse.observe(viewLifecycleOwner, EventObserver { response ->
            when (response) {
                is DataState.Success -> {
                    val token = response.data.token
                    if (token.isNullOrEmpty()) {
                        showPopup(response.data.message ?: getString(BaseR.string.default_error_network))
                    } else {
                        signInWithToken(token)
                    }
                }
                is DataState.Failure -> showPopup(response.errorMessage)
            }
        })
        // The loading indicator follows the view model while the request runs.
        viewModel.loading.observe(viewLifecycleOwner, EventObserver { showLoading(it) })

        binding.btnNext.setOnClickListener { onNextClicked() }
        binding.ivClose.setOnClickListener {
            KeyboardUtil.hideKeyboard(activity)
            activity?.onBackPressed()
        }
    }

    /**
     * The checks run in order, and nothing is sent unless both pass. First, either field being
     * empty shows the enter-password alert. Second, fields that differ, such as "abc" and "abd",
     * show the mismatch popup.
     */
    private fun onNextClicked() {
        val binding = _binding ?: return
        val password = binding.etPassword.text.toString()
        val confirmPassword = binding.etConfirmPassword.text.toString()
        when {
            password.isEmpty() || confirmPassword.isEmpty() -> {
                DialogPopup.setTitle(getString(BaseR.string.enterPasswordAlertTitle))
                    .setMessage(getString(BaseR.string.enterPasswordAlertMessage))
                    .isCancellable()
                    .setNegativeButtonText(getString(BaseR.string.okay))
                    .show(childFragmentManager)
            }
            password != confirmPassword -> {
                showPopup(requireContext().keyToString("passwordsDoNotMatch", BaseR.string.passwordsDoNotMatch))
            }
            else -> {
                KeyboardUtil.hideKeyboard(activity)
                // The set event is logged with the user's e-mail before the request is made, so it
                // is logged even if the request then fails.
                AnalyticsUtils.logEvent(
                    "login_password_set",
                    hashMapOf("user_email" to viewModel.getUserEmail())
                )
                // A missing code argument is sent as an empty ftbdcode rather than null.
                viewModel.setPassword(
                    SetPasswordRequest(
                        cid = appPreference.trainerId,
                        email = viewModel.getUserEmail(),
                        password = password,
                        ftbdcode = arguments?.getString(KEY_CODE).orEmpty()
                    )
                )
            }
        }
    }

    /**
     * This screen sends no reset link, so the reply is ignored.
     */
    override fun onResetLinkResponse(data: ResetLinkResponse) {
    }

    companion object {
        private const val KEY_CODE = "key_ftbd_code"
        private const val KEY_IS_NEW_USER = "key_is_new_user"

        /**
         * code is the ftbdcode of the link or of the login-link reply; isNewUser is set on the
         * sign-up path, where the account gets its first password.
         */
        fun instance(code: String, isNewUser: Boolean = false): SetPasswordFragment {
            // The code and flag go in the arguments bundle, which Android restores when the
            // fragment is recreated, unlike constructor fields.
            val fragment = SetPasswordFragment()
            fragment.arguments = Bundle().apply {
                putString(KEY_CODE, code)
                putBoolean(KEY_IS_NEW_USER, isNewUser)
            }
            return fragment
        }
    }
}
