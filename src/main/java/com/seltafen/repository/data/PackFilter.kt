/*
 * Pack list filters, each paired with the string held in filter.
 */
package com.seltafen.repository.data

enum class PackFilter(val filter: String) {
    ALL("all"),
    VID_ONLY("vid_only")
}
