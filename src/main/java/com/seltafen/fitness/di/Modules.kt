package com.seltafen.fitness.di

import org.koin.dsl.module

/**
 * The app's Koin modules, each built from its body in this package; BaseApp starts Koin with all
 * of them. Every definition is lazy, so their order does not matter.
 */
val applicationModules = module(moduleDeclaration = ModulesApplicationModulesClosure)

val analyticModule = module(moduleDeclaration = ModulesAnalyticModuleClosure)

val validatorModule = module(moduleDeclaration = ModulesValidatorModuleClosure)

val utilModule = module(moduleDeclaration = ModulesUtilModuleClosure)

val daoModule = module(moduleDeclaration = ModulesDaoModuleClosure)

val networkModules = module(moduleDeclaration = ModulesNetworkModulesClosure)

val repoModules = module(moduleDeclaration = ModulesRepoModulesClosure)

val notification = module(moduleDeclaration = ModulesNotificationClosure)

val viewModelModules = module(moduleDeclaration = ModulesViewModelModulesClosure)
