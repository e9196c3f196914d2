/*
 * Listener passed to YouTube initialization; it removes itself on ready, while the listener added
 * in validateVideoUrl does the real handling.
 */
package com.seltafen.fitness.views

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener

class FDHeaderViewValidateVideoUrlYouTubePlayerListenerClosure internal constructor() : AbstractYouTubePlayerListener() {

  override fun onReady(youTubePlayer: YouTubePlayer) {
    youTubePlayer.removeListener(this@FDHeaderViewValidateVideoUrlYouTubePlayerListenerClosure)
  }

}
