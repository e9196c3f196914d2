/*
 * Shows the user's profile as a vertical list of cells under a header with back and edit buttons,
 * and handles taps on those cells. The adapter is built during view setup, and the list delivered
 * by onGetProfileQuestionnaireListResponse then fills it. Deleting an account runs through a
 * confirm popup, then a password dialog, then viewModel.deleteAccount. When deleteAccountLiveData
 * later emits true, Google Fit is disconnected and the app's launcher activity is restarted.
 * Tapping "complete profile" opens onboarding, and tapping a question opens
 * EditProfileQuestionnaireActivity.
 */
package com.seltafen.fitness.ui.userprofile.profileQuestionnaire

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.FragmentProfileQuestionnaireBinding
import com.seltafen.fitness.modules.profile.cell.profilequestionnairecell.DeleteAccountCell
import com.seltafen.fitness.modules.profile.view.userprofilefragments.AbstractProfileQuestionnaireFragment
import com.seltafen.fitness.profile.delegates.OnCompleteProfileClickListener
import com.seltafen.fitness.support.extension.launcherActivityAlias
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.contract.FragmentNavigation
import com.seltafen.fitness.ui.core.BaseActivity
import com.seltafen.fitness.ui.googlefit.GoogleFitApi
import com.seltafen.fitness.ui.home.HomeActivity
import com.seltafen.fitness.ui.interfaces.OnCellClickListner
import com.seltafen.fitness.ui.onboarding.OnBoardingActivity
import com.seltafen.fitness.ui.userprofile.adapter.ProfileQuestionnaireAdapter
import com.seltafen.fitness.ui.userprofile.editProfile.EditProfileFragment
import com.seltafen.fitness.views.DialogPopup
import com.seltafen.fitness.views.FDHeaderView
import com.seltafen.fitness.views.HeaderMediaModel
import com.seltafen.repository.hubspot.HubSpotManager
import com.seltafen.repository.util.AnalyticsUtils
import com.seltafen.fitness.ui.R as UiR

