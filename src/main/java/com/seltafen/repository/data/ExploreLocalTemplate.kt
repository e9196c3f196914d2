/*
 * Enumerates two explore local template kinds, DEFAULT and SILBE, carrying no data.
 */
package com.seltafen.repository.data

enum class ExploreLocalTemplate {
    DEFAULT,
    SILBE
}
