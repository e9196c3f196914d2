package com.seltafen.fitness.modules.home.dashboard

/**
 * How a dashboard card is laid out: image filling the card, text beside a small image, or text
 * below the image. Stored by name in parcels.
 */
enum class DesignType {
    FullCard,
    TextSideImage,
    TextBelowImage
}
