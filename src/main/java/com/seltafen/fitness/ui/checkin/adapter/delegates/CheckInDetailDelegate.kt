/*
 * Builds a RecyclerView adapter delegate that renders one check-in detail card with connector
 * lines, week and date headings, a horizontal strip of photos and a three-column grid of
 * measurement values. The delegate's type check records the size of the whole item list, and
 * binding reads that count to tell the listener when the last row has been bound. One image size,
 * derived from the activity's screen width, is computed per view holder and passed to both the
 * photo adapter and the measurement grid adapter. When a card's position equals the parent
 * position stored on HomeActivity, the photo strip scrolls to the stored child position after its
 * next layout.
 */
package com.seltafen.fitness.ui.checkin.adapter.delegates

import android.app.Activity
import android.content.res.ColorStateList
import android.util.DisplayMetrics
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ItemCheckInDetailBinding
import com.seltafen.fitness.modules.checkin.delegate.CheckInDetailCell
import com.seltafen.fitness.modules.checkin.delegate.CheckInMeasurementCell
import com.seltafen.fitness.modules.checkin.delegate.CheckInPhotoCell
import com.seltafen.fitness.support.extension.dipToPixels
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Shadows
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.checkin.adapter.CheckInPhotosAdapter
import com.seltafen.fitness.ui.checkin.adapter.MeasurementGridAdapter
import com.seltafen.fitness.ui.extension.setSafeOnClickListener
import com.seltafen.fitness.ui.extension.toggleVisibility
import com.seltafen.fitness.ui.home.HomeActivity
import com.seltafen.fitness.ui.progress.adapter.DetailCellListener
import com.seltafen.fitness.views.setShadow
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateLayoutContainer

/**
 * Padding on each side of the grid, counted twice when sizing cells.
 */
const val RECYCLER_VIEW_SPACING = 32f // 32 dp

/**
 * Gap between neighbouring columns; SPAN_COUNT columns have SPAN_COUNT - 1 gaps.
 */
const val SPACING_BETWEEN_2_VIEWS = 16f // 16dp

const val SPAN_COUNT = 3

