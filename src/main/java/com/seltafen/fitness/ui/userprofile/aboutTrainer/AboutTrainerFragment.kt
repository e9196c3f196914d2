/*
 * Shows a trainer or gym profile as a list of cells under a media header and lets the user rate
 * it. The boolean argument set by getInstance decides trainer versus gym. It sets the rate button
 * label and the profile request, and chooses whether rating opens an in-app review form or the
 * store page. viewInitialization builds the views and subscribes to two view model streams, and
 * onPreparationFinished then asks for the profile. The profile stream sets the header image, while
 * the cell-list stream fills the adapter and copies the trainer name into the header title.
 */
package com.seltafen.fitness.ui.userprofile.aboutTrainer

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil

import androidx.recyclerview.widget.LinearLayoutManager

import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.FragmentAboutTrainerDynamicBinding
import com.seltafen.fitness.explore.cell.HeaderOffsetCell
import com.seltafen.fitness.modules.grocery.EmptyCell
import com.seltafen.fitness.profile.AboutTrainerViewModel
import com.seltafen.fitness.profile.TrainerNameCell
import com.seltafen.fitness.support.helper.KeyboardUtil
import com.seltafen.fitness.support.model.DataState
import com.seltafen.fitness.support.utils.ViewUtils
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.contract.FragmentNavigation
import com.seltafen.fitness.ui.core.BaseActivity
import com.seltafen.fitness.ui.core.BaseFragment
import com.seltafen.fitness.ui.home.HomeActivity
import com.seltafen.fitness.ui.userprofile.WebviewActivity
import com.seltafen.fitness.ui.userprofile.adapter.AboutTrainerAdapter
import com.seltafen.fitness.utils.openAppPageInPlayStore
import com.seltafen.fitness.views.HeaderMediaModel
import com.seltafen.fitness.views.HeaderMediaType
import com.google.android.play.core.review.ReviewManagerFactory

import org.koin.androidx.viewmodel.ext.android.viewModel

class AboutTrainerFragment : BaseFragment<AboutTrainerViewModel, FragmentAboutTrainerDynamicBinding>(), FragmentNavigation, AboutTrainerAdapter.CellClickListener {

    /**
     * Read from the arguments in viewInitialization; it stays false when no arguments were set,
     * which means the gym case.
     */
    private var isTrainer: Boolean = false

    override val viewModel: AboutTrainerViewModel by
    viewModel()


