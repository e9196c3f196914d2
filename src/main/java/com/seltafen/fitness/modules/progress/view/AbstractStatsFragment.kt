/*
 * Base fragment for the stats screen that supplies StatsViewModel through Koin's viewModel
 * delegate.
 */
package com.seltafen.fitness.modules.progress.view

import android.view.View
import androidx.viewbinding.ViewBinding
import com.seltafen.fitness.modules.progress.viewmodel.StatsViewModel
import com.seltafen.fitness.ui.core.BaseScopeFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class AbstractStatsFragment<T : ViewBinding> : BaseScopeFragment<StatsViewModel, T>() {

    override val viewModel: StatsViewModel by viewModel()


    /**
     * The empty override means this hook does nothing here, and subclasses can override it again.
     */
    override fun onPreparationFinished(view: View) {

    }

}
