/*
 * Registers one Koin singleton for each API interface, so the rest of the app can inject network
 * clients that are already built. Most entries build their client inline. They pass
 * NetworkBuilder.create a base URL, the interface class, and the SharedPreferences and Interceptor
 * already bound in the container. The other entries give Koin a separate definition object
 * instead. These definitions call get, so the module that binds SharedPreferences and Interceptor
 * must be loaded into the same Koin application before any of these APIs is first resolved.
 */
package com.seltafen.fitness.di

import android.content.SharedPreferences

import com.seltafen.fitness.support.retrofit.NetworkBuilder
import com.seltafen.repository.api.AccountApi
import com.seltafen.repository.api.FDCApi
import com.seltafen.repository.api.FitBitApi
import com.seltafen.repository.api.FitbuddVimeoApi
import com.seltafen.repository.api.HomeApi
import com.seltafen.repository.api.HomeExploreApi
import com.seltafen.repository.api.HubSpotApi
import com.seltafen.repository.api.LoginApi
import com.seltafen.repository.api.MindBodyApi
import com.seltafen.repository.api.PaymentApi
import com.seltafen.repository.api.ScheduleApi
import com.seltafen.repository.api.SearchApi
import com.seltafen.repository.api.VideoCallApi
import com.seltafen.repository.api.VimeoApi
import com.seltafen.repository.platform.data.domain.user.UserApi

import okhttp3.Interceptor

import org.koin.core.module.Module

/**
 * Written as a function object that takes a Module, so it can be passed wherever a
 * module-configuring lambda is expected and applied to the module being built.
 */
internal object ModulesNetworkModulesClosure : (Module) -> Unit {
    override fun invoke(module: Module) {
        // Koin's single keeps one instance per type: by default the definition runs on first
        // injection, and every later injection of LoginApi reuses that result.
        module.single<LoginApi>(definition = ModulesNetworkModulesClosure1x1)

        // Both dependencies are looked up when the client is created, so a missing binding makes
        // Koin throw when SearchApi is first requested, not when this module is registered.
        module.single<SearchApi> {
            NetworkBuilder.create(
                "https://bff.fitness-backend.example/",
                SearchApi::class.java,
                get(SharedPreferences::class),
                get(Interceptor::class)
            )
        }

        module.single<PaymentApi> {
            NetworkBuilder.create(
                "https://bff.fitness-backend.example/",
                PaymentApi::class.java,
                get(SharedPreferences::class),
                get(Interceptor::class)
            )
        }

        module.single<VideoCallApi> {
            NetworkBuilder.create(
                "https://bff.fitness-backend.example/",
                VideoCallApi::class.java,
                get(SharedPreferences::class),
                get(Interceptor::class)
            )
        }

        // This client targets an external host rather than the shared backend, yet it gets the
        // same SharedPreferences and Interceptor as the backend clients.
        module.single<FDCApi> {
            NetworkBuilder.create(
                "https://api.nal.usda.gov/",
                FDCApi::class.java,
                get(SharedPreferences::class),
                get(Interceptor::class)
            )
        }

        module.single<VimeoApi> {
            NetworkBuilder.create(
                "https://player.vimeo.com/",
                VimeoApi::class.java,
                get(SharedPreferences::class),
                get(Interceptor::class)
            )
        }

        module.single<FitbuddVimeoApi> {
            NetworkBuilder.create(
                "https://bff.fitness-backend.example/",
                FitbuddVimeoApi::class.java,
                get(SharedPreferences::class),
                get(Interceptor::class)
            )
        }

        module.single<FitBitApi> {
            NetworkBuilder.create(
                "https://api.fitbit.com/",
                FitBitApi::class.java,
                get(SharedPreferences::class),
                get(Interceptor::class)
            )
        }

        // This base URL differs from the host used by the other backend clients, so requests for
        // this interface go to a separate service.
        module.single<HomeExploreApi> {
            NetworkBuilder.create(
                "https://bfe.fitness-backend.example/",
                HomeExploreApi::class.java,
                get(SharedPreferences::class),
                get(Interceptor::class)
            )
        }

        // These five definitions come from separate objects, so how these clients are built is not
        // visible here.
        module.single<ScheduleApi>(definition = ModulesNetworkModulesClosure1x10)

        module.single<HubSpotApi>(definition = ModulesNetworkModulesClosure1x11)

        module.single<AccountApi>(definition = ModulesNetworkModulesClosure1x12)

        module.single<HomeApi>(definition = ModulesNetworkModulesClosure1x13)

        module.single<UserApi>(definition = ModulesNetworkModulesClosure1x14)

        // Order inside invoke does not set the order in which clients are built: each one is
        // created only when it is first requested.
        module.single<MindBodyApi> {
            NetworkBuilder.create(
                "https://bff.fitness-backend.example/",
                MindBodyApi::class.java,
                get(SharedPreferences::class),
                get(Interceptor::class)
            )
        }
    }
}
