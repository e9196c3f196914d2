/*
 * Binds one right-image comparison cell, where the after slot shows the cell's first check-in
 * photo and the before slot always shows a fixed placeholder. An adapter delegate calls invoke
 * with the bind payloads, which are ignored, so every call restyles the whole card. Sizing depends
 * on the shared itemCount reference, which is read fresh on each bind. It picks the image aspect
 * ratio, the card width and whether the card gets a trailing margin, so the owner must set it
 * before binding for the layout to match the list.
 */
package com.seltafen.fitness.ui.progress.adapter.delegate

import android.content.res.ColorStateList
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.CellHomeProgressRightImageComparisonBinding
import com.seltafen.fitness.modules.checkin.models.PhotoModel
import com.seltafen.fitness.modules.progress.cell.HomeProgressionRightImageCell
import com.seltafen.fitness.support.extension.dipToPixels
import com.seltafen.fitness.support.extension.getScreenWidth
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.theme.setContents
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateLayoutContainerViewHolder
import java.util.concurrent.atomic.AtomicReference

class HomeProgressionSingleImageDelegateHomeProgressionComparisonRightImageDelegateClosure2x1(
  private val holder: AdapterDelegateLayoutContainerViewHolder<HomeProgressionRightImageCell>,
  private val itemCount: AtomicReference<Int?>
) : (List<Any>) -> Unit {
  override fun invoke(it: List<Any>) {
    with(holder) {
      val progressImageModel: PhotoModel = item.imageModel.firstCheckInPhoto
      val screenWidth = getScreenWidth()

      with(CellHomeProgressRightImageComparisonBinding.bind(itemView)) {
        root.setCardBackgroundColor(Colors.bg.card)
        separator.setBackgroundColor(Colors.strokes.regular(Theme.Style.Dark))
        ivBefore.setBackgroundColor(Colors.bg.card(Theme.Style.Dark))
        ivAfter.setBackgroundColor(Colors.bg.card(Theme.Style.Dark))
        ivBefore.imageTintList =
          ColorStateList.valueOf(Colors.strokes.regular(Theme.Style.Dark))

        // Exactly one item gets the ratio 1:2.1, while a null count or any other count gets 1:2.2.
        // The as? casts leave a view unchanged if its params are not ConstraintLayout ones.
        if (itemCount.get() == 1) {
          val layoutParams = ivAfter.layoutParams as? ConstraintLayout.LayoutParams
          layoutParams?.dimensionRatio = "H,1:2.1"
          val layoutParamsBefore = ivBefore.layoutParams as? ConstraintLayout.LayoutParams
          layoutParamsBefore?.dimensionRatio = "H,1:2.1"
        } else {
          val layoutParams = ivAfter.layoutParams as? ConstraintLayout.LayoutParams
          layoutParams?.dimensionRatio = "H,1:2.2"
          val layoutParamsBefore = ivBefore.layoutParams as? ConstraintLayout.LayoutParams
          layoutParamsBefore?.dimensionRatio = "H,1:2.2"
        }

        (cvComparison.layoutParams as RecyclerView.LayoutParams).setMargins(
          context.dipToPixels(8f),
          0,
          if ((itemCount.get() ?: 0) - 1 == holder.adapterPosition) context.dipToPixels(
            8f
          ) else 0,
          0
        )

        // The margin call above always gives 8dp at the start, and 8dp at the end only for the
        // last position: with itemCount 3, only position 2 gets the end margin. The width shrinks
        // to 87% of the screen only when more than one item exists, so 1080px becomes 939px. A
        // count of one or null leaves the width untouched.
        if ((itemCount.get() ?: 0) > 1) {
          root.layoutParams.width = (screenWidth * 0.87).toInt()
        }

        // The cache signature is the pose image data, or an empty string when there is none, so
        // Glide keys its entries on that data as well as on bestPath. A thumbnail request from
        // getRequestBuilder runs alongside, and the big placeholder shows until an image arrives.
        Glide.with(ivAfter)
          .asBitmap()
          .signature(ObjectKey(progressImageModel.poseData?.imageData ?: ""))
          .load(progressImageModel.bestPath())
          .thumbnail(
            getRequestBuilder(
              ivAfter,
              progressImageModel.poseData?.imageData
            )
          )
          .placeholder(R.drawable.ic_placeholder_big)
          .into(ivAfter)

        // getDisplayDate returns a collection whose elements are spread as varargs into
        // setContents.
        tvAfter.setContents(
          *getDisplayDate(holder.item.imageModel.firstDate)
            .toTypedArray()
        )

        // This is set on every bind, so a recycled holder shows the placeholder whatever it
        // displayed before.
        ivBefore.setImageResource(com.seltafen.fitness.ui.R.drawable.ic_comparison_placeholder)
      }
    }
  }
}
