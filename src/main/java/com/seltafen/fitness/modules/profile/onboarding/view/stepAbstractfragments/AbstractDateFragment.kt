/*
 * Base for onboarding date-step screens: it reads a step's saved entry by index from the
 * onboarding view model it shares with the host activity, and paints both system bars off-white.
 */
package com.seltafen.fitness.modules.profile.onboarding.view.stepAbstractfragments

import androidx.viewbinding.ViewBinding
import com.seltafen.fitness.modules.profile.onboarding.viewmodel.OnBoardingViewModel
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.core.BaseFragment
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

abstract class AbstractDateFragment<T : ViewBinding> : BaseFragment<OnBoardingViewModel, T>() {

    /**
     * The lazy delegate uses no locking, so first access must come from the main thread.
     */
    override val viewModel: OnBoardingViewModel by lazy(LazyThreadSafetyMode.NONE) {

        getSharedViewModel()
    }

    override fun statusBarColor(): Int {
        return R.color.off_white
    }

    override fun navigationBarColor(): Int {

        return R.color.off_white
    }
    /**
     * The index picks the step whose entry getTextFieldData returns.
     */
    fun getData(currentFragmentIndex:Int): OnBoardingViewModel.OnBoardingDataModel {
        return viewModel.getTextFieldData(currentFragmentIndex)

 }
}
