/*
 * Describes one launcher entry: drawable and string resources, a hidden flag, a mutable unread
 * count, and a Context extension lambda that performs navigation.
 */
package com.seltafen.fitness.modules.home.model

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class Launcher(
    val idRes: Int,
    @DrawableRes val imageResource: Int,
    @StringRes val nameResource: Int,
    @StringRes val infoResource: Int?,
    val isHidden : Boolean = false,
    var unreadCount: Int = 0,
    val doOnNavigate: Context.() -> Unit
)
