/*
 * Bottom sheet that lists body-part feedback scores from a BodyPartFeedbackConfig passed in its
 * arguments. instance() stores the config as a parcelable under RPE_CONFIG. Once the view exists,
 * setupView reads the config back, attaches a BodyPartScoreAdapter and fills it with the cells
 * built by bodyPartScoreList. onStart then opens the sheet fully expanded at full width.
 */
package com.seltafen.fitness.ui.workout

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.seltafen.fitness.R
import com.seltafen.fitness.common.framents.BaseBottomSheetFragment
import com.seltafen.fitness.databinding.DialogBodyPartScoreSheetBinding
import com.seltafen.fitness.modules.workout.BodyPartScoreCell
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.cell.layoutCells.SimpleHeaderCell
import com.seltafen.repository.data.BodyPartFeedbackConfig
import com.google.android.material.bottomsheet.BottomSheetBehavior

class BodyPartScoreBottomSheetFragment : BaseBottomSheetFragment<DialogBodyPartScoreSheetBinding>() {
    companion object {

        /**
         * Argument key used by both instance() and setupView for the parcelled config.
         */
        const val RPE_CONFIG = "config"

        fun instance(feedback: BodyPartFeedbackConfig): BodyPartScoreBottomSheetFragment {
            val fragment = BodyPartScoreBottomSheetFragment()
            val args = Bundle()

            args.putParcelable(RPE_CONFIG, feedback)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onStart() { // Expand the bottom sheet dialog
        super.onStart()
        // The sheet container is the parent of this fragment's root view, and BottomSheetBehavior
        // is looked up on that container.
        val bottomSheet = requireView().parent as View
        val bottomSheetBehaviour = BottomSheetBehavior.from(bottomSheet)
        bottomSheetBehaviour.maxWidth = ViewGroup.LayoutParams.MATCH_PARENT
        bottomSheetBehaviour.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun getBindingView(inflater: LayoutInflater, container: ViewGroup?): DialogBodyPartScoreSheetBinding {
        return DialogBodyPartScoreSheetBinding.inflate(inflater, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
    }

    @Suppress("DEPRECATION")
    private fun setupView(): Boolean {
        // If the arguments or the config are missing, nothing is attached and the method returns
        // false. onViewCreated ignores the result.
        val bundle = arguments ?: return false
        val info = bundle.getParcelable<BodyPartFeedbackConfig>(RPE_CONFIG) ?: return false

        val adapter = BodyPartScoreAdapter()
        _binding?.recyclerView?.adapter = adapter
        _binding?.recyclerView?.itemAnimator = null

        adapter.updateList(bodyPartScoreList(info))
        return true
    }

    @Suppress("DEPRECATION")
    private fun bodyPartScoreList(info: BodyPartFeedbackConfig): List<Cell> {
        val list = ArrayList<Cell>()
        // With no keys the list stays empty. A key adds a header and score rows only if its config
        // has non-empty data and a values entry exists for it.
        val keys = info.keys ?: return list
        keys.forEach {
            val config = info.info?.get(it)
            if (config?.data.isNullOrEmpty()) return@forEach
            val values = info.values?.get(it) ?: return@forEach
            list.add(SimpleHeaderCell(title = config?.getTitleLocalized(), textSize = com.seltafen.fitness.ui.R.dimen.font_17, color = R.color.white))
            // Missing bounds fall back to a 0..4 range, which gives five candidate scores.
            val min = values.min ?: 0
            val max = values.max ?: 4

            // index is the score shown and innerIndex is its position in config.data. For example,
            // min 1 and max 3 map scores 1, 2 and 3 to data[0], data[1] and data[2]. Scores past
            // the end of data are skipped.
            for ((innerIndex, index) in (min..max).withIndex()) {
                config?.data?.getOrNull(innerIndex)?.let { data ->
                    list.add(
                        BodyPartScoreCell(
                            value = "$index",
                            title = data.getTitleLocalized(),
                            description = data.getDescriptionLocalized()
                        )
                    )
                }
            }
        }
        return list
    }
}
