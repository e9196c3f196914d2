/*
 * Base for onboarding flex-box step screens: it shares the host activity's onboarding view model
 * and keeps both system bars off-white. Each subclass must implement sendData to take a step from
 * the onboarding response.
 */
package com.seltafen.fitness.modules.profile.onboarding.view.stepAbstractfragments

import androidx.viewbinding.ViewBinding
import com.seltafen.fitness.modules.profile.onboarding.model.OnBoardingResponse
import com.seltafen.fitness.modules.profile.onboarding.viewmodel.OnBoardingViewModel
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.core.BaseFragment
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

abstract class AbstractFlexBoxFragment<T : ViewBinding> : BaseFragment<OnBoardingViewModel, T>() {

    override val viewModel: OnBoardingViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getSharedViewModel()
    }

    override fun statusBarColor(): Int {
        return R.color.off_white
    }

    override fun navigationBarColor(): Int {

        return R.color.off_white
    }

    fun getData(currentFragmentIndex:Int)
    {

    }

    /**
     * Each concrete screen decides how a Steps item from the response fills its own layout.
     */
    abstract fun sendData(response: OnBoardingResponse.Steps)
}
