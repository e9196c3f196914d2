/*
 * Click handler for a progression tile that passes the holder's bound item and its exercise type
 * to onTileClicked; holder.item is read at click time, so a recycled holder reports the item it
 * shows now.
 */
package com.seltafen.fitness.ui.progress.adapter.delegate

import android.view.View
import com.seltafen.fitness.modules.progress.cell.ProgressionExerciseCell
import com.seltafen.fitness.ui.progress.adapter.ExerciseProgressionAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateLayoutContainerViewHolder

internal class ExerciseProgressionDelegateExerciseProgressionDelegateClosure2x1x1x3(
    private val interactionListener: ExerciseProgressionAdapter.ExerciseInteractionListener,
    private val holder: AdapterDelegateLayoutContainerViewHolder<ProgressionExerciseCell>
) : (View) -> Unit {
    override fun invoke(it: View) {
        interactionListener.onTileClicked(
            holder.item,
            holder.item.exercise.type
        )
    }
}
