/*
 * Base for get-started goal screens that gets OnBoardingViewModel from Koin and leaves two
 * callbacks to subclasses: one for a list of cells and one for each DataState of
 * GetStartedGoalResponse.
 */
package com.seltafen.fitness.modules.profile.onboarding.view

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.seltafen.fitness.modules.profile.onboarding.model.GetStartedGoalResponse
import com.seltafen.fitness.modules.profile.onboarding.viewmodel.OnBoardingViewModel
import com.seltafen.fitness.support.model.DataState
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.core.BaseScopeActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class AbstractGetStartedGoalActivity<T:ViewBinding> :
    BaseScopeActivity<OnBoardingViewModel,T>() {
    /**
     * The viewModel delegate resolves lazily on first access and is tied to this activity.
     */
    override val viewModel: OnBoardingViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?){
        super.onCreate(savedInstanceState)
    }

    abstract fun onGetStartedListUpdated(list: List<Cell>)
    abstract fun onGetStartedChanged(dataState: DataState<GetStartedGoalResponse>)

}
