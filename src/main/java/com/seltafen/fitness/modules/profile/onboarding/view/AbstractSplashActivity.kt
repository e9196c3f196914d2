/*
 * Gives splash screens a base activity whose SplashActivityViewModel is fetched from Koin on first
 * use, while subclasses supply the view binding type.
 */
package com.seltafen.fitness.modules.profile.onboarding.view

import androidx.viewbinding.ViewBinding
import com.seltafen.fitness.modules.profile.onboarding.viewmodel.SplashActivityViewModel
import com.seltafen.fitness.ui.core.BaseScopeActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel

abstract class AbstractSplashActivity<T : ViewBinding> :
    BaseScopeActivity<SplashActivityViewModel, T>() {

    /**
     * No locking is used, so the view model is created once, on the first read.
     */
    private val viewModelDelegate = lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(SplashActivityViewModel::class)
    }

    override val viewModel: SplashActivityViewModel by viewModelDelegate
}
