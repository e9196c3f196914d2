/*
 * Shows a free-text questionnaire step. onQuestion fills the header and the multi-line field from
 * a QuestionCell. onNext writes the field's trimmed text back into the current questionCell as a
 * one-entry answer. instance packs the cell into the arguments bundle under "key_question_cell",
 * and the keyboard is hidden whenever the fragment stops.
 */
package com.seltafen.fitness.questionaire

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.seltafen.fitness.databinding.FragmentFreeTextBinding
import com.seltafen.fitness.support.extension.dpToPixels
import com.seltafen.fitness.support.helper.KeyboardUtil
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.Shadows
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.views.setShadow
import com.seltafen.repository.data.AnswerCell
import com.seltafen.repository.data.QuestionCell
import org.koin.androidx.viewmodel.ext.android.viewModel

class FreeTextQuestFragment : BaseQuestFragment<FragmentFreeTextBinding>() {

    override fun getBindingView(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentFreeTextBinding.inflate(
            inflater,
            container,
            false
        )

    /**
     * Koin resolves this view model lazily on first access.
     */
    override val viewModel: CheckInQuestionnaireViewModel by viewModel()

    /**
     * Returns without effect once the view binding is gone. Only etFree takes input; the
     * single-line field is styled but hidden.
     */
    override fun onQuestion(questionCell: QuestionCell) {
        val binding = _binding ?: return
        with(binding) {
            tvHeader.setContent(TextContent(questionCell.question.title, Font.body.large, Colors.fg.primary))
            etFree.setContent(TextContent(null, Font.body.medium, Colors.input))
            etSingleLine.setContent(TextContent(null, Appearance.input.fieldLarge, Colors.input))
            cvFree.visibility = View.VISIBLE
            cvFree.setCardBackgroundColor(Colors.bg.card)
            cvFree.setShadow(Shadows.small)
            cvFree.radius = Shadows.small.corner.dpToPixels().toFloat()
            etSingleLine.visibility = View.GONE
            etFree.requestFocus()
            // A saved first answer is restored only when it is not blank. The cursor is placed
            // after its last character, for example at index 5 for "hello".
            val answer = questionCell.answer?.answers?.getOrNull(0)
            if (answer != null && answer.trim().isNotEmpty()) {
                etFree.setText(answer)
                etFree.setSelection(answer.length)
            }
        }
    }

    /**
     * The answer holds the field's trimmed text as its only entry. Nothing is written when
     * questionCell or its id is null. The returned cell is the same instance that was just
     * updated.
     */
    override fun onNext() = _binding.let {
        questionCell?.question?.id?.let { id ->
                val list = arrayListOf<String>().apply {
                    add(it?.etFree?.text?.trim().toString())
                }
                if (list.isNotEmpty()) {
                    questionCell?.answer = AnswerCell(id, list)
                }
        }

        questionCell
    }

    companion object {
        fun instance(
            questionCell: QuestionCell,
        ): FreeTextQuestFragment {
            return FreeTextQuestFragment().apply {
                val bundle = Bundle()
                bundle.putParcelable("key_question_cell", questionCell)
                arguments = bundle
            }
        }
    }

    /**
     * Hiding the keyboard here stops it from staying open after this step leaves the screen.
     */
    override fun onStop() {
        super.onStop()
        KeyboardUtil.hideKeyboard(activity)
    }
}
