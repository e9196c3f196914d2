// Koin 2.0/2.1 names the code uses (org.koin.core.KoinComponent, inject, get, Koin._scopeRegistry, Koin.rootScope), forwarded onto the served Koin 2.2.3.
package org.koin.core

import org.koin.core.annotation.KoinInternal
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.registry.ScopeRegistry
import org.koin.core.scope.Scope
import org.koin.core.component.get as componentGet
import org.koin.core.component.inject as componentInject

typealias KoinComponent = org.koin.core.component.KoinComponent

inline fun <reified T : Any> KoinComponent.inject(
    qualifier: Qualifier? = null,
    mode: LazyThreadSafetyMode = LazyThreadSafetyMode.SYNCHRONIZED,
    noinline parameters: ParametersDefinition? = null
): Lazy<T> = componentInject(qualifier, mode, parameters)

inline fun <reified T : Any> KoinComponent.get(
    qualifier: Qualifier? = null,
    noinline parameters: ParametersDefinition? = null
): T = componentGet(qualifier, parameters)

@OptIn(KoinInternal::class)
val Koin._scopeRegistry: ScopeRegistry get() = scopeRegistry

@OptIn(KoinInternal::class)
val Koin.rootScope: Scope get() = scopeRegistry.rootScope
