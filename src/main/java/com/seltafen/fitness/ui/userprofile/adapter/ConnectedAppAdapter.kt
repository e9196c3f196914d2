/*
 * Feeds a RecyclerView with connected-app cells. ConnectedAppDelegate hands row clicks to
 * clickListener, and ConnectedAppReminderDelegate hands reminder toggles to toggleListener.
 */
package com.seltafen.fitness.ui.userprofile.adapter

import com.seltafen.fitness.modules.profile.cell.ConnectedAppCell
import com.seltafen.fitness.modules.profile.cell.ConnectedAppReminderCell
import com.seltafen.fitness.profile.delegates.ConnectedAppDelegate
import com.seltafen.fitness.profile.delegates.ConnectedAppReminderDelegate
import com.seltafen.fitness.ui.cell.Cell
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

class ConnectedAppAdapter(
    modelList: List<Cell>,
    clickListener: (ConnectedAppCell) -> Unit,
    toggleListener: (ConnectedAppReminderCell) -> Unit
) : ListDelegationAdapter<List<Cell>>() {

    init {
        delegatesManager.addDelegate(ConnectedAppDelegate(clickListener))
            .addDelegate(ConnectedAppReminderDelegate(toggleListener))

        // The list is assigned once, before any view binds, so no notify call is needed here; the
        // class has no later way to replace it.
        items = modelList
    }
}
