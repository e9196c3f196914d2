/*
 * Lists the home rail modes, each paired with the lowercase string that getValue returns.
 */
package com.seltafen.repository.data

enum class HomeRail(private val value: String) {
    PROGRAMS("programs"),
    PLANS("plans"),
    BOTH("both");

    fun getValue(): String {
        return this.value
    }
}
