package com.seltafen.fitness.modules.home.view

import androidx.viewbinding.ViewBinding
import com.seltafen.fitness.modules.home.viewmodel.LiveSessionActivityViewModel
import com.seltafen.fitness.ui.core.BaseFragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Base of the live session welcome screen, on the live session activity's view model.
 */
abstract class AbstractLiveSessionWelcomeFragment<T : ViewBinding> :
    BaseFragment<LiveSessionActivityViewModel, T>() {

    override val viewModel: LiveSessionActivityViewModel by sharedViewModel()
}
