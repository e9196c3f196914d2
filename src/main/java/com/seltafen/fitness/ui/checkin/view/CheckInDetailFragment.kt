/*
 * Shows the user's check-ins as a list, shows an onboarding prompt when the list is empty, and
 * runs the flows for adding, editing and viewing check-in photos. Check-in cells come from the
 * view model's LiveData into handleCheckInData, which fills the adapter, keeps the same list in
 * cellList and switches between the list and the empty state. Upload events from FitnessEventBus
 * find photos in cellList by index and change their loading flag. The camera opens either from the
 * launch arguments or from the header card; its result, together with targetTag, opens
 * AddCheckInFragment. Tapping a completed photo opens CheckInPagerFragment, and mCallback maps the
 * shared element for that transition.
 */
package com.seltafen.fitness.ui.checkin.view

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.app.SharedElementCallback
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionInflater

import com.seltafen.fitness.R
import com.seltafen.fitness.camera.FDCameraActivity
import com.seltafen.fitness.databinding.FragmentCheckinDetailsBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.modules.checkin.delegate.CheckInDetailCell
import com.seltafen.fitness.modules.checkin.delegate.CheckInHeaderCell
import com.seltafen.fitness.modules.checkin.delegate.CheckInPhotoCell
import com.seltafen.fitness.modules.checkin.models.CheckInDetailModel
import com.seltafen.fitness.modules.checkin.models.CheckInHeaderModel
import com.seltafen.fitness.modules.checkin.models.ProgressFragmentBundle
import com.seltafen.fitness.modules.checkin.view.AbstractCheckInDetailsFragment
import com.seltafen.fitness.modules.home.viewmodel.HomeActivityViewModel
import com.seltafen.fitness.modules.progress.model.FDPoseMeta
import com.seltafen.fitness.support.common.FileUploadData
import com.seltafen.fitness.support.common.FitnessEventBus
import com.seltafen.fitness.support.common.UploadState
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.checkin.adapter.CheckInDetailsAdapter
import com.seltafen.fitness.ui.contract.FragmentNavigation
import com.seltafen.fitness.ui.core.BaseActivity
import com.seltafen.fitness.ui.core.BaseFragment
import com.seltafen.fitness.ui.home.HomeActivity
import com.seltafen.fitness.ui.onboarding.OnBoardingActivity
import com.seltafen.fitness.ui.progress.adapter.DetailCellListener
import com.seltafen.fitness.views.FBError
import com.seltafen.fitness.views.HeaderMediaModel
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.data.PlanState
import com.seltafen.repository.util.AnalyticsUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.Subscribe

