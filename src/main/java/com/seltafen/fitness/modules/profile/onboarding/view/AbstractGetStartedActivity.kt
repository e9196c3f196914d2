/*
 * Base for get-started screens with any view binding type, supplying GettingStartedViewModel
 * through Koin's viewModel delegate so subclasses need not declare it.
 */
package com.seltafen.fitness.modules.profile.onboarding.view

import androidx.viewbinding.ViewBinding
import com.seltafen.fitness.modules.profile.onboarding.viewmodel.GettingStartedViewModel
import com.seltafen.fitness.ui.core.BaseScopeActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class AbstractGetStartedActivity<T : ViewBinding> :
    BaseScopeActivity<GettingStartedViewModel, T>()  {
    override val viewModel: GettingStartedViewModel by viewModel()
}
