/*
 * Shows one food's details as a list of cells built by the view model, under a media header, and
 * lets the user add, update or remove a serving, reporting the outcome to the host activity
 * through setResult. instance() packs the food, date, category, flags, day-wise index, mode and
 * source into the arguments bundle, and viewInitialization reads them back, wires the adapter and
 * subscribes to the view model's LiveData streams. The arguments bundle doubles as mutable shared
 * state: onCellChange rewrites the category and onActivityResult swaps in the edited food before
 * cells are rebuilt. Adapter callbacks call view model methods, set the activity result and leave
 * through goBack.
 */
package com.seltafen.fitness.nutrition.fragments

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.common.base.BasePlayerFragment
import com.seltafen.fitness.databinding.FragmentFoodDetailBinding
import com.seltafen.fitness.explore.adapter.MealPlanDetailAdapter
import com.seltafen.fitness.explore.cell.MealFoodInfoCell
import com.seltafen.fitness.nutrition.AddServingCell
import com.seltafen.fitness.nutrition.DocumentCell
import com.seltafen.fitness.nutrition.IngredientMode
import com.seltafen.fitness.nutrition.IngredientsContentCell
import com.seltafen.fitness.nutrition.IngredientsTitleCell
import com.seltafen.fitness.nutrition.MediaImageCell
import com.seltafen.fitness.nutrition.MediaMultiImageCell
import com.seltafen.fitness.nutrition.activities.CustomMealActivity
import com.seltafen.fitness.nutrition.adapters.FoodDetailAdapter
import com.seltafen.fitness.nutrition.vms.FoodDetailViewModel
import com.seltafen.fitness.nutrition.vms.SECTION
import com.seltafen.fitness.support.common.EventObserver
import com.seltafen.fitness.support.common.Resource
import com.seltafen.fitness.support.helper.KeyboardUtil
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.contract.FragmentNavigation
import com.seltafen.fitness.ui.core.BaseActivity
import com.seltafen.fitness.utils.openDocumentChooser
import com.seltafen.fitness.utils.startBrowserWithUrl
import com.seltafen.fitness.views.HeaderMediaModel
import com.seltafen.repository.components.FoodRecipeWrap
import com.seltafen.repository.components.TAGS
import com.seltafen.repository.core.AppInfoRepository
import com.seltafen.repository.core.TagsRepository
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.core.UserFoodItemRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.data.ExploreFood
import com.seltafen.repository.data.ExploreTabType
import com.seltafen.repository.data.Food
import com.seltafen.repository.data.FoodType
import com.seltafen.repository.data.RecipeDocumentType
import com.seltafen.repository.data.vimeo.VimeoConfig
import com.seltafen.repository.components.UserFoodItemWrap
import com.seltafen.repository.model.search.SearchFoodItem
import com.seltafen.repository.util.LaunchSource
import java.util.concurrent.atomic.AtomicReference

