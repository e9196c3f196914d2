/*
 * Lets the user pick food items for one meal category of a day, using a single ViewPager2 that
 * switches between a category pager (meal plan, recent, my foods) and a search-results pager.
 * onCreate styles the views, reads the launch extras and chains LiveData observers: once the
 * day-wise data arrives, the cell data attaches the category pager. Typing pushes queries to the
 * view model, and a non-null server-search value swaps in the search pager. Back press, or a
 * result from the custom meal or barcode screens, restores the category pager at its remembered
 * page. Saving goes through the view model only when the day changed; onDestroy clears shared
 * repository state.
 */
package com.seltafen.fitness.nutrition.activities

import android.animation.LayoutTransition
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ActivityNutritionCategoryBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.mlkit.BarcodeActivity
import com.seltafen.fitness.nutrition.adapters.CategoryPagerAdapter
import com.seltafen.fitness.nutrition.adapters.FoodQuerySearchPagerAdapter
import com.seltafen.fitness.nutrition.vms.FoodQuerySegment
import com.seltafen.fitness.nutrition.vms.NutritionCategoryViewModel
import com.seltafen.fitness.support.extension.hideKeyboard
import com.seltafen.fitness.support.extension.showShortToast
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.contract.FragmentNavigation
import com.seltafen.fitness.ui.core.BaseScopeActivity
import com.seltafen.fitness.views.DialogPopup
import com.seltafen.fitness.views.FDTab
import com.seltafen.fitness.views.FDTabBar
import com.seltafen.fitness.views.tabbedConfig
import com.seltafen.repository.core.DayWiseRepository
import com.seltafen.repository.core.FoodRecipeRepository
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.data.Food
import com.seltafen.repository.hubspot.HubSpotManager
import org.koin.androidx.viewmodel.ext.android.viewModel

class NutritionCategoryActivity : BaseScopeActivity<NutritionCategoryViewModel, ActivityNutritionCategoryBinding>(), FragmentNavigation {

    override val viewModel by viewModel<NutritionCategoryViewModel>()
    override fun statusBarParsedColor() = Colors.bg.default

    override fun navigationBarParsedColor() = Colors.bg.default

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = this._binding ?: return

        binding.root.setBackgroundColor(Colors.bg.primary)
        binding.mockActionBar.setBackgroundColor(Colors.bg.default)
        binding.searchLayout.setBackgroundColor(Colors.bg.default)
        binding.tabLayout.setBackgroundColor(Colors.bg.default)
        binding.tabSeparator.setBackgroundColor(Colors.strokes.regular)

        binding.closeSearch.setColorFilter(Colors.fg.light)
        binding.etSearch.setBackgroundColor(Colors.bg.translucent)
        val drawable = ContextCompat.getDrawable(
            this,
            R.drawable.ic_search
        )?.apply {
            setTint(Colors.fg.light)
        }
        binding.etSearch.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        binding.etSearch.setHintTextColor(Colors.fg.light)
        binding.etSearch.setTextColor(Colors.fg.primary)
        binding.etSearch.setContent(
            TextContent(
                null, Appearance.input.field,
                Colors.input
            )
        )

        // All observers and listeners are set up inside this branch, so an activity started
        // without extras shows only the styled, inert screen.
        val bundle = intent.extras

