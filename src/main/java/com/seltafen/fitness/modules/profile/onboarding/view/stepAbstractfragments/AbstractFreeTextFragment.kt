/*
 * Base for onboarding free-text step screens: it shares the host activity's onboarding view model,
 * paints both system bars off-white, and looks up a step's entry by index.
 */
package com.seltafen.fitness.modules.profile.onboarding.view.stepAbstractfragments

import androidx.viewbinding.ViewBinding
import com.seltafen.fitness.modules.profile.onboarding.viewmodel.OnBoardingViewModel
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.core.BaseFragment
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

abstract class AbstractFreeTextFragment<T : ViewBinding> : BaseFragment<OnBoardingViewModel, T>(){
    override val viewModel: OnBoardingViewModel by lazy(LazyThreadSafetyMode.NONE) { getSharedViewModel() }

    override fun statusBarColor(): Int {
        return R.color.off_white
    }

    override fun navigationBarColor(): Int {
        return R.color.off_white
    }

    /**
     * This base reads through getFreeTextData, while the date and text-field bases read through
     * getTextFieldData.
     */
    fun getData(currentFragmentIndex:Int): OnBoardingViewModel.OnBoardingDataModel {
        return viewModel.getFreeTextData(currentFragmentIndex)

}}
