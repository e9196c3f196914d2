/*
 * Gives check-in selection screens a SelectCheckInViewModel fetched from Koin when viewModel is
 * first read, matching BaseFragment's type parameter.
 */
package com.seltafen.fitness.modules.checkin.view

import androidx.viewbinding.ViewBinding
import com.seltafen.fitness.modules.checkin.viewmodel.SelectCheckInViewModel
import com.seltafen.fitness.ui.core.BaseFragment
import org.koin.androidx.viewmodel.ext.android.getViewModel

abstract class AbstractSelectCheckInFragment<T : ViewBinding> :
    BaseFragment<SelectCheckInViewModel, T>() {

    /**
     * The lazy is unsynchronized, so the first access should happen on one thread.
     */
    override val viewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<SelectCheckInViewModel>() }
}
