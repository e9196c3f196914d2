/*
 * Parses a map of named gradient specs into GradientColor values and returns null when the input
 * map is null.
 */
package com.seltafen.repository.platform.data.domain.config.theme

data class Gradients(
    val map: Map<String, GradientColor>,
) {
    companion object {
        fun parse(gMap: Map<String, Any?>?): Gradients? {
            // Entries whose value is not a map or lacks startColor or endColor are skipped; each
            // hex string gets a "#" prefix before safeParse, so "FF0000" becomes "#FF0000".
            return gMap?.mapNotNull {
                (
                    ((it.value as? Map<String, Any>)?.get("startColor") as String?)
                        to
                        ((it.value as? Map<String, Any>)?.get("endColor") as String?)
                    ).let { (start, end) ->
                    if (start == null || end == null) return@let null
                    it.key to (start to end)
                }
            }?.toMap()?.mapValues { GradientColor(safeParse("#${it.value.first}"), safeParse("#${it.value.second}")) }?.let { Gradients(it) }
        }
    }
}
