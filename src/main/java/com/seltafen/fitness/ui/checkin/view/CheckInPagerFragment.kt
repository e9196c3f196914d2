/*
 * Shows check-in photos in a full-screen pager and lets the user go back or download the photo on
 * screen. Setup reads the photo list from the fragment arguments, wires the header buttons, then
 * builds the pager from that list. The open page comes from the static
 * HomeActivity.currentChildPosition and is written back on every page change, so the index is
 * shared with other screens. The download button looks up the fragment for the current index and
 * calls its downloadImage.
 */
package com.seltafen.fitness.ui.checkin.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.SharedElementCallback
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.FragmentProgressImageBinding
import com.seltafen.fitness.modules.checkin.models.PhotoModel
import com.seltafen.fitness.modules.checkin.models.ProgressFragmentBundle
import com.seltafen.fitness.modules.home.viewmodel.HomeActivityViewModel
import com.seltafen.fitness.ui.contract.FragmentNavigation
import com.seltafen.fitness.ui.core.BaseFragment
import com.seltafen.fitness.ui.home.HomeActivity
import com.seltafen.fitness.ui.progress.adapter.ProgressFragmentPagerAdapter
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class CheckInPagerFragment :
    BaseFragment<HomeActivityViewModel, FragmentProgressImageBinding>(),
    FragmentNavigation, View.OnClickListener {
    private lateinit var pagerAdapter: ProgressFragmentPagerAdapter
    /**
     * Stays empty when the arguments lack a bundle, leaving the pager with no pages.
     */
    private var imagesList: MutableList<PhotoModel> = ArrayList()

    override val viewModel: HomeActivityViewModel by sharedViewModel()

    companion object {
        // The argument key here must match the key read in getBundleArguments.
        fun newInstance(bundleArgs: ProgressFragmentBundle): CheckInPagerFragment {
            val progressImageFragment = CheckInPagerFragment()
            val bundle = Bundle()
            bundle.putParcelable("bundleProgressActivity", bundleArgs)
            progressImageFragment.arguments = bundle
            return progressImageFragment
        }
    }

    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentProgressImageBinding {
        return FragmentProgressImageBinding.inflate(inflater, container, false)
    }

    /**
     * Order matters: the list must be read from the arguments before setViewPager builds the
     * adapter, because imagesList is replaced by a new list and the adapter keeps whichever list
     * it received.
     */
    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        getBundleArguments()
        initHeaderView()
        setViewPager()
    }

    private fun initHeaderView() {
        _binding?.run {
            ivBack.setOnClickListener(this@CheckInPagerFragment)
            ivDownload.setOnClickListener(this@CheckInPagerFragment)
        }
    }

    private fun setViewPager() {
        _binding?.run {
            // The adapter is created here, so the download click and anything else using
            // pagerAdapter must run after viewInitialization.
            pagerAdapter = ProgressFragmentPagerAdapter(imagesList, childFragmentManager)
            viewpager.adapter = pagerAdapter
            // The start page is set before the listener is added, so restoring it does not trigger
            // a write-back; ViewPager clamps an index outside the page range.
            viewpager.currentItem = HomeActivity.currentChildPosition
            viewpager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    // Keeps the shared index equal to the visible page so the download click acts
                    // on the photo shown.
                    HomeActivity.currentChildPosition = position
                }
            })
        }
    }

    private fun getBundleArguments() {
        arguments?.let {
            (it.getParcelable<ProgressFragmentBundle>("bundleProgressActivity"))?.let { bundle ->
                imagesList = bundle.imagesList.toMutableList()
            }
        }
    }

    private val mCallback = object : SharedElementCallback() {
        override fun onMapSharedElements(names: List<String>, sharedElements: MutableMap<String, View>) {
            val selectedViewHolder = _binding?.run {
                pagerAdapter.instantiateItem(
                    viewpager,
                    HomeActivity.currentChildPosition
                ) as Fragment
            } ?: return
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                activity?.onBackPressed()
            }

            R.id.iv_download -> {
                _binding?.run {
                    // The cast requires the page at the current index to be a
                    // CheckInSingleImageFragment; any other type throws ClassCastException.
                    val selectedViewHolder = this@CheckInPagerFragment.pagerAdapter.instantiateItem(
                        viewpager,
                        HomeActivity.currentChildPosition
                    ) as CheckInSingleImageFragment
                    selectedViewHolder.downloadImage()
                }
            }
        }
    }

    /**
     * Both the navigation bar and the status bar are black on this screen.
     */
    override fun navigationBarColor() = com.seltafen.fitness.ui.R.color.black

    override fun statusBarColor() = com.seltafen.fitness.ui.R.color.black
}
