/*
 * Maps each supported social link identifier to the drawable used as its icon.
 */
package com.seltafen.fitness.profile

import androidx.annotation.DrawableRes
import com.seltafen.fitness.R

/**
 * ido holds each entry's lowercase key, and resId holds its drawable resource.
 */
enum class LinkImages(val ido: String, @DrawableRes val resId: Int) {
    INSTAGRAM("instagram", R.drawable.ic_instagram_colored),
    FACEBOOK("facebook", R.drawable.ic_fb_colored),
    YOUTUBE("youtube", R.drawable.ic_youtube_colored),
    TWITTER("twitter", R.drawable.ic_twitter),
    TIKTOK("tiktok", R.drawable.ic_tiktok),
    LINKEDIN("linkedin", R.drawable.ic_linkedin);
}
