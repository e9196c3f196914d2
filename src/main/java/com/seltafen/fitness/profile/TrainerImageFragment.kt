/*
 * Displays a single trainer image whose URL travels in the fragment arguments. instance stores the
 * URL under KEY_IMAGE_URL, and viewInitialization reads it back and loads it through
 * ViewUtils.optimizedImageUrl with a large placeholder. The view model comes from the host
 * activity through Koin's sharedViewModel and is not created per fragment.
 */
package com.seltafen.fitness.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.FragmentTrainerImageBinding
import com.seltafen.fitness.support.utils.ViewUtils
import com.seltafen.fitness.ui.core.BaseFragment
import com.seltafen.fitness.ui.extension.loadImagePlaceHolder
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class TrainerImageFragment :
    BaseFragment<TrainerProfileViewModel, FragmentTrainerImageBinding>() {

    companion object {
        const val KEY_IMAGE_URL = "key_image_url"

        /**
         * Keeping the URL in arguments lets it survive fragment recreation, and a null url is
         * stored as null.
         */
        fun instance(url: String?): TrainerImageFragment {
            val fragment = TrainerImageFragment()
            val args = Bundle()

            args.putString(KEY_IMAGE_URL, url)

            fragment.arguments = args
            return fragment
        }
    }

    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentTrainerImageBinding {
        return FragmentTrainerImageBinding.inflate(inflater, container, false)
    }

    override val viewModel: TrainerProfileViewModel by sharedViewModel()

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        // The image loads only when the arguments, the URL and the binding are all present;
        // otherwise the image view keeps its inflated state.
        arguments?.let { args ->
            args.getString(KEY_IMAGE_URL)?.let {
                get_binding()?.let { binding ->
                    binding.imageIv?.loadImagePlaceHolder(
                        ViewUtils.optimizedImageUrl(it),
                        R.drawable.ic_placeholder_big
                    )
                }

            }
        }
    }

}
