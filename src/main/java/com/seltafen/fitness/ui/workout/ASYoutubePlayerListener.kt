/*
 * Implements every YouTubePlayerListener callback by passing one text line, made of TAG, the event
 * name and the callback's arguments, to dump. Nothing else happens in any callback, so the
 * player's state is only observed, never changed. Because the class is open and overridden members
 * stay open, subclasses can override just the events they need and call super to keep the logging.
 */
package com.seltafen.fitness.ui.workout

import com.seltafen.fitness.support.utils.dump
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener

open class ASYoutubePlayerListener : YouTubePlayerListener {
    override fun onApiChange(youTubePlayer: YouTubePlayer) {
        dump("$TAG onApiChange $youTubePlayer")
    }

    /**
     * The player reports the current playback position here while a video plays, so this can
     * produce many log lines.
     */
    override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {
        dump("$TAG onCurrentSecond $youTubePlayer $second")

    }

    override fun onError(youTubePlayer: YouTubePlayer, error: PlayerConstants.PlayerError) {
        dump("$TAG onError $youTubePlayer $error")

    }

    override fun onPlaybackQualityChange(
        youTubePlayer: YouTubePlayer,
        playbackQuality: PlayerConstants.PlaybackQuality
    ) {
        dump("$TAG onPlaybackQualityChange $youTubePlayer $playbackQuality")

    }

    override fun onPlaybackRateChange(
        youTubePlayer: YouTubePlayer,
        playbackRate: PlayerConstants.PlaybackRate
    ) {
        dump("$TAG onPlaybackRateChange $youTubePlayer $playbackRate")
    }

    override fun onReady(youTubePlayer: YouTubePlayer) {
        dump("$TAG onReady $youTubePlayer")
    }

    override fun onStateChange(
        youTubePlayer: YouTubePlayer,
        state: PlayerConstants.PlayerState
    ) {
        dump("$TAG onStateChange $youTubePlayer $state")
    }

    override fun onVideoDuration(youTubePlayer: YouTubePlayer, duration: Float) {
        dump("$TAG onVideoDuration $youTubePlayer $duration")

    }

    override fun onVideoId(youTubePlayer: YouTubePlayer, videoId: String) {
        dump("$TAG onVideoId $youTubePlayer $videoId")
    }

    /**
     * The loaded fraction is the share of the video buffered so far, between 0 and 1.
     */
    override fun onVideoLoadedFraction(youTubePlayer: YouTubePlayer, loadedFraction: Float) {
        dump("$TAG onVideoLoadedFraction $youTubePlayer $loadedFraction")
    }

    companion object {
        /**
         * Every log line starts with this constant, which makes the lines easy to filter.
         */
        const val TAG = "ASYoutubePlayerListenerImpl"
    }
}
