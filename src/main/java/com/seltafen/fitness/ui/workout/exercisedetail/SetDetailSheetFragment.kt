/*
 * A bottom sheet with the notes for a set or circuit. instance packs the notes, set count, type,
 * AMRAP flag and AMRAP duration into the arguments. onViewCreated builds the title with
 * prefixSetNameSpannable and shows the notes, hiding them when blank. onStart opens the sheet
 * fully expanded and lets it use the whole width.
 */
package com.seltafen.fitness.ui.workout.exercisedetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.seltafen.fitness.R
import com.seltafen.fitness.common.framents.BaseBottomSheetFragment
import com.seltafen.fitness.databinding.DialogSetDetailSheetBinding
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.workout.prefixSetNameSpannable
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * The trainer's notes for a set or circuit, under a title such as "3 Sets" (or the AMRAP time).
 */
class SetDetailSheetFragment : BaseBottomSheetFragment<DialogSetDetailSheetBinding>() {

    companion object {
        private const val KEY_NOTES = "key_notes"
        private const val KEY_SETS = "key_sets"
        private const val KEY_TYPE = "key_type"
        private const val KEY_AMRAP = "key_amrap"
        private const val KEY_AMRAP_DURATION = "key_amrap_duration"

        fun instance(
            notes: String?,
            sets: Int,
            type: String,
            isAmrap: Boolean,
            amrapDuration: Int
        ): SetDetailSheetFragment {
            val fragment = SetDetailSheetFragment()
            // Keeping the values in the arguments lets them survive the fragment being recreated,
            // which instance fields would not.
            fragment.arguments = Bundle().apply {
                // Notes may be null; a null entry reads back as null below.
                putString(KEY_NOTES, notes)
                putInt(KEY_SETS, sets)
                putString(KEY_TYPE, type)
                putBoolean(KEY_AMRAP, isAmrap)
                putInt(KEY_AMRAP_DURATION, amrapDuration)
            }
            return fragment
        }
    }

    override fun getBindingView(inflater: LayoutInflater, container: ViewGroup?): DialogSetDetailSheetBinding {
        return DialogSetDetailSheetBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before the dialog is built so the custom bottom-sheet theme applies.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onStart() {
        super.onStart()
        // The behaviour belongs to the parent of this fragment's view, the sheet container.
        val bottomSheetBehaviour = BottomSheetBehavior.from(requireView().parent as View)
        bottomSheetBehaviour.maxWidth = ViewGroup.LayoutParams.MATCH_PARENT
        bottomSheetBehaviour.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = _binding ?: return
        // Without arguments the sheet stays empty.
        val args = arguments ?: return
        binding.root.setBackgroundColor(Colors.bg.card)
        // A missing type becomes an empty string and a missing set count becomes 1. The AMRAP flag
        // and duration fall back to the Bundle defaults of false and 0.
        binding.titleText.text = (args.getString(KEY_TYPE) ?: "").prefixSetNameSpannable(
            requireContext(),
            args.getInt(KEY_SETS, 1),
            args.getBoolean(KEY_AMRAP),
            args.getInt(KEY_AMRAP_DURATION)
        )
        // The colour is set separately because the spannable title is assigned as plain text, not
        // through setContent.
        binding.titleText.setTextColor(Colors.fg.primary)
        val notes = args.getString(KEY_NOTES)
        // Null notes become an empty string for display. The next line then hides the view
        // whenever the notes are null, empty or only whitespace, such as "  ".
        binding.noteTv.setContent(TextContent(notes ?: "", Font.body.regular, Colors.fg.gray))
        Visibility(!notes.isNullOrBlank(), binding.noteTv)
    }
}
