package com.seltafen.fitness.ui.views

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts [horizontalSpace] pixels after each item's end and [verticalSpace] pixels below it, except
 * after the last item, so the space only separates items.
 */
class SpaceItemDecoration(
    private val horizontalSpace: Int,
    private val verticalSpace: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        val isLast = position == state.itemCount - 1
        if (position == RecyclerView.NO_POSITION || isLast) {
            outRect.set(0, 0, 0, 0)
            return
        }
        if (parent.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            outRect.set(horizontalSpace, 0, 0, verticalSpace)
        } else {
            outRect.set(0, 0, horizontalSpace, verticalSpace)
        }
    }
}
