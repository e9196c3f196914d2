/*
 * Builds the home progress screen: a check-in card, a horizontal strip of before/after photo
 * pairs, measurement tiles and exercise tiles. viewInitialization creates the views, adapters and
 * button listeners first. Data then arrives through the on...Value callbacks from the base
 * fragment, which fill those adapters and toggle the related labels and buttons. Taps open overlay
 * fragments in fl_content_overlay or start other activities. The check-in flow spans two calls: a
 * card tap stores targetTag and starts the camera with request code 100, and onActivityResult
 * later reads that tag to open AddCheckInFragment.
 */
package com.seltafen.fitness.ui.progress.progression

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Rect
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.camera.FDCameraActivity
import com.seltafen.fitness.databinding.FragmentHomeProgressBinding
import com.seltafen.fitness.explore.ExploreSearchActivity
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.modules.checkin.models.CheckInHeaderModel
import com.seltafen.fitness.modules.checkin.utils.CheckInState
import com.seltafen.fitness.modules.progress.cell.HomeProgressionEmptyImageCell
import com.seltafen.fitness.modules.progress.cell.HomeProgressionImageCell
import com.seltafen.fitness.modules.progress.cell.HomeProgressionLeftImageCell
import com.seltafen.fitness.modules.progress.cell.HomeProgressionRightImageCell
import com.seltafen.fitness.modules.progress.cell.ProgressionEmptyCell
import com.seltafen.fitness.modules.progress.cell.ProgressionExerciseCell
import com.seltafen.fitness.modules.progress.cell.ProgressionMeasurementCell
import com.seltafen.fitness.modules.progress.model.FDPoseMeta
import com.seltafen.fitness.modules.progress.view.AbstractHomeProgressionFragment
import com.seltafen.fitness.support.extension.dipToPixels
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.Shadows
import com.seltafen.fitness.theme.StatsCardAppearance
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.theme.setContents
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.checkin.view.AddCheckInFragment
import com.seltafen.fitness.ui.checkin.view.AddMeasurementFragment
import com.seltafen.fitness.ui.checkin.view.CheckInDetailFragment
import com.seltafen.fitness.ui.checkin.view.CheckInShareFragment
import com.seltafen.fitness.ui.checkin.view.ComparisonFragment
import com.seltafen.fitness.ui.contract.FragmentNavigation
import com.seltafen.fitness.ui.core.BaseActivity
import com.seltafen.fitness.ui.extension.setSafeOnClickListener
import com.seltafen.fitness.ui.home.HomeActivity
import com.seltafen.fitness.ui.onboarding.OnBoardingActivity
import com.seltafen.fitness.ui.progress.adapter.ExerciseProgressionAdapter
import com.seltafen.fitness.ui.progress.adapter.HomeProgressComparisonImageAdapter
import com.seltafen.fitness.ui.progress.adapter.MeasurementProgressionAdapter
import com.seltafen.fitness.ui.sequencelayout.toPx
import com.seltafen.fitness.ui.userprofile.trackmeasurements.MeasurementTargetFragment
import com.seltafen.fitness.views.FBError
import com.seltafen.fitness.views.setShadow
import com.seltafen.repository.core.AggregateRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.data.ExploreTabType
import com.seltafen.repository.data.PlanState

/**
 * Home progression fragment
 */
