/*
 * Shows exercise search results. The fragment reads a type and a query from its arguments, puts
 * the query in the search box and hands both to ExerciseSearchViewModel. It then redraws
 * ExploreFavoriteAdapter rows from the view model's cell list. viewInitialization must call
 * setupView, setupListener and setupViewModelObserver in that order: setupView creates the
 * adapter, and the list observer writes through mAdapter, which would drop results while null. The
 * keyboard's search action searches again, stopping at the list's bottom asks for more data, and
 * an empty result swaps the list for a no-results placeholder.
 */
package com.seltafen.fitness.explore

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.FragmentExploreSearchBinding
import com.seltafen.fitness.explore.adapter.ExploreFavoriteAdapter
import com.seltafen.fitness.explore.cell.ExploreFavoriteCell
import com.seltafen.fitness.explore.viewmodel.ExerciseSearchViewModel
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.support.common.EventObserver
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
import com.seltafen.fitness.ui.workout.exercisedetail.ExerciseDetailSheetFragment
import com.seltafen.fitness.views.FBError
import com.seltafen.repository.core.ExerciseRepository
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Searches the trainer's exercises; the query typed in explore's search comes in the arguments
 * and runs at once. A tap opens the exercise's info sheet.
 */
class ExerciseSearchFragment : BaseFragment<ExerciseSearchViewModel, FragmentExploreSearchBinding>(),
    FragmentNavigation,
    ExploreFavoriteAdapter.ExploreCellClickListener {

    override val viewModel: ExerciseSearchViewModel by viewModel()

    /**
     * Stays null until setupRecyclerView runs; the list observer reaches it through a safe call,
     * so results that arrive earlier are not shown.
     */
    var mAdapter: ExploreFavoriteAdapter? = null

    companion object {
        const val EXPLORE_TYPE = "explore_type"
        const val SEARCH_QUERY = "search_query"

        /**
         * Both strings go into the arguments under the keys that setupView reads back, so any
         * other way of creating the fragment must set them too.
         */
        fun newInstance(type: String, query: String): ExerciseSearchFragment {
            val fragment = ExerciseSearchFragment()
            fragment.arguments = Bundle().apply {
                putString(EXPLORE_TYPE, type)
                putString(SEARCH_QUERY, query)
            }
            return fragment
        }
    }

    override fun getBindingView(inflater: LayoutInflater, container: ViewGroup?): FragmentExploreSearchBinding {
        return FragmentExploreSearchBinding.inflate(inflater, container, false)
    }

    /**
     * Status and navigation bars take the default background color, the same one setupView gives
     * the header.
     */
    override fun statusBarParsedColor(): Int? = Colors.bg.default
    override fun navigationBarParsedColor(): Int? = Colors.bg.default

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        setupView()
        setupListener()
        setupViewModelObserver()
    }

    private fun setupView() {
        // Without a binding this does nothing, as do the other setup methods here.
        _binding?.let { binding ->
            binding.root.setBackgroundColor(Colors.bg.primary)
            binding.separator.setBackgroundColor(Colors.strokes.regular)
            binding.cvHeader.setBackgroundColor(Colors.bg.default)
            binding.closeSearch.setColorFilter(Colors.fg.light)
            binding.etSearch.setBackgroundColor(Colors.bg.translucent)
            val searchIconDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_search)
            searchIconDrawable?.setTint(Colors.fg.light)
            binding.etSearch.setCompoundDrawablesWithIntrinsicBounds(searchIconDrawable, null, null, null)
            binding.etSearch.setHintTextColor(Colors.fg.light)
            binding.etSearch.setTextColor(Colors.fg.primary)
            binding.etSearch.setContent(TextContent(null, Appearance.input.field, Colors.input))
            setupRecyclerView()
            // A missing query becomes an empty string, which is still placed in the box and passed
            // on; a missing type skips setExploreData, so nothing is handed to the view model from
            // the arguments.
            val query = arguments?.getString(SEARCH_QUERY) ?: ""
            binding.etSearch.setText(query)
            arguments?.getString(EXPLORE_TYPE)?.let { type ->
                viewModel.setExploreData(type, query)
            }
            binding.tvHeaderText.setContents(
                TextContent(
                    requireContext().keyToString("exercisesTitle", com.seltafen.fitness.ui.R.string.exercisesTitle),
                    Font.title.h17,
                    Colors.fg.primary
                )
            )
        }
    }

    private fun setupListener() {
        _binding?.let { binding ->
            binding.etSearch.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    Visibility(count > 0, binding.closeSearch)
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })
            // Clearing only empties the text; no new search starts, because searchData runs only
            // from the keyboard's search action.
            binding.closeSearch.setSafeOnClickListener {
                binding.etSearch.setText("")
            }
            // Only the search action is handled: it searches the box's current text, hides the
            // keyboard and returns true to mark the event consumed; every other action returns
            // false and keeps its default handling.
            binding.etSearch.setOnEditorActionListener { v, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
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
        _binding?.let { binding ->
            viewModel.loader.observe(viewLifecycleOwner, EventObserver {
                // Loader values show or hide the progress view.
                Visibility(it, binding.loader)
            })
            viewModel.mCellListLive.observe(viewLifecycleOwner, EventObserver {
                // The adapter gets the new list before the emptiness check, so an empty result
                // also clears the old rows behind the placeholder.
                mAdapter?.updateItems(it)
                if (it.isEmpty()) {
                    noResultState()
                } else {
                    // A non-empty result hides the no-results placeholder and shows the list
                    // again, undoing what noResultState set.
                    Visibility(false, binding.includeSearchState.root)
                    Visibility(true, binding.rv)
                }
            })
        }
    }

    private fun noResultState() {
        _binding?.let { binding ->
            Visibility(true, binding.includeSearchState.root)
            Visibility(false, binding.rv)
            // The placeholder image and its tint both come from FBError for the no-search-result
            // case; a null tint sets imageTintList to null, so the image is left untinted.
            binding.includeSearchState.ivError.setImageResource(FBError.image(FBError.PlaceHolderImage.NO_SEARCH_RESULT))
            binding.includeSearchState.ivError.imageTintList =
                FBError.tintColor(FBError.PlaceHolderImage.NO_SEARCH_RESULT)?.let { ColorStateList.valueOf(it) }
            binding.includeSearchState.tvTitle.setContents(
                TextContent(getString(R.string.noSearchResultsTitle), Font.title.h17, Colors.fg.primary)
            )
            binding.includeSearchState.tvSubtitle.setContents(
                TextContent(getString(R.string.noSearchResultsDescription), Font.body.regular, Colors.fg.gray)
            )
        }
    }

    private fun setupRecyclerView() {
        _binding?.let { binding ->
            binding.rv.layoutManager = LinearLayoutManager(binding.rv.context)
            // Rows are built with isLockState false.
            mAdapter = ExploreFavoriteAdapter(this, false)
            binding.rv.adapter = mAdapter
            binding.rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // canScrollVertically(1) is false once the last row is fully in view. Together
                    // with the idle state, this asks the view model for more data each time a
                    // scroll stops at the bottom.
                    if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                        viewModel.fetchData()
                    }
                }
            })
        }
    }

    override fun onItemClick(cell: ExploreFavoriteCell) {
        // An exploreId with no path in ExerciseRepository opens nothing. Otherwise the detail
        // sheet opens on the child fragment manager, tagged with its class's simple name.
        val path = ExerciseRepository.getPathFromId(cell.exploreId) ?: return
        ExerciseDetailSheetFragment.instance(path)
            .show(childFragmentManager, ExerciseDetailSheetFragment::class.java.simpleName)
    }

    override fun onItemBookmarkClicked(exploreCell: ExploreFavoriteCell) {}
}
