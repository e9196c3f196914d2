/*
 * Shows the back-view body outline on the camera screen, built on AbstractBodyFragment. View setup
 * passes the back image, the default men drawable and the view model's back picture LiveData to
 * initView, then observes a grid-line flag to show or hide that image. updateView swaps the
 * drawable by gender, and both system bars are set to black.
 */
package com.seltafen.fitness.ui.progress.camera

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.FragmentBackBodyBinding
import com.seltafen.fitness.modules.progress.view.camera.fragment.AbstractBodyFragment
import com.seltafen.fitness.support.utils.Visibility

class BackBodyFragment : AbstractBodyFragment<FragmentBackBodyBinding>() {
    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        // If the binding is null, the method returns after the base setup and nothing else is
        // wired.
        val binding = _binding ?: return
        with(binding) {
            initView(
                backImage,
                R.drawable.men_back,
                viewModel.getCameraBackPicUriLiveData_2(),
                false
            )
            // Each Boolean emitted toggles only the back image, and the fragment itself is the
            // observer's lifecycle owner.
            viewModel.visibilityBodyGridLineInBackPositionCameraPreview.observe(this@BackBodyFragment) {
                controlBodyViewVisibility(it)
            }
        }

    }

    override fun updateView() {
        // Only the exact string "Female" selects the women drawable; any other value, null
        // included, gives the men drawable.
        val gender = this.gender
        val binding = _binding ?: return
        with(binding) {
            updateView(
                backImage,
                if (gender == "Female") R.drawable.women_back else R.drawable.men_back
            )
        }
    }

    override fun getBindingView(inflater: LayoutInflater, container: ViewGroup?): FragmentBackBodyBinding {
        return FragmentBackBodyBinding.inflate(
            inflater,
            container,
            false
        )
    }

    override fun navigationBarColor(): Int {
        return com.seltafen.fitness.ui.R.color.black
    }

    override fun statusBarColor(): Int {
        return com.seltafen.fitness.ui.R.color.black
    }

    /**
     * When the binding is null, the safe calls skip the Visibility call, so the emission is
     * dropped.
     */
    private fun controlBodyViewVisibility(isVisible: Boolean) {
        _binding?.backImage?.apply {
            Visibility(isVisible, this)
        }
    }
}
