/*
 * Base for onboarding photo step screens: during view setup it asks the shared onboarding view
 * model to fetch the onboarding list, then observes the result. It also reads a step's photo data
 * by index, and both system bars are off-white.
 */
package com.seltafen.fitness.modules.profile.onboarding.view.stepAbstractfragments

import android.view.View
import androidx.viewbinding.ViewBinding
import com.seltafen.fitness.modules.profile.onboarding.viewmodel.OnBoardingViewModel
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.core.BaseFragment
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

abstract class AbstractPhotosFragment<T : ViewBinding> : BaseFragment<OnBoardingViewModel, T>() {


    override val viewModel: OnBoardingViewModel by lazy(LazyThreadSafetyMode.NONE) { getSharedViewModel() }

    override fun statusBarColor(): Int {
        return R.color.off_white
    }

    override fun navigationBarColor(): Int {

        return R.color.off_white


    }

    /**
     * The base setup runs first, before the fetch and observation start.
     */
    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        setObservers()
    }

    private fun setObservers() {
        viewModel.fetchBoardingList()
        // The fragment itself is the lifecycle owner, so updates stop once it is destroyed.
        viewModel.getOnBoardingList().observe(this) { it ->
            if (it.isSuccessful() && it.data() == null) {

                val cachedD = OnBoardingViewModel.OnBoardingDataList()



            }
        }
    }
    fun getData(currentFragmentIndex:Int): OnBoardingViewModel.PhotoResourceData
    {
        return viewModel.getPhotoData(currentFragmentIndex)

    }
}
