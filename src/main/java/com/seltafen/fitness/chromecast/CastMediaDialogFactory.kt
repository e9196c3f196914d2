package com.seltafen.fitness.chromecast

import androidx.mediarouter.app.MediaRouteControllerDialogFragment
import androidx.mediarouter.app.MediaRouteDialogFactory

/**
 * Gives the cast button the app's own controller dialog for a connected route.
 */
class CastMediaDialogFactory : MediaRouteDialogFactory() {
    override fun onCreateControllerDialogFragment(): MediaRouteControllerDialogFragment {
        return CastControllerDialogFragment()
    }
}
