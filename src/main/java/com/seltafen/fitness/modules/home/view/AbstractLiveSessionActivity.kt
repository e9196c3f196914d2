/*
 * Gives live-session activities a common base that supplies a LiveSessionActivityViewModel to
 * BaseScopeActivity, with the ViewBinding type chosen by each subclass.
 */
package com.seltafen.fitness.modules.home.view

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.seltafen.fitness.modules.home.viewmodel.LiveSessionActivityViewModel
import com.seltafen.fitness.ui.core.BaseScopeActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class AbstractLiveSessionActivity<T : ViewBinding> :
    BaseScopeActivity<LiveSessionActivityViewModel, T>() {

    /**
     * Koin's viewModel delegate resolves this lazily, on first access.
     */
    override val viewModel: LiveSessionActivityViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
