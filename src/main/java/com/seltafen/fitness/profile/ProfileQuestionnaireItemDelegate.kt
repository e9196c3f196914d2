/*
 * Renders one profile questionnaire row in a list driven by adapter delegates. The delegate claims
 * ProfileQuestionnaireItemCell items, inflates the row binding and hands each item to the holder's
 * compose. Compose styles the question, turns the answer list into display text, shows one of two
 * borders and wires the row click. Taps are gated by isEditable, read from the enclosing delegate,
 * and report the item's questionType and questionIndex to the optional listener.
 */
package com.seltafen.fitness.profile

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.seltafen.fitness.R
import com.seltafen.fitness.common.recycler.AppHolder
import com.seltafen.fitness.modules.checkin.models.ProfileQuestionnaireItemCell
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.ButtonAppearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.theme.setContents
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.databinding.ProfileQuestionnaireItemBinding
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

/**
 * clickListener may be null, in which case taps do nothing, and isEditable applies to every row
 * this delegate binds.
 */
class ProfileQuestionnaireItemDelegate(
    private val clickListener: ((String, Int) -> Unit)?,
    private val isEditable: Boolean
) :
    AbsListItemAdapterDelegate<ProfileQuestionnaireItemCell, Cell, ProfileQuestionnaireItemDelegate.ProfileQuestionnaireItemViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup): ProfileQuestionnaireItemViewHolder {
        val binding =
            ProfileQuestionnaireItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        // The holder keeps its own clickListener property, and that property is the one compose
        // invokes.
        return ProfileQuestionnaireItemViewHolder(binding, clickListener)
    }

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int) =
        item is ProfileQuestionnaireItemCell

    override fun onBindViewHolder(
        item: ProfileQuestionnaireItemCell,
        holder: ProfileQuestionnaireItemViewHolder,
        payloads: MutableList<Any>
    ) {
        // payloads are ignored, so a partial update redraws the whole row.
        holder.bind(item)
    }

    inner class ProfileQuestionnaireItemViewHolder(
        binding: ProfileQuestionnaireItemBinding,
        private val clickListener: ((String, Int) -> Unit)?
    ) : AppHolder<ProfileQuestionnaireItemBinding, ProfileQuestionnaireItemCell>(binding) {
        override fun ProfileQuestionnaireItemBinding.compose(
            item: ProfileQuestionnaireItemCell
        ) {
            root.setBackgroundColor(Colors.bg.card)
            // Only an explicit true counts as optional, so false and null both append a red
            // asterisk marking the question as required.
            if (item.isOptional == true) {
                tvQuestion.setContent(
                    TextContent(
                        item.question,
                        Appearance.profile.question,
                        Colors.fg.gray
                    )
                )
            } else {
                tvQuestion.setContents(

                    TextContent(
                        item.question,
                        Appearance.profile.question,
                        Colors.fg.gray
                    ),
                    TextContent(" * ", Appearance.profile.question, Colors.red)
                )
            }
            // A null answer clears tvAnswer, so a recycled holder drops the text its previous
            // item set.
            if (item.answer == null)
                tvAnswer.setContent(TextContent("", Appearance.profile.answer, Colors.fg.primary))
            item.answer?.let {
                // joinToString uses its default comma-and-space separator, so an answer of
                // listOf(3, 5) shows as "3, 5", and an empty list gives an empty string.
                var answerText = it.joinToString { element -> element.toString() }
                // An empty joined answer falls back to the answerNow text.
                if (answerText.isEmpty())
                    answerText = root.context.getString(R.string.answerNow)
                // The answerNow and notAnswered texts use the floating button font and toolbar
                // color, while real answers use the profile answer style.
                if (answerText == root.context.getString(R.string.answerNow)
                    || answerText == root.context.getString(R.string.notAnswered)
                ) {
                    tvAnswer.setContent(
                        TextContent(
                            answerText,
                            ButtonAppearance.ButtonType.Floating.font,
                            Colors.toolbar
                        )
                    )

                } else
                    tvAnswer.setContent(
                        TextContent(
                            answerText,
                            Appearance.profile.answer,
                            Colors.fg.primary
                        )
                    )
            }
            bottomBorder.separator.setBackgroundColor(Colors.strokes.regular)
            completeBorder.setBackgroundColor(Colors.strokes.regular)
            // Exactly one border is visible after each bind: bottomBorder when border is true, and
            // completeBorder otherwise.
            if (item.border) {
                bottomBorder.root.visibility = View.VISIBLE
                completeBorder.visibility = View.GONE
            } else {
                bottomBorder.root.visibility = View.GONE
                completeBorder.visibility = View.VISIBLE
            }
            // The listener is set again on every bind so that it captures the current item, and
            // taps are swallowed when isEditable is false.
            root.setOnClickListener {
                if (isEditable)
                    clickListener?.invoke(item.questionType, item.questionIndex)
            }

            Visibility(isEditable, ivNext)
            ivNext.imageTintList = ColorStateList.valueOf(Colors.fg.gray)
        }

    }
}
