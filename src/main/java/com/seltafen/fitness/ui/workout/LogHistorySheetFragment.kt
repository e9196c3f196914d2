/*
 * Shows a bottom sheet listing the logged sets from an exercise's history, read from a
 * LiveWorkoutViewModel shared with the hosting workout screen. onViewCreated chooses the next
 * exercise's history when a rest cell is active, otherwise the current one. It then inflates one
 * row per set and fills the header with the exercise name and the last update date.
 * getSetInfoSpannedText turns each set into styled value and unit pieces, using one or two
 * trackers encoded in the history id. Dismissing the sheet asks the view model to resume.
 */
package com.seltafen.fitness.ui.workout

import android.content.DialogInterface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import com.seltafen.fitness.R
import com.seltafen.fitness.common.framents.BaseBottomSheetFragment
import com.seltafen.fitness.databinding.DialogExerciseLogHistoryBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.modules.workout.ExTracker
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.WorkoutAppearance
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.theme.setContents
import com.seltafen.repository.data.ExLogs
import com.seltafen.repository.prefs.AppPreference
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.inject

class LogHistorySheetFragment : BaseBottomSheetFragment<DialogExerciseLogHistoryBinding>() {
    companion object {
        fun instance(): LogHistorySheetFragment {
            return LogHistorySheetFragment()
        }
    }

    /**
     * Koin resolves this lazily without synchronization, so it should only be read on the main
     * thread; it is passed to the view model factory.
     */
    val appPreference: AppPreference by inject(mode = LazyThreadSafetyMode.NONE)
    /**
     * Assigned in onViewCreated and null until then, so a dismiss before the view exists does
     * nothing.
     */
    var liveViewModel: LiveWorkoutViewModel? = null

    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): DialogExerciseLogHistoryBinding {
        return DialogExerciseLogHistoryBinding.inflate(inflater, container, false)
    }

    /**
     * By onStart the dialog view is attached, so requireView().parent is the bottom sheet
     * container. Forcing STATE_EXPANDED opens the sheet fully instead of at peek height, and
     * MATCH_PARENT lifts the default width cap on wide screens.
     */
    override fun onStart() {
        super.onStart()
        val bottomSheetBehaviour: BottomSheetBehavior<*> =
            BottomSheetBehavior.from(requireView().parent as View)
        bottomSheetBehaviour.setMaxWidth(ViewGroup.LayoutParams.MATCH_PARENT)
        bottomSheetBehaviour.state = BottomSheetBehavior.STATE_EXPANDED

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to the parent fragment, or to the fragment in
        // R.id.workout_details, so the sheet reads the same instance and active cell as the live
        // workout screen rather than creating a new one.
        val parent = parentFragment ?: requireActivity().supportFragmentManager.findFragmentById(
            R.id.workout_details
        )
        // If the binding is already gone, nothing is built.
        val binding = _binding ?: return
        liveViewModel = ViewModelProviders.of(
            parent!!,
            LiveWorkoutViewModel.PrefViewModelFactory(
                requireActivity().application,
                appPreference
            )
        )[LiveWorkoutViewModel::class.java]
        binding.root.setBackgroundColor(Colors.bg.popup)
        binding.headerContainer.setBackgroundColor(Colors.bg.default)

        // During a rest the sheet shows the upcoming exercise's history; otherwise it shows the
        // exercise being performed.
        val exerciseHistoryCell =
            if (liveViewModel?.activeCell is RestCell) liveViewModel?.getNextExerciseLogHistory() else liveViewModel?.getExerciseLogHistory()
        exerciseHistoryCell?.let { it ->
            it.exInfo.sets?.forEachIndexed { index, exLog ->
                val setNo = index + 1
                var itemToAdd: View?
                val item = LayoutInflater.from(requireContext()).inflate(R.layout.item_log_history_set, binding.logsContainer,
                    false)
                itemToAdd = item
                val tvSetSno: TextView = itemToAdd.findViewById<TextView>(R.id.setTitle)!!
                tvSetSno.setContent(TextContent("$setNo.", Appearance.form.labelHeavy, Colors.fg.gray))
                val tvSetInfo = itemToAdd.findViewById<TextView>(R.id.setInfo)

                // The tracker part of the id is the segment after the last ':'
                var trackerId = it.exInfoId.split(":").lastOrNull()
                // split always returns at least one element, so an id with no ':' is used whole,
                // and every set row gets info text.
                trackerId?.let { id ->
                    val content = getSetInfoSpannedText(id, exLog)
                    tvSetInfo!!.setContents(*content.toTypedArray())
                }
                // Rows are appended to logsContainer in the order of the sets list.
                binding.logsContainer.addView(itemToAdd)
            }
            binding.updatedOnTitle.setContent(TextContent(requireContext().keyToString("updatedOn",
                com.seltafen.fitness.ui.R.string.updatedOn), Appearance.detail.info, Colors.fg.gray))
            // When the history has no date, the date text is left as laid out.
            it.exInfo.date?.let { date ->
                binding.updatedOnTv.setContent(TextContent(DateHelper.format(date.toDate(), "dd MMM yyyy"),Appearance.detail.infoHeavy, Colors.fg.dark))
            }

            binding.titleTv.setContent(TextContent(it.exName,Appearance.detail.title,Colors.fg.primary))
        }
    }

    /**
     * Splits the id on "_w_" into a primary and an optional secondary tracker; for example "a_w_b"
     * gives primary "a" and secondary "b", while "a" gives only a primary. Each tracker reads a
     * (value, unit) pair from the log. The result is the primary value and unit, then, if a
     * secondary exists, a bullet plus its value and unit, so three or six pieces. Values and the
     * bullet use the number style, and units use the form unit style.
     */
    private fun getSetInfoSpannedText(id: String, exLog: ExLogs): List<TextContent> {
        val ids: List<String> = id.split("_w_")
        val trackerId = ids.firstOrNull() ?: return listOf()
        val setTrackerId = ids.getOrNull(1)
        val primaryTracker =
            ExTracker.getTrackerType(requireContext(), trackerId)
        val secondaryTracker =
            setTrackerId?.let { ExTracker.getTrackerType(requireContext(), it) }

        val primaryValue = primaryTracker.getValueFromHistory(exLog)
        val secondaryValue = secondaryTracker?.getValueFromHistory(exLog)

        val spanText = mutableListOf<TextContent>()
        spanText.add(TextContent(primaryValue.first,WorkoutAppearance.summary.number2, Colors.fg.primary))
        spanText.add(TextContent(primaryValue.second,Appearance.form.unit, Colors.fg.primary))

        secondaryValue?.let {
            spanText.add(TextContent(getString(R.string.bullet),WorkoutAppearance.summary.number2, Colors.fg.primary))
            spanText.add(TextContent(secondaryValue.first,WorkoutAppearance.summary.number2, Colors.fg.primary))
            spanText.add(TextContent(secondaryValue.second,Appearance.form.unit, Colors.fg.primary))
        }
        return spanText
    }

    private fun spanLarge(string: String): SpannableString {
        val spannable = SpannableString(string)
        spannable.setSpan(
            RelativeSizeSpan(1.6f), 0, spannable.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
            android.text.style.StyleSpan(android.graphics.Typeface.BOLD), 0,
            spannable.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        return spannable
    }

    /**
     * Resumes the live workout however the sheet closes, whether by swipe, back press or outside
     * tap.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        liveViewModel?.requestResume()
    }

}