class FoodDetailFragment : BasePlayerFragment<FoodDetailViewModel, FragmentFoodDetailBinding>(),
    FragmentNavigation, FoodDetailAdapter.AddFoodListener,
    MealPlanDetailAdapter.MealPlanDetailInteractionListener {

    companion object {
        /**
         * The argument keys written here must match the ones read in viewInitialization,
         * saveFoodServing, updateDayWise, removeFood and onActivityResult; the readers fall back
         * to -1 for the index and MY_FOOD for the mode when a key is missing.
         */
        fun instance(
            food: Food,
            selectedDate: String,
            category: String,
            isUpdate: Boolean = false,
            saveDayWise: Boolean = false,
            index: Int = -1,
            mode: Int,
            source: String = "",
            isMealPlan: Boolean = false
        ): FoodDetailFragment {
            return FoodDetailFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("key_food_item", food)
                    putString("key_selected_date", selectedDate)
                    putString("key_selected_category", category)
                    putBoolean("key_is_update", isUpdate)
                    putBoolean("key_save_daywise", saveDayWise)
                    putInt("key_day_wise_index", index)
                    putInt("key_mode", mode)
                    putBoolean("key_is_meal_plan", isMealPlan)
                    putString("source", source)
                }
            }
        }
    }

    /**
     * Resolved on first access through the closure, which receives this fragment;
     * LazyThreadSafetyMode.NONE skips locking, so the first access must not race between threads.
     */
    override val viewModel: FoodDetailViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        FoodDetailFragmentSpecialInlinedSharedViewModelDefaultClosure(this, null, null)
    )

    /**
     * Copied from the arguments in viewInitialization and compared with LaunchSource.EXPLORE in
     * addFood; it stays empty until viewInitialization has run.
     */
    private var source: String = ""

    override fun getBindingView(inflater: LayoutInflater, container: ViewGroup?): FragmentFoodDetailBinding {
        return FragmentFoodDetailBinding.inflate(inflater, container, false)
    }

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        // Nothing is set up when the binding is already gone.
        _binding?.let {
            it.root.backgroundColor = Colors.bg.primary
            setupHeader()
            // Without arguments no adapter is attached and no data observers are registered; only
            // the video observer and the keyboard listener below are installed.
            arguments?.let { args ->
                val adapter = FoodDetailAdapter(this, this, viewLifecycleOwner)
                it.recyclerView.layoutManager =
                    LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
                it.recyclerView.adapter = adapter
                // Pool size for view type 1 is capped at two spare views.
                it.recyclerView.recycledViewPool.setMaxRecycledViews(1, 2)
                // The loading state stays on until libraryFoodLD emits.
                showLoading(true)
                // A missing entry yields null, while a parcelable that is not a Food throws
                // ClassCastException.
                val food = args.getParcelable<Parcelable>("key_food_item") as Food?
                val selectedDate = args.getString("key_selected_date")
                val selectedCategory = args.getString("key_selected_category")
                val isUpdate = args.getBoolean("key_is_update", false)
                val dayWiseIndex = args.getInt("key_day_wise_index", -1)
                val mode = args.getInt("key_mode", SECTION.MY_FOOD.ordinal)
                val isMealPlanAdded = args.getBoolean("key_is_meal_plan", false)
                source = args.getString("source") ?: ""
                // flag shared with the cell observer
                val cellObserverFlag = AtomicReference<Boolean?>(false)
                // Only a manual user food opened for adding gets the edit button; for example, the
                // same food opened with isUpdate true has the button hidden.
                if (isUpdate.not() && food is UserFoodItemWrap && food.getType() == FoodType.MANUAL.value) {
                    it.fdHeader.setRightButton(R.drawable.ic_edit_pencil_white) {
                        onEditClicked(food)
                    }
                } else {
                    it.fdHeader.rightButtonVisibility(false)
                }
                // Cells are built only when both date and category were supplied, and every
                // dayWise emission rebuilds them through makeCells.
                selectedDate?.let { date ->
                    selectedCategory?.let { category ->
                        viewModel.dayWise(date, category, isUpdate).observe(viewLifecycleOwner) {
                            viewModel.makeCells(food, isUpdate, dayWiseIndex, isMealPlanAdded)
                        }
                    }
                }
                viewModel.recipesMediator.observe(viewLifecycleOwner, recipeObserver())
                viewModel.vimeoMediator.observe(viewLifecycleOwner, vimeoObserver())
                // The closure receives the adapter, binding, shared flag, food, mode and this
                // fragment, so it can fill the list and call back into the fragment.
                viewModel.cellLD.observe(
                    viewLifecycleOwner,
                    FoodDetailFragmentViewInitializationClosure1x3(adapter, it, cellObserverFlag, food, mode, this)
                )
                viewModel.cellUpdateLD.observe(
                    viewLifecycleOwner,
                    FoodDetailFragmentViewInitializationClosure1x4(it, adapter)
                )
                // Notifying while RecyclerView is computing a layout throws IllegalStateException,
                // so emissions that arrive during layout are dropped.
                viewModel.cellUpdateForceLD.observe(viewLifecycleOwner) { cell ->
                    _binding?.recyclerView?.let { recyclerView ->
                        if (recyclerView.isComputingLayout.not()) {
                            // indexOf matches by equals, so the adapter may hold a different but
                            // equal instance; when nothing matches, index is -1 and getOrNull
                            // returns null, which skips the multiplier copy.
                            val index = adapter.items.indexOf(cell)
                            //COMPARE AND UPDATE SERVE CELL
                            val existingCell = adapter.items.getOrNull(index)

                            (existingCell as? IngredientsContentCell)?.run {
                                // Carries the incoming servesMultiplier into the adapter's cell,
                                // and keeps the old value when the incoming cell is not an
                                // IngredientsContentCell.
                                servesMultiplier =
                                    (cell as? IngredientsContentCell)?.servesMultiplier
                                        ?: servesMultiplier
                            }

                            adapter.notifyItemChanged(index)
                        }
                    }
                }
                // Any emission ends the loading state, whatever its value.
                viewModel.libraryFoodLD.observe(viewLifecycleOwner) {
                    showLoading(false)
                }
                Visibility((food is UserFoodItemWrap) && (food.getType() == FoodType.MANUAL.value))
                setupBookmarkView(food)
            }
            // Registered even when arguments are missing.
            checkViewModelObserver()
            setupKeyboardListener()
        }

    }

    private fun vimeoObserver(): (Resource<VimeoConfig>) -> Unit = FoodDetailFragmentVimeoObserverClosure

    private fun recipeObserver(): (Resource<FoodRecipeWrap>) -> Unit = FoodDetailFragmentRecipeObserverClosure

    /**
     * Opens CustomMealActivity in edit mode with the repository's cached copy of the item, looked
     * up by remotePath; onActivityResult matches request code 1289 to reload the food and rebuild
     * the cells. Other food types do nothing.
     */
    private fun onEditClicked(food: Food?) {
        if (food is UserFoodItemWrap) {
            val intent = Intent(activity, CustomMealActivity::class.java)
            val bundle = Bundle().apply {
                putParcelable(
                    "user_meal_wrap",
                    UserFoodItemRepository.getCachedData(food.remotePath)
                )
                putBoolean("is_edit_mode", true)
            }
            intent.putExtras(bundle)
            startActivityForResult(intent, 1289)
            activity?.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left)
        }
    }

    /**
     * Releases the header's media first and then hands off to the activity's back handling; the
     * add, save and remove paths all leave through here.
     */
    private fun goBack() {
        _binding?.fdHeader?.releaseResources()
        activity?.onBackPressed()
    }

    /**
     * Installs a title-less header, ties the header to the list view and binds the back button to
     * goBack.
     */
    private fun setupHeader() {
        _binding?.let {
            it.fdHeader.setTopLevelViewRef(it.recyclerView, requireActivity())
            it.fdHeader.setHeaderModel(HeaderMediaModel.getHeaderModel(""))
            it.fdHeader.setLeftButton(R.drawable.ic_fd_back) { goBack() }
        }
    }

    /**
     * Later media kinds override earlier ones: the title-only model is replaced by the image
     * model, then the carousel, then the video, and each is applied to the header as it is built.
     * For example, a low-res image plus a video URL sets the plain header and then the video
     * header, and the video model is returned. Returns null when the binding is gone; with no
     * media given, the title-only model is returned without being applied.
     */
    fun updateFoodHeader(
        title: String?,
        image: MediaImageCell? = null,
        imageMulti: MediaMultiImageCell? = null,
        videoUrl: String? = null
    ): HeaderMediaModel? {
        var headerModel: HeaderMediaModel? = null
        _binding?.let {
            headerModel = HeaderMediaModel.getHeaderModel(title)
            if (image != null) {
                // A low-res image falls back to the title-only header.
                if (image.isLowRes) {
                    headerModel = HeaderMediaModel.getHeaderModel(title)
                    it.fdHeader.setHeaderModel(
                        headerModel
                    )
                } else {
                    headerModel =
                        HeaderMediaModel.getImageHeaderMediaModel(title, image.imageUrl ?: "")
                    it.fdHeader.setHeaderModel(
                        headerModel
                    )
                }
            }
            if (imageMulti != null) {
                headerModel =
                    HeaderMediaModel.getImageCarousalHeaderMediaModel(title ?: "", imageMulti.imageUrlList)
                it.fdHeader.setHeaderModel(headerModel)
            }
            // Fullscreen requests from the video header are routed to openFullscreenVideo.
            if (videoUrl != null) {
                headerModel = HeaderMediaModel.getVideoHeaderMediaModel(
                    title ?: "",
                    videoUrl,
                    onRequestFullscreenHandler = { intent -> openFullscreenVideo(intent) })
                it.fdHeader.setHeaderModel(headerModel)
            }
        }
        return headerModel
    }

    private fun openFullscreenVideo(intent: Intent) {
        // onActivityResult matches request code 57005 to restore playback position and state.
        startActivityForResult(intent, 57005)
    }

    /**
     * Only a BaseActivity host gets the listener; other hosts get none.
     */
    private fun setupKeyboardListener() {
        (activity as? BaseActivity<*, *>)?.setupKeyboardListener { keyboardVisible, _ ->
            if (isVisible) {
            }
        }
    }

    private fun checkViewModelObserver() {
        // Wrapped in EventObserver, so each video URL event is handled at most once.
        viewModel.mVideoUrlLive.observe(
            viewLifecycleOwner,
            EventObserver(FoodDetailFragmentCheckViewModelObserverClosure)
        )
    }

    /**
     * The bookmark button is touched only when bookmarks are enabled for the nutrition tab, a
     * current user exists and explore is not locked. Within that, manual foods leave the header as
     * it is, recipes get an unchecked bookmark plus favorite observers, and other types hide the
     * button.
     */
    private fun setupBookmarkView(food: Food?) {
        UserRepository.currentUser?.isExploreBookmarkEnabled(ExploreTabType.NUTRITION.value)?.let {
            if (it) {
                UserRepository.currentUser?.let { trainee ->
                    if (!trainee.isExploreLocked()) {
                        if (food?.getType() == FoodType.MANUAL.value) {
                        } else if (food?.getType() == FoodType.RECIPE.value) {
                            _binding?.fdHeader?.setSecondRightButton(R.drawable.ic_fd_bookmark_unchecked) {
                                viewModel.toggleBookmark()
                            }
                            // Each favorite event redraws the icon to match the view model's
                            // current state.
                            viewModel.mFavoriteLive.observe(this, EventObserver { onFavoriteUpdated() })
                            AppInfoRepository.observeFavoritesInfo().observe(viewLifecycleOwner) {
                                // Favorites info from the repository is forwarded to the view
                                // model, which decides the recipe's state and emits mFavoriteLive.
                                viewModel.onFavoritesObserved(it)
                            }
                        } else {
                            _binding?.fdHeader?.secondRightButtonVisibility(false)
                        }
                    }
                }
            }
        }
    }

    /**
     * Both branches rebind the same toggle action because setSecondRightButton takes the icon and
     * its handler together.
     */
    private fun onFavoriteUpdated() {
        if (viewModel.isRecipeFavorite()) {
            _binding?.fdHeader?.setSecondRightButton(R.drawable.ic_fd_bookmark_checked) {
                viewModel.toggleBookmark()
            }
        } else {
            _binding?.fdHeader?.setSecondRightButton(R.drawable.ic_fd_bookmark_unchecked) {
                viewModel.toggleBookmark()
            }
        }
    }

    /**
     * Returns false and shows a toast for a quantity of exactly 0.0, so callers stop before
     * navigating away; on success the activity result carries the category and the updated food.
     */
    private fun saveFoodServing(cell: AddServingCell, addAndSaveToDayWise: Boolean = false): Boolean {

        if (cell.quantity == 0.0) {
            showToast(getString(R.string.invalid_serving))
            return false
        }
        val food = cell.food
        //Save and give back callback to previous screen
        val updatedFood = viewModel.updateFoodServing(
            food,
            arguments?.getInt("key_mode", SECTION.MY_FOOD.ordinal)
        )

        val category = arguments?.getString("key_selected_category")

        //add the food right away when requested
        if (addAndSaveToDayWise && updatedFood != null) {
            viewModel.addFoodAndSave(updatedFood)
        }
        activity?.apply {
            val intent = Intent()
            intent.putExtra("key_selected_category", category)
            intent.putExtra("key_food_item", updatedFood)
            setResult(Activity.RESULT_OK, intent)
        }
        return true
    }

    /**
     * Same zero-quantity rule as saveFoodServing; the day-wise entry at the stored index,
     * defaulting to -1, is replaced with the cell's food.
     */
    private fun updateDayWise(cell: AddServingCell): Boolean {
        if (cell.quantity == 0.0) {
            showToast(getString(R.string.invalid_serving))
            return false
        }
        val food = cell.food
        viewModel.updateDayWise(food, arguments?.getInt("key_day_wise_index", -1) ?: -1)
        activity?.apply {
            setResult(Activity.RESULT_OK, Intent().apply { putExtra("key_food_item", food) })
        }
        return true
    }

    /**
     * Food is added and saved immediately when it is an ExploreFood, or a SearchFoodItem opened
     * from Explore. For example, a SearchFoodItem with source EXPLORE is saved and a toast is
     * shown, while the same item from another source is only returned to the caller. Non-serving
     * cells are ignored.
     */
    override fun addFood(cell: Cell) {
        if (cell is AddServingCell) {
            if (!saveFoodServing(
                    cell,
                    cell.food is ExploreFood || (source == LaunchSource.EXPLORE.value && cell.food is SearchFoodItem)
                )
            ) {
                return
            }
            // The category label comes from the meal-categories tag wrap and is null when that tag
            // is absent.
            if (cell.food is ExploreFood) {
                Toast.makeText(
                    requireActivity(),
                    getString(
                        R.string.foodAddedToScheduleSuccesMessage,
                        cell.food.getName(),
                        TagsRepository.getTagWrap(TAGS.MEAL_CATEGORIES.value)?.valueOf(cell.category)
                    ), Toast.LENGTH_SHORT
                ).show()
            } else if (source == LaunchSource.EXPLORE.value) {
                Toast.makeText(
                    requireActivity(),
                    getString(
                        R.string.foodAddedToScheduleSuccesMessage,
                        cell.food.getName(),
                        TagsRepository.getTagWrap(TAGS.MEAL_CATEGORIES.value)?.valueOf(cell.category)
                    ), Toast.LENGTH_SHORT
                ).show()

            }
        } else {
            return
        }
        // The keyboard is hidden before leaving so it does not stay open over the previous screen.
        KeyboardUtil.hideKeyboard(activity)
        goBack()
    }

    /**
     * Persists the day-wise data only after updateDayWise accepts the quantity, then leaves.
     */
    override fun saveFood(cell: Cell) {
        if (cell is AddServingCell) {
            if (!updateDayWise(cell)) {
                return
            }
        } else {
            return
        }
        viewModel.saveDayWise()
        goBack()
    }

    /**
     * Removes the entry at the stored index only when a food argument exists, persists only when
     * key_save_daywise is true, and always reports removal and leaves, even without a food.
     */
    override fun removeFood(cell: Cell) {
        if (cell is AddServingCell) {
            val args = arguments
            val food: Food? = args?.getParcelable("key_food_item")
            val index: Int = args?.getInt("key_day_wise_index", -1) ?: -1

            if (food != null) {
                viewModel.removeFood(index)
                if (args?.getBoolean("key_save_daywise") == true) {
                    viewModel.saveDayWise()
                }
            }

            activity?.apply {
                setResult(Activity.RESULT_OK, Intent().apply {
                    putExtra("key_selected_category", cell.category)
                    putExtra("key_food_item", food)
                    putExtra("key_food_removed", true)
                })
            }
            goBack()
        }
    }

    override fun onCellChange(cell: Cell) {
        // The unchecked cast throws ClassCastException for any cell that is not an AddServingCell.
        // Storing the category in the arguments makes the later saveFoodServing result carry it.
        arguments?.putString("key_selected_category", (cell as AddServingCell).category)
        viewModel.onServingCellChange((cell as AddServingCell))
        // In quantity ingredient mode, the ingredient title's serves count follows the serving
        // quantity. For example, when the quantity goes from 1.0 to 2.0 and the title holds 1.0,
        // updateServesValue gets 2.0, the title stores 2.0 and its row is refreshed.
        if (getIngredientMode() == IngredientMode.QUANTITY.value && viewModel.isIngredientModelEnable(
                cell.food
            )
        ) {

            (_binding?.recyclerView?.adapter as? FoodDetailAdapter)?.apply {
                // Because apply is inline, this return exits onCellChange itself when no
                // ingredient title cell exists.
                val serveCell = items.firstOrNull { it is IngredientsTitleCell } ?: return
                val ingredientServeCell =
                    serveCell as IngredientsTitleCell
                if (ingredientServeCell.servesQuantity != cell.quantity) {
                    onIngredientServesValueChanged(serveCell, cell.quantity)
                    ingredientServeCell.servesQuantity = cell.quantity
                    val index = items.indexOf(serveCell)
                    // Posting defers the refresh until the current callback and layout pass have
                    // finished.
                    _binding?.recyclerView?.post {
                        notifyItemChanged(index)
                    }
                }
            }


        }
    }

    private fun getIngredientMode(): String {
        // Uses the trainer's configured ingredient mode and falls back to SERVES when any link in
        // the chain is null.
        return TrainerRepository.trainer?.trainer?.appConfig?.ing_mode?.let {
            it
        } ?: IngredientMode.SERVES.value
    }

    /**
     * Qualified URLs open in the browser when the document is a link and in a document chooser
     * otherwise; unqualified paths are prefixed with a fixed base address and always go to the
     * chooser.
     */
    override fun onFoodDocumentClick(cell: Cell) {
        if (cell is DocumentCell) {
            if (cell.hasQualifiedUrl) {
                val path = cell.documentPath
                if (cell.documentType == RecipeDocumentType.LINK.value) {
                    activity?.let { startBrowserWithUrl(it, path) }
                } else {
                    activity?.let { openDocumentChooser(it, path) }
                }
            } else {
                openDocumentChooser(requireActivity(), "https://cdn-files.example/" + cell.documentPath)
            }
        }
    }

    override fun onIngredientServesValueChanged(cell: Cell, updatedValue: Double) {
        //check if cell is passed as ing title cell then proceed
        (cell as? IngredientsTitleCell)?.let {
            viewModel.updateServesValue(it, updatedValue)
        }
    }

    override fun onPlaybackStarted(isYoutube: Boolean) {
        super.onPlaybackStarted(isYoutube)
        val orientation = resources.configuration.orientation
        playbackUI()
    }

    override fun onPause() {
        super.onPause()
        playbackUI()
    }

    override fun onResume() {
        super.onResume()
        // Restores the header resources that onStop released.
        _binding?.fdHeader?.reloadReleaseResources()
    }

    override fun onStop() {
        super.onStop()
        _binding?.fdHeader?.releaseResources()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * After an edit, the food is re-read from the repository cache and written back into the
     * arguments, so later reads such as removeFood see the edited item, and then the cells are
     * rebuilt.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1289 && resultCode == Activity.RESULT_OK) {
            arguments?.let { args ->
                var food = args.getParcelable<Parcelable>("key_food_item") as Food?
                if (food is UserFoodItemWrap) {
                    food = UserFoodItemRepository.getCachedData(food.remotePath)
                    args.putParcelable("key_food_item", food)
                }
                val isUpdate = args.getBoolean("key_is_update", false)
                val dayWiseIndex = args.getInt("key_day_wise_index", -1)
                val isMealPlanAdded = args.getBoolean("key_is_meal_plan", false)
                viewModel.makeCells(food, isUpdate, dayWiseIndex, isMealPlanAdded)
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 57005) {
            data?.run {
                // Only results that carry a playback position are applied.
                if (hasExtra("key_playback_position")) {
                    val videoPosition =
                        getLongExtra("key_playback_position", 0)
                    // The stored state is inverted into isPaused, so a missing state extra leaves
                    // the player paused.
                    isPaused = !getBooleanExtra("key_playback_state", false)
                    _binding?.fdHeader?.onVideoFullScreenResult(videoPosition, isPaused)
                    // The position is divided by 1000 before seeking; for example, 65000 becomes
                    // 65.
                    seekTo(videoPosition / 1000)
                    playerState()
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val orientation = resources.configuration.orientation
    }

    private fun playbackUI() {

    }

    override fun onFoodClicked(cell: MealFoodInfoCell) {
    }
}
