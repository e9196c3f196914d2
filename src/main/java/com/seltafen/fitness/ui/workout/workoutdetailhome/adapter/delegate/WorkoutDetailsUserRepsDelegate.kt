/*
 * Renders WorkoutUserRepCell items inside a list of Cell objects. onCreateViewHolder inflates the
 * row and hands the click callback to the holder, and onBindViewHolder passes each cell to bind.
 * bind shows the exercise name and thumbnail, then either lists the logged sets through
 * inflateLogs or shows the add button. It also builds a one-line summary from the primary and
 * secondary value and notation pairs plus a shortened side suffix. Holders are recycled, so every
 * bind resets each view it touches, including click listeners and visibilities.
 */
package com.seltafen.fitness.ui.workout.workoutdetailhome.adapter.delegate

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ChildUserRepsBinding
import com.seltafen.fitness.databinding.WorkoutUserRepsDelegateBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.modules.workout.WorkoutUserRepCell
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.theme.setContents
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.extension.PlaceHolderVariant
import com.seltafen.fitness.ui.extension.loadShapeableImage
import com.seltafen.repository.components.TAGS
import com.seltafen.repository.core.TagsRepository
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

/**
 * onClick receives the tapped cell. It fires from the info text when nothing is logged, and from
 * the logged-sets container otherwise.
 */
