/*
 * Base for onboarding text-field step screens: it shares the host activity's onboarding view
 * model, paints both system bars off-white, and reads a step's entry by index.
 */
package com.seltafen.fitness.modules.profile.onboarding.view.stepAbstractfragments

import androidx.viewbinding.ViewBinding
import com.seltafen.fitness.modules.profile.onboarding.viewmodel.OnBoardingViewModel
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.core.BaseFragment
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

abstract class AbstractTextFieldFragment<T : ViewBinding> : BaseFragment<OnBoardingViewModel, T>() {

    /**
     * Koin scopes this view model to the host activity, so these step bases all share one
     * instance.
     */
    override val viewModel: OnBoardingViewModel by lazy(LazyThreadSafetyMode.NONE) { getSharedViewModel() }

    override fun statusBarColor(): Int {
        return R.color.off_white
    }

    override fun navigationBarColor(): Int {
        return R.color.off_white

    }

    /**
     * It reads through getTextFieldData, as the date base does.
     */
    fun getData(currentFragmentIndex:Int): OnBoardingViewModel.OnBoardingDataModel
    {
        return viewModel.getTextFieldData(currentFragmentIndex)

    }
}
