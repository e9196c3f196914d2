package com.seltafen.fitness.modules.chat.legacy.local.cells

/**
 * A received text message; like SenderChatCell it keeps only the text fields, with no status.
 */
class ReceiverChatCell(baseMessage: BaseMessage,
                       val referenceId: String)
    : BaseMessage(baseMessage.timestamp,
        baseMessage.body,
        baseMessage.authorId,
        baseMessage.type)
