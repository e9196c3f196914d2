/*
 * Turns explore section data into grid cell objects for display. Each of the three generate
 * functions builds one kind of cell from a section and one of its items, using the same rules for
 * the cell id, media, locking and grid layout; the two text variants also get a subtitle from
 * getSubTitleText. getSubTitleText picks the subtitle format from the entry type: a time plus body
 * part for workouts, plural day, week, month or year text for schedules, and average calories for
 * meal plans and recipes. Strings and plurals come from an Application injected through Koin, so
 * Koin must be started before any of this code runs.
 */
package com.seltafen.fitness.utils

import android.app.Application
import com.seltafen.fitness.R
import com.seltafen.fitness.explore.cell.ExploreImageCell
import com.seltafen.fitness.modules.explore.ExploreTextBelowImageCell
import com.seltafen.fitness.modules.explore.ExploreTextOverImageCell
import com.seltafen.fitness.modules.profile.utils.DurationType
import com.seltafen.fitness.modules.progress.ProgressUtils
import com.seltafen.fitness.support.extension.toCommaReadableValue
import com.seltafen.fitness.theme.Theme
import com.seltafen.repository.components.TAGS
import com.seltafen.repository.core.TagsRepository
import com.seltafen.repository.data.ExploreDataItem
import com.seltafen.repository.data.ExploreDataItemItems
import com.seltafen.repository.data.ExploreEntrySubType
import com.seltafen.repository.data.ExploreEntryType
import com.seltafen.repository.data.ExploreGridDirection
import com.seltafen.repository.data.ExploreLocalTemplate
import com.seltafen.repository.data.getColumns
import com.seltafen.repository.data.getDirectionType
import com.seltafen.repository.data.getImageAspect
import com.seltafen.repository.data.getImageType
import com.seltafen.repository.data.getStroke
import com.seltafen.repository.data.getTextAlignment
import com.seltafen.repository.model.explorehome.ExploreScheduleMeal
import com.seltafen.repository.model.explorehome.ExploreScheduleWorkout
import com.seltafen.repository.platform.data.domain.config.theme.ThemeConfig
import org.koin.core.KoinComponent
import org.koin.core.inject
import java.util.Locale
import kotlin.math.roundToInt

object ExploreUtil : KoinComponent {

    /**
     * Resolved lazily through Koin on first access, so reading it before Koin is started fails.
     */
    val app: Application by inject()

    /**
     * Returns null only for resources; every other branch yields a string, which may be empty, so
     * a cell can show a blank subtitle.
     */
    private fun getSubTitleText(item: ExploreDataItemItems): String? {
        return when (item.type) {
            ExploreEntryType.WORKOUTS.value -> {
                val bodyParts = TagsRepository.getTagWrap(TAGS.BODYPARTS.value)?.valueOf(item.target_area?.getOrNull(0))
                // When no body part label is found for the first target area, the result is the
                // time followed by a single trailing space.
                val workoutLength = "${ProgressUtils.getTimeString(item.duration ?: 0, true)} ${ if (bodyParts == null) "" else app.getString(R.string.bullet) + " $bodyParts"}"
                workoutLength
            }
            ExploreEntryType.SCHEDULES.value -> {
                if (item.durationTextLocalized != null) {
                    item.durationTextLocalized
                } else {
                    // The duration is counted in days, and a missing duration counts as 0.
                    val value = item.duration ?: 0
                    when (item.durationType) {
                        DurationType.DAYS.value -> {
                            app.resources.getQuantityString(R.plurals.day_data_plurals, value, value.toString())
                        }
                        DurationType.WEEK.value -> {
                            // Integer division truncates: 13 days gives 1 week and 6 days gives 0
                            // weeks.
                            app.resources.getQuantityString(R.plurals.week_data_plurals, value / 7, (value / 7).toString())
                        }
                        DurationType.MONTH.value -> {
                            // Days become whole months (value / 30), and a multiple of 12 months
                            // is shown as years: 360 days gives 12 months and "1 year", 390 days
                            // gives 13 months, and anything under 30 days gives 0 months, which
                            // also takes this branch and shows 0 years.
                            if (((value / 30) % 12) == 0) {
                                app.resources.getQuantityString(R.plurals.year_data_plurals, value / 30 / 12, (value / 30 / 12).toString())
                            } else {
                                app.resources.getQuantityString(R.plurals.month_data_plurals, value / 30, (value / 30).toString())
                            }
                        }
                        else -> {
                            ""
                        }
                    }
                }
            }
            ExploreEntryType.MEAL_PLANS.value -> {
                if (item.durationTextLocalized != null) {
                    item.durationTextLocalized
                } else if ((item.macros?.calories ?: 0.0) != 0.0) {
                    // Calories are rounded to the nearest whole number here (249.6 becomes 250)
                    // before being formatted with thousands separators.
                    app.getString(R.string.nutrition_avg_cals_no_goal, item.macros?.calories?.roundToInt()?.toCommaReadableValue() ?: "")
                } else {
                    ""
                }
            }
            ExploreEntryType.FOOD_RECIPES.value -> {
                if (item.durationTextLocalized != null) {
                    item.durationTextLocalized
                } else if ((item.macros?.calories ?: 0.0) != 0.0) {
                    // Unlike meal plans, recipe calories are truncated rather than rounded, so
                    // 249.6 shows as 249.
                    app.getString(R.string.nutrition_avg_cals_no_goal, item.macros?.calories?.toInt()?.toCommaReadableValue() ?: "")
                } else {
                    ""
                }
            }
            // This branch is matched against the lowercased enum value, using the device's default
            // locale, so only an item type in that lowercase form reaches it; the duration
            // formatting is the same as for schedules.
            ExploreEntryType.MEAL_SCHEDULE.value.lowercase(Locale.getDefault()) -> {
                if (item.durationTextLocalized != null) {
                    item.durationTextLocalized
                } else {
                    val value = item.duration ?: 0
                    when (item.durationType) {
                        DurationType.DAYS.value -> {
                            app.resources.getQuantityString(R.plurals.day_data_plurals, value, value.toString())
                        }
                        DurationType.WEEK.value -> {
                            app.resources.getQuantityString(R.plurals.week_data_plurals, value / 7, (value / 7).toString())
                        }
                        DurationType.MONTH.value -> {
                            if (((value / 30) % 12) == 0) {
                                app.resources.getQuantityString(R.plurals.year_data_plurals, value / 30 / 12, (value / 30 / 12).toString())
                            } else {
                                app.resources.getQuantityString(R.plurals.month_data_plurals, value / 30, (value / 30).toString())
                            }
                        }
                        else -> {
                            ""
                        }
                    }
                }
            }
            ExploreEntryType.RESOURCES.value -> {
                // Resources have no subtitle
                null
            }
            else -> {
                // Any other entry type uses the item's own localized subtitle, or an empty string
                // if it has none.
                item.subTitleLocalized ?: ""
            }
        }
    }

