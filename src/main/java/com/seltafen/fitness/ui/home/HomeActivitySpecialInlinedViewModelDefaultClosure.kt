/*
 * Each time invoke runs, it fetches a HomeActivityViewModel from the given ViewModelStoreOwner
 * through Koin, passing on the stored qualifier and the parameter supplier. The declared return
 * type is plain ViewModel, so a caller that needs the concrete type must cast it.
 */
package com.seltafen.fitness.ui.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import com.seltafen.fitness.modules.home.viewmodel.HomeActivityViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Class defining a provider for the [HomeActivityViewModel].
 */
class HomeActivitySpecialInlinedViewModelDefaultClosure(
  private val owner: ViewModelStoreOwner,
  private val qualifier: Qualifier?,
  private val parameters: (() -> ParametersHolder)?
) : Function0<ViewModel> {

  override fun invoke(): ViewModel {
    return owner.getViewModel<HomeActivityViewModel>(qualifier, parameters)
  }
}
