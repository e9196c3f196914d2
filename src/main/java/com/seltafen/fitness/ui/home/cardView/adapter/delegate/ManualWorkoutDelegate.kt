/*
 * Shows a manual workout as a card in a RecyclerView built from adapter delegates. The delegate
 * claims only ManualWorkoutCell items, inflates the card layout and passes each bound item to its
 * view holder. The holder sets the gradient background and picks the thumbnail or a fallback icon.
 * It then fills the name, duration, distance and calorie views, hiding each stat view whose value
 * is null and, for distance and calories, also when it is not positive. A tap on the card passes
 * the bound cell to the callback given to the delegate's constructor.
 */
package com.seltafen.fitness.ui.home.cardView.adapter.delegate

import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ManualWorkoutDelegateBinding
import com.seltafen.fitness.modules.home.cell.homeActivity.ManualWorkoutCell
import com.seltafen.fitness.support.extension.setVisibility
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.support.utils.getMinuteSecondNotationSpannableValue
import com.seltafen.fitness.support.utils.setFontSize
import com.seltafen.fitness.support.utils.setStyle
import com.seltafen.fitness.support.utils.toSpannableString
import com.seltafen.fitness.theme.CardColor
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.extension.loadImageWithAspect
import com.seltafen.fitness.views.getGradientDrawable
import com.seltafen.repository.components.localUnit
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import java.text.DecimalFormat

/**
 * onCellClick is handed to every holder this delegate creates, so all cards of this type report
 * taps to the same callback.
 */
class ManualWorkoutDelegate(
    private val onCellClick: (Cell) -> Unit
) : AbsListItemAdapterDelegate<ManualWorkoutCell, Cell, ManualWorkoutDelegate.ManualWorkoutViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup): ManualWorkoutViewHolder =
        ManualWorkoutViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.manual_workout_delegate, parent, false),
            onCellClick
        )

    /**
     * The choice rests on the item's type alone; the list and position are not consulted.
     */
    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is ManualWorkoutCell
    }

    /**
     * Payloads are ignored, so a partial update rebinds the whole card just like a full bind.
     */
    override fun onBindViewHolder(
        item: ManualWorkoutCell,
        holder: ManualWorkoutViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    /**
     * binding defaults to binding the given itemView, so onCreateViewHolder only needs to pass the
     * view and the callback.
     */
    class ManualWorkoutViewHolder(
        itemView: View,
        val onCellClick: (Cell) -> Unit,
        private val binding: ManualWorkoutDelegateBinding = ManualWorkoutDelegateBinding.bind(itemView))
        : RecyclerView.ViewHolder(itemView) {
        fun bind(item: ManualWorkoutCell) {
            val manualWorkout = item.workout
            binding.clManualWorkout.background = getGradientDrawable(
                CardColor.Workout.gradient,
                GradientDrawable.Orientation.TR_BL
            )

            // With no thumbnail, nothing is loaded and the image view gets back the layout's icon,
            // so it does not show the previous item's image when the holder is reused.
            if (!manualWorkout.thumbnail.isNullOrEmpty())
                binding.ivOverlayIconNoWorkout.loadImageWithAspect(manualWorkout.thumbnail)
            else
                binding.ivOverlayIconNoWorkout.setImageResource(R.drawable.ic_fd_card_workout)

            Visibility(item.showsHomeCardPattern, binding.ivOverlayIconNoWorkout, binding.ivOverlayGlossRest)
            binding.tvWorkoutName.text = manualWorkout.name
            if (manualWorkout.duration != null) {
                if (manualWorkout.duration!! > 0) {
                    // The returned triple fills the hours, minutes and seconds views in that
                    // order; 1.4f is the same enlargement used for the distance and calorie values
                    // below.
                    val uiTime = getMinuteSecondNotationSpannableValue(manualWorkout.duration!!, 1.4f, binding.root.context)
                    binding.tvHours.text = uiTime.first
                    binding.tvMinutes.text = uiTime.second
                    binding.tvSeconds.text = uiTime.third
                    binding.llDuration.setVisibility(true)
                } else {
                    // A duration of zero or less still shows the duration row, as "< 1 min",
                    // rather than hiding it; only the minutes view shows text, and the hours and
                    // seconds views are emptied.
                    binding.tvHours.text = ""
                    binding.tvMinutes.text = "< ${1} min"
                    binding.tvSeconds.text = ""
                    binding.llDuration.setVisibility(true)
                }
            } else {
                binding.llDuration.setVisibility(false)
            }
            // Every branch for distance, and likewise for calories, sets the view's visibility, so
            // a reused holder never keeps a row shown from its previous item.
            if (manualWorkout.distance != null) {
                if (manualWorkout.distance!! > 0) {
                    // "0.#" keeps at most one decimal and drops a zero fraction: a converted value
                    // of 5.0 prints as "5" and 3.46 as "3.5".
                    val distance = DecimalFormat("0.#").format(localUnit(manualWorkout.distance!!, "distance"))
                    // Value part is bold and enlarged, unit stays plain
                    val text = "${distance} ${localUnit("distance")}".toSpannableString()
                        .setStyle(Typeface.BOLD, 0, distance.length).setFontSize(1.4f, 0, distance.length)
                    binding.tvDistance.setText(text)
                    binding.tvDistance.setVisibility(true)
                } else {
                    binding.tvDistance.setVisibility(false)

                }
            } else {
                binding.tvDistance.setVisibility(false)

            }
            if (manualWorkout.cals != null) {
                if (manualWorkout.cals!! > 0) {
                    // "%,d" groups thousands with the default locale's separator, e.g. 1234 gives
                    // "1,234" in an English locale. The bold and size spans use this formatted
                    // length, so they cover the separators too.
                    val cals = "%,d".format(manualWorkout.cals)
                    val calsText = binding.root.context.getString(R.string.cals)
                    val text = "${cals} ${calsText}".toSpannableString()
                        .setStyle(Typeface.BOLD, 0, cals.length)
                        .setFontSize(1.4f, 0, cals.length)
                    binding.tvCalories.setText(text)
                    binding.tvCalories.setVisibility(true)
                } else {
                    binding.tvCalories.setVisibility(false)

                }
            } else {
                binding.tvCalories.setVisibility(false)

            }
            // The listener is set again on each bind so that the lambda captures the current item,
            // not one from an earlier bind of this holder.
            binding.root.setOnClickListener { onCellClick.invoke(item) }
        }
    }
}
