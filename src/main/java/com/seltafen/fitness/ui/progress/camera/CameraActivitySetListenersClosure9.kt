/*
 * Passes any click from the bound view to CameraActivity.onClick directly.
 */
package com.seltafen.fitness.ui.progress.camera

import android.view.View

internal class CameraActivitySetListenersClosure9(
    private val receiver: CameraActivity
) : (View) -> Unit {
    override fun invoke(view: View) {
        receiver.onClick(view)
    }
}