        if (bundle != null) {

            // Missing extras fall back to empty strings and day index 0, which are passed on to
            // the view model unchanged.
            val weekDocReference = bundle.getString("weekDocReference", "")
            val tag = bundle.getString("tag", "")
            val dayIndex = bundle.getInt("dayIndex", 0)
            val selectedDate = bundle.getString("selectedDate", "")

            if (TrainerRepository.trainer?.trainer?.features?.noBarcodeScanning == true) {
                Visibility(false, binding.ivScan)
            }

            binding.saveFoodItems.setTitle(this.keyToString("save").trim())
            binding.cvBadgeText.setCardBackgroundColor(Colors.tints.meal)
            // Observed so that the mediator stays active
            viewModel.recipesMediator.observe(this) { }

            // The cells, header and selection observers are registered only after the day-wise
            // data for this date and tag has emitted, so they never run before it exists.
            viewModel.dayWise(selectedDate, tag).observe(this) {

                this.viewModel.cells(weekDocReference, dayIndex, tag).observe(this) {
                    // The category adapter is attached only while the pager has no adapter; later
                    // cell emissions, including ones that arrive while the search pager is shown,
                    // only refresh the save button.
                    if (binding.pager.adapter == null) {
                        attachCategoryPagerAdapter()
                    }
                    refreshSaveButton(binding.pager.currentItem)
                }
                this.viewModel.headerLiveData.observe(this) {
                    refreshSaveButton(binding.pager.currentItem)
                }
                // The badge is visible whenever at least one cell is selected; null counts as
                // none.
                this.viewModel.selectedCells.observe(this) { cells ->
                    Visibility(!cells.isNullOrEmpty(), binding.cvBadgeText)
                }
            }

            // Set the observers
            viewModel.deletionModeLiveData.observe(this) { inDeletionMode ->
                Visibility(inDeletionMode?.isNotEmpty() == true, binding.ivDelete)
                // The delete and add icons swap: a non-empty deletion list shows delete and hides
                // add, while null or empty shows add.
                Visibility(inDeletionMode?.isNotEmpty() != true, binding.ivAdd)
            }
            // A null value means no server search, so the current adapter stays; any non-null
            // value switches to the search pager. The save button refresh then hides the button,
            // because the pager no longer holds the category adapter.
            viewModel.serverSearchLiveData.observe(this) { isServerSearch ->
                if (isServerSearch != null) {
                    attachFoodQuerySearchPagerAdapter()
                }
                refreshSaveButton(binding.pager.currentItem)
            }

            viewModel.selectedTabLiveData.observe(this) {

                // Clearing the field empties the text, which fires the watcher below and sends an
                // empty query before the page changes.
                this.clearSearchField()
                it?.let {

                    binding.pager.currentItem = it
                }
            }

            viewModel.loading.observe(this) {

                showLoading(it)
            }

            binding.etSearch.addTextChangedListener(object : TextWatcher {

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {

                    // Every text change sends the full current text, so clearing the field sends
                    // an empty query.
                    viewModel.requestSearchQuery(s.toString())
                    Visibility(!s.isNullOrEmpty(), binding.closeSearch)
                }
            })

            // The IME search action only hides the keyboard; the query was already sent by the
            // text watcher.
            binding.etSearch.setOnEditorActionListener { _, actionId, _ ->

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    hideKeyboard()
                    return@setOnEditorActionListener true
                }
                return@setOnEditorActionListener false
            }

            binding.closeSearch.setOnClickListener {

                hideKeyboard()
                binding.etSearch.setText("")
                binding.etSearch.clearFocus()
            }

            binding.ivAdd.setOnClickListener {

                // Request code 48813 is matched in onActivityResult to read back the new food
                // path.
                startActivityForResult(Intent(this, CustomMealActivity::class.java).apply {

                    putExtra("is_edit_mode", false)
                }, 48813)
            }

            binding.ivDelete.setOnClickListener {

                viewModel.saveDeletion()
            }

            binding.ivScan.setOnClickListener {

                // Request code 57005 is matched in onActivityResult to read the scanned Food.
                startActivityForResult(Intent(this, BarcodeActivity::class.java).apply {

                    putExtra("key_selected_date", viewModel.selectedDay)
                    putExtra("key_selected_category", viewModel.category())
                }, 57005)
            }

            binding.saveFoodItems.setOnClickListener {

                // Saving is skipped when nothing changed. Otherwise the save is requested and the
                // activity finishes straight away, without waiting for the save to complete.
                if (viewModel.isDayWiseChanged()) {

                    HubSpotManager.logHubSpotEvent("client_logged_meal")
                    viewModel.saveDayWise()
                    finish()
                } else {

                    showShortToast("No Items added")
                }
            }

            binding.ivBack.setOnClickListener {

                // With one or more selected cells, leaving asks for confirmation; "yes" finishes
                // directly and drops the selection.
                if ((viewModel.selectedCells.value?.size ?: 0) > 0) {

                    DialogPopup.setTitle(getString(R.string.confirmTitle))
                        .setMessage(getString(R.string.foodItemToAdd))
                        .isCancellable(true)
                        .setNegativeButtonText(getString(R.string.no)) { }
                        .setPositiveButtonText(getString(R.string.yes)) { finish() }
                        .show(supportFragmentManager)
                } else {

                    onBackPressed()
                }
            }