class HomeProgressionFragment :
    AbstractHomeProgressionFragment<FragmentHomeProgressBinding>(), FragmentNavigation {
    /**
     * Tag of the check-in card last tapped. It is written just before the camera starts and read
     * when the camera result comes back, and it stays empty until the card is tapped once.
     */
    private var targetTag: String = ""
    /**
     * Created in setupComparisonRecyclerView. Callbacks write through the safe-call operator, so
     * data that arrives before the adapter exists is dropped.
     */
    var mComparisonImageAdapter: HomeProgressComparisonImageAdapter? = null
    /**
     * Created in setupMeasurementRecyclerView and filled by onMeasurementProgressionValue.
     */
    var mMeasurementAdapter: MeasurementProgressionAdapter? = null
    /**
     * Created in setupExProgressionRecyclerView and filled by onExerciseProgressionValue.
     */
    var mExerciseAdapter: ExerciseProgressionAdapter? = null

    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentHomeProgressBinding {
        return FragmentHomeProgressBinding.inflate(inflater, container, false)
    }

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        // Only a HomeActivity host is told to show its bottom navigation; any other host activity
        // is left unchanged.
        if (activity is HomeActivity) {
            (activity as HomeActivity).showBottomNavigation()
        }

        // Must run before any data callback, because these calls create the adapters the callbacks
        // fill and attach the fixed button listeners.
        setupView()
        setupListener()
    }

    override fun navigationBarParsedColor(): Int? {
        return Colors.bg.default
    }

    override fun statusBarParsedColor(): Int? {
        return Colors.bg.default
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that are cancelled, or that answer other request codes, are ignored here.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 100) {
                // The camera activity returns a bundle under "data" that holds an FDPoseMeta under
                // "cameraResponse". A missing bundle or entry gives null, and null is passed on
                // unchanged.
                val cameraResponse =
                    data?.getBundleExtra("data")?.getParcelable<FDPoseMeta>("cameraResponse")
                // The last flag is true only on API level 26 (O) and below.
                startFragment(
                    activity as BaseActivity<*, *>, R.id.fl_content_overlay,
                    AddCheckInFragment.newInstance(targetTag, cameraResponse),
                    true, false, Build.VERSION.SDK_INT <= Build.VERSION_CODES.O
                )
            }
        }
    }

    private fun setupView() {
        // _binding is null once the view is gone, so this method and the other view methods return
        // without doing anything then.
        val binding = _binding ?: return
        binding.root.setBackgroundColor(Colors.bg.secondary)
        binding.cvHeaderText.setBackgroundColor(Colors.bg.default)
        binding.btnMeasurementTarget.setShadow(Shadows.small)
        binding.btnMeasurementAdd.setShadow(Shadows.small)
        binding.btnShareProgress.setShadow(Shadows.small)
        binding.btnImageComparison.setShadow(Shadows.small)
        binding.btnExercise.setShadow(Shadows.small)
        binding.cvCheckIn.setShadow(Shadows.small)

        binding.tvHeaderText.text = activity?.keyToString("progressTitle", com.seltafen.fitness.ui.R.string.user_progress_title)
        binding.tvCheckInLabel.setContent(TextContent(activity?.keyToString("checkInTitle", R.string.checkinTitle), StatsCardAppearance.current.sectionTitleFont, Colors.fg.primary))
        binding.tvMeasurementLabel.setContent(TextContent(getString(R.string.measurementsTitle), StatsCardAppearance.current.sectionTitleFont, Colors.fg.primary))
        binding.tvExerciseLabel.setContent(TextContent(getString(com.seltafen.fitness.ui.R.string.exercisesTitle), StatsCardAppearance.current.sectionTitleFont, Colors.fg.primary))

        binding.btnShareProgress.setTitle(resources.getString(com.seltafen.fitness.ui.R.string.share))
        binding.btnImageComparison.setTitle(activity?.keyToString("compare", R.string.compare) ?: getString(R.string.compare))
        binding.cvCheckIn.setCardBackgroundColor(Colors.bg.card)

        setupComparisonRecyclerView()
        setupMeasurementRecyclerView()
        setupExProgressionRecyclerView()

        // The header card is always hidden here, even though it is coloured above.
        Visibility(false, binding.cvHeaderText)
    }

    private fun setupComparisonRecyclerView() {
        val binding = _binding ?: return
        val world = binding.rvProgress
        world.layoutManager = LinearLayoutManager(world.context, LinearLayoutManager.HORIZONTAL, false)
        // With no item animator, setData replacements redraw the photo strip without change
        // animations.
        world.itemAnimator = null
        mComparisonImageAdapter = HomeProgressComparisonImageAdapter(object : HomeProgressComparisonImageAdapter.ComparisonInteractionListener {
            override fun onClicked(position: Int) {
                // Tapping a photo pair runs the same pose-data check as the share button, using
                // the tapped position.
                verifyAndShareComparisonImage(position)
            }
        })
        world.adapter = mComparisonImageAdapter
    }

    private fun setupMeasurementRecyclerView() {
        val binding = _binding ?: return
        // Plan state is read once, when the adapter is built. Activated or InGrace gives isActive
        // = true, and any other state, or no current user, gives false.
        val planState = UserRepository.currentUser?.planState()
        val isActive =
            planState == PlanState.Activated || planState == PlanState.InGrace
        with(binding.rvMeasurements) {
            layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false)
            mMeasurementAdapter = MeasurementProgressionAdapter(object : MeasurementProgressionAdapter.MeasurementInteractionListener {
                    override fun onTileClicked(value: ProgressionMeasurementCell) {
                        openMeasurementDetail(value)
                    }

                    override fun onAddClicked(value: ProgressionMeasurementCell) {
                        openAddMeasurement(value.measurement.firestoreKey)
                    }
                }, isActive, true)
                this.adapter = mMeasurementAdapter
            }
    }

    private fun setupExProgressionRecyclerView() {
        val binding = _binding ?: return
        with(binding.rvExercise) {
            layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false)
            mExerciseAdapter = ExerciseProgressionAdapter(object : ExerciseProgressionAdapter.ExerciseInteractionListener {
                override fun onTileClicked(exercise: ProgressionExerciseCell, selectedType: String?) {
                    openExerciseDetail(exercise, selectedType)
                }

                override fun onBookmarkClicked(exercise: ProgressionExerciseCell) {
                    // Sends the opposite of the cell's current bookmark flag, so a bookmarked
                    // exercise is unbookmarked and the reverse.
                    AggregateRepository.updateExerciseBookmark(
                        exercise.exercise.exId, exercise.exercise.type, !exercise.exercise.isBookmarked
                    )
                }

                override fun onAddClicked(exercise: ProgressionExerciseCell) {
                    openAddExerciseScreen(exercise)
                }
            }, true)
            this.adapter = mExerciseAdapter
        }
    }

    /**
     * Opens the explore search screen preset to the exercises tab, with a slide-from-right
     * transition applied to the host activity.
     */
    private fun openSearchExercise() {
        val intent = Intent(requireActivity(), ExploreSearchActivity::class.java)
        intent.putExtra(
            "search_type",
            ExploreTabType.EXERCISES.value
        )
        startActivity(intent)
        activity?.overridePendingTransition(
            R.anim.slide_in_from_right,
            R.anim.slide_out_to_left
        )
    }

    /**
     * Pushes the add-exercise overlay for the tapped cell's exercise, using the same overlay flags
     * as the other detail screens.
     */
    private fun openAddExerciseScreen(exercise: ProgressionExerciseCell) {
        addFragments(
            activity as BaseActivity<*, *>, AddExerciseFragment.newInstance(exercise.exercise),
            R.id.fl_content_overlay, true, false, true, true
        )
    }

    private fun setupListener() {
        val binding = _binding ?: return
        // These four buttons keep fixed listeners. Label listeners are set later by the data
        // callbacks, because they depend on whether data exists.
        binding.btnMeasurementTarget.setSafeOnClickListener { openMeasurementTarget() }
        binding.btnMeasurementAdd.setSafeOnClickListener { openAddMeasurement() }
        binding.btnShareProgress.setSafeOnClickListener { openImageShare() }
        binding.btnImageComparison.setSafeOnClickListener { openComparisonFragment() }
    }

    /**
     * Verify checkin progression photo before image share
     *
     */
    private fun openImageShare() {
        // Picks one photo pair to share. It takes the first fully visible item, otherwise the last
        // fully visible item, otherwise whichever of the first and last partly visible items shows
        // more width on screen.
        val binding = _binding ?: return
        val world = binding.rvProgress
        val layoutManager = (world.layoutManager) as? LinearLayoutManager
        layoutManager?.let { linearLayoutManager ->
            var position = linearLayoutManager.findFirstCompletelyVisibleItemPosition()
            if (position == RecyclerView.NO_POSITION) {
                position = linearLayoutManager.findLastCompletelyVisibleItemPosition()
                if (position == RecyclerView.NO_POSITION) {
                    // no item fully visible: pick the one showing the wider part
                    position = linearLayoutManager.findFirstVisibleItemPosition()
                    val lastPosition = linearLayoutManager.findLastVisibleItemPosition()
                    val firstRect = Rect()
                    val secondRect = Rect()
                    // A view that cannot be found leaves its Rect empty, with width 0, so the
                    // other item wins the comparison.
                    val firstView = linearLayoutManager.findViewByPosition(position)
                    val secondView = linearLayoutManager.findViewByPosition(lastPosition)
                    firstView?.getGlobalVisibleRect(firstRect)
                    secondView?.getGlobalVisibleRect(secondRect)
                    // Example: the first item shows 120 px and the last shows 200 px, so the last
                    // position is chosen. On a tie the first item is kept.
                    if (firstRect.width() < secondRect.width()) {
                        position = lastPosition
                    }
                }
            }
            // The position can still be NO_POSITION (-1) when nothing is laid out. getOrNull then
            // returns null, and no toast or screen follows.
            verifyAndShareComparisonImage(position)
        }
    }

    private fun verifyAndShareComparisonImage(position: Int) {
        // getOrNull returns null for any position outside the list, including -1. A null item
        // matches neither type check below.
        val item = mComparisonImageAdapter?.items?.getOrNull(position)
        if (item is HomeProgressionImageCell) {
            // Sharing needs pose data on both the first and the last check-in photo. If either is
            // missing, a toast is shown instead of the share screen.
            if (item.imageModel.firstCheckInPhoto?.poseData == null || item.imageModel.lastCheckInPhoto?.poseData == null) {
                showToast(getString(com.seltafen.fitness.ui.R.string.progression_image_compare_image_missing))
            } else {
                openComparisonShareFragment(position)
            }
        }
        // Empty, left-only and right-only cells always lack a photo for the pair, so they get the
        // same missing-image toast.
        if (item is HomeProgressionEmptyImageCell || item is HomeProgressionRightImageCell || item is HomeProgressionLeftImageCell) {
            showToast(getString(com.seltafen.fitness.ui.R.string.progression_image_compare_image_missing))
        }

    }

    private fun openComparisonShareFragment(position: Int) {
        // The share screen opens only when the view model returns comparison data. The position is
        // passed so that the screen can start on the chosen pair.
        viewModel.getComparisonDataForShare()?.let {
            startFragment(
                activity as BaseActivity<*, *>, R.id.fl_content_overlay,
                CheckInShareFragment.newInstance(position, it),
                true, false, true
            )
        }

    }

    private fun openExerciseDetail(exercise: ProgressionExerciseCell, selectedType: String?) {
        activity?.let {
            // selectedType comes from the tile tap and may be null; it is passed through
            // unchanged.
            val fragment = ExerciseProgressionDetailFragment.newInstance(exercise, selectedType)
            addFragments(it as BaseActivity<*, *>, fragment, R.id.fl_content_overlay, true, false, true, true)
        }
    }

    private fun openMeasurementDetail(measurement: ProgressionMeasurementCell) {
        activity?.let {
            // The full measurement cell list is passed together with the tapped measurement's
            // name, so the detail screen can find that measurement within the list.
            val fragment = MeasurementProgressionDetailFragment.newInstance(
                viewModel.mMeasurementCellList, measurement.measurement.name
            )
            addFragments(it as BaseActivity<*, *>, fragment, R.id.fl_content_overlay, true, false, true, true)
        }
    }

    private fun openComparisonFragment() {
        activity?.let {
            // The comparison screen gets the same measurement cell list the tiles were built from.
            val fragment = ComparisonFragment.newInstance(viewModel.mMeasurementCellList)
            addFragments(it as BaseActivity<*, *>, fragment, R.id.fl_content_overlay, true, false, true, true)
        }
    }

    /**
     * A null id opens the add screen with no preselected measurement; this is the header button
     * case. Tile add taps pass the measurement's firestoreKey.
     */
    private fun openAddMeasurement(measurementId: String? = null) {
        val fragment = AddMeasurementFragment.newInstance(measurementId)
        addFragments(activity as BaseActivity<*, *>, fragment, R.id.fl_content_overlay, true, false, true, true)
    }

    private fun openMeasurementTarget() {
        val fragment = MeasurementTargetFragment.getInstance()
        addFragments(activity as BaseActivity<*, *>, fragment, R.id.fl_content_overlay, true, false, true, true)
    }

    /**
     * Reached only from the check-in label listener, which is set in onCheckInCountValue.
     */
    private fun openCheckinList() {
        val fragment = CheckInDetailFragment.newInstance()
        addFragments(activity as BaseActivity<*, *>, fragment, R.id.fl_content_overlay, true, false, true, true)
    }

    /**
     * Reached only from the measurements label, and only while measurement data is non-empty.
     */
    private fun openMeasurementList() {
        val fragment = MeasurementProgressionListFragment.newInstance(viewModel.mMeasurementCellList)
        addFragments(activity as BaseActivity<*, *>, fragment, R.id.fl_content_overlay, true, false, true, true)
    }

    /**
     * Reached only from the exercises label, and only while the selected exercise list is
     * non-empty.
     */
    private fun openExerciseList() {
        val fragment = ExerciseProgressionListFragment.newInstance()
        addFragments(activity as BaseActivity<*, *>, fragment, R.id.fl_content_overlay, true, false, true, true)
    }

    /**
     * A null header model hides the whole check-in card and leaves every other view in it
     * untouched.
     */
    override fun onCheckinHeaderValue(checkInHeaderModel: CheckInHeaderModel?) {
        val binding = _binding ?: return
        if (checkInHeaderModel == null) {
            binding.cvCheckIn.visibility = View.GONE
            return
        }
        val checkInCard = checkInHeaderModel.checkInCard
        binding.cvCheckIn.visibility = View.VISIBLE
        // An empty title hides the title view instead of showing a blank line.
        if (checkInCard.title.isNotEmpty()) {
            binding.tvCheckIn.visibility = View.VISIBLE
            binding.tvCheckIn.setContent(TextContent(checkInCard.title, Font.button.normal, Colors.toolbar))
        } else {
            binding.tvCheckIn.visibility = View.GONE
        }
        // Only NEXT_ENTRY_DUE and CURRENT_OVERDUE with a non-empty description change the two
        // status lines. Any other status leaves both views as they were.
        if (checkInCard.status == CheckInState.NEXT_ENTRY_DUE && checkInCard.desc.isNotEmpty()) {
            binding.tvDueIn.visibility = View.VISIBLE
            binding.tvOverdue.visibility = View.GONE
            binding.tvDueIn.setContent(TextContent(checkInCard.desc, Font.button.normal, Colors.fg.gray))
        } else if (checkInCard.status == CheckInState.CURRENT_OVERDUE && checkInCard.desc.isNotEmpty()) {
            binding.tvOverdue.visibility = View.VISIBLE
            binding.tvDueIn.visibility = View.GONE
            binding.tvOverdue.setContent(TextContent(checkInCard.desc, Font.body.info.font, Colors.fg.gray))
        }
        binding.cvCheckIn.setOnClickListener {
            // clickable and targetTag are read from the captured model when the tap happens. A
            // card that is not clickable does nothing.
            if (checkInHeaderModel.checkInCard.clickable) {
                targetTag = checkInHeaderModel.checkInCard.targetTag
                // Request code 100 is the code onActivityResult waits for before it opens the add
                // check-in screen.
                startActivityForResult(Intent(activity, FDCameraActivity::class.java), 100)
            }
        }
        // When neither status line is visible, the header gets top and bottom margins of 10
        // converted with toPx. The cast requires the header's parent to be a FrameLayout; any
        // other layout type throws ClassCastException.
        if (binding.tvDueIn.visibility == View.GONE && binding.tvOverdue.visibility == View.GONE) {
            val layoutParams = binding.clCheckInHeader.layoutParams as FrameLayout.LayoutParams
            layoutParams.setMargins(0, 10.toPx(), 0, 10.toPx())
            binding.clCheckInHeader.layoutParams = layoutParams
        }
    }

    override fun onComparisonImageValue(imageCellList: List<Cell>?) {
        val binding = _binding ?: return
        when {
            // A null list, or a missing adapter, falls through to setting an empty list. With no
            // adapter, that call does nothing.
            imageCellList != null && mComparisonImageAdapter != null -> {
                mComparisonImageAdapter?.setData(imageCellList)
            }
            else -> {
                mComparisonImageAdapter?.setData(emptyList())
            }
        }
        // A null or empty list hides the strip and both photo buttons together.
        Visibility(
            imageCellList.isNullOrEmpty().not(), binding.rvProgress,
            binding.btnShareProgress, binding.btnImageComparison
        )
        if (!imageCellList.isNullOrEmpty()) {
            val firstItem = imageCellList.getOrNull(0)
            // An empty-image cell in first place decides the buttons through its showActions flag.
            // Any real photo pair in the list then forces them visible. For example,
            // [empty(showActions = false), pair] ends with both buttons shown.
            if (firstItem is HomeProgressionEmptyImageCell) {
                Visibility(
                    firstItem.showActions, binding.btnShareProgress,
                    binding.btnImageComparison
                )
            }
            if (imageCellList.any { it is HomeProgressionImageCell }) {
                Visibility(true, binding.btnShareProgress, binding.btnImageComparison)
            }
        }
    }

    override fun onMeasurementProgressionValue(measurementCellList: List<ProgressionMeasurementCell>) {
        val binding = _binding ?: return
        // The measurements label is always shown. Only its arrow and click target depend on
        // whether data exists.
        Visibility(true, binding.tvMeasurementLabel)
        // With data, the label shows a tinted right arrow and opens the measurement list. Without
        // data, the arrow is cleared and the listener is replaced with
        // HomeProgressionFragmentOnMeasurementProgressionValueClosure2.
        if (measurementCellList.isNotEmpty()) {
            binding.tvMeasurementLabel.setCompoundDrawablesWithIntrinsicBounds(
                null, null, ResourcesCompat.getDrawable(
                    resources, R.drawable.ic_arrow_right_grey, null
                ), null
            )
            TextViewCompat.setCompoundDrawableTintList(
                binding.tvMeasurementLabel, ColorStateList.valueOf(Colors.iconTint)
            )
            binding.tvMeasurementLabel.setSafeOnClickListener {
                openMeasurementList()
            }
        } else {
            binding.tvMeasurementLabel.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                null,
                null
            )
            binding.tvMeasurementLabel.setSafeOnClickListener(HomeProgressionFragmentOnMeasurementProgressionValueClosure2)
        }
        mMeasurementAdapter?.let {
            // The list is copied into a mutable Cell list so that a placeholder cell can be added
            // when there are no measurements. An empty list therefore becomes a single "no
            // measurement data" cell.
            val data: MutableList<Cell> = measurementCellList.toMutableList<Cell>()
            if (data.isEmpty()) data.add(ProgressionEmptyCell(getString(com.seltafen.fitness.ui.R.string.noMeasurementData)))
            it.setData(data)
        }
    }

    override fun onMeasurementTargetValue(target: Boolean) {
        val binding = _binding ?: return
        val planState = UserRepository.currentUser?.planState()
        val isActive =
            planState == PlanState.Activated || planState == PlanState.InGrace
        // The add button is shown only for Activated or InGrace plans, matching the rule used for
        // the tile add buttons.
        Visibility(isActive, binding.btnMeasurementAdd)
        // The margin below gives the add button a 15 dip left margin only when the target button
        // is hidden. When the target button is shown, the left margin is 0. The right margin is 15
        // dip in both cases.
        binding.btnMeasurementAdd.setTitle(getString(com.seltafen.fitness.ui.R.string.addNew))
        (binding.btnMeasurementAdd.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
            if (!target) requireContext().dipToPixels(15f) else 0, 0,
            requireContext().dipToPixels(15f), 0
        )
        // The goals button follows the target flag directly and gets its title only when shown.
        if (target) {
            Visibility(true, binding.btnMeasurementTarget)
            binding.btnMeasurementTarget.setTitle(getString(com.seltafen.fitness.ui.R.string.setGoals))
        } else {
            Visibility(false, binding.btnMeasurementTarget)
        }
    }

    override fun onExerciseProgressionValue(exerciseCellList: List<ProgressionExerciseCell>) {
        val binding = _binding ?: return
        // Chooses at most about limit cells, putting bookmarks first. Example with limit 3 and
        // cells A(bookmarked), B, C(bookmarked), D, E: the bookmarks are [A, C], one slot remains,
        // the non-bookmarked cells are [B, D, E], so the result is [A, C, B]. Every bookmarked
        // cell is kept even when there are more bookmarks than the limit.
        val size = exerciseCellList.size
        val limit = viewModel.getExerciseCardLimit()
        val data: MutableList<Cell> = when {
            exerciseCellList.any { it.exercise.isBookmarked } -> {
                val bookmarkedExerciseList: MutableList<Cell> =
                    exerciseCellList.filter { it.exercise.isBookmarked }.toMutableList()
                if (bookmarkedExerciseList.size < limit) {
                    val remainingSize = limit - bookmarkedExerciseList.size
                    val nonBookmarkedList = exerciseCellList.filter { it.exercise.isBookmarked.not() }.toMutableList()
                    // The non-bookmarked list is cut to the remaining slots only when it is longer
                    // than that count; otherwise all of it is appended.
                    val nonBookmarkedSubList = nonBookmarkedList.takeIf { it.size > remainingSize }?.subList(0, remainingSize) ?: nonBookmarkedList
                    bookmarkedExerciseList.addAll(nonBookmarkedSubList)
                }
                bookmarkedExerciseList
            }
            // With no bookmarks, lists longer than limit are cut to their first limit cells, and
            // shorter lists are kept whole.
            size > limit -> {
                exerciseCellList.subList(0, limit).toMutableList()
            }
            else -> {
                exerciseCellList.toMutableList()
            }
        }
        // The label's arrow and click target are decided before the placeholder is added, so an
        // empty selection still counts as no data.
        Visibility(true, binding.tvExerciseLabel)
        if (data.isNotEmpty()) {
            binding.tvExerciseLabel.setCompoundDrawablesWithIntrinsicBounds(
                null, null, ResourcesCompat.getDrawable(
                    resources, R.drawable.ic_arrow_right_grey, null
                ), null
            )
            TextViewCompat.setCompoundDrawableTintList(
                binding.tvExerciseLabel,
                ColorStateList.valueOf(Colors.iconTint)
            )
            binding.tvExerciseLabel.setSafeOnClickListener {
                openExerciseList()
            }
        } else {
            binding.tvExerciseLabel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            // Without data, the arrow is removed and the label listener is replaced with
            // HomeProgressionFragmentOnExerciseProgressionValueClosure2.
            binding.tvExerciseLabel.setSafeOnClickListener(HomeProgressionFragmentOnExerciseProgressionValueClosure2)
        }
        mExerciseAdapter?.let {
            // An empty selection becomes one placeholder cell carrying a message and a
            // call-to-action text.
            if (data.isEmpty()) data.add(
                ProgressionEmptyCell(
                    getString(com.seltafen.fitness.ui.R.string.noProgressionData),
                    getString(com.seltafen.fitness.ui.R.string.noProgressionDataCta)
                )
            )
            it.setData(data)
        }
    }

    /**
     * The check-in label always gets the arrow and opens the check-in list, whatever count is.
     */
    override fun onCheckInCountValue(count: Int) {
        val binding = _binding ?: return
        binding.tvCheckInLabel.setCompoundDrawablesWithIntrinsicBounds(
            null, null, ResourcesCompat.getDrawable(
                resources, R.drawable.ic_arrow_right_grey, null
            ), null
        )
        TextViewCompat.setCompoundDrawableTintList(
            binding.tvCheckInLabel, ColorStateList.valueOf(Colors.iconTint)
        )
        binding.tvCheckInLabel.setSafeOnClickListener { openCheckinList() }

        Visibility(true, _binding?.tvCheckInLabel)
    }

    override fun onPlanValue(isError: Boolean) {
        val binding = _binding ?: return
        // For users who must still finish onboarding, the placeholder layout replaces the scroll
        // content. Otherwise the scroll content is shown and the placeholder is hidden.
        if (showOnboardingCTA()) {
            Visibility(true, binding.layoutErrorOnboarding.root)
            Visibility(false, binding.scrollview)
            setLayoutErrorStringConfig()
        } else {
            Visibility(false, binding.layoutErrorOnboarding.root)
            Visibility(true, binding.scrollview)
        }
        // The complete-onboarding listener is attached on every call, even while the placeholder
        // is hidden.
        binding.layoutErrorOnboarding.completeOnboarding.setSafeOnClickListener {
            openOnBoarding()
        }
    }

    /**
     * True only when the plan is Inactive and onboarding is not complete. With no current user,
     * planState() gives null, which is not Inactive, so the result is false.
     */
    fun showOnboardingCTA(): Boolean {
        return UserRepository.currentUser?.planState() == PlanState.Inactive && !(UserRepository.currentUser?.isOnboardingComplete() ?: false)
    }

    private fun setLayoutErrorStringConfig() {
        val binding = _binding ?: return
        binding.layoutErrorOnboarding.apply {
            // The same placeholder image key chooses both the drawable and its optional tint. A
            // null tint clears imageTintList.
            val imageIndex = FBError.PlaceHolderImage.OB_INCOMPLETE
            root.setBackgroundColor(Colors.bg.primary)
            ivNoDataPlaceholder.setImageResource(FBError.image(imageIndex))
            ivNoDataPlaceholder.imageTintList =
                FBError.tintColor(imageIndex)?.let { ColorStateList.valueOf(it) }
            // Title and subtitle use keyToString with string keys, falling back to the given
            // resources.
            tvTitle.setContents(
                TextContent(
                    activity?.keyToString("completeOnboardingTitle", com.seltafen.fitness.ui.R.string.completeProfilePlaceholderTitle), Font.title.h17, Colors.fg.primary
                )
            )
            tvSubtitle.setContents(
                TextContent(
                    activity?.keyToString("completeOnboardingSubtitle", com.seltafen.fitness.ui.R.string.completeProfilePlaceholderDescription), Font.body.regular, Colors.fg.gray
                )
            )
            completeOnboarding.setTitle(root.context.keyToString("completeOnboarding", com.seltafen.fitness.ui.R.string.completeProfile))
        }
    }

    /**
     * Open onBoarding
     */
    private fun openOnBoarding() {
        val intent = Intent(activity, OnBoardingActivity::class.java)
        // The activity starts the intent, so the result goes to the activity's onActivityResult,
        // not to this fragment's.
        activity?.startActivityForResult(intent, 43981)
    }
}
