/*
 * Binds share screens to a CheckInShareViewModel fetched from Koin when viewModel is first read,
 * extending BaseFragment rather than BaseScopeFragment.
 */
package com.seltafen.fitness.modules.checkin.view

import androidx.viewbinding.ViewBinding
import com.seltafen.fitness.modules.checkin.viewmodel.CheckInShareViewModel
import com.seltafen.fitness.ui.core.BaseFragment
import org.koin.androidx.viewmodel.ext.android.getViewModel

abstract class AbstractCheckInShareFragment<T : ViewBinding> :
    BaseFragment<CheckInShareViewModel, T>() {
    /**
     * NONE skips locking, so the first read should come from one thread.
     */
    override val viewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<CheckInShareViewModel>() }
}
