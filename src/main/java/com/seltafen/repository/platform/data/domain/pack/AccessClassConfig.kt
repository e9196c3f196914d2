/*
 * Holds the "packs" and "except" string lists for one class entry; either may be null.
 */
package com.seltafen.repository.platform.data.domain.pack

import com.squareup.moshi.Json

data class AccessClassConfig(@Json(name = "packs") val packs: List<String>?,
                             @Json(name = "except") val except: List<String>?) {

}
