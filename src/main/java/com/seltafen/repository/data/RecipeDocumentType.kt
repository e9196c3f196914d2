/*
 * Recipe document kinds, link or document, each with its string value.
 */
package com.seltafen.repository.data

enum class RecipeDocumentType(val value: String) {
    LINK("link"),
    DOCUMENT("document")
}
