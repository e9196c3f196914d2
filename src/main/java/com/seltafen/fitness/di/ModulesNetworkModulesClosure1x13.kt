/*
 * Koin definition building the HomeApi client via NetworkBuilder, resolving two remaining
 * arguments from the scope.
 */
package com.seltafen.fitness.di

import com.seltafen.fitness.support.retrofit.NetworkBuilder
import com.seltafen.repository.api.HomeApi
import org.koin.core.definition.Definition

val ModulesNetworkModulesClosure1x13: Definition<HomeApi> = {
    NetworkBuilder.create("https://backend.example/", HomeApi::class.java, get(), get())
}
