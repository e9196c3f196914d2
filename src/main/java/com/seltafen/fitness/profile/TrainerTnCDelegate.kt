/*
 * Draws the terms-and-conditions and privacy row from a TrainerTnCCell, within a delegate-based
 * list adapter. The holder styles both labels the same way. It wires each label's tap to
 * OnTnCAndPrivacy, passing that label's title and url.
 */
package com.seltafen.fitness.profile

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ItemTncPrivacyBinding
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

/**
 * Every holder reaches this callback through its inner-class link to the delegate.
 */
class TrainerTnCDelegate(val onTnCAndPrivacy: OnTnCAndPrivacy) : AbsListItemAdapterDelegate<TrainerTnCCell, Cell, TrainerTnCDelegate.TrainerTnCViewHolder>() {

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is TrainerTnCCell
    }

    override fun onCreateViewHolder(parent: ViewGroup) = TrainerTnCViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_tnc_privacy, parent, false)
    )

    /**
     * Payloads are ignored, so each bind fully resets the text and listeners.
     */
    override fun onBindViewHolder(item: TrainerTnCCell, holder: TrainerTnCViewHolder, payloads: MutableList<Any>) {
        holder.bind(item)
    }

    inner class TrainerTnCViewHolder(
        itemView: View,
        private val itemTncPrivacyBinding: ItemTncPrivacyBinding = ItemTncPrivacyBinding.bind(itemView)
    ) : RecyclerView.ViewHolder(itemView) {

        /**
         * The listeners are reassigned on every bind, replacing those from any earlier cell, so a
         * recycled row reports the current item.
         */
        fun bind(item: TrainerTnCCell) {
            itemTncPrivacyBinding.topSeparator.setBackgroundColor(Colors.strokes.regular)

            // The resolved title serves as the label text and as the first argument on click, so
            // the shown title and the reported title match.
            val tncTitle = item.tncTitle ?: itemTncPrivacyBinding.root.context.getString(R.string.termsCondition)
            val privacyPolicyTitle = item.privacyTitle ?: itemTncPrivacyBinding.root.context.getString(R.string.privacyPolicy)

            itemTncPrivacyBinding.tvTnCText.setContent(
                TextContent(
                    text = tncTitle,
                    font = Font.body.infoHeavySmall.font,
                    color = Colors.fg.gray
                )
            )

            itemTncPrivacyBinding.tvPrivacy.setContent(
                TextContent(
                    text = privacyPolicyTitle,
                    font = Font.body.infoHeavySmall.font,
                    color = Colors.fg.gray
                )
            )

            // The title is fixed at bind time, but item.tncUrl is read when the tap happens, so a
            // later change to the cell's var field is what gets sent.
            itemTncPrivacyBinding.tvTnCText.setOnClickListener {
                onTnCAndPrivacy.onContentClicked(tncTitle, item.tncUrl)
            }

            itemTncPrivacyBinding.tvPrivacy.setOnClickListener {
                onTnCAndPrivacy.onContentClicked(privacyPolicyTitle, item.privacyUrl)
            }
        }
    }
}
