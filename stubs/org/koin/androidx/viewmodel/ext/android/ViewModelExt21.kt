// Koin 2.1 forms of getViewModel/getSharedViewModel (the class first, or qualifier and parameters only), forwarded onto the served Koin 2.2.3 ones.
package org.koin.androidx.viewmodel.ext.android

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import kotlin.reflect.KClass

fun <T : ViewModel> ViewModelStoreOwner.getViewModel(
    clazz: KClass<T>,
    qualifier: Qualifier? = null,
    parameters: ParametersDefinition? = null
): T = getViewModel(qualifier = qualifier, state = null, clazz = clazz, parameters = parameters)

/**
 * Unlike Koin 2.1, both arguments are required here, so calls that omit them reach Koin 2.2.3's
 * own overload.
 */
inline fun <reified T : ViewModel> ViewModelStoreOwner.getViewModel(
    qualifier: Qualifier?,
    noinline parameters: ParametersDefinition?
): T = getViewModel(qualifier = qualifier, state = null, clazz = T::class, parameters = parameters)

fun <T : ViewModel> Fragment.getSharedViewModel(
    clazz: KClass<T>,
    qualifier: Qualifier? = null,
    parameters: ParametersDefinition? = null
): T = getSharedViewModel(qualifier = qualifier, state = null, clazz = clazz, parameters = parameters)
