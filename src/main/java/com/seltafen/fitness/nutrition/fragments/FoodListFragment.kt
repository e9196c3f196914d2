/*
 * Shows one section of food cells (meal plan, recents, user's own foods, search, trainer food or
 * recipe catalog), chosen by the SECTION ordinal that instance() stores under KEY_MODE.
 * viewInitialization reads that ordinal once, builds a single FoodListAdapter, and subscribes it
 * to the matching LiveData on the shared NutritionCategoryViewModel. Paged sections ask the view
 * model for more data when the list is scrolled to the bottom. Taps either toggle deletion marks
 * or open FoodDetailActivity. Its result is sent back to the view model, and the search sections
 * then close.
 */
package com.seltafen.fitness.nutrition.fragments

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.FragmentFoodListBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.nutrition.FoodItemCell
import com.seltafen.fitness.nutrition.SearchCell
import com.seltafen.fitness.nutrition.activities.FoodDetailActivity
import com.seltafen.fitness.nutrition.adapters.FoodListAdapter
import com.seltafen.fitness.nutrition.vms.NutritionCategoryViewModel
import com.seltafen.fitness.nutrition.vms.SECTION
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.theme.setContents
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.contract.FragmentNavigation
import com.seltafen.fitness.ui.core.BaseFragment
import com.seltafen.fitness.views.FBError
import com.seltafen.fitness.views.FBError.PlaceHolderImage
import com.seltafen.repository.components.UserFoodItemWrap
import com.seltafen.repository.data.Food
import com.seltafen.repository.model.search.SearchFoodItem
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * The fragment passes itself to the adapter as its cell, add/remove and navigation listener, so
 * all list callbacks come back to the override methods below.
 */
