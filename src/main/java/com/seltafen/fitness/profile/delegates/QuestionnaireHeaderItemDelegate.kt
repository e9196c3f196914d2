/*
 * Renders the profile header row of a questionnaire list. The delegate picks out
 * QuestionnaireHeaderItemCell entries from a list of generic Cell items, inflates
 * QuestionnaireHeaderItemBinding for them, and passes each bound item to its holder. The holder's
 * compose fills the name, height, weight, age, gender and BMI views from item.userProfile and
 * hides each view whose value is blank. It also shows a complete-profile button, whose click goes
 * to the listener given to the delegate. Holders are recycled, so every visibility is set again on
 * each bind, but some texts are written only when their value will be shown.
 */
package com.seltafen.fitness.profile.delegates

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import com.seltafen.fitness.R
import com.seltafen.fitness.common.recycler.AppHolder
import com.seltafen.fitness.databinding.QuestionnaireHeaderItemBinding
import com.seltafen.fitness.modules.profile.cell.profilequestionnairecell.QuestionnaireHeaderItemCell
import com.seltafen.fitness.support.extension.dpToPixels
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

/**
 * The listener may be null. In that case the complete-profile button still appears when the cell
 * asks for it, but tapping it does nothing.
 */
class QuestionnaireHeaderItemDelegate(val onCompleteProfileClickListener: OnCompleteProfileClickListener?) :
    AbsListItemAdapterDelegate<QuestionnaireHeaderItemCell, Cell, QuestionnaireHeaderItemDelegate.ProfileQuestionnaireHeaderItemViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): ProfileQuestionnaireHeaderItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = QuestionnaireHeaderItemBinding.inflate(inflater, parent, false)
        return ProfileQuestionnaireHeaderItemViewHolder(binding)
    }

    /**
     * Selection depends only on the runtime type of the item. The position and the rest of the
     * list are not consulted.
     */
    override fun isForViewType(
        item: Cell, items: MutableList<Cell>, position: Int
    ): Boolean {
        return item is QuestionnaireHeaderItemCell
    }

    override fun onBindViewHolder(
        item: QuestionnaireHeaderItemCell,
        holder: ProfileQuestionnaireHeaderItemViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    /**
     * The holder is declared inner so that the click handler in compose can reach the delegate's
     * onCompleteProfileClickListener.
     */
    inner class ProfileQuestionnaireHeaderItemViewHolder(binding: QuestionnaireHeaderItemBinding) :
        AppHolder<QuestionnaireHeaderItemBinding, QuestionnaireHeaderItemCell>(binding) {

        override fun QuestionnaireHeaderItemBinding.compose(item: QuestionnaireHeaderItemCell) {
            val binding = this
            binding.root.setBackgroundColor(Colors.bg.primary)

            val userProfile = item.userProfile

            binding.tvName.setContent(
                TextContent(
                    text = userProfile.name,
                    font = Appearance.barTitle,
                    color = Colors.fg.primary
                )
            )

            // Each Visibility call ties a view to whether its source string has content. An empty
            // height or weight therefore leaves no stray number or unit on a recycled row.
            Visibility(userProfile.height.isNotEmpty(), binding.tvHeight)
            Visibility(userProfile.weight.isNotEmpty(), binding.tvWeight)
            Visibility(userProfile.heightNotation.isNotEmpty(), binding.tvHeightNotation)
            Visibility(userProfile.weightNotation.isNotEmpty(), binding.tvWeightNotation)
            // An age of "0" is treated like a missing age and hidden. The text below is written
            // under the same test, so a hidden age view can still hold the previous row's text.
            Visibility(userProfile.age.isNotEmpty() && userProfile.age != "0", binding.tvAge)
            Visibility(userProfile.gender.isNotEmpty(), binding.tvGender)
            binding.tvWeight.setContent(
                TextContent(
                    userProfile.weight,
                    Appearance.profile.profileInfoHeavy,
                    Colors.fg.gray
                )
            )
            binding.tvWeightNotation.setContent(
                TextContent(
                    userProfile.weightNotation,
                    Appearance.profile.profileInfo,
                    Colors.fg.gray
                )
            )
            binding.tvHeight.setContent(
                TextContent(
                    userProfile.height,
                    Appearance.profile.profileInfoHeavy,
                    Colors.fg.gray
                )
            )
            binding.tvHeightNotation.setContent(
                TextContent(
                    userProfile.heightNotation,
                    Appearance.profile.profileInfo,
                    Colors.fg.gray
                )
            )

            // This second call overrides the earlier non-empty test for tvGender. The view stays
            // shown only for "male" or "female" in any letter case, and is hidden for any other
            // value, including an empty one.
            Visibility(
                userProfile.gender.equals("Male", ignoreCase = true) || userProfile.gender.equals(
                    "Female",
                    ignoreCase = true
                ),
                binding.tvGender
            )

            // The button's visibility comes from the cell, not the profile, so the list builder
            // decides when to offer completion.
            Visibility(
                item.showCompleteProfile,
                binding.btnCompleteProfile
            )

            binding.btnCompleteProfile.setTitle(binding.root.context.getString(R.string.completeProfile))
            binding.btnCompleteProfile.setIcon(
                null,
                null,
                binding.root.context.resources.getDrawable(R.drawable.ic_fd_arrow),
                null
            )
            binding.btnCompleteProfile.setButtonBackgroundColor(Colors.bg.translucent)
            // A new lambda replaces the previous listener on every bind. The lambda reads the
            // delegate's listener at tap time.
            binding.btnCompleteProfile.setOnClickListener {
                onCompleteProfileClickListener?.onCompleteProfileClicked()
            }

            // Only the uppercased first character is shown, in parentheses, so "female" becomes
            // "(F)". The empty check avoids indexing [0] on an empty string, which would throw.
            if (userProfile.gender.isNotEmpty()) {
                binding.tvGender.setContent(
                    TextContent(
                        "(${
                            userProfile.gender[0].toString().uppercase()
                        })", Appearance.profile.profileInfo, Colors.fg.gray
                    )
                )
            }
            // The same age test as the visibility call above, so "0" never reaches the view.
            if (userProfile.age.isNotEmpty() && userProfile.age != "0") {
                binding.tvAge.setContent(
                    TextContent(
                        userProfile.age,
                        Appearance.profile.profileInfoHeavy,
                        Colors.fg.gray
                    )
                )
            }

            // The BMI group is hidden when bmiValue is null, so a recycled holder does not keep
            // the group from an earlier item.
            Visibility(userProfile.bmiValue != null, binding.groupBmi)
            // Everything in this block runs only when a BMI value exists. Inside it, it is that
            // BMI value text.
            userProfile.bmiValue?.let {
                // Theme.style is read at bind time. Rows bound after a theme change pick the
                // matching indicator color, and rows already on screen keep theirs until rebound.
                val isDarkMode = Theme.style == Theme.Style.Dark
                val bmiIndicatorColor = if (isDarkMode) {
                    userProfile.bmiIndicatorColorDark
                } else {
                    userProfile.bmiIndicatorColor
                }
                Visibility(true, binding.groupBmi)

                binding.tvBmiLabel.setContent(
                    TextContent(
                        binding.root.context.getString(R.string.txt_bmi),
                        Appearance.profile.profileInfo,
                        Colors.fg.gray
                    )
                )

                binding.tvBmiValue.setContent(
                    TextContent(
                        it,
                        Appearance.profile.profileInfoHeavy,
                        Colors.fg.gray
                    )
                )
                // bmiResult is the category label shown in the tag card, colored by the
                // theme-specific indicator color.
                binding.tvBmiIndicator.setContent(
                    TextContent(
                        userProfile.bmiResult,
                        Appearance.profile.profileTag,
                        bmiIndicatorColor?.let {
                            // The stored color is hex without a leading '#', so "4CAF50" becomes
                            // "#4CAF50". Color.parseColor throws IllegalArgumentException if the
                            // result is not a valid color string. A null color falls back to
                            // Colors.fg.dark.
                            Color.parseColor("#$it")
                        } ?: Colors.fg.dark
                    )
                )
                // The card outline uses the same color and the same fallback as the tag text, so
                // the border and the label always match.
                binding.cardBmiIndicator.apply {
                    setStrokeWidth(Theme.sepWidthThick)
                    setStrokeColor(bmiIndicatorColor?.let {
                        Color.parseColor("#$it")
                    } ?: Colors.fg.dark)
                    // The corner radius is 30dp converted to pixels for the current screen
                    // density.
                    radius = dpToPixels(30).toFloat()
                }

            }

        }
    }

}
