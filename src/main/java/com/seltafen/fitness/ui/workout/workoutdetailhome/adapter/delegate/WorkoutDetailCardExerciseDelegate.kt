/*
 * Renders WorkoutDetailCardExerciseCell items inside a RecyclerView list of Cell, using the
 * AdapterDelegates library. The adapter calls isForViewType to route each item here.
 * onCreateViewHolder inflates the row layout and gives the exercise click callback to a new
 * holder, and onBindViewHolder passes each item to the holder's bind. Binding styles the row from
 * shared theme values, reads the trainer config and the sides tag from their repositories, builds
 * the reps line, shows or hides optional views from the cell's flags and points every click
 * listener at the current cell.
 */
package com.seltafen.fitness.ui.workout.workoutdetailhome.adapter.delegate

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.WorkoutDetailCardExerciseBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.modules.workout.WorkoutDetailCardExerciseCell
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.ButtonAppearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.theme.setContents
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.extension.PlaceHolderVariant
import com.seltafen.fitness.ui.extension.loadShapeableImage
import com.seltafen.repository.components.TAGS
import com.seltafen.repository.core.TagsRepository
import com.seltafen.repository.core.TrainerRepository
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

/**
 * onExerciseClick is required. onAltClicked must be passed but may be null, and onInfoClicked
 * defaults to null, so the alt button and info icon can still be shown while their taps do
 * nothing.
 */
