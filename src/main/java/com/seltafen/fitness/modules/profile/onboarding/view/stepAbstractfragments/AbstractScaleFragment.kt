/*
 * Base for onboarding scale step screens: it shares the host activity's onboarding view model,
 * paints both system bars off-white, and gives subclasses a step's ScaleModel by index.
 */
package com.seltafen.fitness.modules.profile.onboarding.view.stepAbstractfragments

import androidx.viewbinding.ViewBinding
import com.seltafen.fitness.modules.profile.onboarding.viewmodel.OnBoardingViewModel
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.core.BaseFragment
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

abstract class AbstractScaleFragment<T : ViewBinding> : BaseFragment<OnBoardingViewModel, T>() {

    override val viewModel: OnBoardingViewModel by lazy(LazyThreadSafetyMode.NONE) { getSharedViewModel() }

    override fun statusBarColor(): Int {
        return R.color.off_white
    }

    override fun navigationBarColor(): Int {
        return R.color.off_white
    }


    /**
     * The index picks which step's scale settings getScaleData returns.
     */
    fun getData(currentFragmentIndex:Int): OnBoardingViewModel.ScaleModel
    {
        return viewModel.getScaleData(currentFragmentIndex)

    }
}
