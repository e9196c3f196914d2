package com.seltafen.fitness.modules.chat.legacy.utils

/**
 * Document kinds a chat attachment may have; extension is the file name's ending without the dot.
 */
enum class ChatAttachmentType(val extension: String) {
    PDF("pdf"),
    DOC("doc"),
    DOCX("docx"),
    PPT("ppt"),
    PPTX("pptx"),
    XLS("xls"),
    XLSX("xlsx")
}
