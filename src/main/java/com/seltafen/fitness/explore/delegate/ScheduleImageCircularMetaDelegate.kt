/*
 * Supplies a list adapter delegate that shows a DetailImageMetaListCell as up to three circular
 * meta slots, each with styled text and a tinted icon. The first lambda claims a position only
 * when its cell is that type. The second binds the layout once per view holder, and its bind block
 * refills all three slots on every bind. Each slot follows the same steps: hide or show its
 * layout, style the entry's text with fixed colours and fonts, then hand the entry to loadImageFor
 * to colour the background and set the icon.
 */
@file:Suppress("INVISIBLE_REFERENCE")

package com.seltafen.fitness.explore.delegate

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ItemScheduleDetailImageCircularMetaBinding
import com.seltafen.fitness.explore.cell.DetailImageMetaCell
import com.seltafen.fitness.explore.cell.DetailImageMetaListCell
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.getNumberStringTextContent
import com.seltafen.fitness.theme.setContents
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.repository.data.ExploreEntryType
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.DslLayoutContainerListAdapterDelegate

fun detailImageCircularMetaDelegate(): AdapterDelegate<List<Cell>> {
    var itemCount = 0
    return DslLayoutContainerListAdapterDelegate<DetailImageMetaListCell, Cell>(
        R.layout.item_schedule_detail_image_circular_meta,
        { item: Cell, items: List<Cell>, _: Int ->
            itemCount = items.size
            item is DetailImageMetaListCell
        },
        {
            // The binding is looked up once per view holder, outside bind, so each rebind of a
            // recycled row reuses the same view references.
            val itemScheduleDetailImageCircularMetaBinding =
                ItemScheduleDetailImageCircularMetaBinding.bind(itemView)
            bind {

                // Only the first three entries of metaList are shown; any beyond index 2 are
                // ignored, and a slot with no entry is hidden.
                val metaOne = item.metaList.getOrNull(0)
                Visibility(metaOne != null, itemScheduleDetailImageCircularMetaBinding.layoutMetaOne)
                if (metaOne != null) {
                    itemScheduleDetailImageCircularMetaBinding.apply {
                        // A slot is made visible here when it has an entry and hidden above
                        // when it has none.
                        Visibility(true, layoutMetaOne)
                        // The entry text is converted to a string and turned by
                        // getNumberStringTextContent into a list of styled pieces using two
                        // colours and two fonts. That list is then converted to an array and
                        // spread as varargs into setContents.
                        titleOne.setContents(
                            *metaOne.text.toString().getNumberStringTextContent(
                                Colors.fg.primary,
                                Colors.fg.primary,
                                Appearance.detail.featureNumber.font, Appearance.detail.featureSmall.font
                            ).toTypedArray()
                        )
                        loadImageFor(backgroundOne, ImageOne, metaOne)
                    }
                }
                // The second and third slots repeat the first slot's steps with indices 1 and 2,
                // so a list of two entries hides only layoutMetaThree.
                val metaTwo = item.metaList.getOrNull(1)
                Visibility(metaTwo != null, itemScheduleDetailImageCircularMetaBinding.layoutMetaTwo)
                if (metaTwo != null) {
                    itemScheduleDetailImageCircularMetaBinding.apply {
                        Visibility(true, layoutMetaTwo)
                        titleTwo.setContents(
                            *metaTwo.text.toString().getNumberStringTextContent(
                                Colors.fg.primary,
                                Colors.fg.primary,
                                Appearance.detail.featureNumber.font, Appearance.detail.featureSmall.font
                            ).toTypedArray()
                        )
                        loadImageFor(backgroundTwo, ImageTwo, metaTwo)
                    }
                }
                val metaThree = item.metaList.getOrNull(2)
                Visibility(metaThree != null, itemScheduleDetailImageCircularMetaBinding.layoutMetaThree)
                if (metaThree != null) {
                    itemScheduleDetailImageCircularMetaBinding.apply {
                        Visibility(true, layoutMetaThree)
                        titleThree.setContents(
                            *metaThree.text.toString().getNumberStringTextContent(
                                Colors.fg.primary,
                                Colors.fg.primary,
                                Appearance.detail.featureNumber.font, Appearance.detail.featureSmall.font
                            ).toTypedArray()
                        )
                        loadImageFor(backgroundThree, ImageThree, metaThree)
                    }
                }

            }
        },
        layoutInflater = { context, res ->
            LayoutInflater.from(context.context).inflate(res, context, false)
        })
}

/**
 * Colours a slot's background and sets its icon from the entry, with the tint chosen by comparing
 * the entry's source against ExploreEntryType values.
 */
private fun loadImageFor(
    background: View,
    imageView: AppCompatImageView,
    meta: DetailImageMetaCell
) {
    // A source equal to the WORKOUTS or MEAL_PLANS value gets Colors.tints.workout, and any other
    // source falls through to iconTintProminent.
    val tintColour = when (meta.source) {
        ExploreEntryType.WORKOUTS.value -> {
            ColorStateList.valueOf(Colors.tints.workout)
        }
        ExploreEntryType.MEAL_PLANS.value -> {
            ColorStateList.valueOf(Colors.tints.workout)
        }
        else -> {
            ColorStateList.valueOf(Colors.iconTintProminent)
        }
    }
    background.setBackgroundColor(Colors.bg.offPrimary)
    // imageUrl is accepted only as an Int resource id. Any other value skips both the image and
    // the tint, leaving the image view as it was, while the background above is still set.
    val imageRes = meta.imageUrl as? Int
    if (imageRes != null) {
        imageView.setImageResource(imageRes)
        imageView.imageTintList = tintColour
    }
}
