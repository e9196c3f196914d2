/*
 * Builds a list adapter delegate that claims only GcDetailInfoCell rows and fills the group-class
 * detail card for each bind. The view is inflated once, its binding is kept for the holder, and
 * each bind sets padding, the type and mode chips, and the duration, intensity, body-part and
 * equipment rows. Every row is shown or hidden on each bind, so a recycled holder never keeps an
 * earlier row's state. Tag codes become labels through TagsRepository when the row is bound, and
 * mode and intensity labels come from keyToString.
 */
@file:Suppress("INVISIBLE_REFERENCE")

package com.seltafen.fitness.groupClasses.delegate

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ItemGcDetailsInfoBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.home.gcFormatDuration
import com.seltafen.fitness.modules.groupClasses.GcDetailInfoCell
import com.seltafen.fitness.modules.workout.WorkoutIntensityType
import com.seltafen.fitness.support.extension.dpToPixels
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.theme.setContents
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.extension.loadImage
import com.seltafen.repository.components.TAGS
import com.seltafen.repository.core.TagsRepository
import com.seltafen.repository.data.GCMode
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.DslLayoutContainerListAdapterDelegate

/**
 * Returns a delegate built with the DSL container variant: a type check, a view-holder block that
 * runs once per holder, and an inflater that does not attach to the parent.
 */
