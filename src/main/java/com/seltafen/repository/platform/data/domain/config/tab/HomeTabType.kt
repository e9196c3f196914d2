/*
 * Maps config keys to home tab kinds and supplies a default tab set.
 */
package com.seltafen.repository.platform.data.domain.config.tab

enum class HomeTabType(val key: String) {
    Home("home"), Explore("explore"), Chat("chat"), Progress("progress"), Live("classes"), Profile("profile");

    companion object {
        /**
         * The default set leaves out Live, and find matches Live only by the key "classes".
         */
        fun defaults() = listOf(Home, Explore, Chat, Progress, Profile).map {
            FDHomeTab(it)
        }

        fun find(key: String) = values().find { it.key == key }
    }
}
