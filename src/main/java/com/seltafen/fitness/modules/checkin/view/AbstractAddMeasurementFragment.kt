/*
 * Supplies measurement screens with an AddMeasurementViewModel, fetched from Koin when viewModel
 * is first read, which matches the type argument given to BaseScopeFragment.
 */
package com.seltafen.fitness.modules.checkin.view

import android.view.View
import androidx.viewbinding.ViewBinding
import com.seltafen.fitness.modules.checkin.viewmodel.AddMeasurementViewModel
import com.seltafen.fitness.ui.core.BaseScopeFragment
import org.koin.androidx.viewmodel.ext.android.getViewModel

abstract class AbstractAddMeasurementFragment<T : ViewBinding> :
    BaseScopeFragment<AddMeasurementViewModel, T>() {

    /**
     * Lookup waits until the first read rather than construction; the unsynchronized lazy expects
     * that read on a single thread.
     */
    override val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<AddMeasurementViewModel>()
    }

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
    }


}
