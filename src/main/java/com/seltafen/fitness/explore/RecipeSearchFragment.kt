/*
 * Runs a recipe search screen. It styles the header and search field, passes any explore type from
 * the arguments to the view model, and sets up a paged list backed by ExploreFavoriteAdapter. A
 * search starts only from the keyboard's search action, which calls searchData. Settling at the
 * bottom of the list calls fetchData to load more. The view model's loader and cell-list LiveData
 * show or hide the spinner and switch between the list and a no-results placeholder. Tapping an
 * item either leads locked users to plan purchase or a pending-activation dialog, or opens
 * FoodDetailActivity with the selected food.
 */
package com.seltafen.fitness.explore

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.FragmentExploreSearchBinding
import com.seltafen.fitness.explore.adapter.ExploreFavoriteAdapter
import com.seltafen.fitness.explore.cell.ExploreFavoriteCell
import com.seltafen.fitness.explore.viewmodel.RecipeSearchViewModel
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.nutrition.activities.FoodDetailActivity
import com.seltafen.fitness.nutrition.vms.SECTION
import com.seltafen.fitness.support.common.EventObserver
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.support.helper.KeyboardUtil
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.theme.setContents
import com.seltafen.fitness.ui.contract.FragmentNavigation
import com.seltafen.fitness.ui.core.BaseFragment
import com.seltafen.fitness.ui.extension.setSafeOnClickListener
import com.seltafen.fitness.ui.home.HomeActivity
import com.seltafen.fitness.ui.planpurchase.PlanPurchaseActivity
import com.seltafen.fitness.views.DialogPopup
import com.seltafen.fitness.views.FBError
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.util.AnalyticsUtils
import com.seltafen.repository.util.LaunchSource
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The fragment is its own cell click listener; setupRecyclerView passes this to the adapter, so
 * item and bookmark taps come back to onItemClick and onItemBookmarkClicked below.
 */
