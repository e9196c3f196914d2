/*
 * Gives check-in detail screens a CheckInDetailsViewModel from Koin, created when viewModel is
 * first read and seen by the base fragment only as BaseViewModel.
 */
package com.seltafen.fitness.modules.checkin.view

import androidx.viewbinding.ViewBinding
import com.seltafen.fitness.modules.checkin.viewmodel.CheckInDetailsViewModel
import com.seltafen.fitness.ui.core.BaseScopeFragment
import com.seltafen.fitness.ui.core.BaseViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

abstract class AbstractCheckInDetailsFragment<T : ViewBinding> :
    BaseScopeFragment<BaseViewModel, T>() {
    /**
     * Subclasses see the narrower inferred type, so they need no casts to use detail-specific
     * members.
     */
    override val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<CheckInDetailsViewModel>()
    }
}
