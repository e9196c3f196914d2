/*
 * Holds an action, a label and string-keyed label variants; all nullable, so absent JSON keys stay
 * null.
 */
package com.seltafen.repository.model.home

import com.squareup.moshi.Json

data class CTA(
    @field:Json(name = "action") val action: String?,
    @field:Json(name = "label") val label: String?,
    @field:Json(name = "label_locales") val labelLocales: Map<String, String>?
)
