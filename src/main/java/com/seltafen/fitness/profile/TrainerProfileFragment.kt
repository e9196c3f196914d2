/*
 * Shows a trainer's profile as a vertical list under a media header, both filled from view-model
 * LiveData. viewInitialization builds the header and list first, then registers the observers. The
 * first trainer emission hooks up the profile observer, whose cells set the header title and
 * refresh the adapter. Picture emissions rebuild the header as a carousel, titled from the name
 * cell already held by the adapter. Adapter callbacks open links in a browser or content in a web
 * view, and attach/detach hide and show the home bottom navigation.
 */
package com.seltafen.fitness.profile

import com.seltafen.fitness.ui.cell.Cell
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.FragmentTrainerProfileBinding
import com.seltafen.fitness.explore.cell.HeaderOffsetCell
import com.seltafen.fitness.support.helper.KeyboardUtil
import com.seltafen.fitness.support.utils.ViewUtils
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.ui.core.BaseFragment
import com.seltafen.fitness.ui.home.HomeActivity
import com.seltafen.fitness.ui.userprofile.WebviewActivity
import com.seltafen.fitness.views.HeaderMediaModel
import com.seltafen.fitness.views.HeaderMediaType
import org.koin.androidx.viewmodel.ext.android.viewModel

class TrainerProfileFragment :
    BaseFragment<TrainerProfileViewModel, FragmentTrainerProfileBinding>(),
    OnLinkClickListener, OnTnCAndPrivacy {

    override val viewModel: TrainerProfileViewModel by viewModel()
    var mAdapter: TrainerProfileAdapter? = null

    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentTrainerProfileBinding {
        return FragmentTrainerProfileBinding.inflate(inflater, container, false)
    }

    /**
     * Order matters here: setupView creates mAdapter before the observers are registered, since
     * the profile observer only updates the list through mAdapter.
     */
    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        setupView()
        setupListener()
        setupViewModelObserver()
    }

    private fun setupView() {
        val safeBinding = _binding ?: return
        safeBinding.root.setBackgroundColor(Colors.bg.primary)
        // Starts with an untitled, image-less header; trainerPics replaces it later.
        setupHeader("", emptyList())
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        val safeBinding = _binding ?: return
        mAdapter = TrainerProfileAdapter(this, this)
        val mLayoutManager = LinearLayoutManager(
            requireContext(),
            LinearLayoutManager.VERTICAL,
            false
        )
        safeBinding.recyclerView.layoutManager = mLayoutManager
        safeBinding.recyclerView.adapter = mAdapter
    }

    /**
     * Each call re-links the header to the recycler view and resets the back button. A non-empty
     * imageList, e.g. two URLs, gives a carousel model; an empty one gives a title-only header.
     */
    private fun setupHeader(title: String, imageList: List<String>) {
        val safeBinding = _binding ?: return
        safeBinding.fdHeader.setTopLevelViewRef(
            safeBinding.recyclerView,
            requireActivity()
        )
        if (imageList.isNotEmpty()) {
            safeBinding.fdHeader.setHeaderModel(
                HeaderMediaModel.getImageCarousalHeaderMediaModel(title, imageList)
            )
        } else {
            safeBinding.fdHeader.setHeaderModel(HeaderMediaModel.getHeaderModel(title))
        }
        safeBinding.fdHeader.setLeftButton(R.drawable.ic_fd_back) {
            KeyboardUtil.hideKeyboard(activity)
            activity?.onBackPressed()
        }
    }

    private fun setupViewModelObserver() {
        val safeBinding = _binding ?: return

        // The profile and links observers are registered inside the trainer observer on its first
        // emission only, so later trainer emissions add no further observers.
        var profileObserved = false
        viewModel.getTrainer()?.observe(viewLifecycleOwner) { trainer ->
            if (profileObserved) return@observe
            profileObserved = true
            viewModel.getTrainerProfile().observe(viewLifecycleOwner) { identity ->
                identity.filterIsInstance<TrainerNameCell>().firstOrNull()?.let {
                    safeBinding.fdHeader.updateHeaderTitle(it.name ?: "")
                }
                mAdapter?.let { adapter ->
                    val headerModel = safeBinding.fdHeader.getHeaderModel()
                    // An offset cell sized from the header's media type (NONE when there is no
                    // header model) is put at index 0 only if none is present, so re-emitting the
                    // same list does not stack offsets.
                    if (identity.firstOrNull { it is HeaderOffsetCell } == null) {
                        (identity as MutableList<Cell>).add(
                            0,
                            HeaderOffsetCell(headerModel?.mediaType ?: HeaderMediaType.NONE)
                        )
                    }
                    adapter.update(identity)
                }
            }

            viewModel.links().observe(viewLifecycleOwner) { pair ->

            }
        }

        viewModel.trainerPics.observe(viewLifecycleOwner) { items ->
            val imageUrls = items.filter { !it.url.isNullOrEmpty() }
            var name = ""
            // The title comes from the adapter's current cells, so it stays empty if pictures
            // arrive before the profile cells.
            val items = mAdapter?.getItems()
            if (items != null) {
                name = items.filterIsInstance<TrainerNameCell>().firstOrNull()?.name ?: ""
            }
            val urls: List<String> = imageUrls.mapNotNull {
                it.url?.let { url -> ViewUtils.optimizedImageUrl(url) }
            }

            setupHeader(name, urls)
        }
    }

    private fun setupListener() {

    }

    /**
     * Only strings URLUtil accepts become an ACTION_VIEW intent; anything else shows a toast.
     */
    override fun onLinkClicked(url: String) {
        if (URLUtil.isValidUrl(url)) {
            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse(url)
            startActivity(i)
        } else {
            showToast(getString(R.string.invalid_link_msg))
        }
    }

    override fun onContentClicked(name: String, data: String) {
        // The content name and data travel to WebviewActivity as the "title" and "web_url" extras.
        val intent = Intent(activity, WebviewActivity::class.java)
        intent.putExtra("title", name)
        intent.putExtra("web_url", data)
        startActivity(intent)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Bottom navigation is hidden only when hosted by HomeActivity; onDetach restores it under
        // the same check.
        if (activity is HomeActivity)
            (activity as HomeActivity).hideBottomNavigation()
    }

    override fun onDetach() {
        super.onDetach()
        if (activity is HomeActivity)
            (activity as HomeActivity).showBottomNavigation()
    }
}
