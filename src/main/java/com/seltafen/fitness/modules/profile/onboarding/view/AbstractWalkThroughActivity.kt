/*
 * Gives walkthrough screens a base activity whose WalkThroughViewModel is resolved through Koin on
 * first use, while subclasses choose the view binding type.
 */
package com.seltafen.fitness.modules.profile.onboarding.view

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.seltafen.fitness.modules.profile.onboarding.viewmodel.WalkThroughViewModel
import com.seltafen.fitness.ui.core.BaseScopeActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel

abstract class AbstractWalkThroughActivity<T : ViewBinding> :
    BaseScopeActivity<WalkThroughViewModel, T>() {

    /**
     * This lazy delegate has no synchronization, so the first read of viewModel creates the
     * instance and later reads reuse it.
     */
    private val viewModelDelegate = lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(WalkThroughViewModel::class)
    }

    override val viewModel: WalkThroughViewModel
        by viewModelDelegate

    /**
     * Adds no steps beyond the base onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
