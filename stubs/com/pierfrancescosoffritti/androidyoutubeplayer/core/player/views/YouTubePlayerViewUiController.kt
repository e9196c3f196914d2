// Forward for youtube player 10.x's YouTubePlayerView.getPlayerUiController(), gone in the served 11.1.0: the view's default UI controller, set up as its player UI once the player is ready.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.DefaultPlayerUiController
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.PlayerUiController
import java.util.WeakHashMap

private val uiControllers = WeakHashMap<YouTubePlayerView, PlayerUiController>()

val YouTubePlayerView.playerUiController: PlayerUiController
    get() {
        val view = this
        getYouTubePlayerWhenReady(object : YouTubePlayerCallback {
            override fun onYouTubePlayer(youTubePlayer: YouTubePlayer) {
                uiControllers.getOrPut(view) {
                    DefaultPlayerUiController(view, youTubePlayer).also { view.setCustomPlayerUi(it.rootView) }
                }
            }
        })
        return checkNotNull(uiControllers[view]) { "The YouTube player is not ready yet" }
    }

@JvmName("playerUiControllerOf")
fun YouTubePlayerView.getPlayerUiController(): PlayerUiController = playerUiController
