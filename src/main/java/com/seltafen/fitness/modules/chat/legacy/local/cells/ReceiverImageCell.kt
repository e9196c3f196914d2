/*
 * Turns a received image message into a cell: it copies each base field, gives the cell its own
 * MediaData and adds a reference id and an aspect value.
 */
package com.seltafen.fitness.modules.chat.legacy.local.cells

import com.seltafen.fitness.modules.chat.legacy.local.MediaData

class ReceiverImageCell(baseMessage: BaseMessage,
                        val referenceId: String,
                        val aspect: Float)
    : BaseMessage(baseMessage.timestamp,
        baseMessage.body,
        baseMessage.authorId,
        baseMessage.type,
        MediaData(baseMessage.media.aspect,
                baseMessage.media.completed,
                baseMessage.media.identifier,
                baseMessage.media.imageData))
