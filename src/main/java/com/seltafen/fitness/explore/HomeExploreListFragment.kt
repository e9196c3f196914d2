/*
 * Shows a grid of explore entries, built either from a data item passed in the arguments or from a
 * collection loaded by id through the shared view model. setupView reads the arguments, and
 * setExploreDataItem then asks the view model for a column count and rebuilds the grid. The
 * observers registered afterwards push the loader state, cell lists, title and video URLs from the
 * view model into the views. Cell clicks are routed by entry type to detail screens, the plan
 * purchase screen, a pending-activation dialog, or handlers for video, document and link
 * resources. A RESULT_OK from a schedule detail screen makes the view model parse its cells again.
 */
package com.seltafen.fitness.explore

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.FragmentHomeExploreListBinding
import com.seltafen.fitness.explore.adapter.ExploreAdapter
import com.seltafen.fitness.explore.adapter.ExploreGridMultiAdapter
import com.seltafen.fitness.explore.cell.DetailDescriptionCell
import com.seltafen.fitness.explore.cell.DetailTitleCell
import com.seltafen.fitness.explore.viewmodel.HomeExploreListViewModel
import com.seltafen.fitness.modules.explore.ExploreCell
import com.seltafen.fitness.modules.explore.ExploreItemCell
import com.seltafen.fitness.modules.home.HomeDataUtils
import com.seltafen.fitness.nutrition.activities.FoodDetailActivity
import com.seltafen.fitness.support.common.EventObserver
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.support.model.DataState
import com.seltafen.fitness.support.utils.FileUtils
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.ui.chat.VideoPlayerActivity
import com.seltafen.fitness.ui.contract.FragmentNavigation
import com.seltafen.fitness.ui.core.BaseActivity
import com.seltafen.fitness.ui.core.BaseFragment
import com.seltafen.fitness.ui.enums.MediaEnums
import com.seltafen.fitness.ui.planpurchase.PlanPurchaseActivity
import com.seltafen.fitness.ui.workout.WorkoutDetailActivity
import com.seltafen.fitness.utils.deeplink.DeepLinkNavigator
import com.seltafen.fitness.utils.openDocumentChooser
import com.seltafen.fitness.utils.startBrowserWithUrl
import com.seltafen.fitness.views.DialogPopup
import com.seltafen.fitness.views.HeaderMediaModel
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.data.ExploreConfig
import com.seltafen.repository.data.ExploreDataItem
import com.seltafen.repository.data.ExploreEntrySubType
import com.seltafen.repository.data.ExploreEntryType
import com.seltafen.repository.data.MediaModel
import com.seltafen.repository.platform.data.domain.WorkoutSource
import com.seltafen.repository.util.AnalyticsUtils
import com.seltafen.repository.util.LaunchSource
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class HomeExploreListFragment :
    BaseFragment<HomeExploreListViewModel, FragmentHomeExploreListBinding>(),
    FragmentNavigation, ExploreAdapter.ExploreCellClickListener {

  /**
   * Koin's sharedViewModel scopes this instance to the host activity, so other fragments of that
   * activity see the same state.
   */
  override val viewModel: HomeExploreListViewModel by sharedViewModel()

  override fun statusBarColor(): Int {
    return R.color.title_view_background
  }

  override fun getBindingView(
      inflater: LayoutInflater,
      container: ViewGroup?
  ): FragmentHomeExploreListBinding {
    return FragmentHomeExploreListBinding.inflate(inflater, container, false)
  }

  /**
   * Stays null until setupRecyclerView first runs, and is replaced by a fresh adapter on every
   * later call.
   */
  var mListAdapter: ExploreGridMultiAdapter? = null

  /**
   * When the arguments carry a data item, setupView builds the grid before the observers exist.
   * With a collection id, the grid is built only once mExploreItemLive reports success.
   */
  override fun viewInitialization(view: View) {
    super.viewInitialization(view)
    setupView()
    setupListener()
    setupViewModelObserver()
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    when (requestCode) {
      // Only the schedule request code is handled here, so the food detail request code 57007 is
      // ignored.
      CODE_FOR_SCHEDULE_DETAIL -> handleScheduleDetailResult(resultCode)
    }
  }

  private fun handleScheduleDetailResult(resultCode: Int) {
    when (resultCode) {
      Activity.RESULT_OK -> {
        // The cells are parsed again only when an explore type with a non-null key has been set.
        // Any result code other than RESULT_OK does nothing.
        if (viewModel.mExploreType != null && viewModel.mExploreType!!.key != null) viewModel.parseCellData()
      }
    }
  }

  private fun setupViewModelObserver() {
    viewModel.loader.observe(viewLifecycleOwner, EventObserver { show ->
      Visibility(show, get_binding()?.loader)
    })
    // The count is how many header kinds the list holds: one for a DetailTitleCell and one for a
    // DetailDescriptionCell, giving 0, 1 or 2. For example, a list with both gives 2. A new span
    // size lookup is installed only when the count is above zero; otherwise the current lookup
    // stays.
    viewModel.mCellListLive.observe(viewLifecycleOwner, EventObserver { list ->
      val spanCount = AtomicReference<Int?>(0)
      if (list.firstOrNull { it is DetailTitleCell } != null) {
        spanCount.set((spanCount.get() ?: 0) + 1)
      }
      if (list.firstOrNull { it is DetailDescriptionCell } != null) {
        spanCount.set((spanCount.get() ?: 0) + 1)
      }
      if ((spanCount.get() ?: 0) > 0) {
        val layoutManager = get_binding()?.rv?.layoutManager as? GridLayoutManager
        // The fallback of 2 is never used in practice, because a null layout manager also skips
        // the assignment below.
        val gridSpanCount = layoutManager?.spanCount ?: 2
        layoutManager?.spanSizeLookup =
          HomeExploreListFragmentSetupViewModelObserverClosure2x3(spanCount, gridSpanCount)
      }
      // If no adapter exists yet, the list is dropped.
      mListAdapter?.updateItems(list)
    })

    viewModel.mTitle.observe(viewLifecycleOwner) { title ->
      get_binding()?.fdHeader?.updateHeaderTitle(title)
    }

    // The view model answers getVimeoVideo calls through this event, and the player opens with the
    // parsed URL.
    viewModel.mVimeoUrlParsedLive.observe(viewLifecycleOwner, EventObserver { url ->
      openVideoPlayer(url)
    })
      // On success, the grid and adapter are rebuilt with the new column count, and the cells are
      // then parsed again so a fresh list arrives through mCellListLive. On failure, a toast is
      // shown. Other states are ignored.
      viewModel.mExploreItemLive.observe(viewLifecycleOwner, EventObserver { it->
          when(it){
          is DataState.Success -> {
              setExploreDataItem(it.data)
              if (viewModel.mExploreType != null && viewModel.mExploreType!!.key != null) viewModel.parseCellData()
          }
              is DataState.Failure -> {
                  showToast(it.errorMessage)
              }
              else -> {}
          }
      })
  }

  private fun setupListener() {
  }

  private fun setupView() {
    get_binding() ?: return
    get_binding()!!.root.setBackgroundColor(Colors.bg.primary)

    // The explore type is optional. It is stored before the data item so that the key checks made
    // later can find it.
    val mExploreTypeEnum = arguments?.getSerializable(EXPLORE_TYPE) as? ExploreConfig
    mExploreTypeEnum?.let {
      viewModel.setExploreType(it)
    }
    val exploreItem = arguments?.getParcelable<ExploreDataItem>(EXPLORE_ITEM_CELL)
    // A passed item builds the grid right away. Without one, the collection is requested by id,
    // with an empty string when no id was given.
    if (exploreItem != null) {
      setExploreDataItem(exploreItem)
    } else {
      val exploreCollectionId = arguments?.getString(EXPLORE_COLLECTION_ID)
      viewModel.enqueueForCollection(exploreCollectionId ?: "")
    }
    setupHeader()

  }

    private fun setExploreDataItem(exploreDataItem : ExploreDataItem?){
        // The view model decides the column count for the item. A null item falls back to two
        // columns.
        val spanCount = if (exploreDataItem != null) viewModel.setExploreData(exploreDataItem) else 2
        setupRecyclerView(spanCount)
    }


  private fun setupHeader() {
    get_binding() ?: return
    with(get_binding()!!.fdHeader) {
      // The header is tied to the recycler view and the activity. It gets an empty media model,
      // and its back button calls onBackPressed.
      setTopLevelViewRef(get_binding()!!.rv, requireActivity())
      val headerModel = HeaderMediaModel.getHeaderModel("")
      setHeaderModel(headerModel)
      setLeftButton(R.drawable.ic_fd_back) { activity?.onBackPressed() }
    }

  }

  private fun setupRecyclerView(spanCount: Int) {
    get_binding() ?: return
    // Each call replaces the layout manager and installs an empty adapter, so nothing is shown
    // until the next mCellListLive emission.
    get_binding()!!.rv.layoutManager = GridLayoutManager(context, spanCount)
    mListAdapter = ExploreGridMultiAdapter(
      listOf(), this,
      isVerticalList = true
    )
    get_binding()!!.rv.adapter = mListAdapter

  }

  override fun onItemClick(cell: ExploreItemCell) {
    // The type is compared as a string. Only MEAL_SCHEDULE is lowercased with the default locale
    // before comparing.
    when (cell.type) {
      ExploreEntryType.SCHEDULES.value -> {
        val intent = Intent(requireContext(), ProgramScheduleDetailsActivity::class.java)
        intent.putExtra(EXPLORE_ITEM_CELL, cell)
        startActivityForResult(intent, CODE_FOR_SCHEDULE_DETAIL)
      }
      ExploreEntryType.MEAL_PLANS.value -> {
        // A locked cell opens the purchase screen when the user is not explore-locked (this
        // includes having no current user, since null is not true) or when purchase is to be
        // shown. Example: locked, isExploreLocked true and showExplorePurchase false leads to the
        // dialog. Unlocked cells open the detail screen.
        if (cell.isLocked && (UserRepository.getCurrentUser()?.isExploreLocked() != true || UserRepository.getCurrentUser()
                ?.showExplorePurchase() == true)
        ) {
          openPlanPurchase(cell.packs)
        } else if (cell.isLocked) {
          DialogPopup.setTitle(getString(R.string.pendingActivation))
            .setMessage(getString(R.string.exploreContentSelectMessage))
            .isCancellable(true)
            .setNegativeButtonText(getString(R.string.okay)) {}
            .show(childFragmentManager)
        } else {
          val intent = Intent(requireContext(), MealPlanDetailsActivity::class.java)
          intent.putExtra(EXPLORE_ITEM_CELL, cell.exploreId)
          startActivity(intent)
        }
      }
      ExploreEntryType.WORKOUTS.value -> {
        if (cell.isLocked && (UserRepository.getCurrentUser()?.isExploreLocked() != true || UserRepository.getCurrentUser()
                ?.showExplorePurchase() == true)
        ) {
          openPlanPurchase(cell.packs)
        } else if (cell.isLocked) {
          DialogPopup.setTitle(getString(R.string.pendingActivation))
            .setMessage(getString(R.string.exploreContentSelectMessage))
            .isCancellable(true)
            .setNegativeButtonText(getString(R.string.okay)) {}
            .show(childFragmentManager)
        } else {
          val intent = Intent(requireContext(), WorkoutDetailActivity::class.java)
          // The selected date is today, formatted as yyyyMMdd.
          val date = DateHelper.getCurrentDate("yyyyMMdd")
          intent.putExtra("workoutId", cell.exploreId)
          intent.putExtra("selectedDate", date)
          // The subtype "workouts" maps to the WORKOUT value and "cardios" to the CARDIO value.
          // Any other subtype is passed through unchanged, null included.
          intent.putExtra(
            "workout_type",
            if (cell.subType == "workouts") HomeDataUtils.WorkoutTypes.WORKOUT.value else if (cell.subType == "cardios") HomeDataUtils.WorkoutTypes.CARDIO.value else cell.subType
          )
          intent.putExtra(
            "workoutSource",
            WorkoutSource.EXPLORE.value
          )
          startActivity(intent)
        }
      }
      ExploreEntryType.MEAL_SCHEDULE.value.lowercase(Locale.getDefault()) -> {
        val intent = Intent(requireContext(), MealScheduleDetailsActivity::class.java)
        intent.putExtra(EXPLORE_ITEM_CELL, cell)
        startActivityForResult(intent, CODE_FOR_SCHEDULE_DETAIL)
      }
      ExploreEntryType.FOOD_RECIPES.value -> {
        if (cell.isLocked && (UserRepository.getCurrentUser()?.isExploreLocked() != true || UserRepository.getCurrentUser()
                ?.showExplorePurchase() == true)
        ) {
          openPlanPurchase(cell.packs)
        } else if (cell.isLocked) {
          DialogPopup.setTitle(getString(R.string.pendingActivation))
            .setMessage(getString(R.string.exploreContentSelectMessage))
            .isCancellable(true)
            .setNegativeButtonText(getString(R.string.okay)) {}
            .show(childFragmentManager)
        } else {
          // Nothing happens when no food matches the id. The extras are written into this
          // fragment's own arguments bundle, and the whole bundle is then copied into the intent.
          // The intent therefore also carries the explore keys, and it has no extras at all when
          // the arguments are null.
          viewModel.getSelectedFood(cell.exploreId)?.let {
            val intent = Intent(activity, FoodDetailActivity::class.java)
            intent.also { intent ->
              arguments?.let { args ->
                args.putParcelable("key_food_item", it)
                args.putString(
                  "key_selected_date",
                  DateHelper.getCurrentDate("yyyyMMdd")
                )

                args.putString("source", LaunchSource.EXPLORE.value)
                intent.putExtras(args)
              }
            }

            startActivityForResult(intent, 57007)
          }
        }
      }
      ExploreEntryType.RESOURCES.value -> {
        if (cell.isLocked && (UserRepository.getCurrentUser()?.isExploreLocked() != true || UserRepository.getCurrentUser()
                ?.showExplorePurchase() == true)
        ) {
          openPlanPurchase(cell.packs)
        } else if (cell.isLocked) {
          DialogPopup.setTitle(getString(R.string.pendingActivation))
            .setMessage(getString(R.string.exploreContentSelectMessage))
            .isCancellable(true)
            .setNegativeButtonText(getString(R.string.okay)) {}
            .show(childFragmentManager)
        } else {
          // A subtype other than these three does nothing.
          when (cell.subType) {
            ExploreEntrySubType.RESOURCE_VIDEO.value -> {
              handleResourceVideoClicked(cell)
            }
            ExploreEntrySubType.RESOURCE_DOCUMENT.value -> {
              handleResourceDocumentClicked(cell)
            }
            ExploreEntrySubType.RESOURCE_LINK.value -> {
              // The exploreId is used as the deep-link destination. The host activity is cast to
              // BaseActivity.
              DeepLinkNavigator.navigateToDeepLinkDestination(
                cell.exploreId,
                activity as BaseActivity<*, *>
              )
            }
          }
        }
      }
    }
  }

  override fun onItemBookmarkClicked(exploreCell: ExploreItemCell) {
    viewModel.toggleBookmark(exploreCell.exploreId, exploreCell.type)

  }

  private fun handleResourceDocumentClicked(exploreCell: ExploreItemCell) {
    // A null or empty media URL does nothing. A FILE uses its own mime type, or else one taken
    // from the URL. A LINK always takes its mime type from the URL. Both fall back to text/html,
    // and any other media type opens in the browser.
    if (!exploreCell.media?.url.isNullOrEmpty()) {
      with(exploreCell) {
        if (media?.type == MediaEnums.FILE.value) {
          val mimeType = media?.mimeType ?: FileUtils.getMimeType(Uri.parse(media?.url))
          activity?.openDocumentChooser(media?.url ?: "", mimeType ?: "text/html")
        } else if (media?.type == MediaEnums.LINK.value) {
          val mimeType = FileUtils.getMimeType(Uri.parse(media?.url))
          activity?.openDocumentChooser(media?.url ?: "", mimeType ?: "text/html")
        } else activity?.startBrowserWithUrl(media?.url ?: "")
      }
    }
  }

  private fun handleResourceVideoClicked(exploreCell: ExploreItemCell) {
    // VIMEO fetches through the view model, and the answer arrives via mVimeoUrlParsedLive. VIDEO
    // resolves its URL first and opens the player only for a non-null result. YOUTUBE does
    // nothing, and any other type opens the URL in the browser.
    exploreCell.media?.let { mediaModel: MediaModel ->
      with(mediaModel) {
        if (type == MediaEnums.VIMEO.value) {
          url?.let {
            viewModel.getVimeoVideo(it)
          }

        } else if (type == MediaEnums.VIDEO.value) {
          resolveUrl { url ->
            if (url != null) openVideoPlayer(url)
          }

        } else if (type != MediaEnums.YOUTUBE.value) {
          url?.let { activity?.startBrowserWithUrl(it) }
        }
      }
    }
  }

  private fun openVideoPlayer(url: String) {
    val intentForVideoPlayer =
      Intent(activity, VideoPlayerActivity::class.java)
    intentForVideoPlayer.putExtra(
      "video_url",
      url
    )
    startActivity(intentForVideoPlayer)
  }

  override fun calorieInfoClick() {

  }

  private fun openPlanPurchase(packList: List<String>?) {
    // The event is logged before the screen opens, whatever the pack list holds.
    AnalyticsUtils.logEvent(
      "screen_launched_explore_plans",
      hashMapOf(
        "source" to "app"
      )
    )
    val intent = Intent(requireActivity(), PlanPurchaseActivity::class.java)
    // A null or empty list sets only planEmptyList. Otherwise both filter flags are set, and the
    // ids are passed only when no entry is "all". Example: ["p1","p2"] sends planIdList [p1, p2],
    // while ["p1","all"] sends the flags with no id list.
    if (packList.isNullOrEmpty()) {
      intent.putExtra("planEmptyList", true)
    } else {
      intent.putExtra("planFilterAddons", true)
      intent.putExtra("planFromExplore", true)
      if (!packList.contains("all")) intent.putStringArrayListExtra(
        "planIdList",
        ArrayList(packList)
      )

    }
    startActivity(intent)
  }

    override fun onSkipClicked() {

    }

    override fun onSeeMoreClicked(exploreItemCell: ExploreCell) {
    }

    override fun openOnBoardingClick() {

    }

    companion object {
    /**
     * This request code is used for both schedule and meal schedule details, and is matched in
     * onActivityResult.
     */
    const val CODE_FOR_SCHEDULE_DETAIL = 235

    const val EXPLORE_TYPE = "explore_type"
    /**
     * The same key also names intent extras that hold either a whole cell or only an explore id.
     */
    const val EXPLORE_ITEM_CELL = "explore_item_cell"
    const val EXPLORE_COLLECTION_ID = "explore_collection_id"


    /**
     * All three values are stored even when null. A null item makes setupView load by collection
     * id instead.
     */
    fun newInstance(
        type: ExploreConfig?,
        item: ExploreDataItem?,
        collectionId: String? = null
    ) =
      HomeExploreListFragment().apply {
        arguments = Bundle().apply {
          putSerializable(EXPLORE_TYPE, type)
          putParcelable(EXPLORE_ITEM_CELL, item)
          putString(EXPLORE_COLLECTION_ID, collectionId)
        }
      }

  }

}
