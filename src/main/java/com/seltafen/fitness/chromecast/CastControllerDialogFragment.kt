/*
 * Replaces the library's default controller dialog with the app's VideoMediaRouteControllerDialog
 * and turns on its volume control.
 */
package com.seltafen.fitness.chromecast

import android.content.Context
import android.os.Bundle
import androidx.mediarouter.app.MediaRouteControllerDialogFragment

class CastControllerDialogFragment : MediaRouteControllerDialogFragment() {
    @Suppress("PARAMETER_NAME_CHANGED_ON_OVERRIDE")
    override fun onCreateControllerDialog(context: Context, savedInstanceState: Bundle?): VideoMediaRouteControllerDialog {
        // Return custom Media Router controller dialog.
        return VideoMediaRouteControllerDialog(context).apply { 
            setVolumeControlEnabled(true)
        }
    }
}
