/*
 * Shows a scale question as a slider between two labelled endpoints and turns the slider position
 * back into an answer. onQuestion styles the header and track, sets the range from 1 to the
 * question's step count and restores any earlier answer. onNext writes the rounded slider value
 * onto the shared questionCell as a one-element answer. Both methods stop early when the view
 * binding is null.
 */
package com.seltafen.fitness.questionaire

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.seltafen.fitness.databinding.FragmentScaleBinding
import com.seltafen.fitness.support.helper.KeyboardUtil
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.repository.data.AnswerCell
import com.seltafen.repository.data.QuestionCell
import kotlin.math.roundToInt
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Fragment to show the scale question type
 */
class ScaleQuestFragment : BaseQuestFragment<FragmentScaleBinding>() {

    /**
     * Resolved through Koin on first access, with no locking, so the first read should come from a
     * single thread.
     */
    override val viewModel: CheckInQuestionnaireViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<CheckInQuestionnaireViewModel>()
    }

    companion object {
        /**
         * The question is stored in the fragment arguments under "key_question_cell", so it is
         * kept when the system recreates the fragment.
         */
        fun instance(questionCell: QuestionCell): ScaleQuestFragment {
            return ScaleQuestFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("key_question_cell", questionCell)
                }
            }
        }
    }

    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentScaleBinding = FragmentScaleBinding.inflate(inflater, container, false)


    override fun onQuestion(questionCell: QuestionCell) {
        // Nothing is drawn if the view has not been created or has been destroyed.
        val binding = _binding ?: return
        KeyboardUtil.alwaysHideKeyboard(activity)

        binding.tvHeader.setContent(
            TextContent(
                text = questionCell.question.title,
                spec = Font.body.large,
                color = Colors.fg.primary
            )
        )

        binding.slider.trackActiveTintList = ColorStateList.valueOf(Colors.progress())
        binding.slider.trackInactiveTintList = ColorStateList.valueOf(Colors.track())

        // A missing or non-numeric answer falls back to the slider minimum on the next lines,
        // because toFloatOrNull gives null. A stored "3" gives 3F.
        val answer = questionCell.answer?.answers?.getOrNull(0) ?: ""
        binding.slider.valueFrom = 1F
        // A step of 5 gives a range of 1 to 5, so the scale counts from 1 and not from 0.
        binding.slider.valueTo = questionCell.question.step.toFloat()
        binding.slider.value = answer?.toFloatOrNull() ?: binding.slider.valueFrom


        binding.labelLeft.setContent(
            TextContent(
                text = questionCell.question.min,
                spec = Font.body.regular2,
                color = Colors.fg.dark
            )
        )

        binding.labelRight.setContent(
            TextContent(
                text = questionCell.question.max,
                spec = Font.body.regular2,
                color = Colors.fg.dark
            )
        )
    }

    override fun onNext(): QuestionCell? {
        // Returns null instead of the cell when there is no view to read from.
        val binding = _binding ?: return null
        questionCell?.question?.id?.let { key ->
            val list = arrayListOf<String>().apply {
                // The float is rounded to the nearest whole number, so 3.6 is stored as "4". The
                // answer is keyed by the question id, and nothing is written when the id is null.
                add(binding.slider.value.roundToInt().toString())
            }
            if (list.isNotEmpty()) {
                questionCell?.answer = AnswerCell(key, list)
            }
        }
        return questionCell
    }

}
