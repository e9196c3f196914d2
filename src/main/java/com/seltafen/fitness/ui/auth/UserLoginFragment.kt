/*
 * Email entry step of a login flow: the fragment shows an email field, checks the typed address,
 * and then either requests a login link or, when opened with a KEY_FB_CODE argument, confirms the
 * address before password setup. Input moves from the field through onNextClicked and
 * performEmailSubmit to getLoginLink, and onLoginLinkResponse picks the next screen from the
 * returned status code. Trainer data observed through the view model decides whether the terms
 * checkbox and the clickable terms and privacy text are shown. Whether KEY_FB_CODE is present
 * switches texts, checks and navigation throughout. The welcome text also carries a
 * double-tap-then-long-press gesture that opens a company id popup.
 */
package com.seltafen.fitness.ui.auth

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.seltafen.fitness.databinding.FragmentEmailLoginBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.modules.profile.onboarding.view.login.AbstractUserLoginFragment
import com.seltafen.fitness.support.helper.KeyboardUtil
import com.seltafen.fitness.support.utils.CustomTypefaceSpan
import com.seltafen.fitness.support.utils.RegexUtil
import com.seltafen.fitness.support.utils.isValidMail
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.contract.FragmentNavigation
import com.seltafen.fitness.ui.core.BaseActivity
import com.seltafen.fitness.ui.userprofile.WebviewActivity
import com.seltafen.fitness.ui.views.CompanyIdPopupFragment
import com.seltafen.fitness.views.DialogPopup
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.model.login.LoginLinkResponse
import com.seltafen.repository.util.AnalyticsUtils

/**
 * Fragment to capture user email
 */
