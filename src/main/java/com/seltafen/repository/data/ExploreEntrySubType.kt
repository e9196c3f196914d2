/*
 * Resource entry kinds (video, document, link), each with its string value.
 */
package com.seltafen.repository.data

enum class ExploreEntrySubType(val value: String) {
    RESOURCE_VIDEO("video"),
    RESOURCE_DOCUMENT("document"),
    RESOURCE_LINK("link")
}