    /**
     * Content entries can be locked behind a plan; a plain url entry (or an unknown type) never is.
     */
    private fun isLockableType(type: String?): Boolean =
        ExploreEntryType.values().any { it.value == type && it != ExploreEntryType.URL }

    /**
     * The tag lookup runs only when isTagEnable is true and the sub type is not "regular"; the tag
     * is appended only when a label is found.
     */
    fun getSubTitleTextWorkout(item: ExploreScheduleWorkout, isTagEnable: Boolean = false): String {
        val bodyParts = TagsRepository.getTagWrap(TAGS.BODYPARTS.value)?.valueOf(item.target_area?.getOrNull(0))
        var textValue =
            "${ProgressUtils.getTimeString(item.duration ?: 0, true)}${if (bodyParts == null) "" else "${app.getString(R.string.bullet)} $bodyParts"}"
        if (isTagEnable && item.sub_type != "regular") {
            val tag = TagsRepository.getTagWrap(TAGS.WOSUBTYPES.value)?.valueOf(item.sub_type)
            if (tag != null) {
                textValue += " ${app.getString(R.string.bullet)} $tag"
            }
        }
        return textValue
    }

    fun getSubTitleTextMeal(item: ExploreScheduleMeal): String {
        return if (item.macros != null) {
            // Shows the rounded calories with thousands separators followed by the localized
            // calories label, for example 1,250 and that label; with no macros the result is
            // empty.
            item.macros!!.calories.roundToInt().toCommaReadableValue() + " ${app.getString(R.string.cals)}"
        } else {
            ""
        }
    }

    fun generateExploreTextOverImageCell(
        cellItem: ExploreDataItemItems,
        dataItem: ExploreDataItem,
        isBookmarkAllow: Boolean? = null,
        isBookmark: Boolean? = null,
        defaultGridDirection: ExploreGridDirection = dataItem.getDirectionType(),
        defaultGridColumn: Float = dataItem.getColumns(2.2f)
    ): ExploreTextOverImageCell {
        // A resource whose sub type is a resource link uses its link as the cell id; every other
        // item uses its id, and a missing value becomes an empty string.
        val id = if(cellItem.type == ExploreEntryType.RESOURCES.value && cellItem.dtype == ExploreEntrySubType.RESOURCE_LINK.value){
            cellItem.link ?: ""
        }else{
            cellItem.id ?: ""
        }
        val view = ExploreTextOverImageCell(
            id = id,
            cellItem.type
        )
        view.imageUrl = cellItem.thumbnail
        view.imageAspect = dataItem.getImageAspect(0.64f)
        view.imageType = dataItem.getImageType()
        // Overlay is turned on in this variant so the title and subtitle sit on the image.
        view.showOverlay = true
        view.textTitle = cellItem.titleLocalized
        view.textSubTitle = getSubTitleText(cellItem)
        view.textAlignment = dataItem.getTextAlignment()
        // The title and subtitle share the section's accent color and fall back to white when the
        // section has none.
        view.textTitleColor = dataItem.accent_color ?: "#FFFFFF"
        view.textSubTitleColor = dataItem.accent_color ?: "#FFFFFF"
        view.stroke = dataItem.getStroke(false)
        view.gridDirection = defaultGridDirection
        view.gridColumns = defaultGridColumn
        view.subType = cellItem.dtype
        // The first media entry is used; if there is none, the first document is used, and the
        // value is null when neither exists.
        view.media = cellItem.media?.getOrNull(0) ?: cellItem.document?.getOrNull(0)
        view.tag = cellItem.tagLocalized
        view.schTag = cellItem.schtag
        // isLockableType is true for every known entry type except URL, and false for a null or
        // unknown type.
        view.isLockable = isLockableType(cellItem.type)
        // The lock state comes from the section, not the item, so every cell built from one
        // section gets the same value.
        view.isLocked = dataItem.isLocked()
        view.packs = dataItem.packs
        return view
    }

