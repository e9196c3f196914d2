/*
 * Renders one editable logged-set row in a RecyclerView list through the AdapterDelegates library,
 * and reports user edits back through three callbacks. The delegate claims RepWeightEditCell
 * items, inflates the row layout and hands each item to its holder's bind. bind styles the row and
 * chooses which inputs show from the primary and secondary input types. It then calls setUpInput
 * once per side and wires the alternative-exercise spinner. Because holders are reused, each
 * holder keeps the text watchers it attached last time, and setUpInput detaches them before
 * writing new values and attaching fresh watchers that carry the current item.
 */
package com.seltafen.fitness.ui.workout.workoutdetailhome.adapter.delegate

import android.content.res.ColorStateList
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.WorkoutEditRepsBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.modules.workout.NumberInput
import com.seltafen.fitness.modules.workout.RepWeightEditCell
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.repository.core.ExerciseData
import com.seltafen.repository.data.ExerciseTypeWo
import com.seltafen.repository.platform.data.domain.TrackerInputType
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

import kotlin.ranges.IntRange

/**
 * Every callback receives the bound cell: onSetDelete fires on a long press of the row and
 * onAltChangePerSet fires when a different alternative is picked. The delegate itself is passed to
 * each text watcher so the watchers can reach these callbacks.
 */
