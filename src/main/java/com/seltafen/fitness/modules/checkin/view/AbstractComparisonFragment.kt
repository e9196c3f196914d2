/*
 * Comparison screens get a CheckInComparisonViewModel from Koin when viewModel is first read,
 * while the base fragment knows it only as BaseViewModel.
 */
package com.seltafen.fitness.modules.checkin.view

import androidx.viewbinding.ViewBinding
import com.seltafen.fitness.modules.checkin.viewmodel.CheckInComparisonViewModel
import com.seltafen.fitness.ui.core.BaseFragment
import com.seltafen.fitness.ui.core.BaseViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

abstract class AbstractComparisonFragment<T : ViewBinding> : BaseFragment<BaseViewModel, T>() {
    /**
     * The inferred override type keeps comparison members visible to subclasses without casting.
     */
    override val viewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<CheckInComparisonViewModel>() }
}