class FoodListFragment : BaseFragment<NutritionCategoryViewModel, FragmentFoodListBinding>(),
    FragmentNavigation, FoodListAdapter.OnCellActionListener, FoodListAdapter.AddRemoveMealListener {
    /**
     * Shared with the host activity, so sibling section fragments read and write the same cell
     * lists and selection state.
     */
    override val viewModel: NutritionCategoryViewModel by sharedViewModel()

    /**
     * Mirrors the view model's loading flag. While it is true, showNoResultFound leaves the
     * "searching" placeholder in place instead of replacing it.
     */
    private var isLoading = false
    override fun getBindingView(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentFoodListBinding.inflate(inflater, container, false)

    /**
     * Wiring depends entirely on the mode argument. Without arguments the method returns before
     * any adapter or observer is attached, and the list stays empty.
     */
    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        val binding = get_binding() ?: return
        val sectionPosition = arguments?.getInt(KEY_MODE) ?: return
        // The trailing flag is true only in the recipe-browse section.
        val adapter = FoodListAdapter(
            this, this, this,
            sectionPosition == SECTION.BROWSE_RECIPE.ordinal
        )
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.adapter = adapter
        // Registered before the section observers, so isLoading already reflects the loading state
        // when their first emission calls showNoResultFound.
        observeLoadingState()
        binding.noMealAddedView.ivError.setImageResource(
            FBError.image(
                PlaceHolderImage
                    .NO_FOOD_ITEMS
            )
        )
        binding.noMealAddedView.ivError.imageTintList = FBError.tintColor(PlaceHolderImage.NO_FOOD_ITEMS)
            ?.let { ColorStateList.valueOf(it) }
        binding.noMealAddedView.tvTitle.setContent(
            TextContent(getString(R.string.noFoodItems), Font.title.h17, Colors.fg.primary)
        )
        // The meal plan branch never toggles the placeholder or list visibility. It only feeds
        // cells to the adapter.
        if (sectionPosition == SECTION.MEAL_PLAN.ordinal) {
            viewModel.mealPlanCells.observe(viewLifecycleOwner) { adapter.update(it) }
        } else if (sectionPosition == SECTION.RECENT.ordinal) {
            binding.noMealAddedView.tvSubtitle.setContents(
                TextContent(
                    getString(R.string.noRecentsPlaceholder),
                    Font.body.regular,
                    Colors.fg.gray
                )
            )
            viewModel.recentCells.observe(viewLifecycleOwner) {
                // The placeholder gets the empty flag and the list its negation, so an empty list
                // of recents swaps the list for the subtitle message set above.
                Visibility(it.isEmpty(), binding.noMealAddedView.root)
                Visibility(!it.isEmpty(), binding.recyclerView)
                adapter.update(it)
            }
        } else if (sectionPosition == SECTION.MY_FOOD.ordinal) {
            binding.noMealAddedView.tvSubtitle.setContents(
                TextContent(
                    getString(R.string.noManualFoodPlaceholder),
                    Font.body.regular,
                    Colors.fg.gray
                )
            )
            viewModel.myFoodCells.observe(viewLifecycleOwner) {
                Visibility(it.isEmpty(), binding.noMealAddedView.root)
                Visibility(!it.isEmpty(), binding.recyclerView)
                adapter.update(it)
            }
        } else if (sectionPosition == SECTION.SEARCH.ordinal) {
            // Search starts with the placeholder and its subtitle switched off. Both are switched
            // only by the emptiness of the search cells.
            Visibility(false, binding.noMealAddedView.tvSubtitle)
            Visibility(false, binding.noMealAddedView.root)
            viewModel.allFoodSearchCells.observe(viewLifecycleOwner) { it ->
                if (it.isEmpty())
                    showNoResultFound()
                Visibility(it.isEmpty(), binding.noMealAddedView.root, binding.noMealAddedView.tvSubtitle)
                Visibility(!it.isEmpty(), binding.recyclerView)
                adapter.update(it)
            }
            // Fires once the list cannot move further down and scrolling has settled. For example,
            // a fling that reaches the last row triggers fetchFoods after the list stops, not
            // during the fling.
            binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (!recyclerView.canScrollVertically(RecyclerView.VERTICAL) && newState
                        == RecyclerView.SCROLL_STATE_IDLE
                    ) {
                        viewModel.fetchFoods()
                    }
                }
            })
        } else if (sectionPosition == SECTION.TRAINER_FOOD.ordinal) {
            Visibility(false, binding.noMealAddedView.tvSubtitle)
            Visibility(false, binding.noMealAddedView.root)
            // Shares trainerFoodSearchCells with the recipe-browse branch. The two modes differ in
            // which fetch method fills it.
            viewModel.trainerFoodSearchCells.observe(viewLifecycleOwner) { it ->
                if (it.isEmpty())
                    showNoResultFound()
                Visibility(it.isEmpty(), binding.noMealAddedView.root, binding.noMealAddedView.tvSubtitle)
                Visibility(!it.isEmpty(), binding.recyclerView)
                adapter.update(it)
            }
            binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (!recyclerView.canScrollVertically(RecyclerView.VERTICAL) && newState
                        == RecyclerView.SCROLL_STATE_IDLE
                    ) {
                        viewModel.fetchTrainerFood()
                    }
                }
            })
        } else if (sectionPosition == SECTION.BROWSE_RECIPE.ordinal) {
            // The subtitle text is resolved through keyToString with the string resource as
            // fallback. If the fragment has no context yet, keyToString is not called and a null
            // text is passed.
            Visibility(false, binding.noMealAddedView.root)
            binding.noMealAddedView.tvSubtitle.setContents(
                TextContent(
                    context?.keyToString(
                        "noSearchResultsDescription",
                        R.string.noSearchResultsDescription
                    ),
                    Font.body.regular,
                    Colors.fg.gray
                )
            )
            // Each emission also clears the loading indicator from the base fragment, because
            // fetchCatalog is started here without any other completion callback.
            viewModel.trainerFoodSearchCells.observe(viewLifecycleOwner) {
                showLoading(false)
                if (it.isEmpty())
                    showNoResultFound()
                Visibility(it.isEmpty(), binding.noMealAddedView.root)
                Visibility(!it.isEmpty(), binding.recyclerView)
                adapter.update(it)
            }
            // Loads the first catalog page right away. Later pages come from the bottom-of-list
            // scroll listener.
            viewModel.fetchCatalog()
            binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (!recyclerView.canScrollVertically(RecyclerView.VERTICAL) && newState
                        == RecyclerView.SCROLL_STATE_IDLE
                    ) {
                        viewModel.fetchCatalog()
                    }
                }
            })
        }
    }

    /**
     * Long press only enters deletion mode. Once the view model reports deletion mode, further
     * marks come from taps in onCellSelected.
     */
    override fun onCellLongPress(cell: Cell) {
        if (viewModel.isInDeletionMode()) return
        if (cell is FoodItemCell) {
            if (cell.food is UserFoodItemWrap) {
                // Only user-created foods can be marked. A null mark counts as unmarked, so the
                // first toggle sets it to true.
                cell.isMarkedForDeletion = cell.isMarkedForDeletion != true
                // Asks the view model to recompute deletion state from the marked cells.
                viewModel.requestDeletionCells()
            }
        }
    }

    /**
     * In deletion mode a tap toggles the mark and never opens details. Outside deletion mode a
     * food cell opens the detail screen and a search cell starts a server search for its query.
     */
    override fun onCellSelected(cell: Cell) {
        if (cell is FoodItemCell) {
            if (viewModel.isInDeletionMode()) {
                if (cell.food is UserFoodItemWrap) {
                    cell.isMarkedForDeletion = cell.isMarkedForDeletion != true
                    viewModel.requestDeletionCells()
                }
                return
            }
            val intent = Intent(activity, FoodDetailActivity::class.java)
            // The extras are written into this fragment's own arguments bundle, which also carries
            // KEY_MODE, and that whole bundle is copied into the intent. Without arguments no
            // extras are attached.
            arguments?.apply {
                // The cast requires every food behind a FoodItemCell to be Parcelable.
                putParcelable("key_food_item", cell.food as Parcelable)
                putString("key_selected_date", viewModel.selectedDay)
                putString("key_selected_category", viewModel.category())
                intent.putExtras(this)
            }
            // The same request code is checked in onActivityResult.
            startActivityForResult(intent, 57007)
            activity?.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left)
        } else if (cell is SearchCell) {
            viewModel.requestServerSearch(cell.query)
        }
    }

    override fun onItemAdded(cell: Cell) {
        // Cells that wrap a SearchFoodItem are not added directly. Every other cell is assumed to
        // be a FoodItemCell by the cast.
        if (!(cell is FoodItemCell && cell.food is SearchFoodItem)) {
            viewModel.addFoodItem(cell as FoodItemCell)
        }
    }

    override fun onItemRemoved(cell: Cell) {
        viewModel.removeFoodItem(cell as FoodItemCell)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 57007 && resultCode == AppCompatActivity.RESULT_OK) {
            // A missing extra gives a null food item, which is still passed to the view model.
            val foodItem = data?.getParcelableExtra<Food>("key_food_item")
            val selectedCategory = data?.getStringExtra("key_selected_category") ?: ""
            // In recipe-browse mode the result is applied immediately. In every other mode it is
            // posted to the current thread's looper 500 ms later, and it is dropped if that thread
            // has no looper.
            if (arguments != null && requireArguments().getInt(KEY_MODE) == SECTION.BROWSE_RECIPE.ordinal) {
                viewModel.onFoodAddedFromDetailScreen(foodItem, selectedCategory)
            } else {
                Looper.myLooper()?.let {
                    Handler(it).postDelayed(
                        { viewModel.onFoodAddedFromDetailScreen(foodItem, selectedCategory) },
                        500L
                    )
                }
            }
            // In the search and trainer-food sections, the screen closes after a successful add.
            if (arguments != null && requireArguments().getInt(KEY_MODE) == SECTION.SEARCH.ordinal
                ||
                (arguments != null && requireArguments().getInt(KEY_MODE) == SECTION.TRAINER_FOOD.ordinal)
            ) {
                activity?.onBackPressed()
            }
        }

    }

    private fun observeLoadingState() {
        // Observed with the fragment itself as lifecycle owner rather than the view's. A true
        // value switches the placeholder to the searching image and title.
        viewModel.loading.observe(this) {
            isLoading = it
            if (it) {
                showSearching()
            }
        }
    }

    /**
     * Swaps only the image, tint and title. The subtitle keeps whatever text it had.
     */
    private fun showSearching() {
        get_binding()?.noMealAddedView?.ivError?.setImageResource(FBError.image(PlaceHolderImage.NO_SEARCH_RESULT))
        get_binding()?.noMealAddedView?.ivError?.imageTintList = FBError.tintColor(PlaceHolderImage.NO_SEARCH_RESULT)
            ?.let { ColorStateList.valueOf(it) }
        get_binding()?.noMealAddedView?.tvTitle?.setContents(
            TextContent(getString(R.string.searching), Font.title.h17, Colors.fg.primary)
        )
    }

    /**
     * Called on every empty emission of a search-type list. It has no effect while a load is
     * running, so an empty interim list shows "searching" rather than "no results".
     */
    private fun showNoResultFound() {
        if (!isLoading) {
            get_binding()?.noMealAddedView?.ivError?.setImageResource(FBError.image(PlaceHolderImage.NO_SEARCH_RESULT))
            get_binding()?.noMealAddedView?.ivError?.imageTintList =
                FBError.tintColor(PlaceHolderImage.NO_SEARCH_RESULT)
                    ?.let { ColorStateList.valueOf(it) }
            get_binding()?.noMealAddedView?.tvTitle?.setContents(
                TextContent(getString(R.string.noSearchResultsTitle), Font.title.h17, Colors.fg.primary)
            )
            get_binding()?.noMealAddedView?.tvSubtitle?.setContents(
                TextContent(
                    getString(R.string.noSearchResultsDescription),
                    Font.body.regular,
                    Colors.fg.gray
                )
            )
        }
    }

    companion object {
        const val KEY_MODE = "key_mode"

        /**
         * Builds a fragment whose only argument is the mode, expected to be a SECTION ordinal.
         * viewInitialization compares it against those ordinals.
         */
        fun instance(mode: Int): FoodListFragment {
            return FoodListFragment().apply {
                arguments = Bundle().apply {
                    putInt(KEY_MODE, mode)
                }
            }
        }
    }

    /**
     * Only the search and trainer-food sections notify the view model that searching has ended.
     * This happens before the base class tears down.
     */
    override fun onDestroy() {
        if (arguments != null && requireArguments().getInt(KEY_MODE) == SECTION.SEARCH.ordinal) {
            viewModel.onSearchClose()
        } else if (arguments != null && requireArguments().getInt(KEY_MODE) == SECTION.TRAINER_FOOD.ordinal) {
            viewModel.onSearchClose()
        }
        super.onDestroy()
    }
}
