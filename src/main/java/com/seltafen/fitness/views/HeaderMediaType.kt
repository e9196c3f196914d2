/*
 * Defines the header media kinds, each paired with a lowercase string value.
 */
package com.seltafen.fitness.views

enum class HeaderMediaType(val value: String) {
    NONE("none"), IMAGE("image"), IMAGE_CAROUSAL("image_carousal"), VIDEO("video");
}
