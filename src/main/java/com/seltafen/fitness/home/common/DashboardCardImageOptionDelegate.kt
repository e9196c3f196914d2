/*
 * Shows ExploreDashCell items whose design type is TextSideImage as a fixed-size card with an
 * image, a title and a tinted arrow. The card is one delegate of a delegate-based list adapter:
 * isForViewType picks the cells, onCreateViewHolder inflates the layout, and onBindViewHolder
 * passes matching cells to the view holder. On each bind the holder sets margins, applies fixed
 * styling, then fills in the cell's data. Every holder of one delegate reads the same lazily
 * computed card width.
 */
package com.seltafen.fitness.home.common

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.databinding.CellCardDashboardImageOptionBinding
import com.seltafen.fitness.home.DashboardStyle
import com.seltafen.fitness.home.rootMargins
import com.seltafen.fitness.modules.home.dashboard.DesignType
import com.seltafen.fitness.modules.home.dashboard.ExploreDashCell
import com.seltafen.fitness.support.extension.dpToPixels
import com.seltafen.fitness.support.extension.getScreenWidth
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Shadows
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.cell.OnCellSelectListener
import com.seltafen.fitness.ui.extension.fetch
import com.seltafen.fitness.views.configureForOnCardDarkPlaceholder
import com.seltafen.fitness.views.setShadow
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlin.math.max

class DashboardCardImageOptionDelegate(val onCellSelectListener: OnCellSelectListener) :
    AbsListItemAdapterDelegate<Cell, Cell, DashboardCardImageOptionDelegate.DashboardCardImageOptionViewHolder>() {


    /**
     * Computed on first use as screen width minus 30dp and then kept, so every holder of this
     * delegate uses the same width.
     */
    private val cardWidth: Int by lazy<Int> {
        getScreenWidth() - dpToPixels(30f)
    }

    /**
     * Returns true only for an ExploreDashCell whose designType is TextSideImage; any other cell,
     * including other ExploreDashCell designs, gets false.
     */
    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        if (item is ExploreDashCell &&
            item.designType == DesignType.TextSideImage
        ) return true
        else return false
    }

    override fun onCreateViewHolder(parent: ViewGroup): DashboardCardImageOptionViewHolder {
        val binding = CellCardDashboardImageOptionBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return DashboardCardImageOptionViewHolder(binding)
    }

    override fun onBindViewHolder(
        item: Cell,
        holder: DashboardCardImageOptionViewHolder,
        payloads: MutableList<Any>
    ) {
        // The adapter works with the base Cell type, so a type check is needed before calling
        // bind.
        if (item is ExploreDashCell) {
            holder.bind(item)
        }
    }

    inner class DashboardCardImageOptionViewHolder(private val binding: CellCardDashboardImageOptionBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Uses only fixed values, so running it again on every bind gives the same layout each
         * time.
         */
        private fun configure() = with(binding) {
            root.setShadow(Shadows.large)
            root.setCardBackgroundColor(Colors.bg.card)

            // Card height is the width divided by 4.5
            val cardLayoutParams = cardContainer.layoutParams
            // With a cardWidth of 1020px the height is 1020 / 4.5 = 226.67, which is truncated to
            // 226; max with 0 stops a negative height when the screen is narrower than 30dp.
            cardLayoutParams.height = max((cardWidth / 4.5).toInt(), 0)
            cardLayoutParams.width = cardWidth

            ivImage.configureForOnCardDarkPlaceholder()


            // Only the right margin is set to 15dp; the other margins are read back so they keep
            // the layout's values.
            val arrowLayoutParams = (ivArrow.layoutParams as ViewGroup.MarginLayoutParams)
            arrowLayoutParams.setMargins(
                arrowLayoutParams.leftMargin,
                arrowLayoutParams.topMargin,
                dpToPixels(15f),
                arrowLayoutParams.bottomMargin
            )

            val titleLayoutParams = (tvTitle.layoutParams as ViewGroup.MarginLayoutParams)
            titleLayoutParams.setMargins(
                dpToPixels(15f),
                titleLayoutParams.topMargin,
                dpToPixels(15f),
                titleLayoutParams.bottomMargin
            )
        }

        fun bind(cell: ExploreDashCell) = with(binding) {
            root.rootMargins(cell.lastInSection)
            configure()

            ivImage.fetch(cell.bgUrl)
            tvTitle.setContent(
                TextContent(
                    cell.title, DashboardStyle.ActionCard.titleFontLight,
                    DashboardStyle.ActionCard.titleColor
                )
            )
            ivArrow.setColorFilter(Colors.primary)
            // Replaces any listener from an earlier bind, so a recycled holder reports only the
            // cell it now shows.
            binding.root.setOnClickListener {
                onCellSelectListener.onCellSelected(cell)
            }
        }
    }
}