class WorkoutDetailsUserRepsDelegate(
    private val onClick: (WorkoutUserRepCell) -> Unit
) : AbsListItemAdapterDelegate<WorkoutUserRepCell, Cell, WorkoutDetailsUserRepsDelegate.WorkoutUserRepsViewHolder>() {

    /**
     * attachToRoot is false because RecyclerView attaches holder views itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup): WorkoutUserRepsViewHolder {
        return WorkoutUserRepsViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.workout_user_reps_delegate, parent, false), onClick
        )
    }

    /**
     * Selection is by runtime type only; items and position are ignored, so every
     * WorkoutUserRepCell in the list goes to this delegate.
     */
    override fun isForViewType(
        item: Cell,
        items: MutableList<Cell>,
        position: Int
    ): Boolean {
        return item is WorkoutUserRepCell
    }

    /**
     * Payloads are ignored, so a partial-change notification still does a full rebind.
     */
    override fun onBindViewHolder(item: WorkoutUserRepCell, holder: WorkoutUserRepsViewHolder, payloads: MutableList<Any>) {
        holder.bind(item)
    }

    /**
     * The binding is created once per holder from itemView and reused across every bind.
     */
    class WorkoutUserRepsViewHolder(
        itemView: View, private val onExerciseClick: (WorkoutUserRepCell) -> Unit,
        private val workoutUserRepsDelegateBinding: WorkoutUserRepsDelegateBinding = WorkoutUserRepsDelegateBinding.bind(
            itemView
        )
    ) : RecyclerView.ViewHolder(itemView) {
        fun bind(cell: WorkoutUserRepCell) {
            workoutUserRepsDelegateBinding.apply {
                vVerticalBar.setBackgroundColor(Colors.connectorLine())
                tVerticalBar.setBackgroundColor(Colors.connectorLine())
                tvExerciseType.setContent(TextContent(cell.name, Appearance.list.title, Colors.fg.primary))
                ivIcon.loadShapeableImage(
                    uri = cell.thumbnail,
                    variant = PlaceHolderVariant.SMALL,
                    errorVariant = PlaceHolderVariant.LOGO
                )
                // With logged sets, the info text's listener is cleared. A recycled holder may
                // still carry the listener set for an earlier cell that had no logs, and it would
                // fire for this cell.
                if (cell.primaryLoggedPairs.isNotEmpty()) {
                    addBtn.visibility = View.GONE
                    clUserRepsLayout.visibility = View.VISIBLE
                    tvLayoutInfo.setOnClickListener(null)
                    tvLayoutInfo.isClickable = false
                    inflateLogs(itemView, cell)
                } else {
                    clUserRepsLayout.visibility = View.GONE
                    addBtn.visibility = View.VISIBLE
                    addBtn.setTint(Colors.toolbar)
                    // Only cells with no logged sets make the info text clickable, reporting this
                    // cell.
                    tvLayoutInfo.setOnClickListener {
                        onExerciseClick.invoke(cell)
                    }
                }

                // Looks up the SIDES tag wrap, which maps the cell's suffix key to display text.
                // If the tag wrap is missing, the suffix is null and nothing is appended.
                val tagWrap = TagsRepository.getTagWrap(TAGS.SIDES.value)
                val perSuffix =
                    root.context.getString(com.seltafen.fitness.ui.R.string.perLong)
                val perSuffixShort = root.context.keyToString(
                    "woPerSideSymbol",
                    com.seltafen.fitness.ui.R.string.perShort
                )

                // Side suffix of the cell, with the long "per" word shortened
                var sufx = tagWrap?.valueOf(cell.suffix)?.replace(
                    perSuffix, perSuffixShort, true
                )?.toLowerCase()
                // Null values and notations become empty strings so each TextContent gets non-null
                // text.
                val primaryValue = cell.primaryValue ?: ""
                var primaryNotation = cell.primaryNotation ?: ""
                val secondaryValue = cell.secondaryValue ?: ""
                var secondaryNotation = cell.secondaryNotation ?: ""
                // Suppose the tag text is "Per Side", perLong is "per" and the short symbol is
                // "/". The case-insensitive replace and lowercasing give "/ side", so "reps"
                // becomes "reps / side".
                if (sufx?.isNotEmpty() == true)
                    primaryNotation = "$primaryNotation $sufx"

                val bullet = root.context.getString(R.string.bullet)

                val content = mutableListOf<TextContent>()
                content.add(TextContent(primaryValue, Font.number.sm, Colors.fg.gray))
                content.add(TextContent(primaryNotation, Font.number.mdUnit, Colors.fg.gray))

                // Tests the raw cell value, so a null or whitespace-only secondary value omits the
                // bullet and the whole secondary part.
                if (cell.secondaryValue.isNullOrBlank().not()) {
                    content.add(TextContent(bullet, Font.number.sm, Colors.fg.gray))
                    content.add(TextContent(secondaryValue, Font.number.sm, Colors.fg.gray))
                    content.add(TextContent(secondaryNotation, Font.number.mdUnit, Colors.fg.gray))
                }
                // The list is spread into the vararg setContents so the pieces render in order.
                tvExerciseReps.setContents(*content.toTypedArray())

                // The last cell of a group hides the connector bar; INVISIBLE keeps its space so
                // the row layout does not shift. The else branch restores VISIBLE on recycled
                // holders.
                if (cell.lastGroupIndex) {
                    vVerticalBar.visibility = View.INVISIBLE
                } else {
                    vVerticalBar.visibility = View.VISIBLE
                }
            }
        }

        /**
         * Builds the same primary, suffix and secondary text as bind, but as a spanned
         * CharSequence. Here only an empty secondary value drops the secondary part, so a
         * whitespace-only value is still shown.
         */
        private fun getExerciseTypeInfoSpanned(
            context: Context,
            cell: WorkoutUserRepCell
        ): CharSequence {
            val tagWrap = TagsRepository.getTagWrap(TAGS.SIDES.value)
            val perSuffix =
                context.getString(com.seltafen.fitness.ui.R.string.perLong)
            val perSuffixShort = context.keyToString(
                "woPerSideSymbol",
                com.seltafen.fitness.ui.R.string.perShort
            )
            val sufx = tagWrap?.valueOf(cell.suffix)?.replace(
                perSuffix, perSuffixShort, true
            )?.toLowerCase()
            val primaryValue = cell.primaryValue ?: ""
            var primaryNotation = cell.primaryNotation ?: ""
            val secondaryValue = cell.secondaryValue ?: ""
            val secondaryNotation = cell.secondaryNotation ?: ""
            if (sufx?.isNotEmpty() == true)
                primaryNotation = "$primaryNotation $sufx"

            val bullet = context.getString(R.string.bullet)

            // Example: primary "12", notation "reps", no secondary gives "12 reps". Adding
            // secondary "40" with notation "kg" gives "12 reps <bullet> 40 kg", where each
            // notation uses spanSmall.
            return if (secondaryValue.isEmpty())
                TextUtils.concat(
                    primaryValue,
                    " ",
                    primaryNotation.spanSmall()
                )
            else {
                val secondary = TextUtils.concat(
                    bullet,
                    " ",
                    secondaryValue,
                    " ",
                    secondaryNotation.spanSmall()
                )
                TextUtils.concat(
                    primaryValue,
                    " ",
                    primaryNotation.spanSmall(),
                    " ",
                    secondary
                )
            }
        }

        /**
         * Applies normal style and 90% relative size over the whole string. An empty string gets
         * zero-length spans.
         */
        private fun String.spanSmall(): CharSequence {
            return SpannableString(this).apply {
                setSpan(
                    StyleSpan(Typeface.NORMAL),
                    0,
                    this.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                setSpan(RelativeSizeSpan(0.9f), 0, this.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        /**
         * Adds one child row per primary logged pair. Secondary pairs and alt names are matched by
         * index through getOrNull, so shorter lists just leave those parts out.
         */
        private fun inflateLogs(itemView: View, cell: WorkoutUserRepCell) {
            workoutUserRepsDelegateBinding.apply {
                // Rows from the previously bound cell would pile up on a recycled holder without
                // this.
                clUserRepsLayout.removeAllViews()
                val layoutInflator = LayoutInflater.from(clUserRepsLayout.context)

                val primaryLoggedPairs = cell.primaryLoggedPairs
                val secondaryLoggedPairs = cell.secondaryLoggedPairs
                val bullet = root.context.getString(R.string.bullet)

                for (i in primaryLoggedPairs.indices) {
                    // Inflated with attachToRoot false and added explicitly at the end of the
                    // block.
                    ChildUserRepsBinding.inflate(layoutInflator, clUserRepsLayout, false)
                        .apply {
                            val altName = cell.altNames.getOrNull(i) ?: ""
                            val primary = primaryLoggedPairs[i]
                            val secondary = secondaryLoggedPairs.getOrNull(i)

                            // Set numbers are 1-based, so the first pair is labelled "1.".
                            setsValue.setContent(
                                TextContent(
                                    "${i + 1}.",
                                    Font.number.sm2,
                                    Colors.fg.gray
                                )
                            )

                            // The visibility test that follows needs a non-empty alt name and
                            // either value not equal to "0". A missing secondary pair counts as
                            // not "0", so a non-empty alt name then always shows.
                            this.altName.setContent(
                                TextContent(
                                    altName,
                                    Font.number.mdUnit,
                                    Colors.fg.gray
                                )
                            )

                            (altName.isNotEmpty() &&
                                (primary.first != "0" || secondary?.first != "0")
                            ).Visibility(this.altName)

                            val content = mutableListOf<TextContent>()

                            content.add(TextContent(primary.first, Font.number.md3, Colors.fg.primary))
                            content.add(TextContent(primary.second, Font.number.mdUnit, Colors.fg.primary))

                            // Without a secondary pair the row shows only the primary value and
                            // unit, with no bullet.
                            secondary?.let {
                                content.add(TextContent(bullet, Font.number.md3, Colors.fg.primary))
                                content.add(TextContent(it.first, Font.number.md3, Colors.fg.primary))
                                content.add(TextContent(it.second, Font.number.mdUnit, Colors.fg.primary))
                            }

                            tvRepsValue.setContents(*content.toTypedArray())


                            clUserRepsLayout.addView(root)
                        }
                }

                // Set again on each bind, replacing the listener from the cell previously bound to
                // this holder.
                clUserRepsLayout.setOnClickListener {
                    onExerciseClick.invoke(cell)
                }
            }
        }
    }
}
