/*
 * Turns a received link message into a cell with a reference id and replaceable UrlInfo.
 */
package com.seltafen.fitness.modules.chat.legacy.local.cells

import com.seltafen.fitness.modules.chat.legacy.local.UrlInfo

class ReceiverUrlCell(baseMessage: BaseMessage,
                      val referenceId: String,
                      var urlInfo: UrlInfo)
    : BaseMessage(baseMessage.timestamp,
        baseMessage.body,
        baseMessage.authorId,
        baseMessage.type)
