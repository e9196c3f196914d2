/*
 * Shows the front-view body outline on the camera screen, built on AbstractBodyFragment. View
 * setup passes the front image, the men front drawable and the view model's front picture LiveData
 * to initView. Unlike the back and side fragments, it passes true as the last argument, has no
 * grid-line observer and keeps the base bar colors.
 */
package com.seltafen.fitness.ui.progress.camera

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.FragmentFrontBodyBinding
import com.seltafen.fitness.modules.progress.view.camera.fragment.AbstractBodyFragment

class FrontBodyFragment : AbstractBodyFragment<FragmentFrontBodyBinding>() {
    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        // With a null binding, only the base setup runs and initView is skipped.
        val binding = _binding ?: return
        with(binding) {
            initView(
                frontImage,
                R.drawable.men_front,
                viewModel.getCameraFrontPicUriLiveData_2(),
                true
            )
        }

    }

    override fun updateView() {
        // Only the exact string "Female" picks the women drawable; null or any other value keeps
        // the men drawable.
        val gender = this.gender
        val binding = _binding ?: return
        with(binding) {
            updateView(
                frontImage,
                if (gender == "Female") R.drawable.women_front else R.drawable.men_front
            )
        }
    }

    override fun getBindingView(inflater: LayoutInflater, container: ViewGroup?): FragmentFrontBodyBinding {
        return FragmentFrontBodyBinding.inflate(
            inflater,
            container,
            false
        )
    }

}
