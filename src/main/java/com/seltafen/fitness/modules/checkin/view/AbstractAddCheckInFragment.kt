/*
 * Lets add-check-in screens share one AddCheckInViewModel, fetched from Koin when viewModel is
 * first read, while the base fragment sees it only as BaseViewModel.
 */
package com.seltafen.fitness.modules.checkin.view

import androidx.viewbinding.ViewBinding
import com.seltafen.fitness.modules.checkin.viewmodel.AddCheckInViewModel
import com.seltafen.fitness.ui.core.BaseScopeFragment
import com.seltafen.fitness.ui.core.BaseViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

abstract class AbstractAddCheckInFragment<T : ViewBinding> : BaseScopeFragment<BaseViewModel, T>() {
    /**
     * The inferred type narrows to AddCheckInViewModel, so subclasses reach its members without
     * casts; NONE skips locking, so the first read should come from one thread.
     */
    override val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<AddCheckInViewModel>()
    }
}
