/*
 * Base for onboarding grid step screens: it shares the host activity's onboarding view model and
 * requires subclasses to take a step from the onboarding response through sendData.
 */
package com.seltafen.fitness.modules.profile.onboarding.view.stepAbstractfragments

import androidx.viewbinding.ViewBinding
import com.seltafen.fitness.modules.profile.onboarding.model.OnBoardingResponse
import com.seltafen.fitness.modules.profile.onboarding.viewmodel.OnBoardingViewModel
import com.seltafen.fitness.ui.core.BaseFragment
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

abstract class AbstractGridFragment<T : ViewBinding> : BaseFragment<OnBoardingViewModel, T>() {
    /**
     * No bar colors are overridden here, so the choices from BaseFragment apply.
     */
    override val viewModel: OnBoardingViewModel by lazy(LazyThreadSafetyMode.NONE) {  getSharedViewModel() }

    fun getData(currentFragmentIndex:Int)
  {

  }
    abstract fun sendData(response: OnBoardingResponse.Steps)
}
