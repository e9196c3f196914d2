/*
 * Shows track-measurement rows followed by a save row whose delegate receives saveListener. The
 * cells are set once at construction, and the adapter itself never refreshes them.
 */
package com.seltafen.fitness.ui.userprofile.adapter

import com.seltafen.fitness.profile.SaveListener
import com.seltafen.fitness.profile.SaveTracksDelegate
import com.seltafen.fitness.profile.delegates.TrackMeasurementItemDelegate
import com.seltafen.fitness.ui.cell.Cell
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

class TrackMeasurementAdapter(
    saveListener: SaveListener,
    modelList: List<Cell>
) : ListDelegationAdapter<List<Cell>>() {

    init {
        delegatesManager.addDelegate(TrackMeasurementItemDelegate())
        delegatesManager.addDelegate(SaveTracksDelegate(saveListener))
        items = modelList
    }
}
