/*
 * Turns a sent image message into a cell: it copies the base fields, gives the cell its own
 * MediaData and adds a changeable status and progress.
 */
package com.seltafen.fitness.modules.chat.legacy.local.cells

import com.seltafen.fitness.modules.chat.legacy.local.MediaData

class SenderImageCell(baseMessage: BaseMessage,
                      var messageStatus: Int,
                      val referenceId: String,
                      val aspect: Float,
                      var progress:Int=0)
    : BaseMessage(baseMessage.timestamp,
        baseMessage.body,
        baseMessage.authorId,
        baseMessage.type,
    MediaData(baseMessage.media.aspect,
            baseMessage.media.completed,
            baseMessage.media.identifier,
            baseMessage.media.imageData))
