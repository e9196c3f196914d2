/*
 * Renders a plan's group-class section as a title followed by one bullet row per included item,
 * plus an optional video-call row, inside a list built with AdapterDelegates. The adapter picks
 * this delegate for PlanGroupClassCell items, inflates the section layout, and on bind calls
 * compose. Compose rebuilds the row container from scratch each time, inflating a checked-text row
 * for each group class and for the video-call summary.
 */
package com.seltafen.fitness.ui.planpurchase.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import com.seltafen.fitness.common.recycler.AppHolder
import com.seltafen.fitness.databinding.CellPackGroupClassBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.home.gcFormatDuration
import com.seltafen.fitness.modules.purchase.cell.PlanGroupClassCell
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.theme.setContents
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.databinding.CellPackCheckedTextviewBinding
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class PlanGroupClassDelegate : AbsListItemAdapterDelegate<PlanGroupClassCell,
        Cell, PlanGroupClassDelegate.PackBulletViewHolder>() {

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is PlanGroupClassCell
    }

    override fun onCreateViewHolder(parent: ViewGroup): PackBulletViewHolder {
        val binding = CellPackGroupClassBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PackBulletViewHolder(binding)
    }

    override fun onBindViewHolder(item: PlanGroupClassCell, holder: PackBulletViewHolder,
                                  payloads: MutableList<Any>) {
        holder.bind(item)
    }

    inner class PackBulletViewHolder(val binding: CellPackGroupClassBinding)
        : AppHolder<CellPackGroupClassBinding, PlanGroupClassCell>(binding) {

        override fun CellPackGroupClassBinding.compose(item: PlanGroupClassCell) {
            // The title row is hidden when the title is empty, but its content is still set.
            Visibility(item.title.isNotEmpty(), tvTitle)
            tvTitle.setContent(TextContent(item.title, Appearance.explore.sectionTitle, Colors.fg.primary))
            // Cleared first because a recycled holder would otherwise keep the previous cell's
            // rows and show them twice.
            gcContainer.removeAllViews()

            // A null list adds no rows; each entry becomes one row, with a close icon when
            // isExpect is true and a check icon otherwise.
            item.groupClassList?.forEach {
                val binding1 = CellPackCheckedTextviewBinding.inflate(LayoutInflater.from(root.context),
                        gcContainer, false)
                binding1.ivBullet.setImageResource(if(it.isExpect) R.drawable.ic_close else R.drawable.ic_check)
                binding1.ivBullet.setColorFilter(Colors.iconTint)
                binding1.tvSubTitle.setContent(TextContent(it.title, Font.body.regular, Colors.fg.dark))
                gcContainer.addView(binding1.root)
            }

            // The video-call row always uses the check icon and is built from several styled text
            // pieces joined in one label.
            item.videoCallCell?.let {
                val binding1 = CellPackCheckedTextviewBinding.inflate(LayoutInflater.from(root.context),
                        gcContainer, false)
                binding1.ivBullet.setImageResource(R.drawable.ic_check)
                binding1.ivBullet.setColorFilter(Colors.iconTint)

                val contentList =arrayListOf<TextContent>().apply{
                    // The duration is multiplied by 60 before formatting, so 30 becomes 1800; a
                    // null duration counts as 0. The heavy and regular fonts are passed for the
                    // formatter's pieces.
                    addAll(root.context.gcFormatDuration(
                            (it.duration ?: 0) * 60,
                            Colors.fg.dark,
                            Font.body.regularHeavy.font,
                            Font.body.regular.font))
                    add(TextContent(" ${root.context.getString(com.seltafen.fitness.R.string.bullet)} ", Font.body.regular, Colors.fg.dark))
                    add(TextContent("${it.numSession} ", Font.body.regularHeavy, Colors.fg.dark))
                    // The plural title is used only when numSession is above 1; a value of 1 or
                    // null takes the singular title.
                    add(TextContent(
                            if ((it.numSession ?: 0) > 1)
                                root.context.keyToString("callsTitle", R.string.callsTitle)
                            else
                                root.context.keyToString("callTitle", R.string.callTitle),
                            Font.body.regular, Colors.fg.dark))

                    // A frequency equal to "plan" adds no frequency suffix; any other value is
                    // appended after the localized frequency text.
                    if(it.frequency != "plan") {
                        add(TextContent(
                                root.context.keyToString("callPackFrequencyInfo", R.string.callPackFrequencyInfo) + " " + it.frequency,
                                Font.body.regular, Colors.fg.dark))
                    }
                }.toTypedArray()
                // The collected pieces are spread into setContents as varargs, in the order they
                // were added.
                binding1.tvSubTitle.setContents(*contentList)
                gcContainer.addView(binding1.root)
            }
        }
    }
}
