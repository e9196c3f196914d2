package com.seltafen.fitness.explore.delegate

import androidx.constraintlayout.widget.ConstraintLayout
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ItemFakeHeaderBinding
import com.seltafen.fitness.explore.cell.HeaderOffsetCell
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.views.HeaderMediaType
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateLayoutContainer

/**
 * Builds the delegate for the empty first row that keeps a list's content below the FDHeaderView
 * laid over it: the placeholder view matching the header's media type is shown (full or low-res
 * image, video, or only the toolbar), with the image aspect or a fixed height when the cell has one.
 */
fun headerOffsetDelegate(): AdapterDelegate<List<Cell>> =
    adapterDelegateLayoutContainer<HeaderOffsetCell, Cell>(R.layout.item_fake_header) {
        val binding = ItemFakeHeaderBinding.bind(itemView)
        bind {
            val shown = when (item.headerMode) {
                HeaderMediaType.IMAGE, HeaderMediaType.IMAGE_CAROUSAL ->
                    if (item.isLowRes) binding.viewImageLow else binding.viewImageFull
                HeaderMediaType.VIDEO -> binding.viewVideo
                else -> binding.viewToolbar
            }
            Visibility(false, binding.viewImageFull, binding.viewImageLow, binding.viewToolbar, binding.viewVideo)
            Visibility(true, shown)
            val params = shown.layoutParams as? ConstraintLayout.LayoutParams
            if (params != null) {
                val aspect = item.mediaAspect
                if (shown == binding.viewImageFull && aspect != null && aspect > 0f) {
                    // The header image spans the screen width at the media's aspect ratio.
                    params.width = ConstraintLayout.LayoutParams.MATCH_PARENT
                    params.height = (itemView.resources.displayMetrics.widthPixels / aspect).toInt()
                }
                item.customHeight?.let { params.height = it }
                shown.layoutParams = params
            }
        }
    }
