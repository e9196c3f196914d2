/*
 * Koin definition building the LoginApi client via NetworkBuilder, with two further arguments
 * resolved from the scope.
 */
package com.seltafen.fitness.di

import com.seltafen.fitness.support.retrofit.NetworkBuilder
import com.seltafen.repository.api.LoginApi
import org.koin.core.definition.Definition

val ModulesNetworkModulesClosure1x1: Definition<LoginApi> = {
    NetworkBuilder.create("https://backend.example/", LoginApi::class.java, get(), get())
}
