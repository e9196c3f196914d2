/*
 * Base class for the onboarding tile fragments. It gives them off-white status and navigation
 * bars, and it passes tile-data lookups and string-list saves and reads on to the onboarding view
 * model.
 */
package com.seltafen.fitness.modules.profile.onboarding.view.stepAbstractfragments

import androidx.viewbinding.ViewBinding
import com.seltafen.fitness.modules.profile.onboarding.viewmodel.OnBoardingViewModel
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.core.BaseFragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import java.util.ArrayList

abstract class AbstractTileFragment<T : ViewBinding> : BaseFragment<OnBoardingViewModel, T>() {

    /**
     * sharedViewModel scopes the view model to the host activity, so every tile fragment in that
     * activity reads and writes the same onboarding state.
     */
    override val viewModel: OnBoardingViewModel by sharedViewModel()

    override fun statusBarColor() = R.color.off_white

    override fun navigationBarColor() = R.color.off_white

    fun getData(currentFragmentIndex: Int): OnBoardingViewModel.OnBoardingDataModel {
        return viewModel.getTileData(currentFragmentIndex)
    }

    protected fun saveArray(list: ArrayList<String>, key: String?) {
        viewModel.saveArrayList(list,key)
    }

    protected fun getArray(key: String?): ArrayList<String> {
        return viewModel.getArrayList(key)
    }
}