fun gcDetailsInfoDelegate(): AdapterDelegate<List<Cell>> {
    var itemCount = 0
    return DslLayoutContainerListAdapterDelegate<GcDetailInfoCell, Cell>(
        R.layout.item_gc_details_info,
        { item: Cell, items: List<Cell>, _ ->
            itemCount = items.size
            // Only this type check decides which rows the delegate takes; every other Cell is left
            // to other delegates.
            item is GcDetailInfoCell
        },
        {
            // The binding is created once per holder and captured by the bind block below, which
            // then runs again each time the holder is reused.
            val binding = ItemGcDetailsInfoBinding.bind(this.itemView)

            bind {
                val topMargin = 20.dpToPixels()
                val smallMargin = 5.dpToPixels()
                val padding = 15.dpToPixels()
                // The top padding is 20dp when the cell asks for it and 5dp otherwise, with 15dp
                // on both sides and none at the bottom.
                binding.layoutParent.setPadding(padding,
                    if (item.addTopPadding) topMargin else smallMargin,
                    padding,
                    0)
                // If the GC_TYPES wrap is missing or has no label for the code, the type falls
                // back to an empty string, and the chip is hidden just below.
                val type =
                    TagsRepository.getTagWrap(TAGS.GC_TYPES.value)?.valueOf(item.type) ?: ""
                Visibility(type.isNotEmpty(), binding.tvType)
                // The mode chip is hidden for a null or empty mode, so the hybrid fallback in the
                // when below is only shown for non-empty values that match neither online nor
                // offline.
                Visibility(!item.mode.isNullOrEmpty(), binding.tvMode)
                binding.tvType.backgroundTintList =
                    ColorStateList.valueOf(Colors.bg.translucent)
                binding.tvMode.backgroundTintList =
                    ColorStateList.valueOf(Colors.bg.translucent)
                val colorCalendar = Colors.tints.calendar
                binding.tvType.setContent(
                    TextContent(
                        type,
                        Font.body.infoHeavySmall.font,
                        colorCalendar)
                )
                val context = binding.root.context
                // Any non-empty mode other than the ONLINE and OFFLINE values shows the hybrid
                // label.
                val mode = when (item.mode) {
                    GCMode.ONLINE.value -> keyToString(
                        context,
                        "gcModeOnline",
                        R.string.gcModeOnline
                    )
                    GCMode.OFFLINE.value -> keyToString(
                        context,
                        "gcModeInPerson",
                        R.string.gcModeInPerson
                    )
                    else -> keyToString(
                        context,
                        "gcModeHybrid",
                        R.string.gcModeHybrid
                    )
                }
                binding.tvMode.setContent(
                    TextContent(
                        mode,
                        Font.body.infoHeavySmall.font,
                        colorCalendar)
                )
                // The duration is multiplied by 60 before formatting, so a value of 45 is passed
                // as 2700. A null duration hides both the icon and the text.
                item.duration?.let {
                    binding.tvDuration.setContents(
                        *context.gcFormatDuration(it*60,
                            Colors.fg.primary,
                            Appearance.detail.featureNumber.font,
                            Appearance.detail.feature.font).toTypedArray()
                    )
                    Visibility(true, binding.ivDuration, binding.tvDuration)
                } ?: kotlin.run {
                    Visibility(false, binding.ivDuration, binding.tvDuration)
                }
                item.intensity?.let {
                    // The icon is chosen from the lowercased value, and any value that is not
                    // matched gets the moderate-high bar.
                    val drawable = when (it.lowercase()) {
                        WorkoutIntensityType.LOW.value -> ContextCompat.getDrawable(this.context, R.drawable.ic_fd_bar_low)
                        WorkoutIntensityType.MODERATE.value -> ContextCompat.getDrawable(this.context, R.drawable.ic_fd_bar_moderate_high)
                        WorkoutIntensityType.HIGH.value -> ContextCompat.getDrawable(this.context, R.drawable.ic_fd_bar_high)
                        else -> ContextCompat.getDrawable(this.context, R.drawable.ic_fd_bar_moderate_high)
                    }
                    // If the drawable lookup returns null, the image view keeps whatever a
                    // previous bind loaded into it.
                    drawable?.let { drawable1 -> binding.ivIntensity.loadImage(drawable1) }
                    val intensity = when (it) {
                        WorkoutIntensityType.HIGH.value -> keyToString(
                            this.context,
                            "intensityHigh",
                            R.string.intensityHigh
                        )
                        WorkoutIntensityType.MODERATE.value -> keyToString(
                            this.context,
                            "intensityModerate",
                            R.string.intensityModerate
                        )
                        WorkoutIntensityType.LOW.value -> keyToString(
                            this.context,
                            "intensityLow",
                            R.string.intensityLow
                        )
                        else -> ""
                    }
                    binding.tvIntensity.setContent(
                        TextContent(
                            intensity,
                            Appearance.detail.feature.font,
                            Colors.fg.primary)
                    )
                    // Icon and text are shown only when a label was found, so an unknown intensity
                    // hides the whole row.
                    Visibility(intensity.isNotEmpty(), binding.ivIntensity, binding.tvIntensity)
                } ?: kotlin.run {
                    Visibility(false, binding.ivIntensity, binding.tvIntensity)
                }
                // When the list is non-empty the body-parts views are made visible here, so a
                // holder recycled from a row that hid them shows them again. The same holds for
                // equipments below.
                item.bodyParts?.let {
                    // An empty list hides the row in the same way as a null list.
                    if (it.isNotEmpty()) {
                        var bodyPartsStr = ""
                        it.forEach {
                            // The string is checked with isBlank rather than by index. A first
                            // code with no label therefore leaves the string empty, and the next
                            // code takes the first slot without a leading separator: codes a and b
                            // give "A <dot_text> B".
                            if (bodyPartsStr.isBlank()) bodyPartsStr =
                                TagsRepository.getTagWrap(TAGS.BODYPARTS.value)?.valueOf(it) ?: ""
                            else bodyPartsStr += " ${
                                this.context.getString(R.string.dot_text)
                            } ${TagsRepository.getTagWrap(TAGS.BODYPARTS.value)?.valueOf(it)}"
                        }
                        binding.tvBodyParts.setContent(
                            TextContent(
                                bodyPartsStr,
                                Appearance.detail.feature.font,
                                Colors.fg.primary)
                        )
                        Visibility(true, binding.ivBodyParts, binding.tvBodyParts)
                    } else Visibility(false, binding.ivBodyParts, binding.tvBodyParts)
                } ?: kotlin.run {
                    Visibility(false, binding.ivBodyParts, binding.tvBodyParts)
                }
                item.equipments?.let {
                    if (it.isNotEmpty()) {
                        var equipments = ""
                        // Equipment labels are joined like body parts: the first label found
                        // starts the string and each later one follows the dot_text separator.
                        it.forEach { equip ->
                            if (equipments.isBlank()) equipments =
                                TagsRepository.getTagWrap(TAGS.EQUIPMENTS.value)
                                    ?.valueOf(equip) ?: ""
                            else equipments += " ${
                                this.context.getString(R.string.dot_text)
                            } ${TagsRepository.getTagWrap(TAGS.EQUIPMENTS.value)?.valueOf(equip)}"
                        }
                        binding.tvEquipments.setContent(
                            TextContent(
                                equipments,
                                Appearance.detail.feature.font,
                                Colors.fg.primary)
                        )
                        Visibility(true, binding.ivEquipments, binding.tvEquipments)
                    } else
                        Visibility(false, binding.ivEquipments, binding.tvEquipments)
                } ?: kotlin.run {
                    Visibility(false, binding.ivEquipments, binding.tvEquipments)
                }
                // The tint is applied to all four icons on every bind, after the intensity icon
                // may have been reloaded above.
                binding.ivDuration.setColorFilter(colorCalendar)
                binding.ivIntensity.setColorFilter(colorCalendar)
                binding.ivBodyParts.setColorFilter(colorCalendar)
                binding.ivEquipments.setColorFilter(colorCalendar)

            }
        },
        { parent: ViewGroup, layoutId: Int ->
            LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        })
}
