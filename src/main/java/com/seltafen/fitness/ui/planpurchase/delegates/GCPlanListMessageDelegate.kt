package com.seltafen.fitness.ui.planpurchase.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import com.seltafen.fitness.common.recycler.AppHolder
import com.seltafen.fitness.modules.purchase.cell.GCPlanListMessageCell
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContents
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.databinding.CellGcPlanlistMessageBinding
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

/**
 * Shows one message whose title is split around the cell's name, with the name drawn in a heavier
 * font.
 */
class GCPlanListMessageDelegate : AbsListItemAdapterDelegate<GCPlanListMessageCell, Cell, GCPlanListMessageDelegate.CellFormInputViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup): CellFormInputViewHolder {
        return CellFormInputViewHolder(CellGcPlanlistMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun isForViewType(
        item: Cell, items: MutableList<Cell>, position: Int
    ): Boolean {
        return item is GCPlanListMessageCell
    }

    override fun onBindViewHolder(
        item: GCPlanListMessageCell, holder: CellFormInputViewHolder, payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    inner class CellFormInputViewHolder(val binding: CellGcPlanlistMessageBinding) :
        AppHolder<CellGcPlanlistMessageBinding, GCPlanListMessageCell>(binding) {
        override fun CellGcPlanlistMessageBinding.compose(
            item: GCPlanListMessageCell
        ) {

            // The translucent background is applied on every bind, so recycled views always end up
            // with it.
            tvDropInMessageText.setBackgroundColor(Colors.bg.translucent)
            // The title holds a "%s" placeholder where the name is shown in a heavier font
            val titles = item.title.split("%s")


            // The three parts are concatenated in order, for example "Hi %s, welcome" becomes "Hi
            // ", the name, then ", welcome". A title without "%s" yields a single part, shown
            // alone without the name; extra placeholders leave their trailing parts unshown.
            tvDropInMessageText.setContents(
                TextContent(
                    titles[0],
                    Font.body.regular2,
                    Colors.fg.primary,
                ),
                TextContent(
                    if (titles.size > 1) item.name else "",
                    Font.body.regularHeavy2,
                    Colors.fg.primary,
                ),
                TextContent(
                    titles.getOrElse(1) { "" },
                    Font.body.regular2,
                    Colors.fg.primary,
                ),
            )
        }

    }
}
