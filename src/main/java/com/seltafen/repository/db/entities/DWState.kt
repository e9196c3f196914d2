/*
 * Seven status values, from PENDING to COMPLETE, plus FAILED and NETWORK.
 */
package com.seltafen.repository.db.entities

enum class DWState {
    PENDING,
    START,
    PARTIAL,
    IN_PROGRESS,
    COMPLETE,
    FAILED,
    NETWORK
}