fun checkInDetailDelegate(listener: DetailCellListener): AdapterDelegate<List<Cell>> {
    // Shared by every view holder of this delegate; the type check overwrites it with the current
    // list size, and bind compares positions against it.
    var count = 0

    return adapterDelegateLayoutContainer<CheckInDetailCell, Cell>(R.layout.item_check_in_detail, {
        checkInData, items, position ->
        count = items.size
        checkInData is CheckInDetailCell
    }) {

        val binding = ItemCheckInDetailBinding.bind(itemView)
        val imageSize = calculateImageWidth(listener.fragment.activity)

        // The layout manager and grid adapter are created once per view holder and reattached to
        // rvValues on every bind.
        val layoutManager = GridLayoutManager(itemView.context, SPAN_COUNT)

        val measurementGridAdapter = MeasurementGridAdapter(imageSize)

        bind {

            binding.apply {

                viewProgressTop.setBackgroundColor(Colors.connectorLine())
                ivDot.imageTintList = ColorStateList.valueOf(Colors.connectorDot())
                viewProgress.setBackgroundColor(Colors.connectorLine())
                viewProgressBottom.setBackgroundColor(Colors.connectorLine())
                cvCheck.setCardBackgroundColor(Colors.bg.card)
                cvCheck.setShadow(Shadows.large)
                clCheckInHeader.visibility = View.GONE
                clCheckDetails.visibility = View.VISIBLE

                viewProgressTop.toggleVisibility(item.checkInDetail.showTopConnector, View.INVISIBLE)
                viewProgressBottom.toggleVisibility(item.checkInDetail.showBottomConnector, View.INVISIBLE)
                tvWeek.setContent(
                    TextContent(item.checkInDetail.week, Appearance.form.title, Colors.fg.primary),
                )

                tvDate.setContent(
                    TextContent(
                        DateHelper.formatDate(
                            "dd MMM yyyy",
                            "EEE, dd MMM yyyy",
                            item.checkInDetail.date
                        ),
                        Appearance.form.title, Colors.fg.primary
                    )
                )


                rvImages.layoutManager =
                    LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
                // A fresh photo adapter is built on each bind, so it starts with no data from a
                // previously bound check-in; photos are sized with the shared image size.
                val adapter =
                    CheckInPhotosAdapter(CheckInImageSource.CHECK_IN_DETAILS, listener, imageSize, 5)
                // With no item animator, replacing the photo list runs no change animations.
                rvImages.itemAnimator = null
                rvImages.adapter = adapter
                val list = mutableListOf<CheckInPhotoCell>()
                item.checkInDetail.photos.forEach {
                    // Photos without pose data are left out; each kept photo is tagged with this
                    // card's adapter position.
                    if (it.poseData != null) {
                        list.add(CheckInPhotoCell(it, adapterPosition))
                    }
                }
                // With no photos left, the strip is hidden and the adapter gets no data.
                if (list.isEmpty()) {
                    rvImages.visibility = View.GONE
                } else {
                    rvImages.visibility = View.VISIBLE
                    adapter.setData(list)
                }
                // Only the card whose position matches the stored parent position restores its
                // photo scroll.
                if (HomeActivity.currentParentPosition == adapterPosition) {
                    scrollToPosition()
                }

                rvValues.layoutManager = layoutManager
                rvValues.adapter = measurementGridAdapter

                val measurementList = mutableListOf<CheckInMeasurementCell>()
                item.checkInDetail.measurementValues.forEach {
                    // Only values above zero become grid cells: values 70.5, 0.0 and null produce
                    // a single cell.
                    if (it.value != null && it.value!! > 0.0) {
                        measurementList.add(CheckInMeasurementCell(it))
                    }
                }

                measurementGridAdapter.setData(measurementList)

                // Both branches register the same edit callback. Only the icon differs: an edit
                // icon when editing is allowed, an arrow otherwise.
                if (item.checkInDetail.canEdit) {
                    btnEditCheckin.setIcon(
                        context.resources.getDrawable(com.seltafen.fitness.ui.R.drawable.ic_edit_black_base)
                    )
                    viewEditCheckin.setSafeOnClickListener {
                        listener.onCellEditClicked(item.checkInDetail)
                    }
                } else {
                    btnEditCheckin.setIcon(
                        context.resources.getDrawable(com.seltafen.fitness.ui.R.drawable.arrow_right)
                    )
                    viewEditCheckin.setSafeOnClickListener { listener.onCellEditClicked(item.checkInDetail) }
                }


                // With 10 items, only position 9 reports the last item; this relies on the type
                // check having set count for the current list.
                if (adapterPosition == count - 1) {
                    listener.onLastItemLoaded(item)
                }
            }
        }
    }
}

// Width of one grid cell: screen width minus side padding and column gaps, split over the span count.
private fun calculateImageWidth(context: Activity?): Int {
    // A width of 200 pixels is used when no activity is available.
    var imageSize = 200
    if (context != null) {
        val displayMetrics = DisplayMetrics()
        context.windowManager?.defaultDisplay?.getMetrics(displayMetrics)

        val screenWidth = displayMetrics.widthPixels
        // If dipToPixels gives 96 for 32 dp and 48 for 16 dp, a 1080-pixel screen yields (1080 -
        // 192 - 96) / 3 = 264.
        imageSize =
            ((screenWidth - (context.dipToPixels(RECYCLER_VIEW_SPACING) * 2)
                    - (context.dipToPixels(SPACING_BETWEEN_2_VIEWS) * (SPAN_COUNT - 1)))
                    / SPAN_COUNT
                    ).toInt()
    }
    return imageSize
}

/**
 * Registers a one-shot layout listener, so the scroll is attempted only once the photo strip has
 * laid out its children.
 */
fun ItemCheckInDetailBinding.scrollToPosition() {
    with(rvImages) {
        addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int,
            ) {
                // Removing the listener first means later layouts of the strip do not scroll it
                // again.
                removeOnLayoutChangeListener(this)
                val llm = layoutManager
                // findViewByPosition returns null when the stored child position has no laid-out
                // view.
                val view: View? = llm?.findViewByPosition(HomeActivity.currentChildPosition)

                // A scroll is requested when no view is found, or when the layout manager's
                // visibility check with these flags returns true.
                if (view == null || llm.isViewPartiallyVisible(
                        view,
                        false,
                        true
                    )
                ) {
                    // Posting defers the scroll until after the current layout callback returns,
                    // instead of moving the list while it is being laid out.
                    post {
                        llm?.scrollToPosition(HomeActivity.currentChildPosition)
                    }
                }
            }
        })
    }
}
