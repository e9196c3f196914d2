/*
 * Checks three password fields on the device, then fetches a Firebase ID token for the signed-in
 * user and hands it, with the current and new passwords, to the view model, which performs the
 * change. Its answer comes back as a one-shot event: success logs an analytics event, shows a
 * toast and closes the screen, and failure shows an alert with the returned message. The loading
 * indicator is driven directly while the token is fetched and by the view model's loading event
 * afterwards. While attached to a HomeActivity the bottom navigation is hidden.
 */
package com.seltafen.fitness.ui.userprofile.changePassword

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.FragmentChangePasswordBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.support.common.EventObserver
import com.seltafen.fitness.support.model.DataState
import com.seltafen.fitness.support.helper.KeyboardUtil
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.ui.core.BaseFragment
import com.seltafen.fitness.ui.home.HomeActivity
import com.seltafen.fitness.views.DialogPopup
import com.seltafen.repository.util.AnalyticsUtils
import com.google.firebase.auth.FirebaseAuth
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Changes the password of an e-mail account: the current password, the new one and its
 * confirmation. The new password is checked here (length, confirmation, differs from the old
 * one); the current one is checked by the account service.
 */
class ChangePasswordFragment : BaseFragment<ChangePasswordViewModel, FragmentChangePasswordBinding>() {

    override val viewModel: ChangePasswordViewModel by viewModel()

    override fun statusBarParsedColor(): Int? = Colors.bg.default

    override fun navigationBarParsedColor(): Int? = Colors.bg.default

    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentChangePasswordBinding {
        return FragmentChangePasswordBinding.inflate(inflater, container, false)
    }

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        // With no binding there is nothing to wire up, so setup is skipped.
        val binding = _binding ?: return
        binding.root.setBackgroundColor(Colors.bg.default)
        // Shows the signed-in Firebase user's e-mail, or nothing when there is no user or no
        // e-mail.
        binding.tvEmail.text = FirebaseAuth.getInstance().currentUser?.email.orEmpty()
        binding.btnNext.setTitle(requireContext().keyToString("changePassword", com.seltafen.fitness.ui.R.string.changePassword))
        binding.ivClose.setOnClickListener {
            KeyboardUtil.hideKeyboard(activity)
            activity?.onBackPressed()
        }
        binding.btnNext.setOnClickListener { onSubmit() }

        viewModel.loading.observe(viewLifecycleOwner, EventObserver { showLoading(it) })
        // getContentIfNotHandled makes each response act once, so a re-subscribing observer does
        // not show the toast or close the screen again.
        viewModel.changePasswordResponse.observe(viewLifecycleOwner) { event ->
            event?.getContentIfNotHandled()?.let { onChangePasswordResponse(it) }
        }
    }

    private fun onSubmit() {
        val binding = _binding ?: return
        val oldPassword = binding.etOldPassword.text?.toString().orEmpty()
        val newPassword = binding.etNewPassword.text?.toString().orEmpty()
        val confirmPassword = binding.etConfirmNewPassword.text?.toString().orEmpty()
        // Both errors are cleared first, so a fixed field loses its old message and at most one
        // field shows an error after this submit.
        binding.etOldPasswordLayout.error = null
        binding.etNewPasswordLayout.error = null

        // error.first picks the field: true marks the current-password layout, false the
        // new-password layout. For example, current "abc" with new and confirmation "abc12" fails
        // on length (5 < 6) and marks the new-password layout.
        val error = validate(oldPassword, newPassword, confirmPassword)
        if (error != null) {
            if (error.first) binding.etOldPasswordLayout.error = error.second
            else binding.etNewPasswordLayout.error = error.second
            return
        }
        KeyboardUtil.hideKeyboard(activity)
        // With no signed-in user, submit stops after hiding the keyboard, with no loading shown
        // and no message.
        val user = FirebaseAuth.getInstance().currentUser ?: return
        showLoading(true)
        // forceRefresh false lets Firebase return its cached token unless it has expired; loading
        // is turned off in both the success and failure listeners.
        user.getIdToken(false)
            .addOnSuccessListener { result ->
                showLoading(false)
                result.token?.let { viewModel.changePassword(it, oldPassword, newPassword) }
            }
            .addOnFailureListener {
                showLoading(false)
                showError(getString(R.string.txt_error_oops_went_wrong))
            }
    }

    /**
     * The first rule broken, as (is it about the current password, message); null when all hold.
     */
    private fun validate(oldPassword: String, newPassword: String, confirmPassword: String): Pair<Boolean, String>? {
        // The first matching branch wins. Empty current password plus a short new one reports only
        // the current-password error, and a mismatched confirmation is reported before the
        // same-as-old check.
        return when {
            oldPassword.isEmpty() -> true to getString(R.string.enterCurrentPassword)
            newPassword.length < MIN_PASSWORD_LENGTH -> false to getString(R.string.passwordTooShort, MIN_PASSWORD_LENGTH)
            newPassword != confirmPassword -> false to getString(R.string.passwordsDoNotMatch)
            newPassword == oldPassword -> false to getString(R.string.newPasswordSameAsOld)
            else -> null
        }
    }

    private fun onChangePasswordResponse(state: DataState<*>) {
        // Only Success and Failure are handled; any other state is ignored.
        when (state) {
            is DataState.Success<*> -> {
                AnalyticsUtils.logEvent("me_changed_password")
                showToast(getString(R.string.passwordChanged))
                activity?.onBackPressed()
            }
            is DataState.Failure -> showError(state.errorMessage)
        }
    }

    /**
     * The alert cannot be cancelled, so it closes only through its OK button, whose action is
     * empty.
     */
    private fun showError(message: String) {
        DialogPopup
            .setTitle(getString(com.seltafen.fitness.ui.R.string.alert))
            .setMessage(message)
            .isCancellable(false)
            .setPositiveButtonText(getString(com.seltafen.fitness.ui.R.string.okay)) {}
            .show(childFragmentManager)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (activity as? HomeActivity)?.hideBottomNavigation()
    }

    override fun onDetach() {
        super.onDetach()
        (activity as? HomeActivity)?.showBottomNavigation()
    }

    companion object {
        /**
         * Used both as the length limit and as the format argument of the too-short message.
         */
        const val MIN_PASSWORD_LENGTH = 6

        fun instance(): ChangePasswordFragment = ChangePasswordFragment()
    }
}
