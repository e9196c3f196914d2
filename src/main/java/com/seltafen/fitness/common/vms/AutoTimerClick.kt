/*
 * Auto timer choices: no timer, three seconds or ten seconds.
 */
package com.seltafen.fitness.common.vms

enum class AutoTimerClick {
    NO_TIMER,
    SEC_3,
    SEC_10
}
