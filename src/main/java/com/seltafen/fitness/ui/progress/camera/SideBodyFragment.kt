/*
 * Shows the side-view body outline on the camera screen, built on AbstractBodyFragment. View setup
 * passes the side image, the men side drawable and the view model's side picture LiveData to
 * initView with false as the last argument. updateView later picks the drawable by gender, and
 * this fragment adds no grid-line observer or bar colors.
 */
package com.seltafen.fitness.ui.progress.camera

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.FragmentSideBodyBinding
import com.seltafen.fitness.modules.progress.view.camera.fragment.AbstractBodyFragment

class SideBodyFragment : AbstractBodyFragment<FragmentSideBodyBinding>() {

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        // A null binding ends setup after the base call, so the side image is never initialized.
        val binding = _binding ?: return
        with(binding) {
            initView(
                sideImage,
                R.drawable.men_side,
                viewModel.getCameraSidePicUriLiveData_2(),
                false
            )
        }

    }

    override fun updateView() {
        // The exact string "Female" selects women_side; any other gender value, null included,
        // gives men_side.
        val gender = this.gender
        val binding = _binding ?: return
        with(binding) {
            updateView(
                sideImage,
                if (gender == "Female") R.drawable.women_side else R.drawable.men_side
            )
        }

    }

    override fun getBindingView(inflater: LayoutInflater, container: ViewGroup?): FragmentSideBodyBinding {
        return FragmentSideBodyBinding.inflate(
            inflater,
            container,
            false
        )
    }


}
