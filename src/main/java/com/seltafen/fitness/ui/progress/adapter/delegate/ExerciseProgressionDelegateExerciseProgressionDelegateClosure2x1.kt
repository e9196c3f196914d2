/*
 * Binds one exercise progression cell each time it is invoked. It first lays the card out, then
 * fills in the title, the current value with its date, and the change with its duration and a
 * direction arrow. Finally it wires three click targets to the interaction listener. The value and
 * change helpers both take the holder plus a pair of the exercise's type and that type's value
 * entry, so data flows from holder.item through them into the binding's views. The binding, holder
 * and listener are fixed at construction and reused on every call, so each call overwrites every
 * view and listener it sets.
 */
package com.seltafen.fitness.ui.progress.adapter.delegate

import android.content.res.ColorStateList
import com.seltafen.fitness.databinding.CellHomeProgressExerciseBinding
import com.seltafen.fitness.modules.progress.cell.ProgressionExerciseCell
import com.seltafen.fitness.support.utils.getDrawableWithTheme
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.StatsCardAppearance
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.theme.setContents
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.extension.setSafeOnClickListener
import com.seltafen.fitness.ui.progress.adapter.ExerciseProgressionAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateLayoutContainerViewHolder
import java.util.concurrent.atomic.AtomicReference

internal class ExerciseProgressionDelegateExerciseProgressionDelegateClosure2x1(
    private val binding: CellHomeProgressExerciseBinding,
    private val holder: AdapterDelegateLayoutContainerViewHolder<ProgressionExerciseCell>,
    private val isHorizontal: Boolean,
    private val itemCount: AtomicReference<Int?>,
    private val screenWidth: Int,
    private val listener: ExerciseProgressionAdapter.ExerciseInteractionListener,
) : (List<Any>) -> Unit {
    override fun invoke(it: List<Any>) {
       // Runs before any content is set, with the shared itemCount reference rather than a fixed
       // number, so it sees whatever count, possibly null, is stored at bind time.
       adjustView(binding, isHorizontal, itemCount, screenWidth, holder)
        holder.apply {
            binding.apply {

                // The name is trimmed of surrounding whitespace before display, so " Squat " shows
                // as "Squat".
                binding.tvTitle.setContent(TextContent(holder.item.exercise.exName.trim().toString(), StatsCardAppearance.current.cardTitleFont, Colors.fg.primary))
                // Precondition: typeValue must hold an entry for the exercise's own type,
                // otherwise the !! throws NullPointerException in the middle of binding.
                val (value,dateText) = getValueSpan(holder,holder.item.exercise.type to holder.item.exercise.typeValue[holder.item.exercise.type]!!)
                binding.tvValue.setContents(*value.toTypedArray())
                binding.tvDate.setContents(*dateText.toTypedArray())


                // Built from the same type-to-value pair as above; dir is a nullable Boolean,
                // giving three cases: true picks the up arrow, false the down arrow, null the
                // no-progression icon.
                val (changeValue,duration,dir) = getChangeInValueSpan(holder,holder.item.exercise.type to holder.item.exercise.typeValue[holder.item.exercise.type]!!)
                binding.tvChangeValue.setContents(*changeValue.toTypedArray())
                binding.tvDuration.setContents(*duration.toTypedArray())

                if(dir != null){
                    if (dir) {
                        binding.ivChangeValue.setImageDrawable(
                            holder.context.getDrawableWithTheme(
                                R.drawable.ic_up_arrow_full,
                                R.style.Custom_View_Theme_PositiveProgression
                            )
                        )
                    } else {
                        binding.ivChangeValue.setImageDrawable(
                            holder.context.getDrawableWithTheme(
                                R.drawable.ic_down_arrow_full,
                                R.style.Custom_View_Theme_NegativeProgression
                            )
                        )
                    }

                }
                else {
                    // No direction: show the tinted "no progression" icon, cleared when there is a single change entry
                    val drawable =
                        binding.ivChangeValue.context?.getDrawable(R.drawable.ic_no_progression)
                    drawable?.setTintList(
                        ColorStateList.valueOf(
                            StatsCardAppearance.current.infoColor()
                        )
                    )
                    drawable?.let {
                        // setImageDrawable returns Unit, so this let never yields null and the
                        // elvis branch below runs only when getDrawable gave no drawable; with one
                        // change entry the image is set to null and cleared, with two entries the
                        // icon shows.
                        binding.ivChangeValue.setImageDrawable(it.takeIf {
                            changeValue.size != 1
                        })
                    }
                        ?: binding.ivChangeValue.setImageResource(
                            R.drawable.ic_no_progression.takeIf {
                                // Fallback when no drawable could be loaded: resource 0 clears the
                                // image, matching the null drawable case above.
                                changeValue.size != 1
                            } ?: 0
                        )

                }

                // Assigned on every bind, so it replaces the listener set for the holder's
                // previous item.
                binding.cvExercise.setSafeOnClickListener(
                    ExerciseProgressionDelegateExerciseProgressionDelegateClosure2x1x1x3(
                        listener,
                        holder
                    )
                )

                // Bookmark state is prepared before its click listener is attached.
                setupBookmark(binding, holder)

                binding.ivBookmark.setSafeOnClickListener(
                    ExerciseProgressionDelegateExerciseProgressionDelegateClosure2x1x1x4(
                        listener,
                        holder,
                        binding
                    )
                )

                // The add button logs a new value of this exercise; its "+" takes the bookmark's toolbar colour on
                // its own copy (ic_progress_add's pale green does not read on the card).
                binding.ivAddLog.setImageResource(R.drawable.ic_progress_add)
                binding.ivAddLog.imageTintList = ColorStateList.valueOf(Colors.toolbar)
                // holder.item is read when the click happens, so the listener gets the item bound
                // at that moment.
                binding.ivAddLog.setSafeOnClickListener { listener.onAddClicked(holder.item) }
            }
        }
    }
}