    /**
     * The image-only variant sets no title, subtitle, text colors or overlay; it takes the id,
     * media, lock and grid rules from the text-over-image variant and adds the bookmark flags.
     */
    fun generateExploreImageCell(
        cellItem: ExploreDataItemItems,
        dataItem: ExploreDataItem,
        isBookmarkAllow: Boolean? = null,
        isBookmark: Boolean? = null,
        defaultGridDirection: ExploreGridDirection = dataItem.getDirectionType(),
        defaultGridColumn: Float = dataItem.getColumns(2.2f)
    ): ExploreImageCell {
        val id = if(cellItem.type == ExploreEntryType.RESOURCES.value && cellItem.dtype == ExploreEntrySubType.RESOURCE_LINK.value){
            cellItem.link ?: ""
        }else{
            cellItem.id ?: ""
        }
        val view = ExploreImageCell(
            id = id,
            cellItem.type
        )
        view.imageUrl = cellItem.thumbnail
        view.imageAspect = dataItem.getImageAspect(0.64f)
        view.imageType = dataItem.getImageType()
        view.stroke = dataItem.getStroke(false)
        view.gridDirection = defaultGridDirection
        view.gridColumns = defaultGridColumn
        // A null bookmark flag counts as false.
        view.isBookmarkAllowed = isBookmarkAllow ?: false
        view.isBookmarked = isBookmark ?: false
        view.subType = cellItem.dtype
        view.media = cellItem.media?.getOrNull(0) ?: cellItem.document?.getOrNull(0)
        view.tag = cellItem.tagLocalized
        view.schTag = cellItem.schtag
        view.isLockable = isLockableType(cellItem.type)
        view.isLocked = dataItem.isLocked()
        view.packs = dataItem.packs
        return view
    }

    fun generateExploreTextBelowImageCell(
        cellItem: ExploreDataItemItems,
        dataItem: ExploreDataItem,
        isBookmarkAllow: Boolean? = null,
        isBookmark: Boolean? = null,
        defaultGridDirection: ExploreGridDirection = dataItem.getDirectionType(),
        defaultGridColumn: Float = dataItem.getColumns(2.2f)
    ): ExploreTextBelowImageCell {
        val id = if(cellItem.type == ExploreEntryType.RESOURCES.value && cellItem.dtype == ExploreEntrySubType.RESOURCE_LINK.value){
            cellItem.link ?: ""
        }else{
            cellItem.id ?: ""
        }
        val view = ExploreTextBelowImageCell(
            id = id,
            cellItem.type
        )
        view.imageUrl = cellItem.thumbnail
        // altColor is set to null here and not read from the data.
        view.altColor = null
        view.imageAspect = dataItem.getImageAspect(0.64f)
        view.imageType = dataItem.getImageType()
        view.textTitle = cellItem.titleLocalized
        view.textSubTitle = getSubTitleText(cellItem)
        view.textAlignment = dataItem.getTextAlignment()
        view.textTitleColor = dataItem.accent_color ?: "#FFFFFF"
        view.textSubTitleColor = dataItem.accent_color ?: "#FFFFFF"
        view.stroke = dataItem.getStroke(false)
        view.gridDirection = defaultGridDirection
        view.gridColumns = defaultGridColumn
        view.isBookmarkAllowed = isBookmarkAllow ?: false
        view.isBookmarked = isBookmark ?: false
        view.subType = cellItem.dtype
        view.media = cellItem.media?.getOrNull(0) ?: cellItem.document?.getOrNull(0)
        view.tag = cellItem.tagLocalized
        view.schTag = cellItem.schtag
        view.isLockable = isLockableType(cellItem.type)
        view.isLocked = dataItem.isLocked()
        view.packs = dataItem.packs
        // Only the Silbe theme template selects the SILBE local template; every other template
        // gets DEFAULT.
        view.localTemplate = if (Theme.template == ThemeConfig.Template.Silbe) {
            ExploreLocalTemplate.SILBE
        } else {
            ExploreLocalTemplate.DEFAULT
        }
        return view
    }
}
