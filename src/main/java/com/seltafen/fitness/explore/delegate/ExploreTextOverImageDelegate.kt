package com.seltafen.fitness.explore.delegate

import android.content.res.ColorStateList
import android.view.Gravity
import androidx.constraintlayout.widget.ConstraintLayout
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ItemExploreTextOverImageBinding
import com.seltafen.fitness.explore.adapter.ExploreAdapter
import com.seltafen.fitness.modules.explore.ExploreTextOverImageCell
import com.seltafen.fitness.support.extension.dpToPixels
import com.seltafen.fitness.support.extension.getScreenWidth
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Shadows
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.extension.setSafeOnClickListener
import com.seltafen.fitness.views.configureForOnCardDarkPlaceholder
import com.seltafen.repository.data.ExploreGridDirection
import com.seltafen.repository.data.ExploreImageShapeType
import com.seltafen.repository.data.ExploreTextAlignment
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.RelativeCornerSize
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateLayoutContainerViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateLayoutContainer
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.ceil

/**
 * This delegate is used to render text over image.
 */
fun exploreTextOverImageDelegate(
    listener: ExploreAdapter.ExploreCellClickListener,
    isVerticalList: Boolean = false
): AdapterDelegate<List<Cell>> {

    // Updated with the full list size each time the delegate is asked whether it handles an item.
    // adjustView reads it to spot the last position. It starts at 0, so no item counts as last
    // until the check has run.
    val itemCount = AtomicReference<Int?>(0)

    return adapterDelegateLayoutContainer<ExploreTextOverImageCell, Cell>(
        R.layout.item_explore_text_over_image,
        on = { item, items, _ ->
            itemCount.set(items.size)
            item is ExploreTextOverImageCell
        }
    ) {
        val edgeMargin = context.resources.getDimensionPixelSize(R.dimen.dimen_15)
        val gap = context.resources.getDimensionPixelSize(R.dimen.dimen_12)
        val screenWidth = getScreenWidth()
        val binding = ItemExploreTextOverImageBinding.bind(itemView)
        bind(
            ExploreTextOverImageDelegateExploreTextOverImageDelegateClosure2x1(
                binding, this, edgeMargin, gap, isVerticalList, itemCount, screenWidth, listener
            )
        )
    }
}

private fun getContainerWidth(
    screenWidth: Int,
    edgeMargin: Int,
    gap: Int,
    cell: ExploreTextOverImageCell
): Int {
    // When the cell gives no column count, 2.2 columns are assumed, so a partial next card shows.
    val columnCount = cell.gridColumns ?: 2.2f

    // Calculate the width based on grid direction
    return if (cell.gridDirection == ExploreGridDirection.HORIZONTAL) {
        // Calculate the width based on whether the column count is a whole number
        val gridWidth = if (columnCount.rem(1f) == 0f) {
            // If the column count is a whole number, keep the margin on both edges
            (screenWidth - 2 * edgeMargin - (columnCount - 1) * gap).toDouble()
        } else {
            // If the column count is a decimal, calculate based on ceil value
            (screenWidth - edgeMargin - (ceil(columnCount).toInt() - 1) * gap).toDouble()
        } / columnCount
        // A fractional count keeps only the leading edge margin and counts one gap per visible
        // card start. For example, with screenWidth 1080, edgeMargin 45, gap 36 and 2.2 columns,
        // the width is (1080 - 45 - 2*36) / 2.2, which gives 437. With 2 columns it is (1080 - 90
        // - 36) / 2, which gives 477.
        gridWidth.toInt()
    } else {
        // Calculate the width for other grid directions with margins and gaps
        (screenWidth - (2 * edgeMargin + (columnCount.toInt() - 1) * gap)) / columnCount.toInt()
    }
}

