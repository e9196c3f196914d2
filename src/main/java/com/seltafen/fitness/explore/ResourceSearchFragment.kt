/*
 * Shows a search screen for explore resources and routes taps on its results to the right viewer.
 * Setup applies theme colours to the header and search field, builds the list and its adapter, and
 * passes the explore type from the fragment arguments to the view model. Only then are the input
 * listeners and the view model observers attached. The search action, the text listener and the
 * close button act on the search field, and stopping at the bottom of the list asks the view model
 * for more data. Observed events toggle the loader, swap between the result list and a no-results
 * panel, and open the video player once a Vimeo URL is parsed. Cell taps either gate locked
 * content behind a purchase screen or a dialog, or branch by subtype to a video player, a document
 * chooser, a browser or the deep-link navigator.
 */
package com.seltafen.fitness.explore

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.FragmentExploreSearchBinding
import com.seltafen.fitness.explore.adapter.ExploreFavoriteAdapter
import com.seltafen.fitness.explore.cell.ExploreFavoriteCell
import com.seltafen.fitness.explore.viewmodel.ResourceSearchViewModel
import com.seltafen.fitness.modules.explore.ExploreItemCell
import com.seltafen.fitness.support.common.EventObserver
import com.seltafen.fitness.support.helper.KeyboardUtil
import com.seltafen.fitness.support.utils.FileUtils
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.theme.setContents
import com.seltafen.fitness.ui.chat.VideoPlayerActivity
import com.seltafen.fitness.ui.contract.FragmentNavigation
import com.seltafen.fitness.ui.core.BaseActivity
import com.seltafen.fitness.ui.core.BaseFragment
import com.seltafen.fitness.ui.enums.MediaEnums
import com.seltafen.fitness.ui.extension.setSafeOnClickListener
import com.seltafen.fitness.ui.home.HomeActivity
import com.seltafen.fitness.ui.planpurchase.PlanPurchaseActivity
import com.seltafen.fitness.utils.deeplink.DeepLinkNavigator
import com.seltafen.fitness.utils.openDocumentChooser
import com.seltafen.fitness.utils.startBrowserWithUrl
import com.seltafen.fitness.views.DialogPopup
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.data.ExploreEntrySubType
import com.seltafen.repository.util.AnalyticsUtils
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Acts as the adapter's cell click listener, so every result tap comes back to onItemClick here.
 */
