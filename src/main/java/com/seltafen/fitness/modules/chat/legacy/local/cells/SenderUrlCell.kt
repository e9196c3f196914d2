/*
 * Turns a sent link message into a cell with a changeable status and replaceable UrlInfo; no media
 * is passed, so it keeps the default MediaData().
 */
package com.seltafen.fitness.modules.chat.legacy.local.cells

import com.seltafen.fitness.modules.chat.legacy.local.UrlInfo

class SenderUrlCell(baseMessage: BaseMessage,
                    var messageStatus: Int,
                    val referenceId: String,
                    var urlInfo: UrlInfo)
    : BaseMessage(baseMessage.timestamp,
        baseMessage.body,
        baseMessage.authorId,
        baseMessage.type)