class CheckInDetailFragment : AbstractCheckInDetailsFragment<FragmentCheckinDetailsBinding>(),
    View.OnClickListener, FragmentNavigation, DetailCellListener {

    /**
     * Set from the arguments in onCreate and read once in checkNavigationToCameraScreen, which
     * clears it, so a recreated view does not open the camera again.
     */
    private var shouldOpenCamera: Boolean = false
    var checkInAdapter = CheckInDetailsAdapter(this)
    /**
     * Passed to AddCheckInFragment when the camera returns; it comes from the arguments only when
     * openCamera is true, or from the header card in onCheckIn.
     */
    private var targetTag: String = ""
    /**
     * The list last passed to the adapter, so its indices match the adapter rows that
     * handleLoading addresses by cellIndex and imageIndex.
     */
    private var cellList: List<Cell> = mutableListOf()
    /**
     * LazyThreadSafetyMode.NONE means the first access is not synchronized.
     */
    private val homeViewModel: HomeActivityViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        CheckInDetailFragmentSpecialInlinedSharedViewModelDefaultClosure(this, null, null)
    )

    // Maps the shared element to the progress image of the selected check-in photo
    private val mCallback: SharedElementCallback = object : SharedElementCallback() {
        // Finds the outer row at HomeActivity.currentParentPosition, then the photo at
        // currentChildPosition in its nested rv_images list; if any of these is missing the map is
        // left unchanged, and otherwise only the entry for the first name is replaced with the
        // iv_progress image.
        override fun onMapSharedElements(
            names: List<String>,
            sharedElements: MutableMap<String, View>
        ) {
            val view = _binding?.rvCheckIn?.findViewHolderForLayoutPosition(
                HomeActivity.currentParentPosition
            )?.itemView ?: return

            val rvImages = view.findViewById<RecyclerView>(R.id.rv_images)
            val imageView =
                rvImages?.findViewHolderForAdapterPosition(HomeActivity.currentChildPosition)?.itemView?.findViewById<ImageView>(
                    R.id.iv_progress
                )
            imageView?.let {
                sharedElements[names[0]] = imageView
            }
        }
    }

    override fun statusBarParsedColor(): Int? = Colors.bg.default
    override fun navigationBarParsedColor(): Int? = Colors.bg.default

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are read before the view exists, so shouldOpenCamera is already set when
        // viewInitialization checks it.
        getBundleArguments()
        // Subscribed for the whole fragment lifetime and released in onDestroy, so upload events
        // can arrive while no view exists; handleLoading works on cellList rather than the
        // binding.
        FitnessEventBus.subscribe(this)
    }

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        setupView()
        setupListeners()
        setupViewModelObserver()
        // Runs after the views and observers are set up, so the list is ready when the user
        // returns from the camera.
        checkNavigationToCameraScreen()
    }

    private fun setupListeners() {
        _binding?.btnCompleteOnboarding?.setOnClickListener {
            openOnBoarding()
        }
    }

    private fun setupView() {
        _binding?.apply {
            root.setBackgroundColor(Colors.bg.secondary)
            ivNoDataPlaceholder.setImageResource(FBError.image(FBError.PlaceHolderImage.OB_INCOMPLETE))


            // When FBError gives no tint colour the tint list is set to null, which clears any
            // tint.
            ivNoDataPlaceholder.imageTintList =
                FBError.tintColor(FBError.PlaceHolderImage.OB_INCOMPLETE)?.let {
                    ColorStateList.valueOf(
                        it
                    )
                }
            tvTitle.setContent(
                TextContent(
                    keyToString(requireContext(), "noCheckinTitle", com.seltafen.fitness.ui.R.string.noCheckinTitle),
                    Font.title.h17,
                    Colors.fg.primary
                )
            )
            tvSubtitle.setContent(
                TextContent(
                    keyToString(requireContext(), "noCheckinDescriptionOnboarding", com.seltafen.fitness.ui.R.string.noCheckinDescriptionOnboarding),
                    Font.body.regular,
                    Colors.fg.gray
                )
            )
            setupHeader()
            // Falls back to an empty title when the fragment has no activity.
            btnCompleteOnboarding.setTitle(activity?.let { keyToString(it, "completeOnboarding", com.seltafen.fitness.ui.R.string.completeProfile) } ?: "")
            val transition =
                TransitionInflater.from(requireContext())
                    .inflateTransition(R.transition.progress_listing_exit_transition)
            // The exit transition inflated from resources is shortened to 200 ms before it is
            // assigned.
            transition.duration = 200
            exitTransition = transition
            setExitSharedElementCallback(mCallback)
            setupListeners()
            setAdapter()
            AnalyticsUtils.logEvent("screen_view", hashMapOf("screen_name" to "checkIn"))
            // Every view setup resets the shared selected check-in tab to the first tab.
            homeViewModel.setSelectedCheckinTabIndex(0)
        }
    }

    private fun setupHeader() {
        _binding?.apply {
            fdHeader.setTopLevelViewRef(rvCheckIn, requireActivity())

            fdHeader.setHeaderModel(
                HeaderMediaModel.getHeaderModel(
                    fdHeader.context?.let {
                        keyToString(
                            it,
                            "checkInTab",
                            R.string.checkinTitle
                        )
                    } ?: getString(R.string.checkinTitle)
                ),
                backgroundColor = Colors.bg.secondary
            )

            fdHeader.setLeftButton(
                R.drawable.ic_fd_back
            ) {
                activity?.onBackPressed()
            }
        }
    }

    private fun setupViewModelObserver() {
        with(viewModel) {
            // Each successful emission of the current user reloads the check-in limit data.
            UserRepository.getCurrent().observe(viewLifecycleOwner) { user ->
                if (user.isSuccessful()) {
                    getCheckInLimitData()
                }
            }
            getCheckInLiveData().observe(viewLifecycleOwner) {
                handleCheckInData(it)
            }
            getPlanLiveData().observe(viewLifecycleOwner) {
            }
        }
    }

    /**
     * Locks on the fragment instance, so two calls cannot replace cellList and the adapter data at
     * the same time.
     */
    @Synchronized
    private fun handleCheckInData(list: List<Cell>) {
        cellList = list

        checkInAdapter.setData(list)
        val noDataVisible = list.isEmpty()
        Visibility(
            noDataVisible,
            _binding?.skippedOnboardingGroup
        )
        Visibility(
            !noDataVisible,
            _binding?.rvCheckIn
        )
        // The button needs all three conditions: an empty list, onboarding not complete and a plan
        // that is not Activated. For example, with an empty list, incomplete onboarding and an
        // Activated plan, the button stays hidden. With no current user both user checks are true,
        // so an empty list shows the button.
        val isFirstLaunchWithNoPlan =
            noDataVisible && (UserRepository.currentUser?.isOnboardingComplete() != true && UserRepository.currentUser?.planState() != PlanState.Activated)
        Visibility(
            isFirstLaunchWithNoPlan,
            _binding?.btnCompleteOnboarding
        )
    }

    private fun checkNavigationToCameraScreen() {
        if (shouldOpenCamera) {
            // Cleared before launching so a later call cannot start the camera a second time.
            this.shouldOpenCamera = false
            openCameraActivity()
        }
    }

    private fun getBundleArguments() {
        arguments?.let {
            shouldOpenCamera = it.getBoolean("openCamera")
            if (shouldOpenCamera) {
                // The target tag is read only when the camera was requested and defaults to an
                // empty string.
                targetTag = it.getString("targetTag", "")
            }
        }
    }

    private lateinit var layoutManager: LinearLayoutManager

    private fun setAdapter() {
        _binding?.let {
            layoutManager =
                LinearLayoutManager(
                    context,
                    LinearLayoutManager.VERTICAL,
                    false
                )
            it.rvCheckIn.layoutManager = layoutManager
            // With no item animator, rows that change when loading flags are updated redraw
            // without a change animation.
            it.rvCheckIn.itemAnimator = null
            it.rvCheckIn.adapter = checkInAdapter
            it.rvCheckIn.addOnScrollListener(
                CheckInDetailFragmentSetAdapterClosure(
                    it,
                    this
                )
            )
        }
    }

    private fun openOnBoarding() {
        Intent(activity, OnBoardingActivity::class.java).also {
            startActivityForResult(
                it,
                43981
            )
        }
    }

    /**
     * Reacts only to views with the id iv_back; clicks from other views are ignored.
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.iv_back) {
            activity?.onBackPressed()
        }
    }

    override fun onCellEditClicked(checkInModel: CheckInDetailModel) {
        // Nothing opens when the model has no fdCheckInWrap; otherwise the edit screen is added on
        // top of the overlay container with slide animations.
        checkInModel.fdCheckInWrap?.let {
            startFragment(
                activity as BaseActivity<*, *>,
                R.id.fl_content_overlay,
                EditCheckInFragment.instance(it, checkInModel.canEdit),
                addToBackStack = true,
                isAddFragment = true,
                withAnimation = true,
                enterAnimation = R.anim.enter_from_right,
                exitAnimation = R.anim.exit_to_left,
                popEnter = R.anim.enter_from_left,
                popExit = R.anim.exit_to_right
            )
        }
    }

    override fun onCellClicked(cell: CheckInPhotoCell) {
        cell.photoModel.date ?: return
        // The date has just been checked for null; the photo's check-in cell is looked up by that
        // date and the tap is ignored when none is found.
        val checkInCell = viewModel.getCheckInCell(cell.photoModel.date!!) ?: return
        if (cell.photoModel.poseData?.completed == true) {
            // The pager gets only completed poses, so the index is counted among those. For
            // example, with photos [A completed, B not, C completed], tapping C gives the list [A,
            // C] and currentChildPosition 1.
            val list =
                checkInCell.checkInDetail.photos.filter { it.poseData?.completed == true }
            HomeActivity.currentChildPosition = list.indexOf(cell.photoModel)
            val bundle = ProgressFragmentBundle(list)
            val fragment = CheckInPagerFragment.newInstance(bundle)
            // The title and bottom navigation are hidden before the pager replaces the overlay
            // content.
            _binding?.tvTitle?.visibility = View.GONE
            (activity as? HomeActivity)?.hideBottomNavigation()
            // Reordering is allowed so the fragment transaction can run postponed shared element
            // transitions.
            parentFragmentManager
                .beginTransaction()
                .setReorderingAllowed(true)
                .setCustomAnimations(
                    R.anim.enter_from_right,
                    R.anim.exit_to_left,
                    R.anim.enter_from_left,
                    R.anim.exit_to_right
                )
                .replace(R.id.fl_content_overlay, fragment, CheckInPagerFragment::class.java.name)
                .addToBackStack(null)
                .commit()
        }
    }

    /**
     * Resumes an enter transition that was postponed until the image finished loading.
     */
    override fun onImageLoadCompleted() {
        startPostponedEnterTransition()
    }

    override val fragment: BaseFragment<*, *>
        get() = this

    /**
     * The tag from the tapped header card decides what the new check-in is for.
     */
    override fun onCheckIn(checkInModel: CheckInHeaderModel) {
        this@CheckInDetailFragment.targetTag = checkInModel.checkInCard.targetTag
        openCameraActivity()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results are handled, and only request 100, which openCameraActivity
        // uses. The pose metadata is read from the "cameraResponse" parcelable inside the "data"
        // bundle and may be null when either is absent. It is passed on as it is.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 100) {
                val bundle = data?.getBundleExtra("data")
                val cameraResponse =
                    bundle?.getParcelable<FDPoseMeta>("cameraResponse")

                startFragment(
                    activity as BaseActivity<*, *>,
                    R.id.fl_content_overlay,
                    AddCheckInFragment.newInstance(targetTag, cameraResponse),
                    addToBackStack = true,
                    isAddFragment = false,
                    withAnimation = Build.VERSION.SDK_INT <= Build.VERSION_CODES.O
                )
            }
        }
    }

    companion object {
        /**
         * Both values are always written, but getBundleArguments reads targetTag back only when
         * shouldOpenCamera is true.
         */
        fun newInstance(shouldOpenCamera: Boolean = false, targetTag: String = ""): CheckInDetailFragment {
            val fragmentCheckin = CheckInDetailFragment()
            val bundle = Bundle()
            bundle.putBoolean("openCamera", shouldOpenCamera)
            bundle.putString("targetTag", targetTag)
            fragmentCheckin.arguments = bundle
            return fragmentCheckin
        }
    }

    override fun onLastItemLoaded(cell: Cell) {
    }

    @Subscribe
    fun observeUploadState(uploadData: FileUploadData) {
        handleLoading(uploadData)
    }

    private fun handleLoading(uploadData: FileUploadData) {
        // This runs on the main thread, the same thread on which handleCheckInData replaces
        // cellList. Each matching photo's loading flag is set here, but the adapter is only told
        // about it through a separate launch on the main thread.
        launch(Dispatchers.Main) {
            // Header cells are skipped, and every other cell is cast to CheckInDetailCell. Any
            // other cell type would throw a ClassCastException.
            for (cellIndex in cellList.indices) {
                if (cellList[cellIndex] is CheckInHeaderCell) {
                    continue
                } else {
                    val checkInDetailCell = cellList[cellIndex] as CheckInDetailCell
                    val photoList = checkInDetailCell.checkInDetail.photos
                    for (imageIndex in photoList.indices) {
                        // Photos are matched by the key poseType + "_" + identifier. For example,
                        // poseType "front" with identifier "12" matches an upload whose fileName
                        // is "front_12".
                        if ("${photoList[imageIndex].poseType}_${photoList[imageIndex].identifier}" == uploadData.fileName) {
                            val state = changeState(uploadData.uploadState)
                            photoList[imageIndex].isLoading = state
                            launch(
                                Dispatchers.Main,
                                block = CheckInDetailFragmentHandleLoadingClosure1x1(
                                    this@CheckInDetailFragment,
                                    cellIndex,
                                    imageIndex,
                                    state
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    private fun openCameraActivity() {
        Intent(activity, FDCameraActivity::class.java).also {
            startActivityForResult(it, 100)
        }
    }

    /**
     * INITIALIZED and UPLOADING mean the photo shows as loading (true); UPLOADED and FAILED end
     * the loading state (false).
     */
    private fun changeState(uploadState: UploadState) =
        when (uploadState) {
            UploadState.INITIALIZED,
            UploadState.UPLOADING -> {
                true
            }
            UploadState.UPLOADED,
            UploadState.FAILED -> {
                false
            }
        }

    override fun onStart() {
        super.onStart()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the subscribe call in onCreate, so events stop arriving once the fragment is
        // destroyed.
        FitnessEventBus.unSubscribe(this)
    }

    override fun getBindingView(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentCheckinDetailsBinding.inflate(inflater, container, false)

    override fun onDestroyView() {
        // The exit transition is released with the view; setupView assigns a new one when the view
        // is created again.
        exitTransition = null
        super.onDestroyView()
    }
}
