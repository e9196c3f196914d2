/*
 * Loads the workout video on the current Cast receiver once loadMediaForCast has fetched its URL;
 * it runs as the Main-dispatcher block of that coroutine.
 */
package com.seltafen.fitness.ui.workout

import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaMetadata
import kotlinx.coroutines.CoroutineScope

internal class SingleVideoFragmentLoadMediaForCastClosure1x1(
    private val fragment: SingleVideoFragment,
    private val chromecastPlayableVideoForVimeo: String,
    private val position: Long?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Restarts the chronometer that loadMediaForCast stopped, unless an overlay blocks it.
        fragment.startTimerForChromecast()

        // An empty URL ends the cast session and skips the load below.
        if (chromecastPlayableVideoForVimeo.isEmpty()) {
            fragment.mSessionManager?.endCurrentSession(false)
            return
        }

        val mMediaInfoStreams = MediaInfo.Builder(chromecastPlayableVideoForVimeo)
            .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
            .setMetadata(MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE).apply {
                // The title and subtitle fall back to empty text; the subtitle prefers desc, then
                // the alternate name.
                this.putString(MediaMetadata.KEY_TITLE, fragment.liveViewModel.workout?.name ?: "")
                this.putString(
                    MediaMetadata.KEY_SUBTITLE,
                    fragment.liveViewModel.workout?.desc ?: fragment.liveViewModel.workout?.getAltNameFinal() ?: ""
                )
            }).build()
        // Without an activity, nothing is loaded and no client is assigned.
        if (fragment.activity != null && fragment.activity!!.applicationContext != null) {

            // Resume from the given position, otherwise from the current local playback position
            val currentProgress = if (position != null) position else {
                // YouTube progress is in seconds and is scaled to milliseconds (for example, 125
                // becomes 125000); ExoPlayer positions are already in milliseconds.
                val positionFromYoutube =
                    fragment.ytPlayer?.let { fragment.ytPlaybackProgress.completed * 1000 }
                positionFromYoutube
                    ?: fragment.playerHelper.getCurrentPosition()
            }
            // Stored on the fragment so its seek, pause and slider code reach the same client;
            // with no current session it stays null and nothing loads.
            fragment.mRemoteMediaClient =
                fragment.mSessionManager?.currentCastSession?.remoteMediaClient
            val mediaLoadRequest = MediaLoadRequestData.Builder()
                .setMediaInfo(mMediaInfoStreams)
                .setAutoplay(true)
                .setCurrentTime(currentProgress).build()
            fragment.mRemoteMediaClient?.load(mediaLoadRequest)
            // Progress arrives every 1000 ms through the fragment's progressListener.
            fragment.mRemoteMediaClient?.addProgressListener(fragment.progressListener, 1000)
        }
    }
}
