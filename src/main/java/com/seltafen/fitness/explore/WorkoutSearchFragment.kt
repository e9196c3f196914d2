/*
 * Shows a workout search screen for explore content, with a paged result list and a no-results
 * placeholder. On setup, the explore type from the fragment arguments goes to the view model, the
 * list is built, and keyboard searches call searchData. Scrolling to the end calls fetchData.
 * Results come back through mCellListLive and fill the adapter. The apiCallInProgress flag is
 * shared between the scroll listener and that observer, so only one page request runs at a time. A
 * tapped item opens the workout detail screen, or, for users whose explore access is locked, a
 * plan purchase screen or an informational dialog.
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
import com.seltafen.fitness.explore.viewmodel.WorkoutSearchViewModel
import com.seltafen.fitness.modules.home.HomeDataUtils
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
import com.seltafen.fitness.ui.workout.WorkoutDetailActivity
import com.seltafen.fitness.views.DialogPopup
import com.seltafen.fitness.views.FBError
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.platform.data.domain.WorkoutSource
import com.seltafen.repository.util.AnalyticsUtils
import org.koin.androidx.viewmodel.ext.android.viewModel

class WorkoutSearchFragment :
    BaseFragment<WorkoutSearchViewModel, FragmentExploreSearchBinding>(),
    FragmentNavigation,
    ExploreFavoriteAdapter.ExploreCellClickListener {

    /**
     * Set to true just before fetchData runs from the scroll listener. It is cleared on every
     * mCellListLive emission, including an empty one, so the next end-of-list scroll can request
     * again.
     */
    var apiCallInProgress = false
    /**
     * Created in setupRecyclerView only when binding.rv exists. Callers use a safe call, so while
     * it is null, result lists are not passed to any adapter.
     */
    var mAdapter: ExploreFavoriteAdapter? = null

    override val viewModel: WorkoutSearchViewModel by viewModel()

    companion object {
        // The type is stored under EXPLORE_TYPE. setupView reads it back and hands it to
        // setExploreData before the list is built.
        fun newInstance(type: String): WorkoutSearchFragment {
            return WorkoutSearchFragment().apply {
                val bundle = Bundle()
                bundle.putString(EXPLORE_TYPE, type)
                arguments = bundle
            }
        }

        const val EXPLORE_TYPE = "explore_type"
    }

    /**
     * The viewModel property already compiles to a JVM getter named getViewModel(), so this
     * function needs a different JVM name to avoid a signature clash.
     */
    @JvmName("viewModelOf") fun getViewModel(): WorkoutSearchViewModel {
        return viewModel
    }

    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentExploreSearchBinding {
        return FragmentExploreSearchBinding.inflate(inflater, container, false)
    }

    /**
     * Both system bars share bg.default with cvHeader, so the header blends into the status bar.
     */
    override fun statusBarParsedColor() = Colors.bg.default
    override fun navigationBarParsedColor() = Colors.bg.default

    /**
     * The order matters. setupView creates mAdapter before setupViewModelObserver starts
     * delivering lists, so the first results reach an existing adapter.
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

            // If the drawable cannot be loaded, null is passed below and the field shows no
            // leading icon.
            val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_search)?.apply { setTint(Colors.fg.light) }
            it.etSearch.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)

            it.etSearch.setHintTextColor(Colors.fg.light)
            it.etSearch.setTextColor(Colors.fg.primary)
            it.etSearch.setContent(TextContent(null, Appearance.input.field, Colors.input))

            // This inner it is the argument string and shadows the binding. setExploreData is
            // skipped when no type was passed.
            arguments?.getString(EXPLORE_TYPE)?.let {
                getViewModel().setExploreData(it)
            }
            setupRecyclerView()
            it.tvHeaderText.setContents(TextContent(getString(R.string.searchWorkouts), Font.title.h17, Colors.fg.primary))
        }
    }

    private fun setupListener() {
        get_binding()?.let { binding ->
            binding.etSearch.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    // No implementation needed
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    Visibility(count > 0, binding.closeSearch)
                }

                override fun afterTextChanged(s: Editable?) {
                    // No implementation needed
                }
            })

            binding.closeSearch.setSafeOnClickListener {
                // Clearing the text fires onTextChanged with a count of 0, which hides closeSearch
                // again.
                binding.etSearch.setText("")
            }

            binding.etSearch.setOnEditorActionListener { v, actionId, _ ->
                /*Search action from the keyboard*/
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Returning true consumes the search action after querying and hiding the
                    // keyboard. Any other IME action returns false and gets the default handling.
                    getViewModel().searchData(v?.text.toString())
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
        getViewModel().loader.observe(
            viewLifecycleOwner,
            EventObserver {
                Visibility(it, get_binding()?.loader)
            }
        )

        getViewModel().bottomLoader.observe(
            viewLifecycleOwner,
            EventObserver {
                Visibility(it, get_binding()?.bottomLoader)
            }
        )

        getViewModel().mCellListLive.observe(
            viewLifecycleOwner,
            EventObserver {
                // The flag is cleared before the empty check, so an empty page still unlocks
                // further fetches.
                apiCallInProgress = false
                mAdapter?.updateItems(it)
                // An empty list swaps to the placeholder. Any non-empty list hides the placeholder
                // and shows rv again.
                if (it.isEmpty()) noResultState() else {
                    Visibility(false, get_binding()?.includeSearchState?.root)
                    Visibility(true, get_binding()?.rv)
                }
            }
        )
    }

    /**
     * Shows the no-results placeholder in place of the list and fills in its image, tint and
     * texts.
     */
    private fun noResultState() {
        Visibility(true, get_binding()?.includeSearchState?.root)
        Visibility(false, get_binding()?.rv)
        get_binding()?.includeSearchState?.ivError?.setImageResource(
            FBError.image(FBError.PlaceHolderImage.NO_SEARCH_RESULT)
        )
        // When FBError.tintColor returns null, imageTintList is set to null and the image keeps
        // its own colours.
        get_binding()?.includeSearchState?.ivError?.imageTintList =
            FBError.tintColor(FBError.PlaceHolderImage.NO_SEARCH_RESULT)?.let { ColorStateList.valueOf(it) }
        get_binding()?.includeSearchState?.tvTitle?.setContents(
            TextContent(getString(R.string.noSearchResultsTitle), Font.title.h17, Colors.fg.primary)
        )
        get_binding()?.includeSearchState?.tvSubtitle?.setContents(
            TextContent(getString(R.string.noSearchResultsDescription), Font.body.regular, Colors.fg.gray)
        )
    }

    private fun setupRecyclerView() {
        get_binding()?.let {
            it.rv?.let { recyclerView ->
                recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
                // The locked flag is read once, when the adapter is created. onItemClick checks
                // currentUser again at tap time, so the click behaviour follows the user's current
                // state.
                mAdapter = ExploreFavoriteAdapter(
                    this,
                    UserRepository.currentUser?.isExploreLocked() == true
                )
                recyclerView.adapter = mAdapter

                recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        // canScrollVertically(1) is false only when the list cannot move further
                        // down. Together with SCROLL_STATE_IDLE, this means the user stopped at
                        // the bottom. The flag then blocks repeat calls until results arrive.
                        if (!recyclerView.canScrollVertically(1) && // 1 is for down
                            newState == RecyclerView.SCROLL_STATE_IDLE && !apiCallInProgress
                        ) {
                            apiCallInProgress = true
                            getViewModel().fetchData()
                        }
                    }
                })
            }
        }
    }

    /**
     * There are three outcomes. If explore is locked and showExplorePurchase is true, the purchase
     * screen opens. If it is locked otherwise, a dismiss-only dialog appears. If it is unlocked,
     * or currentUser is null, the workout detail screen opens.
     */
    override fun onItemClick(cell: ExploreFavoriteCell) {
        if (UserRepository.currentUser?.isExploreLocked() == true) {
            if (UserRepository.currentUser?.showExplorePurchase() == true) {
                openPlanPurchase()
            } else {
                DialogPopup.setTitle(getString(R.string.pendingActivation))
                    .setMessage(getString(R.string.exploreContentSelectMessage))
                    .isCancellable(true)
                    .setNegativeButtonText(
                        getString(R.string.okay)
                    ) {}.show(childFragmentManager)
            }
        } else {
            val intent = Intent(requireContext(), WorkoutDetailActivity::class.java)
            // The yyyyMMdd pattern gives an eight-digit date string with no separators.
            val sDate = DateHelper.getCurrentDate("yyyyMMdd")
            intent.putExtra("workoutId", cell.exploreId)
            intent.putExtra("selectedDate", sDate)
            // A subType of "workouts" maps to WORKOUT.value and "cardios" maps to CARDIO.value.
            // Any other subType is passed through unchanged.
            intent.putExtra(
                "workout_type",
                if (cell.subType == "workouts") HomeDataUtils.WorkoutTypes.WORKOUT.value
                else if (cell.subType == "cardios") HomeDataUtils.WorkoutTypes.CARDIO.value
                else cell.subType
            )
            intent.putExtra("workoutSource", WorkoutSource.EXPLORE.value)
            startActivity(intent)
        }
    }

    /**
     * Bookmark taps reported by the adapter have no effect on this screen.
     */
    override fun onItemBookmarkClicked(exploreCell: ExploreFavoriteCell) {
    }

    private fun openPlanPurchase() {
        // The screen-launch analytics event, with source "app", is logged before the purchase
        // activity starts. The planFromExplore extra marks that the purchase screen was opened
        // from explore.
        val hashMap = HashMap<String, String?>()
        hashMap["source"] = "app"
        AnalyticsUtils.logEvent("screen_launched_explore_plans", hashMap)
        val intent = Intent(requireActivity(), PlanPurchaseActivity::class.java)
        intent.putExtra("planFromExplore", true)
        startActivity(intent)
    }
}