class ProfileQuestionnaireFragment :
    AbstractProfileQuestionnaireFragment<FragmentProfileQuestionnaireBinding>(),
    FragmentNavigation, ProfileQuestionnaireAdapter.CellClickListener, OnCellClickListner,
    OnCompleteProfileClickListener {

    companion object {
        /**
         * Creates the fragment with an empty arguments Bundle, so it reads no launch parameters.
         */
        fun getInstance(): ProfileQuestionnaireFragment {
            val fragment = ProfileQuestionnaireFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }
    /**
     * Assigned only in setRecyclerview, which returns early when there is no binding, so callbacks
     * that touch it need the view to have been set up first.
     */
    lateinit var rvAdapter: ProfileQuestionnaireAdapter

    /**
     * The status bar and navigation bar both use the default background color.
     */
    override fun statusBarParsedColor(): Int? {
        return Colors.bg.default
    }

    override fun navigationBarParsedColor(): Int? {
        return Colors.bg.default
    }

    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentProfileQuestionnaireBinding {
        return FragmentProfileQuestionnaireBinding.inflate(inflater, container, false)
    }

    /**
     * Runs after the base class setup: views and adapter first, then click listeners, then the
     * observers that can push data into them.
     */
    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        setupViews()
        setClickListener()
        setViewModelObserver()
    }

    private fun setupViews() {
        val binding = _binding?: return
        binding.root.setBackgroundColor(Colors.bg.secondary)
        binding.placeholderBgView.setBackgroundColor(Colors.bg.primary)
        setupHeader()
        setRecyclerview()
    }

    private fun setupHeader() {
        val binding = _binding?: return
        val fdHeader = binding.fdHeader
        // Links the header to the profile list as its top-level view, tied to the current
        // activity.
        fdHeader.setTopLevelViewRef(binding.rvProfileQuestionnaire, requireActivity())

        val headerModel = HeaderMediaModel.getHeaderModel(getString(R.string.myProfile))
        // Passes 0 for both the elevated background color and the separator color.
        fdHeader.setHeaderModel(
            headerModel, backgroundElevatedColor = 0, separatorColor = 0, allowDismissTitle = false, autoDismissTitleIndex = 0, disableOverlayModeForNone = false
        )

        fdHeader.setLeftButton(R.drawable.ic_fd_back) {
            activity?.onBackPressed()
        }
        fdHeader.setRightButton(R.drawable.ic_fd_pencil) {
            openEditProfileFragment()
        }
    }

    private fun setViewModelObserver() {
        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed even
        // if the fragment stays.
        viewModel.loading.observe(viewLifecycleOwner) {
            showLoading(it)
        }

        viewModel.deleteAccountLiveData.observe(viewLifecycleOwner) {
            // Only a true emission means the deletion succeeded, and false values are ignored.
            if (it) {
                GoogleFitApi.disconnectGoogleFit(requireContext())
                reLaunchApp()
            }
        }
    }

    /**
     * Restarts the app at its launcher alias, with an extra flag telling it the account was
     * deleted, and then finishes the current activity.
     */
    private fun reLaunchApp() {
        val packageName = context?.packageName
        val launcherActivityName = context?.launcherActivityAlias()
        // A non-empty alias implies context was non-null, which is what the packageName!! below
        // relies on; with no alias nothing is started and the activity stays open.
        if (launcherActivityName?.isNotEmpty() == true) {
            val restartIntent =
                Intent(Intent.ACTION_VIEW).setClassName(packageName!!, launcherActivityName)
            restartIntent.putExtra("key_delete_account", true)
            // CLEAR_TOP removes activities above the target if it is already in the task.
            restartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(restartIntent)
            activity?.finish()
        }
    }

    private fun openEditProfileFragment() {
        AnalyticsUtils.logEvent("me_click_edit_profile")
        // Casts the host to BaseActivity, so this fails if the fragment is hosted elsewhere, and
        // puts the edit screen into the fl_content_overlay container.
        addFragments(
            activity as BaseActivity<*, *>,
            EditProfileFragment.getInstance(),
            R.id.fl_content_overlay,
            true,
            true,
            false,
            true
        )
    }

    private fun setRecyclerview() {
        val binding = _binding?: return
        // Starts empty, and rows appear only when onGetProfileQuestionnaireListResponse supplies
        // them; this fragment is registered as all three click listeners.
        rvAdapter = ProfileQuestionnaireAdapter(
            emptyList(),
            this,
            oncCellClickListner = this,
            onCompleteProfileClickListener = this
        )
        binding.rvProfileQuestionnaire.layoutManager = LinearLayoutManager(
            activity,
            LinearLayoutManager.VERTICAL, false
        )
        binding.rvProfileQuestionnaire.adapter = rvAdapter
    }

    override fun onGetProfileQuestionnaireListResponse(list: List<Cell>) {
        // setItems is followed by a full notifyDataSetChanged, so every row is rebound on each
        // response.
        rvAdapter.setItems(list)
        rvAdapter.notifyDataSetChanged()
        // The screen_view event is logged on every list response, not once per visit.
        AnalyticsUtils.logEvent(
            "screen_view",
            hashMapOf(
                "screen_name" to "my_profile"
            )
        )
        // With a non-empty list, the placeholder background is resized to 70% of its parent's
        // height, so a 1000 px parent gives 700 px; an empty list leaves the layout unchanged.
        if (list.isEmpty().not()) {
            val binding = _binding?: return
            val constraintSet = ConstraintSet()
            constraintSet.clone((binding.placeholderBgView.parent as ConstraintLayout))
            constraintSet.constrainPercentHeight(binding.placeholderBgView.id, 0.7f)
            (binding.placeholderBgView.parent as ConstraintLayout).setConstraintSet(constraintSet)
        }
    }

    override fun onError(errorMessage: String) {
        showToast(errorMessage)
    }

    override fun onAttach(context: Context) {
        // The bottom navigation is hidden only when the host is HomeActivity, and onDetach shows
        // it again.
        super.onAttach(context)
        (activity as? HomeActivity)?.hideBottomNavigation()
    }

    override fun onDetach() {
        super.onDetach()
        (activity as? HomeActivity)?.showBottomNavigation()
    }

    override fun onProfileQuestionnaireClick(questionType : String, questionIndex: Int) {
        // The question index is logged as a string, and both values are passed as extras that the
        // opened activity reads by these exact keys.
        AnalyticsUtils.logEvent(
            "me_click_onboarding_ques", hashMapOf(
                "question_id" to questionIndex.toString()
            )
        )
        startActivity(
            Intent(
                requireContext(),
                EditProfileQuestionnaireActivity::class.java
            ).putExtra("questionType", questionType)
                .putExtra("questionIndex", questionIndex)
        )
    }

    override fun onCellClick(cell: Cell) {
        // Only DeleteAccountCell reacts here, and taps on any other cell type are ignored.
        when (cell) {
            is DeleteAccountCell -> {
                showDeleteAccountPopUp()
            }
        }
    }

    private fun showDeleteAccountPopUp() {
        DialogPopup.setTitle(getString(UiR.string.delete_account))
            .setMessage(getString(UiR.string.delete_account_desc))
            .setPositiveButtonText(getString(UiR.string.proceed)) {
                // Proceed does not delete anything yet; it only opens the password prompt.
                askPassword()
            }
            .setNegativeButtonText(getString(UiR.string.cancel))
            .show(childFragmentManager)
    }

    private fun askPassword() {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(UiR.string.enterPasswordAlertTitle)
        builder.setMessage(UiR.string.enterPasswordAlertMessage)
        builder.setCancelable(true)

        // Builds the password field in code: full width with 20-dimension side margins, centered
        // text, masked entry.
        val input = AppCompatEditText(requireContext())

        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        val marginHorizontal = resources.getDimensionPixelOffset(UiR.dimen.dimen_20)
        layoutParams.marginStart = marginHorizontal
        layoutParams.marginEnd = marginHorizontal
        input.layoutParams = layoutParams
        input.gravity = Gravity.CENTER
        input.inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        builder.setView(input)

        // Proceed button with functionality
        builder.setPositiveButton(UiR.string.proceed) { dialog, _ ->
            dialog.dismiss()
            // The dialog is dismissed first, and the connection is checked only when Proceed is
            // tapped. The typed text, even if empty, goes to deleteAccount, and the outcome comes
            // back through deleteAccountLiveData.
            if (viewModel.isConnected) {
                viewModel.deleteAccount(input.text.toString())
            } else {
                // Offline, nothing is sent and only a toast is shown.
                showToast(getString(R.string.noInternetTitle))
            }
        }

        // Cancel button with functionality
        builder.setNegativeButton(UiR.string.cancel) { dialog, _ ->
            dialog.dismiss()
        }
        builder.show()
    }

    override fun onCompleteProfileClicked() {
        // This click is raised from the adapter's complete-profile cell.
        openOnBoarding()
    }

    private fun openOnBoarding() {
        AnalyticsUtils.logEvent("onboarding_started")
        HubSpotManager.logHubSpotEvent("client_onboarding_started")
        // Onboarding is started for a result under this request code, after both analytics and
        // HubSpot record the start.
        startActivityForResult(
            Intent(activity, OnBoardingActivity::class.java),
            43981
        )
    }

    private fun setClickListener() {

    }
}
