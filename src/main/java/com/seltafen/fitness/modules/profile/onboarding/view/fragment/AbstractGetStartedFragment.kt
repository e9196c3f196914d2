/*
 * Base for getting-started screens. It ties a scoped fragment to a GettingStartedViewModel, lazily
 * resolved through Koin, and leaves the view binding type to subclasses.
 */
package com.seltafen.fitness.modules.profile.onboarding.view.fragment

import androidx.viewbinding.ViewBinding
import com.seltafen.fitness.modules.profile.onboarding.viewmodel.GettingStartedViewModel
import com.seltafen.fitness.ui.core.BaseScopeFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class AbstractGetStartedFragment<T : ViewBinding>:
  BaseScopeFragment<GettingStartedViewModel, T>() {


  override val viewModel: GettingStartedViewModel by viewModel()
}
