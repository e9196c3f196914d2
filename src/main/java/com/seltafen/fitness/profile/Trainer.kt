/*
 * Maps a link identifier string onto LinkImages by matching ido, and falls back to INSTAGRAM for
 * any value that matches none.
 */
package com.seltafen.fitness.profile

const val INSTAGRAM = "instagram"
const val FACEBOOK = "facebook"
const val TWITTER = "twitter"
const val YOUTUBE = "youtube"

fun String.toLinkImage(): LinkImages {
    LinkImages.values().forEach {
        if (it.ido == this)
            return it
    }
    return LinkImages.INSTAGRAM
}
