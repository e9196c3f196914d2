/*
 * Shows one image whose URL is passed in the fragment arguments under KEY_IMAGE_URL. The URL goes
 * through ViewUtils.optimizedImageUrl before loading, with a large placeholder drawable. It uses
 * the activity-shared IntroViewModel only to satisfy BaseFragment.
 */
package com.seltafen.fitness.intro.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.FragmentTransformationImageBinding
import com.seltafen.fitness.intro.IntroViewModel
import com.seltafen.fitness.support.utils.ViewUtils
import com.seltafen.fitness.ui.core.BaseFragment
import com.seltafen.fitness.ui.extension.loadImagePlaceHolder
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ImageItemFragment : BaseFragment<IntroViewModel, FragmentTransformationImageBinding>() {

    companion object {
        /**
         * Build instances through this factory so the URL is stored in arguments, which the
         * framework keeps when it recreates the fragment. A null url is stored as given.
         */
        fun instance(url: String?): ImageItemFragment {
            val fragment = ImageItemFragment()
            val args = Bundle()
            args.putString(KEY_IMAGE_URL, url)
            fragment.arguments = args
            return fragment
        }

        const val KEY_IMAGE_URL = "key_image_url"
    }

    override val viewModel: IntroViewModel by sharedViewModel()

    override fun getBindingView(inflater: LayoutInflater, container: ViewGroup?): FragmentTransformationImageBinding {
        return FragmentTransformationImageBinding.inflate(inflater, container, false)
    }

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        _binding?.run {
            // With no URL argument (or a null one), the image view is left without a load request.
            arguments?.getString(KEY_IMAGE_URL)?.let {
                imageIv.loadImagePlaceHolder(ViewUtils.optimizedImageUrl(it), R.drawable.ic_placeholder_big)
            }
        }
    }
}
