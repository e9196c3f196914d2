/*
 * Holds the "classes" and "except" string lists for one pack entry; either may be null.
 */
package com.seltafen.repository.platform.data.domain.pack

import com.squareup.moshi.Json

data class AccessPackConfig(@Json(name = "classes") val classes: List<String>?,
                            @Json(name = "except") val except: List<String>?) {

}
