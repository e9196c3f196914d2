/*
 * Shows a bottom sheet for picking workout intensity, either on an RPE scale or on a three-option
 * easy / just right / hard scale, and passes the tapped choice to a listener. The factory stores
 * the two flags and a preselected value in the arguments bundle. onAttach finds the listener on
 * the host activity or parent fragment, and onViewCreated reads the arguments, styles the header
 * and builds the list. When selection is on, a tap rebuilds the list with the new row marked,
 * notifies the listener and dismisses the sheet. RPE rows come from the trainer's configured
 * levels when there are any, otherwise from a fixed localized list of ten.
 */
package com.seltafen.fitness.ui.workout

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.seltafen.fitness.R
import com.seltafen.fitness.common.framents.BaseBottomSheetFragment
import com.seltafen.fitness.databinding.DialogRpeBottomSheetBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.modules.workout.NonRpeItemCell
import com.seltafen.fitness.modules.workout.RPE
import com.seltafen.fitness.modules.workout.RpeItemCell
import com.seltafen.fitness.modules.workout.WorkoutUtils
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.repository.core.TrainerRepository
import com.google.android.material.bottomsheet.BottomSheetBehavior

class RpeBottomSheetFragment : BaseBottomSheetFragment<DialogRpeBottomSheetBinding>() {

    /**
     * Implemented by the host activity or parent fragment to receive the cell the adapter reports
     * as tapped.
     */
    interface OnRPEInteractionListener {
        fun onRPESelected(cell: Cell)
    }

    companion object {
        const val RPE_ENABLED = "enabled"
        const val RPE_SELECTABLE = "selectable"

        const val RPE_SELECTED_ITEM = "selected"

        /**
         * selectedItem is only highlighted when isSelectable is true, because every isSelected
         * check also requires isSelectable. The default of 5 matches an RPE row but none of the
         * three non-RPE rows, which use values 1 to 3.
         */
        fun instance(
            isRepEnabled: Boolean,
            isSelectable: Boolean = false,
            selectedItem: Int = 5,
        ): RpeBottomSheetFragment {
            return RpeBottomSheetFragment().apply {
                arguments =
                    Bundle().apply {
                        putBoolean(RPE_ENABLED, isRepEnabled)
                        putBoolean(RPE_SELECTABLE, isSelectable)
                        putInt(RPE_SELECTED_ITEM, selectedItem)
                    }
            }
        }
    }

    /**
     * A value set here before attach is replaced in onAttach whenever the activity implements the
     * interface.
     */
    var interactionListener: OnRPEInteractionListener? = null

