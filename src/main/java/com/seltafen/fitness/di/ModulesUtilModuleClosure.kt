/*
 * Registers dependency-injection definitions when applied to a Koin module: six lazily created
 * singletons (createdAtStart = false, so each is built on first request and then reused), then
 * factories that build a fresh instance on every request. Most definitions are separate lambda
 * values passed by name, while two are written inline.
 */
package com.seltafen.fitness.di

import com.seltafen.fitness.modules.checkin.useCase.DeleteMeasurementsUseCase
import com.seltafen.fitness.modules.home.userCases.AddWaterUseCase
import org.koin.core.module.Module

/**
 * Running this lambda only records definitions; no instance is constructed until something asks
 * for its type.
 */
val ModulesUtilModuleClosure: Module.() -> Unit = {
    single(createdAtStart = false, definition = ModulesUtilModuleClosure1x1)
    single(createdAtStart = false, definition = ModulesUtilModuleClosure1x2)
    single(createdAtStart = false, definition = ModulesUtilModuleClosure1x3)
    single(createdAtStart = false, definition = ModulesUtilModuleClosure1x4)
    single(createdAtStart = false, definition = ModulesUtilModuleClosure1x5)
    single(createdAtStart = false, definition = ModulesUtilModuleClosure1x6)

    factory(
        definition = ModulesUtilModuleClosure1x7
    )
    factory {
        // get() resolves the constructor argument by parameter type each time the factory runs, so
        // that type must be defined in a loaded module.
        DeleteMeasurementsUseCase(get())
    }
    factory {
        // Because this is a factory, every request gets a new AddWaterUseCase, and callers share
        // nothing through it.
        AddWaterUseCase(get())
    }
    factory(
        definition = ModulesUtilModuleClosure1x10
    )
    factory(
        definition = ModulesUtilModuleClosure1x11
    )
    factory(
        definition = ModulesUtilModuleClosure1x12
    )
    factory(
        definition = ModulesUtilModuleClosure1x13
    )
    factory(
        definition = ModulesUtilModuleClosure1x14
    )
    factory(
        definition = ModulesUtilModuleClosure1x15
    )
    factory(
        definition = ModulesUtilModuleClosure1x16
    )
    factory(
        definition = ModulesUtilModuleClosure1x17
    )
    factory(
        definition = ModulesUtilModuleClosure1x18
    )
    factory(
        definition = ModulesUtilModuleClosure1x19
    )
    factory(
        definition = ModulesUtilModuleClosure1x20
    )
    factory(
        definition = ModulesUtilModuleClosure1x21
    )
    factory(
        definition = ModulesUtilModuleClosure1x22
    )
    factory(
        definition = ModulesUtilModuleClosure1x23
    )
}