class WorkoutDetailCardExerciseDelegate(
    private val onExerciseClick: (WorkoutDetailCardExerciseCell) -> Unit,
    private val onAltClicked: ((WorkoutDetailCardExerciseCell) -> Unit)?,
    private val onInfoClicked: ((WorkoutDetailCardExerciseCell) -> Unit)? = null
) :
    AbsListItemAdapterDelegate<WorkoutDetailCardExerciseCell, Cell, WorkoutDetailCardExerciseDelegate.WorkoutDetailCardHeaderViewHolder>() {

    /**
     * Matching is by runtime type alone; the position and the rest of the list are ignored.
     */
    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is WorkoutDetailCardExerciseCell
    }

    /**
     * Inflating with attachToRoot false lets the RecyclerView attach the row itself, using the
     * parent's layout params.
     */
    override fun onCreateViewHolder(parent: ViewGroup): WorkoutDetailCardHeaderViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.workout_detail_card_exercise, parent, false)
        return WorkoutDetailCardHeaderViewHolder(view, onExerciseClick)
    }

    /**
     * Payloads are ignored, so a partial-change notification still rebinds the whole row.
     */
    override fun onBindViewHolder(
        item: WorkoutDetailCardExerciseCell,
        holder: WorkoutDetailCardHeaderViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    /**
     * Declared inner so bind can reach onAltClicked and onInfoClicked from the enclosing delegate,
     * while the exercise callback is passed in explicitly. The view binding is created once per
     * holder from itemView and reused on every rebind.
     */
    inner class WorkoutDetailCardHeaderViewHolder(
        itemView: View,
        private val onExerciseClick: (WorkoutDetailCardExerciseCell) -> Unit,
        private val workoutDetailCardExerciseBinding: WorkoutDetailCardExerciseBinding = WorkoutDetailCardExerciseBinding.bind(
            itemView
        )
    ) : RecyclerView.ViewHolder(itemView) {

        @SuppressLint("DefaultLocale")
        fun bind(cell: WorkoutDetailCardExerciseCell) {
            workoutDetailCardExerciseBinding.run {
                tVerticalBar.setBackgroundColor(Colors.connectorLine())
                bVerticalBar.setBackgroundColor(Colors.connectorLine())
                selectedBg.setBackgroundColor(Colors.bg.translucent)
                infoIcon.setColorFilter(Colors.fg.gray)
                holderImage.cardElevation = 0f
                tvExerciseName.setContent(
                    TextContent(
                        cell.name,
                        Appearance.list.title,
                        Colors.fg.primary
                    )
                )
                ivIcon.loadShapeableImage(
                    cell.thumbnail,
                    PlaceHolderVariant.SMALL,
                    PlaceHolderVariant.LOGO
                )
                // The safe-call chain yields null when any trainer level is missing, so only an
                // explicit true selects the dimen_8 radius; false or null falls back to dimen_34.
                if (TrainerRepository.trainer?.trainer?.appConfig?.sqrImg == true)
                    holderImage.radius =
                        root.resources.getDimension(R.dimen.dimen_8)
                else
                    holderImage.radius =
                        root.resources.getDimension(R.dimen.dimen_34)

                // Listeners are set on every bind because a recycled holder must report the cell
                // it now shows, not one bound earlier.
                clExerciseLayout.setOnClickListener {
                    onExerciseClick.invoke(cell)
                }

                // Pieces are collected in display order and applied as styled runs: value,
                // notation with side, then an optional bullet, secondary value and secondary
                // notation.
                val content = mutableListOf<TextContent>()
                val sideTag = TagsRepository.getTagWrap(TAGS.SIDES.value)
                // Note: "per" represent per side
                val per = root.context.getString(com.seltafen.fitness.ui.R.string.perLong)
                val perSide = keyToString(
                    root.context,
                    "woPerSideSymbol",
                    com.seltafen.fitness.ui.R.string.perShort
                )
                // The long per text is replaced, ignoring case, by the configurable short symbol,
                // and the result is lowercased. A missing sides tag or a null lookup leaves side
                // null, so the notation is used alone.
                val side = sideTag?.valueOf(cell.side)?.replace(per, perSide, true)?.toLowerCase()

                // Null values become empty strings so every TextContent run can still be built.
                var primaryValue = cell.primaryValue ?: ""
                val primaryNotation = cell.primaryNotation ?: ""
                var secondaryValue = cell.secondaryValue ?: ""
                val secondaryNotation = cell.secondaryNotation ?: ""
                val bullet = root.context.getString(R.string.bullet)

                // For example, notation "reps" with a resolved side gives "reps", a space, then
                // the side text; with no side it stays "reps".
                val primaryNonation = if (side.isNullOrEmpty()) {
                    primaryNotation
                } else {
                    "$primaryNotation $side"
                }

                content.add(
                    TextContent(
                        primaryValue,
                        Font.number.sm,
                        Colors.fg.gray
                    )
                )

                content.add(
                    TextContent(
                        primaryNonation,
                        Font.number.mdUnit,
                        Colors.fg.gray
                    )
                )

                // The check reads the raw cell field, so a null, empty or whitespace-only
                // secondary value drops the bullet and both secondary pieces together. Primary
                // "12" "reps" plus secondary "30" "kg" gives five runs; without a secondary value
                // only the first two remain.
                if (!cell.secondaryValue.isNullOrBlank()) {
                    content.add(
                        TextContent(
                            bullet,
                            Font.number.sm,
                            Colors.fg.gray
                        )
                    )

                    content.add(
                        TextContent(
                            secondaryValue,
                            Font.number.sm,
                            Colors.fg.gray
                        )
                    )

                    content.add(
                        TextContent(
                            secondaryNotation,
                            Font.number.mdUnit,
                            Colors.fg.gray
                        )
                    )
                }

                tvExerciseReps.setContents(*content.toTypedArray())

                // Each Visibility call toggles the listed views by its boolean. The connector bars
                // follow per-cell flags so adjacent rows can join up, and the divider is always
                // hidden on this row.
                Visibility(cell.showBottomBar, bVerticalBar)
                Visibility(cell.showTopBar, tVerticalBar)
                Visibility(cell.showAlts, altCTA)
                Visibility(cell.label.isNotEmpty(), tvLabel)
                Visibility(false, divider)

                tvLabel.setContent(
                    TextContent(
                        cell.label.uppercase(), Appearance.detail.uppercaseTitle,
                        Colors.tints.workout
                    )
                )

                // The alt button style shows whether an alternative is already chosen: Primary
                // when selected, Unselected otherwise, both using the current Theme.style.
                if (cell.showAltSelected) {
                    altCTA.setType(ButtonAppearance.ButtonType.Primary, Theme.style)
                } else
                    altCTA.setType(ButtonAppearance.ButtonType.Unselected, Theme.style)

                Visibility(cell.showInfo, infoIcon)

                Visibility(cell.showSelected, selectedBg, ivSelectedIcon, vSelectedBg)

                // The container is shown when at least one of its icons, info or alt, is shown,
                // and hidden only when both flags are off.
                Visibility(cell.showInfo || cell.showAlts, iconContainer)

                // The inner layout and the whole row call the same exercise callback, so a tap
                // outside clExerciseLayout also counts.
                itemView.setOnClickListener {
                    onExerciseClick.invoke(cell)
                }

                // The call is null-safe, so a tap does nothing when no alt callback was given.
                altCTA.setOnClickListener {
                    onAltClicked?.invoke(cell)
                }

                infoIcon.setOnClickListener {
                    onInfoClicked?.invoke(cell)
                }
            }
        }

        /**
         * Builds the same reps text as bind, but as one CharSequence instead of TextContent runs.
         * Values keep the surrounding size, while notations go through spanSmall. The side lookup
         * matches the one in bind.
         */
        private fun getExerciseTypeInfoSpanned(
            context: Context,
            cell: WorkoutDetailCardExerciseCell
        ): CharSequence {
            val sideTag = TagsRepository.getTagWrap(TAGS.SIDES.value)

            val per = context.getString(com.seltafen.fitness.ui.R.string.perLong)
            val perSide =
                keyToString(
                    context,
                    "woPerSideSymbol",
                    com.seltafen.fitness.ui.R.string.perShort
                )
            val side = sideTag?.valueOf(cell.side)?.replace(per, perSide, true)?.toLowerCase()

            val primaryValue = cell.primaryValue ?: ""
            val primaryNotation = cell.primaryNotation ?: ""
            val secondaryValue = cell.secondaryValue ?: ""
            val secondaryNotation = cell.secondaryNotation ?: ""
            val bullet = context.getString(R.string.bullet)

            val primaryNonation = if (side.isNullOrEmpty()) {
                primaryNotation
            } else {
                "$primaryNotation $side"
            }

            // A null or empty secondary value picks the short form, e.g. "12", a space, then a
            // small "reps". Otherwise the bullet string, the secondary value and a small secondary
            // notation are appended, each separated by single spaces.
            return if (secondaryValue.isEmpty()) {
                TextUtils.concat(primaryValue, " ", spanSmall(primaryNonation))
            } else {
                val sub = TextUtils.concat(
                    bullet,
                    " ",
                    secondaryValue,
                    " ",
                    spanSmall(secondaryNotation)
                )
                TextUtils.concat(primaryValue, " ", spanSmall(primaryNonation), " ", sub)
            }
        }

        /**
         * Wraps the text in a new SpannableString with a normal typeface style and a 0.7 relative
         * size across its full length, so text in a 10sp view renders at 7sp.
         */
        private fun spanSmall(s: String): CharSequence {
            val spannable = SpannableString(s)
            spannable.setSpan(
                StyleSpan(Typeface.NORMAL),
                0,
                spannable.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            // The size span is exclusive at both ends, so text later inserted at either edge does
            // not shrink. The inclusive style span above does extend to such text.
            spannable.setSpan(
                RelativeSizeSpan(0.7f),
                0,
                spannable.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            return spannable
        }
    }

}
