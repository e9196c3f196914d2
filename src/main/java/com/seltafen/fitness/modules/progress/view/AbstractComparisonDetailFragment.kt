/*
 * Base for comparison detail screens that supplies a ComparisonDetailViewModel from Koin's
 * viewModel delegate, created per fragment, with the binding type left to subclasses.
 */
package com.seltafen.fitness.modules.progress.view

import androidx.viewbinding.ViewBinding
import com.seltafen.fitness.modules.progress.viewmodel.ComparisonDetailViewModel
import com.seltafen.fitness.ui.core.BaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class AbstractComparisonDetailFragment<T : ViewBinding> :
    BaseFragment<ComparisonDetailViewModel, T>() {

    override val viewModel: ComparisonDetailViewModel by viewModel()
}
