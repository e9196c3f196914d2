/*
 * Click handler for the bookmark icon. It calls onBookmarkClicked first, so the listener receives
 * the item with isBookmarked still at its pre-click value. It then flips that flag on the item in
 * place and redraws the icon through setupBookmark, without waiting for the listener.
 */
package com.seltafen.fitness.ui.progress.adapter.delegate

import android.view.View
import com.seltafen.fitness.databinding.CellHomeProgressExerciseBinding
import com.seltafen.fitness.modules.progress.cell.ProgressionExerciseCell
import com.seltafen.fitness.ui.progress.adapter.ExerciseProgressionAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateLayoutContainerViewHolder

internal class ExerciseProgressionDelegateExerciseProgressionDelegateClosure2x1x1x4(
    private val interactionListener: ExerciseProgressionAdapter.ExerciseInteractionListener,
    private val holder: AdapterDelegateLayoutContainerViewHolder<ProgressionExerciseCell>,
    private val binding: CellHomeProgressExerciseBinding
) : (View) -> Unit {
    override fun invoke(it: View) {
        interactionListener.onBookmarkClicked(
            holder.item
        )
        holder.item.exercise.isBookmarked = !holder.item.exercise.isBookmarked
        setupBookmark(binding, holder)
    }
}