    /**
     * Assigned in setupRecyclerView only when the binding exists; onGetProfileResponse uses it
     * after its own binding check.
     */
    lateinit var rvAdapter: AboutTrainerAdapter

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        // Must be read before setupViews, which uses it to pick the rate button title.
        isTrainer = arguments?.getBoolean(IS_ASSIGN_TRAINER, false) ?: false
        setupViews()
        setClickListener()
        setupViewModelObserver()
    }

    override fun onPreparationFinished(view: View) {
        super.onPreparationFinished(view)
        // Reads the argument again instead of isTrainer, so it gets the same flag even though it
        // does not depend on viewInitialization having run.
        viewModel.getTrainerProfile(arguments?.getBoolean(IS_ASSIGN_TRAINER, false) ?: false)
    }

    private fun setupViews() {
        val view = _binding ?: return
        view.root.setBackgroundColor(Colors.bg.primary)
        view.btnRate.setTitle(if (isTrainer) getString(R.string.txt_rate_trainer) else getString(R.string.txt_rate_gym))
        setupRecyclerView()
    }

    private fun setClickListener() {
        val view = _binding ?: return
        view.btnRate.setOnClickListener {
            moveToSubmitReview()
        }
    }

    private fun setupHeader(title: String, image: String? = null) {
        val view = _binding ?: return
        view.fdHeader.setTopLevelViewRef(view.recyclerView, requireActivity())
        // A non-empty URL gives an image header; a null or empty one falls back to a plain title
        // header.
        if (!image.isNullOrEmpty()) {
            view.fdHeader.setHeaderModel(
                HeaderMediaModel.getImageHeaderMediaModel(
                    title, image
                )
            )
        } else {
            view.fdHeader.setHeaderModel(
                HeaderMediaModel.getHeaderModel(
                    title
                )
            )
        }

        // Hides the keyboard before going back, so it does not stay open over the previous screen.
        view.fdHeader.setLeftButton(com.seltafen.fitness.R.drawable.ic_fd_back) {
            KeyboardUtil.hideKeyboard(activity)
            activity?.onBackPressed()
        }
    }

    private fun setupViewModelObserver() {
        // Success data is cast unchecked to a list of cells; Failure shows a long toast; any other
        // state is ignored.
        viewModel.trainerProfileCellList.observe(viewLifecycleOwner) {
            when (it) {
                is DataState.Success<*> -> {
                    onGetProfileResponse(it.data as List<Cell>)
                }

                is DataState.Failure -> onError(it.errorMessage)
                else -> Unit
            }
        }
        // A null profile, a null image and an empty image all produce a header with an empty
        // title; the real title comes later from a TrainerNameCell in the cell list.
        viewModel.trainerProfileLD.observe(viewLifecycleOwner) {
            val image = it?.image
            if (image != null) {
                if (image.isNotEmpty()) {
                    setupHeader(
                        "", ViewUtils.optimizedImageUrl(image)
                    )
                } else {
                    setupHeader("")
                }
            } else {
                setupHeader("")
            }
        }
    }

    private fun setupRecyclerView() {
        val view = _binding ?: return
        // Starts empty and is replaced on the first successful cell list.
        rvAdapter = AboutTrainerAdapter(emptyList(), this)
        view.recyclerView.layoutManager = LinearLayoutManager(activity)
        view.recyclerView.adapter = rvAdapter
    }

    override fun onSocialItemClick(socialLink: String) {
        openSocialItem(socialLink)
    }

    override fun onPolicyItemClick(title: String, htmlString: String) {
        openPolicy(title, htmlString)
    }

    private fun openPolicy(title: String, link: String) {
        val intent = Intent(activity, WebviewActivity::class.java).apply {
            putExtra("title", title)
            // The policy is a URL: WebviewActivity loads "web_url" and renders "html_String" as markup.
            putExtra("web_url", link)
        }
        startActivity(intent)
    }

    private fun moveToSubmitReview() {
        if (isTrainer) {
            // If the profile or its name is not loaded yet, tapping rate does nothing.
            viewModel.trainerProfileLD.value?.name?.let {
                addFragments(
                    activity as BaseActivity<*, *>,
                    SubmitReviewFragment.getInstance(it),
                    R.id.fl_content_overlay,
                    true,
                    true,
                    false,
                    true
                )
            }
        }
        else {
            // For a gym the button sends the user to the app's store page instead of an in-app
            // form.
            activity?.let {
                openAppPageInPlayStore(it)
            }
        }
    }

    private fun addInAppReview() {
        val reviewManager = ReviewManagerFactory.create(requireContext())
        val request = reviewManager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {

                val reviewInfo = task.result
                val flow = reviewManager.launchReviewFlow(requireActivity(), reviewInfo)
                flow.addOnCompleteListener { _ ->
                    showToast("Review Completed")
                }
            }
        }
    }

    private fun openSocialItem(socialLink: String) {
        // Links without a scheme, such as "example.com", fail this check and only show a toast.
        if (URLUtil.isValidUrl(socialLink)) {
            val socialIntent = Intent(Intent.ACTION_VIEW, Uri.parse(socialLink))
            startActivity(socialIntent)
        } else {
            showToast(getString(R.string.invalid_link_msg))
        }
    }

    fun onGetProfileResponse(list: List<Cell>) {
        val view = _binding ?: return
        // The first TrainerNameCell sets the header title, and a null name sets an empty title;
        // with no such cell the title is left unchanged.
        list.filterIsInstance<TrainerNameCell>()
            .firstOrNull()
            ?.let {
                view.fdHeader.updateHeaderTitle(it.name ?: "")
            }
        // Edits a mutable copy, so the list passed in is not modified.
        rvAdapter.update(list.toMutableList().also {
            val headerModel = view.fdHeader.getHeaderModel()
            // Reserve space under the header and pad the end of the list once
            if (it.any { cell -> cell is HeaderOffsetCell }.not()) {
                it.add(
                    index = 0, element = HeaderOffsetCell(
                        headerModel?.mediaType ?: HeaderMediaType.NONE
                    )
                )
                it += listOf(
                    EmptyCell(),
                    EmptyCell(),
                    EmptyCell()
                )
            }
        })
    }

    fun onError(errorMessage: String) {
        showLongToast(errorMessage)
    }

    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentAboutTrainerDynamicBinding.inflate(inflater, container, false)

    override fun statusBarColor() = com.seltafen.fitness.ui.R.color.black

    companion object {
        /**
         * Defaults to false, which opens the gym variant.
         */
        fun getInstance(isAssignTrainerInfo: Boolean = false) = AboutTrainerFragment().apply {
            arguments = Bundle().apply {
                putBoolean(IS_ASSIGN_TRAINER, isAssignTrainerInfo)
            }
        }
    }

    /**
     * Bottom navigation is hidden only when the host is HomeActivity, and onDetach shows it again.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val activity = activity
        if (activity is HomeActivity) {
            activity.hideBottomNavigation()
        }
    }

    override fun onDetach() {
        super.onDetach()
        val activity = activity
        if (activity is HomeActivity) {
            activity.showBottomNavigation()
        }
    }
}
