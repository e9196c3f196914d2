/*
 * Turns a sent text message into a cell with a changeable status code and a reference id; its
 * media is the default MediaData().
 */
package com.seltafen.fitness.modules.chat.legacy.local.cells

class SenderChatCell(baseMessage: BaseMessage,
                         var messageStatus: Int,
                         val referenceId: String)
    : BaseMessage(baseMessage.timestamp,
        baseMessage.body,
        baseMessage.authorId,
        baseMessage.type)