            // Layout-change animations on the container are switched on only after 300 ms, so
            // visibility changes made before then are not animated.
            binding.container.postDelayed({

                binding.container.layoutTransition = LayoutTransition()
            }, 300)
        }
    }

    /**
     * Empties the text, which also runs the text watcher with an empty query, drops focus and
     * hides the clear button.
     */
    private fun clearSearchField() {

        val binding = this._binding ?: return

        binding.etSearch.text?.clear()
        binding.etSearch.clearFocus()
        Visibility(false, binding.closeSearch)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        val binding = this._binding ?: return

        // A custom meal result first leaves search mode through onBackPressed, then adds the food
        // and jumps to the "my food" page.
        if (requestCode == 48813 && resultCode == Activity.RESULT_OK) {

            val filePath = data?.getStringExtra("updated_food_path") ?: return

            if (binding.pager.adapter is FoodQuerySearchPagerAdapter) {

                onBackPressed()
            }

            this.clearSearchField()
            viewModel.addFoodItem(filePath)
            // The "my food" page sits after the optional meal-plan page: with suggestions the
            // pages are meal plan 0, recent 1, my food 2, so it is 2; without them it is 1.
            binding.pager.setCurrentItem(if (viewModel.hasSuggestedMeal()) 2 else 1)
        } else if (requestCode == 57005 && resultCode == Activity.RESULT_OK) {

            // The food may be null when the extra is absent; it is still forwarded.
            val food = data?.getParcelableExtra<Food?>("key_food_item")

            if (binding.pager.adapter is FoodQuerySearchPagerAdapter) {

                onBackPressed()
            }

            // The add runs 500 ms later on the current looper; with no looper the scanned food is
            // silently dropped.
            Handler(Looper.myLooper() ?: return).postDelayed({

                viewModel.onFoodAddedFromDetailScreen(food)
            }, 500)
        }
    }

    /**
     * Built once and reused on later attaches, so the suggested-meal flag it was created with is
     * not recomputed.
     */
    private var categoryPagerAdapter: CategoryPagerAdapter? = null

    /**
     * The last category page, restored by onBackPressed when leaving search mode.
     */
    internal var categoryPagerItemPosition: Int = 0

    internal fun attachCategoryPagerAdapter() {

        val binding = this._binding ?: return

        Visibility(true, binding.tabLayout)
        // Reuses the cached adapter if present; otherwise a new one is built from the current
        // suggested-meal flag.
        this.categoryPagerAdapter = (this.categoryPagerAdapter ?: CategoryPagerAdapter(
            this,
            viewModel.hasSuggestedMeal()
        )).also { adapter ->

            binding.pager.adapter = adapter
            // A page-change callback is registered on every attach and stays active while the
            // search adapter is shown.
            binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // Positions are recorded only for the category adapter, so paging in search
                    // results cannot overwrite the page to return to.
                    if (binding.pager.adapter is CategoryPagerAdapter) {
                        categoryPagerItemPosition = position
                    }
                    refreshSaveButton(position)
                }
            })

            // Tab order must match the adapter's page order: the optional meal plan first, then
            // recent, then my food. A tap selects the page at the tab's index in this list.
            val tabs = ArrayList<FDTab>().apply {

                if (viewModel.hasSuggestedMeal()) {

                    this.add(
                        FDTab(
                            "MEAL_PLAN",
                            this@NutritionCategoryActivity.keyToString(
                                "mealPlanTitle",
                                R.string.mealPlanTitle
                            )
                        )
                    )
                }

                this.add(
                    FDTab(
                        "RECENT",
                        this@NutritionCategoryActivity.keyToString(
                            "recentFoodTitle",
                            R.string.recentFoodTitle
                        )
                    )
                )

                // Reuses the "RECENT" id from the recent tab; the two tabs differ only by title.
                this.add(
                    FDTab(
                        "RECENT",
                        this@NutritionCategoryActivity.keyToString(
                            "myFoodTitle",
                            R.string.myFoodTitle
                        )
                    )
                )
            }

            binding.tabLayout.setItems(
                tabs,
                tabbedConfig(
                    FDTabBar.TextSize.Regular,
                    FDTabBar.SelectionStyle.Underline,
                    FDTabBar.LayoutType.Auto
                )
            ) { tab ->
                binding.pager.currentItem = tabs.indexOf(tab)
            }
        }
    }

    /**
     * Shows the save button only on a category page that has something to save. With suggestions,
     * page 0 (meal plan) always shows it, page 1 depends on recent items and page 2 on my food
     * items. Without suggestions, page 0 depends on recent items and page 1 on my food items. Any
     * other position, or any non-category adapter, hides it.
     */
    internal fun refreshSaveButton(position: Int) {

        val binding = this._binding ?: return

        if (binding.pager.adapter is CategoryPagerAdapter) {

            val hasSuggestions = viewModel.hasSuggestedMeal()

            Visibility(
                when (position) {

                    0 -> if (hasSuggestions) {
                        true
                    } else {
                        viewModel.hasRecentItems()
                    }
                    1 -> if (hasSuggestions) {
                        viewModel.hasRecentItems()
                    } else {
                        viewModel.hasMyFoodItems()
                    }
                    2 -> when (hasSuggestions) {
                        true -> viewModel.hasMyFoodItems()
                        else -> false
                    }
                    else -> false
                },
                binding.saveFoodItems
            )
        } else {

            Visibility(false, binding.saveFoodItems)
        }
    }

    /**
     * Cached and reused only while its query segment matches the view model's current one.
     */
    private var foodQuerySearchPagerAdapter: FoodQuerySearchPagerAdapter? = null

    internal fun attachFoodQuerySearchPagerAdapter() {

        val binding = this._binding ?: return

        // Already in search mode, so the adapter and tabs stay as they are.
        if (binding.pager.adapter is FoodQuerySearchPagerAdapter) return

        val foodQuerySegmentType = viewModel.getFoodQuerySegmentType()

        // A cached adapter with a different segment is replaced by a new one built for the current
        // segment.
        this.foodQuerySearchPagerAdapter = (this.foodQuerySearchPagerAdapter?.takeIf {

            it.getQuerySegment() == foodQuerySegmentType
        } ?: FoodQuerySearchPagerAdapter(foodQuerySegmentType, this)
                ).apply {

                    binding.pager.adapter = this
                }

        // Only the BOTH segment gets a tab bar, with trainer foods at index 0 and all foods at
        // index 1; any other segment hides the tab bar.
        when (foodQuerySegmentType) {

            FoodQuerySegment.BOTH -> {

                Visibility(true, binding.tabLayout)

                val tabs = ArrayList<FDTab>().apply {

                    this.add(
                        FDTab(
                            "TRAINER_FOOD",
                            this@NutritionCategoryActivity.keyToString(
                                "trainerFoodSearchTitle",
                                R.string.trainerFoodSearchTitle
                            )
                        )
                    )

                    this.add(
                        FDTab(
                            "ALL_FOODS",
                            this@NutritionCategoryActivity.keyToString(
                                "allFoodSearchTitle",
                                R.string.allFoodSearchTitle
                            )
                        )
                    )
                }

                binding.tabLayout.setItems(
                    tabs, tabbedConfig(
                        FDTabBar.TextSize.Regular,
                        FDTabBar.SelectionStyle.Underline,
                        FDTabBar.LayoutType.Auto
                    )
                ) { tab ->
                    binding.pager.currentItem = tabs.indexOf(tab)
                }
            }

            else -> Visibility(false, binding.tabLayout)
        }
    }

    /**
     * Back is handled in layers. Deletion mode is cleared first. Otherwise search mode returns to
     * the category pager at its remembered page without animation. Only then does the activity
     * close.
     */
    override fun onBackPressed() {

        when {
            viewModel.isInDeletionMode() -> viewModel.clearDeletionCells()
            else -> {

                val binding = this._binding ?: return

                when {
                    binding.pager.adapter is FoodQuerySearchPagerAdapter -> {

                        attachCategoryPagerAdapter()
                        // Restores the remembered page; the page-change callback then records the
                        // same position again.
                        binding.pager.setCurrentItem(this.categoryPagerItemPosition, false)
                        refreshSaveButton(binding.pager.currentItem)
                    }
                    else -> super.onBackPressed()
                }
            }
        }
    }

    override fun onDestroy() {

        super.onDestroy()

        // Clears the shared category mapping and the day-wise local copy, so the next time this
        // screen opens it does not see leftover state.
        FoodRecipeRepository.clearCategoryMapping()
        DayWiseRepository.dayWiseLocalCopy = null
    }

    override fun getBindingView(inflater: LayoutInflater): ActivityNutritionCategoryBinding {

        return ActivityNutritionCategoryBinding.inflate(inflater)
    }

    /**
     * Every finish, including after saving and the dialog's "yes", leaves with the
     * slide-out-to-right animation.
     */
    override fun finish() {

        super.finish()
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right)
    }
}
