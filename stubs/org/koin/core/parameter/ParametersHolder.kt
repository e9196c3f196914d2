// Koin 3 name ParametersHolder, which the code uses beside 2.x's DefinitionParameters: the same type in the served Koin 2.2.3.
package org.koin.core.parameter

typealias ParametersHolder = DefinitionParameters
