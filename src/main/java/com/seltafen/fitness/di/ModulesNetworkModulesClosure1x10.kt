/*
 * Koin definition that creates the ScheduleApi client through NetworkBuilder; both trailing
 * arguments come from get() lookups.
 */
package com.seltafen.fitness.di

import com.seltafen.fitness.support.retrofit.NetworkBuilder
import com.seltafen.repository.api.ScheduleApi
import org.koin.core.definition.Definition

val ModulesNetworkModulesClosure1x10: Definition<ScheduleApi> = {
    NetworkBuilder.create("https://backend.example/", ScheduleApi::class.java, get(), get())
}
