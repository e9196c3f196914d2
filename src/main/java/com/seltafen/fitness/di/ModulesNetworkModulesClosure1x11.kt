/*
 * Koin definition building the HubSpotApi client via NetworkBuilder, resolving two arguments by
 * type from the scope.
 */
package com.seltafen.fitness.di

import com.seltafen.fitness.support.retrofit.NetworkBuilder
import com.seltafen.repository.api.HubSpotApi
import org.koin.core.definition.Definition

val ModulesNetworkModulesClosure1x11: Definition<HubSpotApi> = {
    NetworkBuilder.create("https://backend.example/", HubSpotApi::class.java, get(), get())
}