class UserLoginFragment : AbstractUserLoginFragment<FragmentEmailLoginBinding>(),
    FragmentNavigation {
    /**
     * Set to true by every tap on the welcome text and reset to false by a main-thread callback
     * 2000 ms later. A second tap inside that window arms the long press that opens the company
     * popup.
     */
    var doubleClickToCompanyPressedOnce: Boolean = false
    /**
     * Holds the "email_link_data" extra of the hosting activity's intent, or null when the
     * activity, intent or extra is absent. It is assigned in initViews.
     */
    private var emailLink: String? = null

    override fun statusBarParsedColor(): Int? {
        return Colors.bg.primary
    }

    override fun navigationBarParsedColor(): Int? {
        return Colors.bg.primary
    }

    /**
     * Order matters: initViews fills texts and the terms line first, then the observer may
     * overwrite them when trainer data arrives. Only after that are the listeners attached and the
     * keyboard forced open on the email field.
     */
    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        val binding = _binding ?: return

        initViews()
        setupViewModelObserver()
        setClickListener()
        binding.edtUsrEmail.requestFocus()
        KeyboardUtil.alwaysShowKeyboard(activity)
    }

    private fun initViews() {
        val binding = _binding ?: return

        // A null code means normal sign-in mode, and a non-null code means confirmation mode.
        val fbCode = arguments?.getString(KEY_FB_CODE, null)
        val userEmail = viewModel.getUserEmail()
        binding.edtUsrEmail.setContent(
            TextContent(null, Appearance.input.fieldLarge, Colors.input)
        )
        binding.tvEmail.setContent(
            TextContent(
                requireContext().keyToString("emailAddress", R.string.emailAddress),
                Font.body.large,
                Colors.fg.primary
            )
        )

        binding.edtUsrEmail.setHintTextColor(Colors.fg.light)

        // In confirmation mode the field is left empty, so the user has to type the address again;
        // performEmailSubmit then compares it with the stored one.
        if (fbCode == null) {
            binding.edtUsrEmail.setText(userEmail)
        }

        emailLink = activity?.intent?.extras?.getString("email_link_data")

        binding.tvWelcome.setContent(
            TextContent(
                requireContext().keyToString("enterEmailAddressForDirectSignup"),
                Font.body.regular,
                Colors.fg.dark
            )
        )

        // The terms text is built here from the trainer state known at this point, and it is
        // rebuilt in the observer whenever trainer data is emitted.
        enableDebugCompanyDialog()
        setTermConditionText()
    }

    private fun setupViewModelObserver() {
        val binding = _binding ?: return

        // If getTrainerLiveData returns null, no observer is registered and the texts set in
        // initViews stay as they are. Each emission resets the welcome text and the terms line.
        viewModel.getTrainerLiveData()?.observe(viewLifecycleOwner) {
            binding.tvWelcome.setContent(
                TextContent(
                    requireContext().keyToString("enterEmailAddressForDirectSignup"),
                    Font.body.regular,
                    Colors.fg.dark
                )
            )
            // Counts as disabled while no trainer is loaded, so the checkbox is hidden.
            val isTncEnable = TrainerRepository.trainer?.isTncCheckEnable() ?: false
            Visibility(isTncEnable, binding.cbTermCondition)
            // Rebuilt because the chosen message resource depends on the same terms flag that was
            // just read.
            setTermConditionText()

            // Runs after the visibility call above, so in confirmation mode the checkbox and the
            // terms text stay hidden whatever the trainer flag says.
            if (arguments?.getString(KEY_FB_CODE) != null) {
                // show different text
                binding.tvEmail.setContent(
                    TextContent(
                        requireContext().keyToString("confirmEmailAddress"),
                        Font.body.large,
                        Colors.fg.primary
                    )
                )
                binding.tvWelcome.setContent(
                    TextContent(
                        requireContext().keyToString("enterEmailAddressForConfirm"),
                        Font.body.regular,
                        Colors.fg.dark
                    )
                )

                Visibility(false, binding.cbTermCondition, binding.tvTermCondition)
            }
        }
    }

    /**
     * Hook for the debug company popup: a double tap on the welcome text arms a long press on it
     * that opens the company id popup.
     */
    private fun enableDebugCompanyDialog() {
        val binding = _binding ?: return
        // The fragment and binding are passed in explicitly, and the handler reads and writes the
        // flag through them.
        binding.tvWelcome.setOnClickListener { enableDebugCompanyDialogAction(this, binding, it) }
    }

    /**
     * Trace: the first tap finds the flag false, clears any long press and sets the flag. A second
     * tap within 2 s finds it true and installs the long press. A long press while the flag is
     * still true clears it, shows the popup and consumes the event. A later one removes itself and
     * returns false. Each tap posts its own reset, so taps at 0 s and 1.5 s leave the flag cleared
     * at 2 s, which is the first tap's deadline.
     */
    private fun enableDebugCompanyDialogAction(
        fragment: UserLoginFragment,
        binding: FragmentEmailLoginBinding,
        view: View
    ) {
        if (fragment.doubleClickToCompanyPressedOnce) {
            binding.tvWelcome.setOnLongClickListener {
                if (fragment.doubleClickToCompanyPressedOnce) {
                    fragment.doubleClickToCompanyPressedOnce = false
                    fragment.showCompanyInputDialog()
                    true
                } else {
                    binding.tvWelcome.setOnLongClickListener(null)
                    false
                }
            }
        } else {
            binding.tvWelcome.setOnLongClickListener(null)
        }
        fragment.doubleClickToCompanyPressedOnce = true
        Handler(Looper.getMainLooper()).postDelayed({
            fragment.doubleClickToCompanyPressedOnce = false
        }, 2000L)
    }

    /**
     * This function is used to [showCompanyInputDialog] which show company id popup.
     */
    private fun showCompanyInputDialog() {
        CompanyIdPopupFragment().show(childFragmentManager, "CompanyIdPopupFragment")
    }

    /**
     * The welcome text is hidden while the view model reports the forgot state and shown
     * otherwise.
     */
    override fun checkPasswordResetState() {
        val binding = _binding ?: return

        if (viewModel.shouldShowForgotState()) {
            binding.tvWelcome.visibility = View.GONE
        } else {
            binding.tvWelcome.visibility = View.VISIBLE
        }
    }

    override fun onLoginLinkResponse(response: LoginLinkResponse) {
        // Status codes other than the three below are ignored, so the screen stays as it is.
        when (response.statusCode) {
            // 2001 shows the server message and moves to the resend-link screen.
            2001 -> {
                showToast(response.message)
                openResendLinkFragment()
            }
            // 2002 logs the login start and moves to the password screen.
            2002 -> {
                AnalyticsUtils.logEvent(
                    "user_login_start", hashMapOf(
                        "user_email" to
                                viewModel.getUserEmail()
                    )
                )
                openPasswordFragment()
            }
            // 2003 needs ftbdcode; when it is null, nothing happens.
            2003 -> {
                val signupDouble =
                    TrainerRepository.trainer?.trainer?.features?.signupDouble ?: false
                val code = response.ftbdcode
                code?.let {
                    // With signupDouble enabled, a new instance of this fragment is pushed in
                    // confirmation mode so the address is typed twice; otherwise the flow goes
                    // straight to setting a password.
                    if (signupDouble) {
                        startFragment(
                            activity as BaseActivity<*, *>, R.id.container,
                            getInstance(fbCode = code),
                            enterAnimation = com.seltafen.fitness.R.animator.slide_in_left,
                            exitAnimation = com.seltafen.fitness.R.animator.slide_out_left,
                            popEnter = com.seltafen.fitness.R.animator.slide_out_right,
                            popExit = com.seltafen.fitness.R.animator.slide_in_right
                        )
                    } else {
                        openSetPasswordFragment(code)
                    }
                }
            }
        }
    }

    /**
     * This popup is not cancellable and is shown on the parent fragment manager, unlike the other
     * error dialogs here.
     */
    override fun showErrorPopUp(error: String) {
        DialogPopup.setTitle(getString(R.string.alert))
            .setMessage(error)
            .isCancellable(false)
            .setPositiveButtonText(getString(R.string.okay)) { }
            .show(parentFragmentManager)
    }

    private fun setClickListener() {
        val binding = _binding ?: return

        binding.btnNext.setOnClickListener {
            onNextClicked()
        }

        binding.ivClose.setOnClickListener {
            onCloseClicked()
        }
    }

    private fun onCloseClicked() {
        // The keyboard is hidden before the back press, while the activity is still reachable from
        // this fragment.
        KeyboardUtil.hideKeyboard(activity)
        activity?.onBackPressed()
    }

    /**
     * On click of the [onNextClicked], textField email id is fetch.
     */
    private fun onNextClicked() {
        val binding = _binding ?: return

        val fbCode = arguments?.getString(KEY_FB_CODE, null)

        // Surrounding spaces are trimmed, so the validity check and the later comparison with the
        // stored email see the trimmed text.
        val email = binding.edtUsrEmail.text.toString().trim()

        if (email.isValidMail()) {
            val shouldEnableTncCheck =
                TrainerRepository.trainer?.isTncCheckEnable() ?: false
            // The terms checkbox is only enforced in normal mode. In confirmation mode the
            // checkbox is hidden, so the address goes straight to performEmailSubmit.
            if (shouldEnableTncCheck && fbCode == null) {
                if (binding.cbTermCondition.isChecked)
                    performEmailSubmit(email)
                else {
                    DialogPopup.setTitle(getString(R.string.errorTitle))
                        .setMessage(
                            getString(
                                R.string.tncErrorMessage,
                                getString(R.string.termsCondition),
                                getString(R.string.privacyPolicy)
                            )
                        )
                        .isCancellable()
                        .setNegativeButtonText(getString(R.string.okay))
                        .show(childFragmentManager)
                }
            } else {
                performEmailSubmit(email)
            }
        } else {
            DialogPopup.setTitle(getString(R.string.errorTitle))
                .setMessage(getString(R.string.emailIncorrectMessage))
                .isCancellable()
                .setNegativeButtonText(getString(R.string.okay))
                .show(childFragmentManager)
        }
    }

    private fun performEmailSubmit(email: String) {
        val fbCode = arguments?.getString(KEY_FB_CODE, null)
        fbCode?.let {
            if (viewModel.getUserEmail() != email) {
                DialogPopup.setTitle(getString(R.string.errorTitle))
                    .setMessage(requireContext().keyToString("emailsDoNotMatchError"))
                    .isCancellable()
                    .setNegativeButtonText(getString(R.string.okay)) {
                        activity?.onBackPressed()
                    }
                    .show(childFragmentManager)
            } else {
                openSetPasswordFragment(fbCode, false)
            }
        } ?: run {
            // Normal mode with no code in the arguments.
            performEmailSubmitSetEmail(email, this)
        }
    }

    private fun performEmailSubmitSetEmail(email: String, fragment: UserLoginFragment) {
        // The company id sent with this event is a fixed literal, not a value read from the
        // trainer.
        AnalyticsUtils.logEventWithoutDefaultTags(
            "login_email_submitted", hashMapOf(
                "user_email" to email,
                "company_id" to "examplecompany"
            )
        )
        // The address is stored in the view model after the request starts. Code that reads
        // viewModel.getUserEmail() during getLoginLink sees the previous value.
        fragment.getLoginLink(email)
        fragment.viewModel.setUserEmail(email)
    }

    /**
     * Uses RegexUtil rather than isValidMail and stores the address before navigating. In the
     * forgot state, proceedPasswordReset runs first and the password screen still opens
     * afterwards.
     */
    private fun onNextClickedForPassword() {
        val binding = _binding ?: return

        val email = binding.edtUsrEmail.text.toString().trim()
        if (RegexUtil.isEmailValid(email)) {
            viewModel.setUserEmail(email)
            if (viewModel.shouldShowForgotState())
                proceedPasswordReset()
            openPasswordFragment()
        } else {
            DialogPopup.setTitle(getString(R.string.errorTitle))
                .setMessage(getString(R.string.emailIncorrectMessage))
                .isCancellable()
                .setNegativeButtonText(getString(R.string.okay))
                .show(childFragmentManager)
        }
    }

    private fun openPasswordFragment() {
        KeyboardUtil.hideKeyboard(activity)
        // The cast fails with an exception if the host activity is not a BaseActivity, and the
        // same cast is used by the other navigation helpers.
        startFragment(
            activity as BaseActivity<*, *>, R.id.container,
            UserPasswordFragment.getInstance(),
            enterAnimation = com.seltafen.fitness.R.animator.slide_in_left,
            exitAnimation = com.seltafen.fitness.R.animator.slide_out_left,
            popEnter = com.seltafen.fitness.R.animator.slide_out_right,
            popExit = com.seltafen.fitness.R.animator.slide_in_right
        )
    }

    private fun openResendLinkFragment() {
        KeyboardUtil.hideKeyboard(activity)
        startFragment(
            activity as BaseActivity<*, *>, R.id.container,
            ResendLinkFragment.getInstance(),
            enterAnimation = com.seltafen.fitness.R.animator.slide_in_left,
            exitAnimation = com.seltafen.fitness.R.animator.slide_out_left,
            popEnter = com.seltafen.fitness.R.animator.slide_out_right,
            popExit = com.seltafen.fitness.R.animator.slide_in_right
        )
    }

    /**
     * addToBackStack defaults to true, and only the confirmation path in performEmailSubmit passes
     * false.
     */
    private fun openSetPasswordFragment(fbCode: String, addToBackStack: Boolean = true) {
        AnalyticsUtils.logEvent(
            "login_password_set_started", hashMapOf(
                "user_email" to
                        viewModel.getUserEmail()
            )
        )
        KeyboardUtil.hideKeyboard(activity)
        startFragment(
            activity as BaseActivity<*, *>,
            R.id.container,
            SetPasswordFragment.instance(fbCode, true),
            addToBackStack = addToBackStack,
            enterAnimation = com.seltafen.fitness.R.animator.slide_in_left,
            exitAnimation = com.seltafen.fitness.R.animator.slide_out_left,
            popEnter = com.seltafen.fitness.R.animator.slide_out_right,
            popExit = com.seltafen.fitness.R.animator.slide_in_right
        )
    }

    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentEmailLoginBinding {
        return FragmentEmailLoginBinding.inflate(inflater, container, false)
    }

    companion object {
        /**
         * These two values are used as typeOfLink by openUrl and changeColorAndSetClick.
         */
        const val TERMS_AND_CONDITIONS = 0
        const val PRIVACY_POLICY = 1
        const val KEY_FB_CODE = "key_fb_code"

        fun getInstance(fbCode: String? = null): UserLoginFragment {
            val myFragment = UserLoginFragment()
            val args = Bundle()
            // The key is always written, with a null value when no code is given, so getString
            // returns null and the fragment runs in normal mode.
            args.putString(KEY_FB_CODE, fbCode)
            myFragment.arguments = args
            return myFragment
        }
    }

    /**
     * Here [openUrl] a function take a [typeOfLink] parameter.
     * If the [typeOfLink] is [TERMS_AND_CONDITIONS] then create a link for [getTermsText] or
     * else create a link for [getPolicyText] this function call [openPolicy].
     */
    private fun openUrl(typeOfLink: Int) {
        // Any value other than TERMS_AND_CONDITIONS opens the privacy text.
        if (typeOfLink == TERMS_AND_CONDITIONS) {
            openPolicy(getString(R.string.termsCondition), getTermsText())
        } else {
            openPolicy(getString(R.string.privacyPolicy), getPolicyText())
        }
    }

    /**
     * Here [openPolicy] opens [htmlString] in [WebviewActivity] with the given [title].
     */
    private fun openPolicy(title: String, htmlString: String) {
        val intent = Intent(activity, WebviewActivity::class.java)
        intent.putExtra("title", title)
        intent.putExtra("web_url", htmlString)
        startActivity(intent)
    }

    /**
     * Here [setTermConditionText] builds the terms and privacy text with clickable links.
     * [setMovementMethod] is for the allow the link to be clicked.
     * [setHighlightColor] is for the remove the highlight color when link is clicked.
     * [setText] set the text into the TextView.
     */
    private fun setTermConditionText() {
        val binding = _binding ?: return

        // The inner call builds a new SpannableString with the terms span, and the outer call adds
        // the privacy span to that same object. Without a context, both calls return null and the
        // view is given null text.
        val termsText = changeColorAndSetClick(
            typeOfLink = PRIVACY_POLICY,
            spannableString = changeColorAndSetClick(typeOfLink = TERMS_AND_CONDITIONS)
        )

        // LinkMovementMethod is what lets the clickable spans receive taps.
        binding.tvTermCondition.movementMethod = LinkMovementMethod.getInstance()
        binding.tvTermCondition.setHighlightColor(Color.TRANSPARENT)
        binding.tvTermCondition.setContent(
            TextContent(null, Font.body.info, Colors.fg.gray)
        )
        binding.tvTermCondition.setText(termsText, TextView.BufferType.SPANNABLE)
    }

    private fun changeColorAndSetClick(
        typeOfLink: Int,
        spannableString: SpannableString? = null
    ): SpannableString? {
        // style the link text and make it clickable
        val context = context ?: return null
        // The text to mark is the terms title, or the privacy title for any other link type.
        var spanText = context.getString(R.string.termsCondition)
        if (typeOfLink != TERMS_AND_CONDITIONS) {
            spanText = context.getString(R.string.privacyPolicy)
        }
        val isTncEnable = TrainerRepository.trainer?.isTncCheckEnable() ?: false
        // fullText is rebuilt on every call. The indices found in it are applied to the passed-in
        // string, which relies on both calls picking the same message, that is, on the terms flag
        // not changing between them.
        val fullText = if (isTncEnable) {
            context.getString(
                R.string.tncAcceptMessage,
                context.getString(R.string.termsCondition),
                context.getString(R.string.privacyPolicy)
            )
        } else {
            context.getString(
                R.string.tncNoAcceptMessage,
                context.getString(R.string.termsCondition),
                context.getString(R.string.privacyPolicy)
            )
        }

        // A new SpannableString is created only on the first call of the chain.
        val ss = spannableString ?: SpannableString(fullText)
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                openUrl(typeOfLink)
            }

            // The default link styling from super is kept, and only the underline is removed.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }

        val colorSpan = ForegroundColorSpan(Colors.fg.primary)
        // indexOf finds the first occurrence. If the link text starts at index 9 and is 5
        // characters long, the spans cover 9 to 14, end exclusive. If it is absent, the start is
        // -1 and setSpan throws.
        val startIndexOfLink = fullText.indexOf(spanText)
        val endIndexOfLink = startIndexOfLink + spanText.length

        ss.setSpan(
            clickableSpan,
            startIndexOfLink,
            endIndexOfLink,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        ss.setSpan(
            colorSpan,
            startIndexOfLink,
            endIndexOfLink,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The inclusive flags let this typeface span grow over text inserted at its edges, which
        // the exclusive click and color spans do not.
        ss.setSpan(
            CustomTypefaceSpan(
                "",
                Font.body.infoHeavy.font.typeface
            ),
            startIndexOfLink,
            endIndexOfLink,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        return ss
    }

    /**
     * Here [showDialogMessage] shows [message] in an alert.
     *
     * If [isPasswordResetSent] is true, the password reset link message is shown instead.
     */
    override fun showDialogMessage(message: String, isPasswordResetSent: Boolean) {
        // requireFragmentManager throws if the fragment is no longer attached when this is called.
        DialogPopup.setTitle(getString(R.string.alert))
            .setMessage(
                if (isPasswordResetSent) getString(R.string.passwordResetLinkMessage) else message
            )
            .isCancellable()
            .setNegativeButtonText(getString(R.string.okay))
            .show(requireFragmentManager())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the keyboard opened by alwaysShowKeyboard when the fragment is destroyed.
        KeyboardUtil.hideKeyboard(activity)
    }
}
