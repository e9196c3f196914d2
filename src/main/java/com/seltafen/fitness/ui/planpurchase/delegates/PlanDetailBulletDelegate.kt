/*
 * Renders a titled list of points for PlanBulletInfoCell items. Each point is drawn either as a
 * bullet row or as a checked row, chosen by the cell's isBullet flag. On each bind, compose clears
 * the points container and inflates one row per entry in pointsList, then passes hasBottomSpace
 * and the extraSpace view to the Visibility helper. The delegate sets no margins and no click
 * handling.
 */
package com.seltafen.fitness.ui.planpurchase.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.seltafen.fitness.common.recycler.AppHolder
import com.seltafen.fitness.databinding.CellPackBulletInfoBinding
import com.seltafen.fitness.modules.purchase.cell.PlanBulletInfoCell
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.databinding.CellPackBulletTextviewBinding
import com.seltafen.fitness.ui.databinding.CellPackCheckedTextviewBinding
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class PlanDetailBulletDelegate :
    AbsListItemAdapterDelegate<PlanBulletInfoCell, Cell, PlanDetailBulletDelegate.PackBulletViewHolder>() {
    override fun isForViewType(
        item: Cell,
        items: MutableList<Cell>,
        position: Int
    ): Boolean {
        return item is PlanBulletInfoCell
    }

    override fun onCreateViewHolder(parent: ViewGroup): PackBulletViewHolder {
        return PackBulletViewHolder(
            CellPackBulletInfoBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(
        item: PlanBulletInfoCell,
        holder: PackBulletViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    inner class PackBulletViewHolder(val binding: CellPackBulletInfoBinding) :
        AppHolder<CellPackBulletInfoBinding, PlanBulletInfoCell>(binding) {
        override fun CellPackBulletInfoBinding.compose(
            item: PlanBulletInfoCell
        ) {
            tvTitle.setContent(TextContent(item.title, Appearance.explore.sectionTitle, Colors.fg.primary))
            // Clearing first is needed because a recycled holder still holds the previous item's
            // rows. For example, binding a 3-point item after a 2-point item would otherwise show
            // 5 rows.
            pointsContainer.removeAllViews()

            for (bullet in item.pointsList) {
                var layout: View? = null
                // isBullet applies to the whole item, not to each point, so every row of one cell
                // uses the same layout. An empty pointsList leaves only the title.
                if (item.isBullet) {
                    // Rows are inflated without attaching and are added below, so each row gets
                    // layout params from pointsContainer.
                    CellPackBulletTextviewBinding.inflate(
                        LayoutInflater.from(root.context),
                        pointsContainer,
                        false
                    ).let {
                        layout = it.root
                        it.tvSubTitle.setContent(TextContent(bullet, Font.body.regular, Colors.fg.dark))
                        it.ivBullet.setColorFilter(Colors.iconTint)
                    }


                } else {
                    // The checked row layout uses the same view ids as the bullet row, so the text
                    // and icon are styled the same way in both branches.
                    CellPackCheckedTextviewBinding.inflate(
                        LayoutInflater.from(root.context),
                        pointsContainer,
                        false
                    ).let {
                        layout = it.root
                        it.tvSubTitle.setContent(TextContent(bullet, Font.body.regular, Colors.fg.dark))
                        it.ivBullet.setColorFilter(Colors.iconTint)
                    }
                }
                // Both branches assign layout, so each point in pointsList adds exactly one row,
                // in list order.
                layout?.run {
                    pointsContainer.addView(this)
                }
            }
            Visibility(item.hasBottomSpace, extraSpace)
        }
    }
}
