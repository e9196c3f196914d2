/*
 * Single callback that SaveTracksDelegate invokes when its save button is tapped.
 */
package com.seltafen.fitness.profile

interface SaveListener {
    fun onSave()
}
