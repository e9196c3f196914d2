/*
 * Defines an empty Koin module body that registers no definitions.
 */
package com.seltafen.fitness.di

import org.koin.core.module.Module

val ModulesValidatorModuleClosure: Module.() -> Unit = {
}