    override fun onStart() {
        super.onStart()
        // The sheet container is the parent of the inflated view. Forcing full width and the
        // expanded state shows the whole list at once instead of a partly collapsed peek.
        BottomSheetBehavior.from(requireView().parent as View).apply {
            maxWidth = ViewGroup.LayoutParams.MATCH_PARENT
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): DialogRpeBottomSheetBinding {
        return DialogRpeBottomSheetBinding.inflate(inflater, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The activity takes precedence, and the parent fragment is checked only when no listener
        // has been found yet.
        if (activity is OnRPEInteractionListener) {
            interactionListener = activity as OnRPEInteractionListener
        }

        if (interactionListener == null) {
            if (parentFragment is OnRPEInteractionListener) {
                interactionListener = parentFragment as OnRPEInteractionListener
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here in onCreate, before the dialog is created, or it has no
        // effect.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
    }

    private fun setupView() {
        // Returns silently if the view binding has already been cleared.
        val binding = _binding ?: return
        val isRpeEnabled = arguments?.getBoolean(RPE_ENABLED, false) ?: false
        val isSelectable = arguments?.getBoolean(RPE_SELECTABLE, false) ?: false
        // Bundle.getInt without a default gives 0 when the key is missing, so the VALUE_1 fallback
        // applies only when arguments itself is null.
        val previouslySelectedValue = arguments?.getInt(RPE_SELECTED_ITEM) ?: RPE.VALUE_1.value

        binding.root.setBackgroundColor(Colors.bg.card)
        binding.tvRpeTitle.setContent(
            TextContent(
                requireContext().keyToString("intensity", com.seltafen.fitness.ui.R.string.intensity),
                Appearance.sheet.title.font,
                Colors.fg.primary,
            ),
        )

        // The description uses the optional activity, so it can be null when detached, while the
        // title uses requireContext, which throws instead.
        val description = if (isRpeEnabled) {
            activity?.keyToString("rpeDescription", com.seltafen.fitness.ui.R.string.rpeDescription)
        } else {
            activity?.keyToString("noRpeDescription", com.seltafen.fitness.ui.R.string.noRpeDescription)
        }
        binding.tvRpeDescription.setContent(
            TextContent(
                description,
                Appearance.sheet.detail,
                Colors.fg.dark,
            ),
        )
        binding.separatorView.setBackgroundColor(Colors.strokes.regular)
        setupRecyclerView(isSelectable, isRpeEnabled, previouslySelectedValue)
    }

    private fun setupRecyclerView(
        isSelectable: Boolean,
        isRpeEnabled: Boolean,
        previouslySelectedValue: Int,
    ) {
        // Taps do nothing unless isSelectable is true, so a non-selectable sheet stays open and
        // the listener is never called.
        val adapter = RpeBottomSheetAdapter({
            if (isSelectable) {
                val selectedItem = it as? RpeItemCell
                val selectedItemValue = selectedItem?.value
                // For an RPE row labelled "7", this gives 7. A non-numeric value gives null and
                // falls through to the branch below.
                var mRpeValue = selectedItemValue?.toIntOrNull()
                // Any cell that is not an RpeItemCell with a numeric value is treated as a
                // NonRpeItemCell, and its value is converted through getFeedbackV2Value.
                if (!(selectedItem != null && selectedItemValue != null && mRpeValue != null)) {
                    mRpeValue = WorkoutUtils.getFeedbackV2Value(
                        (it as? NonRpeItemCell)?.value?.toIntOrNull(),
                    )
                }

                // Get the last updated rpe scale list which will show the selected item
                (_binding?.recyclerView?.adapter as? RpeBottomSheetAdapter)?.let {
                    // The adapter is read back from the RecyclerView, which rebuilds the list that
                    // is currently shown with the tapped row marked.
                    if (isRpeEnabled) {
                        it.updateList(getRpeItemList(isSelectable, mRpeValue))
                    } else {
                        // On the non-RPE scale the number is converted back with getFeedbackValue.
                        // The row that ends up marked is whichever of 1, 2 or 3 equals the result.
                        it.updateList(
                            getNonRpeItemList(
                                isSelectable,
                                WorkoutUtils.getFeedbackValue(mRpeValue),
                            ),
                        )
                    }
                }

                // The listener gets the original cell, not the converted number.
                // dismissAllowingStateLoss avoids an exception if the host has already saved its
                // state.
                interactionListener?.onRPESelected(it)
                dismissAllowingStateLoss()
            }
        })

        // Set the rpe scales
        if (isRpeEnabled) {
            // Unlike the tap path, the initial non-RPE list compares previouslySelectedValue with
            // 1 to 3 directly, without any conversion.
            adapter.updateList(getRpeItemList(isSelectable, previouslySelectedValue))
        } else {
            adapter.updateList(getNonRpeItemList(isSelectable, previouslySelectedValue))
        }
        _binding?.recyclerView?.adapter = adapter
        // With no item animator, replacing the whole list on a tap does not flash or animate the
        // rows.
        _binding?.recyclerView?.itemAnimator = null
    }

    fun getRpeItemList(
        isSelectable: Boolean,
        selectedValue: Int,
    ): List<RpeItemCell> {
        // The trainer's levels form a map whose keys are compared with selectedValue and shown as
        // the row value.
        val rpeRating = TrainerRepository.trainer?.getRPELevels()

        // Default localized values
        if (rpeRating.isNullOrEmpty()) {
            // Rows are written from 10 down to 1 and then sorted in ascending order, so 1 is shown
            // first.
            return listOf(
                RpeItemCell(
                    RPE.VALUE_10.value.toString(),
                    getString(R.string.maximumExertion),
                    getString(com.seltafen.fitness.ui.R.string.maximumExertionDescription),
                    isSelected = (isSelectable && RPE.VALUE_10.value == selectedValue),
                ),
                RpeItemCell(
                    RPE.VALUE_9.value.toString(),
                    getString(R.string.extremelyHard),
                    getString(com.seltafen.fitness.ui.R.string.extremelyHardDescription),
                    isSelected = (isSelectable && RPE.VALUE_9.value == selectedValue),
                ),
                RpeItemCell(
                    RPE.VALUE_8.value.toString(),
                    getString(R.string.veryHard),
                    getString(com.seltafen.fitness.ui.R.string.veryHardDescription),
                    isSelected = (isSelectable && RPE.VALUE_8.value == selectedValue),
                ),
                RpeItemCell(
                    RPE.VALUE_7.value.toString(),
                    getString(R.string.hard),
                    getString(com.seltafen.fitness.ui.R.string.hardDescription),
                    isSelected = (isSelectable && RPE.VALUE_7.value == selectedValue),
                ),
                RpeItemCell(
                    RPE.VALUE_6.value.toString(),
                    getString(R.string.somewhatHard),
                    getString(com.seltafen.fitness.ui.R.string.somewhatHardDescription),
                    isSelected = (isSelectable && RPE.VALUE_6.value == selectedValue),
                ),
                RpeItemCell(
                    RPE.VALUE_5.value.toString(),
                    getString(R.string.challenging),
                    getString(com.seltafen.fitness.ui.R.string.challengingDescription),
                    isSelected = (isSelectable && RPE.VALUE_5.value == selectedValue),
                ),
                RpeItemCell(
                    RPE.VALUE_4.value.toString(),
                    getString(R.string.moderate),
                    getString(com.seltafen.fitness.ui.R.string.moderateDescription),
                    isSelected = (isSelectable && RPE.VALUE_4.value == selectedValue),
                ),
                RpeItemCell(
                    RPE.VALUE_3.value.toString(),
                    getString(R.string.easy),
                    getString(com.seltafen.fitness.ui.R.string.easyDescription),
                    isSelected = (isSelectable && RPE.VALUE_3.value == selectedValue),
                ),
                RpeItemCell(
                    RPE.VALUE_2.value.toString(),
                    getString(R.string.veryEasy),
                    getString(com.seltafen.fitness.ui.R.string.veryEasyDescription),
                    isSelected = (isSelectable && RPE.VALUE_2.value == selectedValue),
                ),
                RpeItemCell(
                    RPE.VALUE_1.value.toString(),
                    getString(R.string.extremelyLight),
                    getString(com.seltafen.fitness.ui.R.string.extremelyLightDescription),
                    isSelected = (isSelectable && RPE.VALUE_1.value == selectedValue),
                ),
            ).sortedBy {
                // Sorting numerically puts "10" after "9". Sorting the strings would place "10"
                // between "1" and "2". Non-numeric values sort as 0.
                it.value.toIntOrNull() ?: 0
            }
        }

        // Custom values from the trainer's RPE levels
        val mRpeList = ArrayList<RpeItemCell>()
        // Custom rows keep the map's iteration order and are not sorted. A missing localized title
        // or description becomes an empty string.
        rpeRating.keys.forEach { key ->
            rpeRating[key]?.let { rpeLevel ->
                mRpeList.add(
                    RpeItemCell(
                        key.toString(),
                        rpeLevel.titleLocalized ?: "",
                        rpeLevel.descriptionLocalized ?: "",
                        isSelected = (isSelectable && key == selectedValue),
                    ),
                )
            }
        }
        return mRpeList
    }

    fun getNonRpeItemList(
        isSelectable: Boolean,
        selectedValue: Int,
    ): List<NonRpeItemCell> {
        // The three fixed options carry values "1", "2" and "3", which are compared with
        // selectedValue to decide which row is marked.
        return listOf(
            NonRpeItemCell(
                R.drawable.ic_easy,
                "1",
                getString(R.string.easy),
                isSelected = (isSelectable && 1 == selectedValue),
            ),
            NonRpeItemCell(
                R.drawable.ic_happy,
                "2",
                getString(R.string.justRight),
                isSelected = (isSelectable && 2 == selectedValue),
            ),
            NonRpeItemCell(
                R.drawable.ic_sad,
                "3",
                getString(R.string.hard),
                isSelected = (isSelectable && 3 == selectedValue),
            ),
        )
    }
}
