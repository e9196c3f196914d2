package com.seltafen.fitness.modules.home.model

import com.seltafen.repository.util.StickyNotificationType

/**
 * @param title [String] - title of snake bar view
 * @param subtitle [String] - subtitle of snake bar view
 * @param link [String] - link button to view
 * @param type [StickyNotificationType] - type of sneak bar
 * @param isCancellable [Boolean] - visibility of close button
 * @param count [Int] - To track if a certain event has occurred for certain number of times. Setting this count limit a particular type of sneak-bar to be shown
 */
data class StickyNotificationModel(
    val type: StickyNotificationType,
    var title: String? = "",
    var subtitle: String? = "",
    var link: String = "",
    var isCancellable: Boolean = false,
    var count: Int? = null,

)
