/*
 * Coroutine body that builds Chromecast stream descriptions for two resolved media, turns any
 * Vimeo page URL into a playable link, and posts either one stream or a pair to the model's
 * LiveData. The stream media objects are assigned first, because the non-Vimeo branches later
 * write vimeoPlayableVideo onto them.
 */
package com.seltafen.fitness.ui.workout

import android.net.Uri

import com.seltafen.fitness.ui.enums.MediaEnums
import com.seltafen.fitness.ui.enums.toMediaEnum
import com.seltafen.repository.core.VimeoRepository
import com.seltafen.repository.data.Media
import kotlinx.coroutines.CoroutineScope

internal class LiveWorkoutViewModelInitStreamsResolveUrlsClosure1x1(
    private val model: LiveWorkoutViewModel,
    private val firstMedia: Media?,
    private val firstResolvedMedia: ResolvedMediaModel?,
    private val secondMedia: Media?,
    private val secondResolvedMedia: ResolvedMediaModel?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        var firstQuestionVimeoUrl: String? = null
        var secondQuestionVimeoUrl: String? = null

        model.firstStreamMedia = ChromecastPlayableVideo(
            firstMedia?.type?.toMediaEnum(MediaEnums.VIDEO)?.value
                ?: MediaEnums.VIDEO.value,
            firstResolvedMedia?.resolvedUrl ?: ""
        )
        // The type falls back to YOUTUBE here, unlike the VIDEO fallback for the first stream. A
        // missing URL becomes an empty string.
        model.secondStreamMedia = ChromecastPlayableVideo(
            secondMedia?.type?.toMediaEnum(MediaEnums.VIDEO)?.value
                ?: MediaEnums.YOUTUBE.value,
            secondResolvedMedia?.resolvedUrl ?: ""
        )


        // A URL containing the Vimeo value is treated as a Vimeo page. Its last path segment is
        // the video id for a blocking config fetch. The result is the playableLink, or null when
        // the segment is missing or the fetch fails.
        firstQuestionVimeoUrl =
            if (firstResolvedMedia?.resolvedUrl?.contains(MediaEnums.VIMEO.value) == true) {
                Uri.parse(firstResolvedMedia.resolvedUrl)?.lastPathSegment?.let {
                    val vimeoConfig = VimeoRepository.getVimeoConfigSync(it)
                    if (vimeoConfig.isSuccessful())
                        vimeoConfig.data()?.playableLink
                    else
                        null
                }
            } else {
                // Non-Vimeo URLs are used unchanged and also recorded as the stream's playable
                // video. The Vimeo branch leaves that field unset.
                model.firstStreamMedia?.vimeoPlayableVideo =
                    firstResolvedMedia?.resolvedUrl
                firstResolvedMedia?.resolvedUrl
            }
        secondQuestionVimeoUrl =
            if (secondResolvedMedia?.resolvedUrl?.contains(MediaEnums.VIMEO.value) == true) {
                Uri.parse(secondResolvedMedia.resolvedUrl)?.lastPathSegment?.let {
                    val vimeoConfig = VimeoRepository.getVimeoConfigSync(it)
                    if (vimeoConfig.isSuccessful())
                        vimeoConfig.data()?.playableLink
                    else
                        null
                }
            } else {
                model.secondStreamMedia?.vimeoPlayableVideo =
                    secondResolvedMedia?.resolvedUrl
                secondResolvedMedia?.resolvedUrl
            }

        // Fall back to a single stream when one of the two URLs is missing
        if (firstQuestionVimeoUrl.isNullOrEmpty()) {
            // The first URL is null or empty, so only the second stream is posted. It is rewrapped
            // with its looked-up URL when that URL is non-null; otherwise the original second
            // model is used, which may itself be null.
            val media =
                if (secondQuestionVimeoUrl == null) secondResolvedMedia else secondResolvedMedia?.media?.let {
                    ResolvedMediaModel(
                        it,
                        secondQuestionVimeoUrl
                    )
                } ?: secondResolvedMedia
            model.singleStreamLiveData.postValue(media)
        } else if (secondQuestionVimeoUrl.isNullOrEmpty()) {
            val media =
                if (firstQuestionVimeoUrl == null) firstResolvedMedia else firstResolvedMedia?.media?.let {
                    ResolvedMediaModel(
                        it,
                        firstQuestionVimeoUrl
                    )
                } ?: firstResolvedMedia
            model.singleStreamLiveData.postValue(media)
        } else if (firstResolvedMedia?.media != null && secondResolvedMedia?.media != null) {
            model.multipleStreamLiveData.postValue(
                Pair(
                    ResolvedMediaModel(
                        firstResolvedMedia.media,
                        firstQuestionVimeoUrl
                    ),
                    ResolvedMediaModel(secondResolvedMedia.media, secondQuestionVimeoUrl)
                )
            )
        }
    }

}
