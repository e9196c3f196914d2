/*
 * Binds eight repository interfaces to their implementations in the Koin module passed in, each a
 * singleton shared by every injection of that interface.
 */
package com.seltafen.fitness.di

import com.seltafen.repository.api.repository.FitBitRepository
import com.seltafen.repository.api.repository.FitBitRepositoryImpl
import com.seltafen.repository.api.repository.HomeExploreRepository
import com.seltafen.repository.api.repository.HomeExploreRepositoryImpl
import com.seltafen.repository.api.repository.HubSpotRepository
import com.seltafen.repository.api.repository.HubSpotRepositoryImpl
import com.seltafen.repository.api.repository.LoginRepository
import com.seltafen.repository.api.repository.LoginRepositoryImpl
import com.seltafen.repository.api.repository.MindBodyRepository
import com.seltafen.repository.api.repository.MindBodyRepositoryImpl
import com.seltafen.repository.api.repository.PaymentRepository
import com.seltafen.repository.api.repository.PaymentRepositoryImpl
import com.seltafen.repository.api.repository.ScheduleRepository
import com.seltafen.repository.api.repository.ScheduleRepositoryImpl
import com.seltafen.repository.api.repository.VideoCallRepository
import com.seltafen.repository.api.repository.VideoCallRepositoryImpl
import org.koin.core.module.Module

/**
 * Registers each repository interface with its implementation as a singleton.
 */
internal object ModulesRepoModulesClosure : (Module) -> Unit {
    override fun invoke(module: Module) {
        // The explicit type argument keys each definition by its interface, so callers asking for
        // the interface receive the Impl instance.
        module.single<LoginRepository> { LoginRepositoryImpl(get()) }
        module.single<PaymentRepository> { PaymentRepositoryImpl(get()) }
        module.single<VideoCallRepository> { VideoCallRepositoryImpl(get()) }
        // Each lone get() is resolved by the constructor's parameter type only when the repository
        // is first created, so a missing binding fails then rather than when the module loads.
        module.single<FitBitRepository> { FitBitRepositoryImpl(get()) }
        module.single<HomeExploreRepository> { HomeExploreRepositoryImpl(get()) }
        module.single<ScheduleRepository> { ScheduleRepositoryImpl(get()) }
        module.single<HubSpotRepository> { HubSpotRepositoryImpl(get()) }
        // Order of these lines does not matter, because dependencies are looked up at creation,
        // not at declaration.
        module.single<MindBodyRepository> { MindBodyRepositoryImpl(get()) }
    }
}