/**
 * Binds the ExploreTextOverImageCell item to the ItemExploreTextOverImageBinding.
 * @param binding The ItemExploreTextOverImageBinding to bind the item to.
 * @param edgeMargin The margin to apply to the edges of the RecyclerView.
 * @param gap The gap between items in the RecyclerView.
 * @param isVerticalList Whether or not the RecyclerView is vertical or horizontal.
 * @param itemCount Holds the total number of items in the RecyclerView.
 * @param screenWidth The width of the screen.
 * @param listener Receives clicks on the item.
 */
internal fun AdapterDelegateLayoutContainerViewHolder<ExploreTextOverImageCell>.adjustView(
    binding: ItemExploreTextOverImageBinding,
    edgeMargin: Int,
    gap: Int,
    isVerticalList: Boolean,
    itemCount: AtomicReference<Int?>,
    screenWidth: Int,
    listener: ExploreAdapter.ExploreCellClickListener
) {

    val width = getContainerWidth(screenWidth, edgeMargin, gap, item)
    // Fresh layout params are set on every bind, so the cast below always gets the object just
    // created.
    binding.layoutParent.layoutParams =
        ConstraintLayout.LayoutParams(width, ConstraintLayout.LayoutParams.WRAP_CONTENT)
    val layoutParams = binding.layoutParent.layoutParams as ConstraintLayout.LayoutParams
    // The first item gets the edge margin on its left and every other item gets the gap. The last
    // item also gets the edge margin on its right. Top and bottom margins apply only in vertical
    // lists.
    layoutParams.setMargins(
        if (adapterPosition == 0) edgeMargin else gap,
        if (isVerticalList) edgeMargin else 0,
        if ((itemCount.get() ?: 0) - 1 == adapterPosition) edgeMargin else 0,
        if (isVerticalList) gap else 0
    )

    if (item.stroke == true) {
        binding.ivImage.strokeWidth = context.resources.getDimensionPixelSize(R.dimen.border_1).toFloat()
        binding.ivImage.strokeColor = ColorStateList.valueOf(getColor(R.color.blackalpha25))
    } else {
        binding.ivImage.strokeWidth = 0f
    }

    // The aspect is passed to ConstraintLayout as its ratio string.
    item.imageAspect?.let { aspect -> (binding.ivImage.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = aspect.toString() }



    val shapeAppearanceModel = when (item.imageType) {
        ExploreImageShapeType.ROUNDED -> {
            binding.ivImage.shapeAppearanceModel.toBuilder()
                .setAllCorners(CornerFamily.ROUNDED, Shadows.small.corner.dpToPixels().toFloat())
                .build()
        }

        ExploreImageShapeType.CIRCLE -> {
            binding.ivImage.shapeAppearanceModel.toBuilder().setAllCorners(CornerFamily.ROUNDED, 50f)
                .setAllCornerSizes(RelativeCornerSize(0.5f))
                .build()
        }

        else -> binding.ivImage.shapeAppearanceModel.toBuilder().setAllCornerSizes(0f)
            .build()
    }

    // The overlay gets the same shape so it clips exactly like the image beneath it.
    binding.ivImage.shapeAppearanceModel = shapeAppearanceModel
    binding.ivOverlay.shapeAppearanceModel = shapeAppearanceModel

    binding.ivImage.configureForOnCardDarkPlaceholder()

    // Alignment is matched case-insensitively. RIGHT maps to END so that it follows layout
    // direction. A null or unknown value falls back to START.
    binding.tvTitle.gravity = when (item.textAlignment?.lowercase(Locale.ROOT)) {
        ExploreTextAlignment.CENTER.name.lowercase(Locale.ROOT) -> Gravity.CENTER
        ExploreTextAlignment.RIGHT.name.lowercase(Locale.ROOT) -> Gravity.END
        else -> Gravity.START
    }
    // The subtitle always copies the title's alignment.
    binding.tvSubTitle.gravity = binding.tvTitle.gravity

    // The overlay is shown only when showOverlay is explicitly true. Null hides it.
    Visibility(item.showOverlay == true, binding.ivOverlay)

    itemView.setSafeOnClickListener {
        listener.onItemClick(item)
    }

}
