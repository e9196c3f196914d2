package com.seltafen.fitness.views

import android.content.Intent

/**
 * What an FDHeaderView shows: a title and, by [mediaType], nothing, one image (with its aspect
 * ratio), an image carousel or a video. For a video, [videoFullScreenClicked] receives the
 * full-screen player intent the header builds.
 */
data class HeaderMediaModel(
    val headerTitle: String,
    val mediaType: HeaderMediaType = HeaderMediaType.NONE,
    val mediaUrl: List<String>? = null,
    val mediaAspect: Float? = null,
    val allowFullscreen: Boolean = true,
    val videoIsSquare: Boolean = false,
    val videoIsMuted: Boolean = false,
    val videoInLoadingState: Boolean = false,
    val videoFullScreenClicked: ((Intent) -> Unit)? = null
) {
    companion object {
        fun getHeaderModel(title: String?): HeaderMediaModel = HeaderMediaModel(headerTitle = title.orEmpty())

        fun getImageHeaderMediaModel(
            title: String?,
            imageUrl: String,
            mediaAspect: Float = 1.0f
        ): HeaderMediaModel = HeaderMediaModel(
            headerTitle = title.orEmpty(),
            mediaType = HeaderMediaType.IMAGE,
            mediaUrl = listOf(imageUrl),
            mediaAspect = mediaAspect
        )

        /** Missing (null) image urls are left out of the carousel. */
        fun getImageCarousalHeaderMediaModel(title: String, imageList: List<String?>): HeaderMediaModel =
            HeaderMediaModel(
                headerTitle = title,
                mediaType = HeaderMediaType.IMAGE_CAROUSAL,
                mediaUrl = imageList.filterNotNull()
            )

        /**
         * The video starts in its loading state; [fullScreenPlay] false hides the full-screen
         * button.
         */
        fun getVideoHeaderMediaModel(
            title: String,
            videoUrl: String,
            onRequestFullscreenHandler: (Intent) -> Unit,
            fullScreenPlay: Boolean = true
        ): HeaderMediaModel = HeaderMediaModel(
            headerTitle = title,
            mediaType = HeaderMediaType.VIDEO,
            mediaUrl = listOf(videoUrl),
            allowFullscreen = fullScreenPlay,
            videoInLoadingState = true,
            videoFullScreenClicked = onRequestFullscreenHandler
        )
    }
}