class ResourceSearchFragment : BaseFragment<ResourceSearchViewModel, FragmentExploreSearchBinding>(),
    FragmentNavigation,
    ExploreFavoriteAdapter.ExploreCellClickListener {

    override val viewModel: ResourceSearchViewModel by viewModel()
    /**
     * Assigned in setupRecyclerView, which runs inside setupView before setupViewModelObserver, so
     * the result-list observer finds it already set.
     */
    var mAdapter : ExploreFavoriteAdapter?=null

    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentExploreSearchBinding {
        return FragmentExploreSearchBinding.inflate(inflater, container, false)
    }

    override fun statusBarParsedColor(): Int? {
        return Colors.bg.default
    }

    override fun navigationBarParsedColor(): Int? {
        return Colors.bg.default
    }

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        // Only a HomeActivity host has its bottom navigation hidden; any other host is left
        // unchanged.
        if(activity is HomeActivity){
            (activity as HomeActivity?)?.hideBottomNavigation()
        }
        // This order matters: setupView creates the adapter and sets the explore type before any
        // listener or observer can deliver data.
        setupView()
        setupListener()
        setupViewModelObserver()
    }

    private fun setupView() {
        _binding?.let {
            it.root.setBackgroundColor(Colors.bg.primary)
            it.separator.setBackgroundColor(Colors.strokes.regular)
            it.cvHeader.setBackgroundColor(Colors.bg.default)
            it.closeSearch.setColorFilter(Colors.fg.light)
            it.etSearch.setBackgroundColor(Colors.bg.translucent)
            val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_search)
            drawable?.setTint(Colors.fg.light)
            it.etSearch.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            it.etSearch.setHintTextColor(Colors.fg.light)
            it.etSearch.setTextColor(Colors.fg.primary)
            it.etSearch.setContent(TextContent(null, Appearance.input.field, Colors.input))
            // The type comes from the bundle written by newInstance; without it, setExploreData is
            // never called.
            arguments?.getString(EXPLORE_TYPE)?.let { type -> viewModel.setExploreData(type) }

            setupRecyclerView()
            it.tvHeaderText.setContents(TextContent(getString(R.string.searchResources), Font.title.h17, Colors.fg.primary))

        }
    }

    private fun setupListener() {
        _binding?.let { binding ->
            binding.etSearch.addTextChangedListener(ResourceSearchFragmentSetupListenerLambdaInlinedDoOnTextChangedClosure2x1(binding))
            binding.closeSearch.setSafeOnClickListener(ResourceSearchFragmentSetupListenerClosure1x2(binding))
            // Returning true only for the search action marks that key press as handled; any other
            // editor action returns false and gets the default handling.
            binding.etSearch.setOnEditorActionListener { v, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    viewModel.searchData(v?.text.toString())
                    // The keyboard is hidden after the query is submitted, so the results are not
                    // covered.
                    KeyboardUtil.hideKeyboard(requireActivity())
                    true
                } else {
                    false
                }
            }
            binding.ivBack.setSafeOnClickListener {
                activity?.onBackPressed()
            }
        }
    }

    private fun setupViewModelObserver() {
        viewModel.loader.observe(viewLifecycleOwner, EventObserver {
            Visibility(it, _binding?.loader)
        })

        // Each delivered list replaces the adapter's items. An empty list shows the no-results
        // panel; otherwise the panel is hidden and the list is shown again.
        viewModel.mCellListLive.observe(viewLifecycleOwner, EventObserver {
            mAdapter?.updateItems(it)
            if(it.isEmpty()){
                noResultState()
            }else{
                Visibility(false, _binding?.includeSearchState?.root)
                Visibility(true, _binding?.rv)
            }
        })

        viewModel.mVimeoUrlParsedLive.observe(viewLifecycleOwner, EventObserver {
            openVideoPlayer(it)
        })
    }

    /**
     * Shows the panel and hides the list, then sets the panel's image, title and subtitle again on
     * every empty result.
     */
    private fun noResultState() {
        Visibility(true, _binding?.includeSearchState?.root)
        Visibility(false, _binding?.rv)

        _binding?.includeSearchState?.ivError?.setImageResource(R.drawable.ic_no_results)
        _binding?.includeSearchState?.tvTitle?.setContents(TextContent(getString(R.string.noSearchResultsTitle), Font.title.h17, Colors.fg.primary))
        _binding?.includeSearchState?.tvSubtitle?.setContents(TextContent(getString(R.string.noSearchResultsDescription), Font.body.regular, Colors.fg.gray))
    }


    private fun setupRecyclerView() {
        _binding?.rv?.let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.addItemDecoration(DividerItemDecoration(it.context, DividerItemDecoration.VERTICAL))
            // The lock flag is read once, when the adapter is built; a null current user counts as
            // unlocked.
            mAdapter = ExploreFavoriteAdapter(this, UserRepository.currentUser?.isExploreLocked() == true)
            it.adapter = mAdapter
            it.addOnScrollListener(object : RecyclerView.OnScrollListener() {

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // canScrollVertically(1) is false only when nothing remains below. Combined
                    // with the IDLE state, the fetch fires when scrolling stops at the bottom, not
                    // during the scroll itself.
                    if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                        //scrolled to BOTTOM of recyclerview
                        viewModel.fetchData()
                    }
                }
            })
        }
    }


    override fun onItemClick(cell: ExploreFavoriteCell) {
        // Content is gated only when both the user's explore access is locked and the cell itself
        // is locked; a null user is never gated.
        if (UserRepository.currentUser?.isExploreLocked() == true && cell.isLocked) {
            // Users allowed to purchase go to the plan screen; the rest get a cancellable
            // pending-activation dialog with a single OK button.
            if (UserRepository.currentUser?.showExplorePurchase() == true)
                openPlanPurchase()
            else {
                DialogPopup.setTitle(getString(R.string.pendingActivation))
                    .setMessage(getString(R.string.exploreContentSelectMessage))
                    .isCancellable(true)
                    .setNegativeButtonText(
                        getString(R.string.okay),
                        negativeClickListener = ResourceSearchFragmentOnItemClickClosure
                    ).show(childFragmentManager)
            }
        } else {
            // Video and document cells are cast to ExploreItemCell, so cells of those subtypes
            // must be that type. Link cells and any unmatched subtype both go to the deep-link
            // navigator with the cell's exploreId.
            if (cell.subType == ExploreEntrySubType.RESOURCE_VIDEO.value) {
                handleResourceVideoClicked(cell as ExploreItemCell)
            } else if (cell.subType == ExploreEntrySubType.RESOURCE_DOCUMENT.value) {
                handleResourceDocumentClicked(cell as ExploreItemCell)
            } else if (cell.subType == ExploreEntrySubType.RESOURCE_LINK.value) {
                DeepLinkNavigator.navigateToDeepLinkDestination(
                    cell.exploreId,
                    activity as BaseActivity<*, *>
                )
            } else
               DeepLinkNavigator.navigateToDeepLinkDestination(
                    cell.exploreId,
                    activity as BaseActivity<*, *>
                )
        }
    }

    override fun onItemBookmarkClicked(exploreCell: ExploreFavoriteCell) {

    }

    private fun handleResourceDocumentClicked( cell: ExploreItemCell) {
        // A null or empty media URL makes the tap do nothing.
        if (!cell.media?.url.isNullOrEmpty()) {
            if (cell.media?.type == MediaEnums.FILE.value) {
                // For FILE media, the stored mimeType is used first. For example, a file with no
                // mimeType falls back to the type derived from its URL, and if that is also null,
                // "text/html" is used below.
                val media = cell.media?.mimeType ?: FileUtils.getMimeType(
                    Uri.parse(
                        cell.media?.url
                    )
                )
                activity?.openDocumentChooser(cell.media?.url ?: "", media ?: "text/html")
            } else if (cell.media?.type == MediaEnums.LINK.value) {
                // LINK media always takes its type from the URL and ignores any stored mimeType.
                val media = FileUtils.getMimeType(Uri.parse(cell.media?.url))
                activity?.openDocumentChooser(cell.media?.url ?: "", media ?: "text/html")
            } else {
                // Any other media type opens the URL directly in the browser.
                activity?.startBrowserWithUrl(cell.media?.url ?: "")
            }
        }

    }

    private fun handleResourceVideoClicked(cell: ExploreItemCell) {
        // A cell with null media does nothing when tapped.
        cell.media?.let { media ->
            when (media.type) {
                MediaEnums.VIMEO.value -> {
                    media.url?.let {
                        // The Vimeo URL is not played directly; the view model resolves it, and
                        // the result arrives through mVimeoUrlParsedLive, which opens the player.
                        viewModel.getVimeoVideo(it)
                    }
                }
                MediaEnums.VIDEO.value -> {
                    // The URL is resolved through a callback; a null result is ignored, so no
                    // player opens.
                    media.resolveUrl {
                        it?.let {
                            openVideoPlayer(it)
                        }
                    }
                }
                else -> {
                    // Unrecognised video media types open in the browser, provided they have a
                    // URL.
                    media.url?.let {
                        activity?.startBrowserWithUrl(it)
                    }
                }
            }
        }

    }


    private fun openVideoPlayer(url: String){
        val intent = Intent(activity, VideoPlayerActivity::class.java)
        // The URL is passed to the player under the "video_url" extra.
        intent.putExtra("video_url", url)
        startActivity(intent)
    }

    private fun openPlanPurchase() {
        // The analytics event, tagged with source "app", is logged before the purchase screen
        // starts with the planFromExplore flag set.
        AnalyticsUtils.logEvent("screen_launched_explore_plans", hashMapOf("source" to "app"))
        startActivity(
            Intent(
                requireActivity(),
                PlanPurchaseActivity::class.java
            ).putExtra("planFromExplore", true)
        )
    }

    companion object {
        /**
         * Stores the type under EXPLORE_TYPE, which setupView reads back and forwards to the view
         * model.
         */
        fun newInstance(type: String): ResourceSearchFragment {
            val fragment = ResourceSearchFragment()
            val bundle = Bundle()
            bundle.putString(EXPLORE_TYPE, type)
            fragment.arguments = bundle
            return fragment
        }

        const val EXPLORE_TYPE = "explore_type"
    }
}
