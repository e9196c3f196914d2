/*
 * Receives Unit emissions and ignores each one, acting purely as a collector.
 */
package com.seltafen.fitness.modules.home.viewmodel

import kotlinx.coroutines.flow.FlowCollector

internal object HomeActivityViewModelConnectRemindersClosure1x2 : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
    }
}
