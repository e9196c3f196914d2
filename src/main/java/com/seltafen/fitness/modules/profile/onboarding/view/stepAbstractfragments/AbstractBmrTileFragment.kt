package com.seltafen.fitness.modules.profile.onboarding.view.stepAbstractfragments

import androidx.viewbinding.ViewBinding
import com.seltafen.fitness.modules.profile.onboarding.viewmodel.OnBoardingViewModel
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.core.BaseFragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Base for BMR tile steps (activity level, diet, goal), whose options come from the trainer's BMR
 * settings; the view model is the activity's, shared by all steps.
 */
abstract class AbstractBmrTileFragment<T : ViewBinding> : BaseFragment<OnBoardingViewModel, T>() {

    override val viewModel: OnBoardingViewModel by sharedViewModel()

    override fun statusBarColor() = R.color.off_white

    override fun navigationBarColor() = R.color.off_white

    /**
     * The BMR question at this index, with the trainer's options and the saved choice.
     */
    fun getData(currentFragmentIndex: Int): OnBoardingViewModel.BmrDataModel {
        return viewModel.getBMRTileData(currentFragmentIndex)
    }
}
