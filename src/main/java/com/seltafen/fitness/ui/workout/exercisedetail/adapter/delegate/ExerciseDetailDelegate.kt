/*
 * Draws one exercise-detail cell: the trimmed name, the description, three optional sections for
 * muscle groups, body parts and equipment, and a nested list of how-to-perform steps. The adapter
 * asks isForViewType to match ExerciseDetailData cells, onCreateViewHolder inflates the layout,
 * and onBindViewHolder hands the item to the holder's bind. bind sets every view on each call, so
 * recycled holders keep nothing from earlier items.
 */
package com.seltafen.fitness.ui.workout.exercisedetail.adapter.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.LayoutExerciseDetailBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.modules.workout.ExerciseDetailData
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.workout.exercisedetail.adapter.ExerciseInstructionAdapter
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class ExerciseDetailDelegate :
    AbsListItemAdapterDelegate<ExerciseDetailData, Cell, ExerciseDetailDelegate.ExerciseDetailViewHolder>() {
    /**
     * Only ExerciseDetailData cells are claimed, and the base class then passes them to
     * onBindViewHolder as that type.
     */
    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is ExerciseDetailData
    }

    override fun onCreateViewHolder(parent: ViewGroup): ExerciseDetailViewHolder {
        // attachToRoot is false because RecyclerView adds the row view itself.
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_exercise_detail, parent, false)
        return ExerciseDetailViewHolder(v)
    }

    /**
     * Payloads are ignored, so partial updates still rebind the whole row.
     */
    override fun onBindViewHolder(
        item: ExerciseDetailData,
        holder: ExerciseDetailViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    /**
     * The binding defaults to one built from the passed view, so callers only supply itemView.
     */
    class ExerciseDetailViewHolder(
        itemView: View,
        private val binding: LayoutExerciseDetailBinding = LayoutExerciseDetailBinding.bind(
            itemView
        )
    ) : RecyclerView.ViewHolder(itemView) {

        fun bind(
            data: ExerciseDetailData
        ) {
            // The safe call leaves a null name null; otherwise surrounding whitespace is trimmed
            // before display.
            binding.titleText.setContent(
                TextContent(
                    data.name?.trim(),
                    Appearance.detail.title,
                    Colors.fg.primary
                )
            )
            binding.titleDescText.setContent(
                TextContent(
                    data.description, Appearance.detail.body, Colors.fg.dark
                )
            )
            // Each optional section's heading and value views go to Visibility together with
            // whether the matching field is neither null nor empty.
            Visibility(
                data.muscleGroup.isNullOrEmpty().not(),
                binding.muscleTitleText,
                binding.muscleDescText
            )
            Visibility(
                data.bodyParts.isNullOrEmpty().not(),
                binding.bodyPartTitleText,
                binding.bodyPartDescText
            )
            Visibility(
                data.equipments.isNullOrEmpty().not(),
                binding.equipTitleText,
                binding.equipDescText
            )
            // Headings are set on every bind, even for hidden sections. Each comes from
            // keyToString with a key and a string resource and is upper-cased with Kotlin's
            // locale-invariant uppercase().
            binding.equipTitleText.setContent(
                TextContent(
                    keyToString(
                        binding.root.context,
                        "equipments",
                        com.seltafen.fitness.ui.R.string.equipments
                    ).uppercase(),
                    Appearance.detail.uppercaseTitle,
                    Colors.tints.workout
                )
            )
            binding.bodyPartTitleText.setContent(
                TextContent(
                    keyToString(
                        binding.root.context,
                        "bodyParts",
                        com.seltafen.fitness.ui.R.string.bodyParts
                    ).uppercase(),
                    Appearance.detail.uppercaseTitle,
                    Colors.tints.workout
                )
            )


            binding.muscleTitleText.setContent(
                TextContent(
                    keyToString(
                        binding.root.context,
                        "muscleGroups",
                        com.seltafen.fitness.ui.R.string.muscleGroups
                    ).uppercase(), Appearance.detail.uppercaseTitle, Colors.tints.workout
                )
            )
            // The instruction heading gets its text here, but its visibility is set below together
            // with the nested list.
            binding.instructionTitle.setContent(
                TextContent(
                    keyToString(
                        binding.root.context,
                        "howToPerform",
                        com.seltafen.fitness.ui.R.string.howToPerform
                    ).uppercase(), Appearance.detail.uppercaseTitle, Colors.tints.workout
                )
            )
            // The values are passed as they are, null included; whether these views show is
            // decided only by the Visibility calls above.
            binding.muscleDescText.setContent(
                TextContent(
                    data.muscleGroup, Appearance.detail.feature, Colors.fg.primary
                )
            )
            binding.equipDescText.setContent(
                TextContent(
                    data.equipments, Appearance.detail.feature, Colors.fg.primary
                )
            )
            binding.bodyPartDescText.setContent(
                TextContent(
                    data.bodyParts, Appearance.detail.feature, Colors.fg.primary
                )
            )

            // The instruction adapter is only replaced when there are instructions. A recycled
            // holder that gets an empty list has its previous adapter removed, and the
            // title is hidden; one rebound with instructions shows the title again.
            if (data.instructions.isNotEmpty()) {
                binding.instructionTitle.visibility = View.VISIBLE
                // A fresh ExerciseInstructionAdapter is made on each bind with this item's
                // instructions, so the nested list never shows another item's steps.
                binding.instructionRecyclerview.adapter =
                    ExerciseInstructionAdapter(data.instructions)
            } else {
                binding.instructionRecyclerview.adapter = null
                binding.instructionTitle.visibility = View.GONE
            }
        }

    }

}
