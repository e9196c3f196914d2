package com.seltafen.fitness.nutrition

import com.seltafen.fitness.ui.cell.Cell

/**
 * An attached document of a recipe or meal (a link or a file). isDriveDoc marks a full URL; a
 * plain storage path is opened under the file host.
 */
class DocumentCell(
    name: String,
    path: String,
    type: String,
    isDriveDoc: Boolean
) : Cell {
    val documentTitle: String = name
    val documentPath: String = path
    val documentType: String = type
    val hasQualifiedUrl: Boolean = isDriveDoc
}