class RecipeSearchFragment : BaseFragment<RecipeSearchViewModel, FragmentExploreSearchBinding>(), FragmentNavigation,
    ExploreFavoriteAdapter.ExploreCellClickListener {

    override val viewModel: RecipeSearchViewModel by viewModel()

    /**
     * Stays null until setupRecyclerView runs; the list observer calls updateItems through a safe
     * call, so an emission before then would update nothing.
     */
    var mAdapter: ExploreFavoriteAdapter? = null

    companion object {
        const val EXPLORE_TYPE = "explore_type"
        /**
         * Stores the type under EXPLORE_TYPE, where setupView reads it back; a fragment built
         * without this has no type, so setExploreData is never called.
         */
        fun newInstance(type: String): RecipeSearchFragment {
            val frag = RecipeSearchFragment()
            val args = Bundle()
            args.putString(EXPLORE_TYPE, type)
            frag.arguments = args
            return frag
        }
    }

    override fun getBindingView(inflater: LayoutInflater, container: ViewGroup?): FragmentExploreSearchBinding {
        return FragmentExploreSearchBinding.inflate(inflater, container, false)
    }

    override fun statusBarParsedColor(): Int? {
        return Colors.bg.default
    }

    override fun navigationBarParsedColor(): Int? {
        return Colors.bg.default
    }

    /**
     * Order matters: setupView creates the adapter before setupViewModelObserver registers, so the
     * first list emission finds a non-null mAdapter.
     */
    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        (activity as? HomeActivity)?.hideBottomNavigation()
        setupView()
        setupListener()
        setupViewModelObserver()
    }

    private fun setupView() {
        get_binding()?.let {
            it.root.setBackgroundColor(Colors.bg.primary)
            it.separator.setBackgroundColor(Colors.strokes.regular)
            it.cvHeader.setBackgroundColor(Colors.bg.default)
            it.closeSearch.setColorFilter(Colors.fg.light)
            it.etSearch.setBackgroundColor(Colors.bg.translucent)
            val searchIconDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_search)
            searchIconDrawable?.setTint(Colors.fg.light)
            it.etSearch.setCompoundDrawablesWithIntrinsicBounds(searchIconDrawable, null, null, null)
            it.etSearch.setHintTextColor(Colors.fg.light)
            it.etSearch.setTextColor(Colors.fg.primary)
            it.etSearch.setContent(TextContent(null, Appearance.input.field, Colors.input))
            // Inside this block it is the arguments bundle, not the binding, because the inner
            // lambda shadows the outer it.
            arguments?.let {
                it.getString(EXPLORE_TYPE)?.let { type ->
                    viewModel.setExploreData(type)
                }
            }
            setupRecyclerView()
            // If context is null the header text content is null.
            it.tvHeaderText.setContents(TextContent(context?.let { ctx -> ctx.keyToString("searchRecipes", R.string.searchRecipes) }, Font.title.h17, Colors.fg.primary))
        }
    }

    private fun setupListener() {
        get_binding()?.let { binding ->
            binding.etSearch.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // count is the number of characters inserted by this edit, not the total
                    // length. Typing "a" gives count 1 and shows the clear button; setText("")
                    // gives count 0 and hides it.
                    Visibility(count > 0, binding.closeSearch)
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })
            binding.closeSearch.setSafeOnClickListener {
                // Only empties the field, which hides the clear button through the watcher; no new
                // search is sent, so the current results stay on screen.
                binding.etSearch.setText("")
            }
            binding.etSearch.setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Returning true consumes the search action; any other action returns false so
                    // the default editor handling still runs.
                    viewModel.searchData(v?.text.toString())
                    KeyboardUtil.hideKeyboard(requireActivity())
                    return@setOnEditorActionListener true
                }
                return@setOnEditorActionListener false
            }
            binding.ivBack.setSafeOnClickListener {
                activity?.onBackPressed()
            }
        }
    }

    private fun setupViewModelObserver() {
        get_binding()?.let { binding ->
            viewModel.loader.observe(viewLifecycleOwner, EventObserver {
                Visibility(it, binding.loader)
            })
            // The adapter is updated before the empty check, so an empty result also clears the
            // old rows behind the placeholder.
            viewModel.mCellListLive.observe(viewLifecycleOwner, EventObserver {
                mAdapter?.updateItems(it)
                if (it.isEmpty()) {
                    noResultState()
                } else {
                    // A non-empty result hides the placeholder again, so it does not stay up after
                    // an earlier empty search.
                    Visibility(false, binding.includeSearchState.root)
                    Visibility(true, binding.rv)
                }
            })
        }
    }

    private fun noResultState() {
        get_binding()?.let { binding ->
            Visibility(true, binding.includeSearchState.root)
            Visibility(false, binding.rv)
            // If FBError gives no tint for this placeholder, imageTintList is set to null and the
            // image keeps its own colours.
            binding.includeSearchState.ivError.setImageResource(FBError.image(FBError.PlaceHolderImage.NO_SEARCH_RESULT))
            binding.includeSearchState.ivError.imageTintList = FBError.tintColor(FBError.PlaceHolderImage.NO_SEARCH_RESULT)?.let { tint ->
                ColorStateList.valueOf(
                    tint
                )
            }
            binding.includeSearchState.tvTitle?.setContents(TextContent(getString(R.string.noSearchResultsTitle), Font.title.h17, Colors.fg.primary))
            binding.includeSearchState.tvSubtitle?.setContents(TextContent(getString(R.string.noSearchResultsDescription), Font.body.regular, Colors.fg.gray))
        }
    }


    private fun setupRecyclerView() {
        get_binding()?.let { binding ->
            binding.rv.layoutManager = LinearLayoutManager(binding.rv.context)
            // The locked flag is read once, when the adapter is built; onItemClick checks the
            // current user again on every tap.
            mAdapter = ExploreFavoriteAdapter(this, UserRepository.currentUser?.isExploreLocked() == true)
            binding.rv.adapter = mAdapter
            // The check needs the list to be both at the bottom and idle, so a fling loads the
            // next page only once it has settled.
            binding.rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Load the next page once the list has settled at the bottom
                    if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                        viewModel.fetchData()
                    }
                }
            })
        }
    }

    override fun onItemClick(cell: ExploreFavoriteCell) {
        // Locked users never reach the detail screen. showExplorePurchase decides whether they get
        // the purchase flow or only a cancellable dialog with an OK button.
        if (UserRepository.currentUser?.isExploreLocked() == true) {
            if (UserRepository.currentUser?.showExplorePurchase() == true) {
                openPlanPurchase()
            } else {
                DialogPopup.setTitle(getString(R.string.pendingActivation))
                    .setMessage(getString(R.string.exploreContentSelectMessage)).isCancellable(true)
                    .setNegativeButtonText(getString(R.string.okay)) { }
                    .show(childFragmentManager)
            }
        } else {
            // If the view model has no food for this exploreId, the tap does nothing.
            val selectedItem = viewModel.getSelectedFood(cell.exploreId) ?: return
            val intent = Intent(activity, FoodDetailActivity::class.java)
            // The extras are written into the fragment's own arguments bundle, so the intent also
            // carries EXPLORE_TYPE. If arguments is null, the intent starts with no extras at all.
            arguments?.let { bundle ->
                bundle.putParcelable("key_food_item", selectedItem)
                // The date string is eight digits: year, month, then day.
                bundle.putString("key_selected_date", DateHelper.getCurrentDate("yyyyMMdd"))
                bundle.putString("source", LaunchSource.EXPLORE.value)
                // Only the ordinal of SECTION.BROWSE_RECIPE is sent, so the receiving screen
                // depends on the enum's declaration order.
                bundle.putInt("key_mode", SECTION.BROWSE_RECIPE.ordinal)
                intent.putExtras(bundle)
            }
            startActivityForResult(intent, 57007)
        }
    }

    private fun openPlanPurchase() {
        // The analytics event is logged before the purchase screen starts, tagged with the source
        // "app".
        AnalyticsUtils.logEvent("screen_launched_explore_plans", hashMapOf("source" to "app"))
        val exploreIntent = Intent(requireActivity(), PlanPurchaseActivity::class.java)
        // The planFromExplore flag tells PlanPurchaseActivity it was opened from this explore
        // gate.
        exploreIntent.putExtra("planFromExplore", true)
        startActivity(exploreIntent)
    }

    /**
     * Bookmark taps are ignored on this screen.
     */
    override fun onItemBookmarkClicked(exploreCell: ExploreFavoriteCell) {}
}
