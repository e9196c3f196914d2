/*
 * Module-builder lambda with an empty body, so applying it registers nothing.
 */
package com.seltafen.fitness.di

import org.koin.core.module.Module

val ModulesAnalyticModuleClosure: Module.() -> Unit = {
}
