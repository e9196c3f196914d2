/*
 * Event that carries total, completed and failed counts, the title and message text, and a flag
 * set once everything is processed.
 */
package com.seltafen.fitness.support.common

data class NotificationUploadData(
        var totalCount : Int,
        var completedCount : Int,
        var failedCount : Int,
        var title : String,
        var contentMsg: String,
        var allProcessed : Boolean
) : BaseEventClass()
