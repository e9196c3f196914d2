/*
 * Koin definition creating the AccountApi client through NetworkBuilder, its last two arguments
 * resolved by Koin.
 */
package com.seltafen.fitness.di

import com.seltafen.fitness.support.retrofit.NetworkBuilder
import com.seltafen.repository.api.AccountApi
import org.koin.core.definition.Definition

val ModulesNetworkModulesClosure1x12: Definition<AccountApi> = {
    NetworkBuilder.create("https://backend.example/", AccountApi::class.java, get(), get())
}
