package com.seltafen.fitness.support.utils

object Constants {
    /**
     * Operating system name written with the app info of a user's profile.
     */
    const val OS_NAME = "android"
}