class UserRepsEditDelegate(
    val onAltChangePerSet: (RepWeightEditCell) -> Unit,
    val onLogValueChange: (RepWeightEditCell) -> Unit,
    val onSetDelete: (RepWeightEditCell) -> Unit
) : AbsListItemAdapterDelegate<RepWeightEditCell, Cell, UserRepsEditDelegate.ExerciseRepsEditHolder>() {

    /**
     * Holds the list size seen by the latest isForViewType call and is overwritten on every call.
     */
    var itemCount = 0

    override fun onCreateViewHolder(parent: ViewGroup): ExerciseRepsEditHolder {
        return ExerciseRepsEditHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.workout_edit_reps, parent, false)
        )
    }

    /**
     * Claims any RepWeightEditCell regardless of position, and records the list size as a side
     * effect.
     */
    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        itemCount = items.size
        return item is RepWeightEditCell
    }

    override fun onBindViewHolder(
        item: RepWeightEditCell,
        holder: ExerciseRepsEditHolder,
        payloads: MutableList<Any>
    ) {
        // Payloads are ignored, so every bind, partial or full, rebinds the whole row.
        holder.bind(item)
    }

    inner class ExerciseRepsEditHolder(
        itemView: View,
        private val workoutEditRepsBinding: WorkoutEditRepsBinding = WorkoutEditRepsBinding.bind(
            itemView
        )
    ) : RecyclerView.ViewHolder(itemView) {
        /**
         * Watchers attached by the previous bind are kept here so setUpInput can remove them
         * before this reused view shows another item.
         */
        private var primaryWatcher: TextWatcher? = null
        private var secondaryWatcher: TextWatcher? = null
        /**
         * A two-part duration view gets two watchers per side, one for the first part and one for
         * the second.
         */
        private var primaryPartWatchers: List<TextWatcher> = emptyList()
        private var secondaryPartWatchers: List<TextWatcher> = emptyList()

        fun bind(item: RepWeightEditCell) {
            workoutEditRepsBinding.apply {
                root.setBackgroundColor(Colors.bg.card)
                separator.setBackgroundColor(Colors.strokes.regular)
                dot.backgroundTintList = ColorStateList.valueOf(Colors.fg.primary)

                // Both notation labels start with the reps string. For non-duration sides,
                // setUpInput later replaces that text with the unit.
                etPrimaryNotation.setContent(
                    TextContent(
                        root.context.getString(com.seltafen.fitness.ui.R.string.reps),
                        Font.number.mdUnit,
                        Colors.input
                    )
                )

                etSecondaryNotation.setContent(
                    TextContent(
                        root.context.getString(com.seltafen.fitness.ui.R.string.reps),
                        Font.number.mdUnit,
                        Colors.input
                    )
                )
                val altExercises = item.altExercises ?: emptyList()
                // True only when alternatives exist and one is chosen. It gates the initial
                // spinner selection at the end of bind.
                val isAltflagPerSet =
                    altExercises.isNotEmpty() && item.selectedAltExercise != null
                // A null groupType is passed as an empty string. When no type or set config
                // results, the row is labelled as a round.
                val setText =
                    if (ExerciseTypeWo.from(item.groupType ?: "")?.segmentConfig()
                            ?.isSet() == true
                    ) {
                        root.context.resources.getString(
                            com.seltafen.fitness.ui.R.string.set
                        )
                    } else {
                        root.context.resources.getString(
                            com.seltafen.fitness.ui.R.string.round
                        )
                    }

                // For setIndex 3 this gives "3." when isDiffAltSelected is true, since the spinner
                // then sits beside the label. Otherwise it gives the set or round string followed
                // by 3.
                val setIndexText = if (item.isDiffAltSelected) {
                    "${item.setIndex}."
                } else {
                    "$setText ${item.setIndex}"
                }
                tvKeyName.setContent(
                    TextContent(
                        setIndexText,
                        Appearance.form.label,
                        Colors.fg.dark
                    )
                )

                // Every input and the spinner are enabled exactly when the row is not in the
                // disabled state.
                altSpinner.isEnabled = item.stateDisabled.not()
                etPrimaryValue.isEnabled = item.stateDisabled.not()
                etPrimaryNotation.isEnabled = item.stateDisabled.not()
                twoPartPrimary.isEnabled = item.stateDisabled.not()
                etSecondaryValue.isEnabled = item.stateDisabled.not()
                etSecondaryNotation.isEnabled = item.stateDisabled.not()
                twoPartSecondary.isEnabled = item.stateDisabled.not()

                // A row marked for deletion stays fully opaque even if it is disabled. Only a
                // disabled row that is not marked is dimmed to half.
                if (item.markedForDeletion) {
                    setAlpha(workoutEditRepsBinding, 1.0f)
                } else if (item.stateDisabled) {
                    setAlpha(workoutEditRepsBinding, 0.5f)
                } else {
                    setAlpha(workoutEditRepsBinding, 1.0f)
                }

                // Returning true consumes the long press, so no click follows it.
                root.setOnLongClickListener {
                    onSetDelete.invoke(item)
                    true
                }

                // A Duration side uses the minutes/seconds two-part view, and any other type, null
                // included, uses the plain value and notation fields. The dot and the secondary
                // side appear only when a secondary type exists.
                Visibility(true, primaryContainer)
                Visibility(item.secondaryInputType != null, dot, secondaryContainer)
                Visibility(item.primaryInputType is TrackerInputType.Duration, twoPartPrimary)
                Visibility(item.primaryInputType !is TrackerInputType.Duration, etPrimaryValue, etPrimaryNotation)
                Visibility(item.secondaryInputType is TrackerInputType.Duration, twoPartSecondary)
                Visibility(item.secondaryInputType !is TrackerInputType.Duration, etSecondaryValue, etSecondaryNotation)

                // Primary runs before secondary, and each call touches only its own side's views
                // and watchers.
                setUpInput(item, workoutEditRepsBinding, true)
                setUpInput(item, workoutEditRepsBinding, false)

                // The listener is attached before the adapter and the selection are set, so it
                // also sees the selection made during bind.
                altSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                        parent: AdapterView<*>?,
                        view: View?,
                        pos: Int,
                        id: Long
                    ) {
                        (parent?.getChildAt(0) as? TextView)?.apply {
                            // Restyles the spinner's displayed child, including the tint of its
                            // compound drawables.
                            setContent(TextContent(text.toString(), Appearance.input.field, Colors.input))
                            compoundDrawables.forEach { drawable ->
                                drawable?.setTint(Colors.toolbar)
                            }
                        }
                        // Only a real change updates the item and notifies. The setSelection
                        // during bind picks the already stored alternative, so it reports nothing.
                        if (item.selectedAltExercise != altExercises[pos]) {
                            item.selectedAltExercise = altExercises[pos]
                            (view as? TextView)?.apply {
                                text = item.selectedAltExercise?.toString()
                            }
                            onAltChangePerSet.invoke(item)
                        }
                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {

                    }

                }
                // The spinner shows only when a different alternative was selected and one is
                // actually set on the item.
                Visibility(
                    item.isDiffAltSelected && altExercises.isNotEmpty() && item.selectedAltExercise != null,
                    altSpinner
                )
                // A new adapter is built on each bind from the current item's alternatives.
                val spinnerAdapter = ArrayAdapter<ExerciseData>(
                    root.context,
                    R.layout.spinner_layout_log_edit,
                    altExercises
                )
                spinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
                altSpinner.adapter = spinnerAdapter
                // Without a chosen alternative, no selection is set and the spinner keeps its
                // default position.
                if (isAltflagPerSet) {
                    altSpinner.setSelection(altExercises.indexOf(item.selectedAltExercise))
                }
            }
        }

        private fun setUpInput(
            item: RepWeightEditCell,
            workoutEditRepsBinding: WorkoutEditRepsBinding,
            isForPrimary: Boolean
        ) {
            // Each value below is taken from the primary or the secondary side according to
            // isForPrimary.
            val inputType =
                (if (isForPrimary) item.primaryInputType else item.secondaryInputType)
            val twoPartEditText = if (isForPrimary) {workoutEditRepsBinding.twoPartPrimary} else {workoutEditRepsBinding.twoPartSecondary}
            val postUnit = if (isForPrimary) item.primaryUnit else item.secondaryUnit
            // Once the value field is picked, the watchers stored by the previous bind are
            // detached from it and from the two-part view. This keeps stale watchers from
            // reporting edits for an item this view no longer shows.
            val editText = if (isForPrimary) workoutEditRepsBinding.etPrimaryValue else workoutEditRepsBinding.etSecondaryValue
            (if (isForPrimary) primaryWatcher else secondaryWatcher)?.let { editText.removeTextChangedListener(it) }
            (if (isForPrimary) primaryPartWatchers else secondaryPartWatchers).forEach { twoPartEditText.removeTextChangeListener(it) }
            val valueHolder = if (isForPrimary) workoutEditRepsBinding.etPrimaryNotation else workoutEditRepsBinding.etSecondaryNotation
            // The primary side casts first to NumberInput. The secondary side falls back to 999
            // when its first value or its max is missing.
            val max = if (isForPrimary) {(item.primaryNumberInput.first as NumberInput).max}else item.secondaryNumberInput.first?.max ?: 999
            // The step defaults to 1.0 when second is not a NumberInput.
            val step = if (isForPrimary) {
                (item.primaryNumberInput.second as? NumberInput)?.step ?: 1.0
            } else {
                (item.secondaryNumberInput.second as? NumberInput)?.step ?: 1.0
            }
            val formatter = if (isForPrimary) item.primaryFormatter else item.secondaryFormatter

            if (inputType is TrackerInputType.Duration) {
                // The value is a whole number of seconds. A null secondary value counts as 0, and
                // fractions are truncated.
                val value = if (isForPrimary) item.primaryValue.toInt() else item.secondaryValue?.toInt() ?: 0
                // Minutes range from 0 to 120 and seconds from 0 to 59. The unit is appended to
                // the seconds label.
                twoPartEditText.configFirstPart(0, 120, workoutEditRepsBinding.root.context.keyToString("min"), Colors.input, 16.0f, 14.0f)
                twoPartEditText.configSecondPart(0, 59, workoutEditRepsBinding.root.context.keyToString("sec") + postUnit, Colors.input, 16.0f, 14.0f)
                // For example, 125 seconds gives 2 minutes and 5 seconds.
                val minutes = value / 60
                val seconds = value % 60
                // Both parts are written before the new watchers are attached, so filling them in
                // does not fire a change.
                twoPartEditText.setFirstPartValue(minutes.toString())

                twoPartEditText.setSecondPartValue(seconds.toString())
                // Each bind replaces the previous bind's listeners on the same reused view, so they
                // carry the current item and side.
                val partWatchers = listOf(
                    twoPartEditText.addFirstTextChangeListener(UserRepsEditDelegateExerciseRepsEditHolderBindSetUpClosure1x1(twoPartEditText, isForPrimary, item, this@UserRepsEditDelegate)),
                    twoPartEditText.addSecondTextChangeListener(UserRepsEditDelegateExerciseRepsEditHolderBindSetUpClosure1x2(twoPartEditText, isForPrimary, item, this@UserRepsEditDelegate))
                )
                // The watchers are stored so the next bind of this holder can detach them.
                if (isForPrimary) primaryPartWatchers = partWatchers else secondaryPartWatchers = partWatchers
            } else {
                // The notation field shows the side's unit.
                valueHolder.text = postUnit
                val value = (if (isForPrimary) item.primaryValue else item.secondaryValue)
                when (inputType) {
                    is TrackerInputType.Decimal -> {
                        // The digit count of max is passed, so a max of 500 gives 3. The last
                        // argument is 1 when the step is exactly 10.0 and 2 otherwise.
                        editText.setViewInputType(
                            InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL,
                            max.toString().length,
                            if (step == 10.0) 1 else 2,
                        )
                        // A null value is formatted as 0.0, and the text is "-" when no formatter
                        // exists.
                        editText.setContent(TextContent(formatter?.invoke(value ?: 0.0) ?: "-", Font.number.md3, Colors.input)
                        )
                    }
                    else -> {
                        // Every non-decimal, non-duration type uses signed numeric input limited
                        // to the range 0 through max.
                        editText.setViewInputType(
                            InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED,
                            numberRange = (IntRange(
                                0,
                                max
                            ))
                        )
                        editText.setContent(
                            TextContent(
                                formatter?.invoke(value ?: 0.0) ?: "-",
                                Font.number.md3,
                                Colors.input
                            )
                        )
                    }
                }
                // The watcher is created only after the text is set, so the initial text does not
                // trigger onLogValueChange through it.
                val watcher = UserRepsEditDelegateExerciseRepsEditHolderBindLambdaSetUpInlinedDoAfterTextChangedClosure2x1(
                    isForPrimary,
                    item,
                    this@UserRepsEditDelegate
                )
                // The watcher is stored for removal on the next bind before it is attached.
                if (isForPrimary) primaryWatcher = watcher else secondaryWatcher = watcher
                editText.addTextChangedListener(watcher)
            }


        }

        /**
         * Applies one alpha to the spinner and all input views. The root, label, dot and separator
         * keep their own alpha.
         */
        private fun setAlpha(
            workoutEditRepsBinding: WorkoutEditRepsBinding,
            alpha: Float
        ) {
            workoutEditRepsBinding.altSpinner.alpha = alpha
            workoutEditRepsBinding.etPrimaryValue.alpha = alpha
            workoutEditRepsBinding.etPrimaryNotation.alpha = alpha
            workoutEditRepsBinding.etSecondaryValue.alpha = alpha
            workoutEditRepsBinding.etSecondaryNotation.alpha = alpha
            workoutEditRepsBinding.twoPartPrimary.alpha = alpha
            workoutEditRepsBinding.twoPartSecondary.alpha = alpha
        }

    }
}
