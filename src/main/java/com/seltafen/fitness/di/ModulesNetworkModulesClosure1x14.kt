/*
 * Koin definition that creates the UserApi client through NetworkBuilder; Koin resolves the two
 * trailing arguments by inferred type.
 */
package com.seltafen.fitness.di

import com.seltafen.fitness.support.retrofit.NetworkBuilder
import com.seltafen.repository.platform.data.domain.user.UserApi
import org.koin.core.definition.Definition

val ModulesNetworkModulesClosure1x14: Definition<UserApi> = {
    NetworkBuilder.create("https://backend.example/", UserApi::class.java, get(), get())
}
