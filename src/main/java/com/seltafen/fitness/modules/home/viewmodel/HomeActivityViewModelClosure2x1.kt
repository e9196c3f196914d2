/*
 * Collects company access config values and discards each one; collecting with it still drives the
 * upstream flow.
 */
package com.seltafen.fitness.modules.home.viewmodel

import com.seltafen.repository.platform.data.domain.pack.AccessCompanyConfigWrap

import kotlinx.coroutines.flow.FlowCollector

internal object HomeActivityViewModelClosure2x1 : FlowCollector<AccessCompanyConfigWrap> {
    override suspend fun emit(value: AccessCompanyConfigWrap) {
    }
}
