/*
 * Binds one explore cell shown as text over an image. It first runs the holder's layout
 * adjustment, then loads the image and sets the title and optional subtitle. It then works out the
 * schedule tag and the lock icon. The tag card is reset and filled from the item's own tag text.
 * For schedule and meal schedule entries, the active plan can then overwrite that text with an
 * active or scheduled label, so the later steps win over the earlier ones.
 */
package com.seltafen.fitness.explore.delegate

import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ItemExploreTextOverImageBinding
import com.seltafen.fitness.explore.adapter.ExploreAdapter
import com.seltafen.fitness.home.configureBBTag
import com.seltafen.fitness.modules.explore.ExploreTextOverImageCell
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.PageStyle
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.getNumberStringTextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.theme.setContents
import com.seltafen.fitness.ui.extension.PlaceHolderVariant
import com.seltafen.fitness.ui.extension.loadImage
import com.seltafen.repository.core.PlanRepository
import com.seltafen.repository.data.ExploreEntryType
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateLayoutContainerViewHolder
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference

/**
 * Implementing (List<Any>) -> Unit lets an instance serve as the bind block; the list argument is
 * ignored, so every bind redraws the whole cell from holder.item. itemCount is shared through an
 * AtomicReference and is only passed on to adjustView here.
 */
internal class ExploreTextOverImageDelegateExploreTextOverImageDelegateClosure2x1(
    private val binding: ItemExploreTextOverImageBinding,
    private val holder: AdapterDelegateLayoutContainerViewHolder<ExploreTextOverImageCell>,
    private val edgeGap: Int,
    private val itemGap: Int,
    private val isVerticalList: Boolean,
    private val itemCount: AtomicReference<Int?>,
    private val screenWidth: Int,
    private val listener: ExploreAdapter.ExploreCellClickListener
) : (List<Any>) -> Unit {
    override fun invoke(it: List<Any>) {
        // Runs before any content is set, with the same spacing, list orientation and screen width
        // the holder was created with.
        holder.adjustView(binding, edgeGap, itemGap, isVerticalList, itemCount, screenWidth, listener)
        
        // Called once per bind; the returned color is reused for every tag text below, whether it
        // comes from schTag, the active label or the scheduled label.
        val tagColor = binding.cardLayoutScheduleTag.configureBBTag()
        binding.ivImage.loadImage(
            holder.item.imageUrl,
            PlaceHolderVariant.BIG,
            PlaceHolderVariant.BIG
        )
        binding.tvTitle.setContent(
            TextContent(
                holder.item.textTitle,
                PageStyle.homeItemTextOverImageTitleFont,
                PageStyle.homeItemTextOverImageTitleColor
            )
        )
        // A null subtitle passes false here and an empty string to getNumberStringTextContent, so
        // setContents still receives whatever that yields for "".
        Visibility(holder.item.textSubTitle != null, binding.tvSubTitle)
        // The resulting list is spread into varargs, one TextContent per element.
        binding.tvSubTitle.setContents(
            *(holder.item.textSubTitle ?: "").getNumberStringTextContent(
                PageStyle.homeItemTextOverImageDescColor,
                PageStyle.homeItemTextOverImageDescColor,
                PageStyle.homeItemDescFontSemiBold,
                PageStyle.homeItemTextOverImageDescFont
            ).toTypedArray()
        )

        // Resetting the tag card first keeps a reused holder from carrying over the previous
        // item's tag when no later branch sets it.
        Visibility(false, binding.cardLayoutScheduleTag)
        if (!holder.item.schTag.isNullOrEmpty()) {
            Visibility(true, binding.cardLayoutScheduleTag)
            binding.tvScheduleTag.setContent(
                TextContent(
                    holder.item.schTag,
                    Appearance.explore.tag,
                    tagColor
                )
            )
        } else {
            Visibility(false, binding.cardLayoutScheduleTag)
        }

        // The lock icon depends on isLocked only when the item is lockable; a locked but
        // non-lockable item gets false.
        if (holder.item.isLockable) {
            Visibility(holder.item.isLocked, binding.ivLock)
        } else {
            Visibility(false, binding.ivLock)
        }

        // The type is compared as is here, while the meal schedule check below compares against
        // the lowercase value.
        if (holder.item.type == ExploreEntryType.SCHEDULES.value) {
            PlanRepository.getActivePlan()?.getActiveMaster()?.let { activeMaster ->
                if (holder.item.exploreId == activeMaster.first) {
                    Visibility(true, binding.cardLayoutScheduleTag)
                    binding.tvScheduleTag.setContent(TextContent(holder.getString(R.string.activeTag), Appearance.explore.tag, tagColor))
                } else {
                    // If activeMaster.second is null, find is skipped and subscription is false,
                    // so schTag's text from above stays in place.
                    val subscription =
                        activeMaster.second?.find { it.id == holder.item.exploreId } != null
                    if (subscription) {
                        Visibility(true, binding.cardLayoutScheduleTag)
                        binding.tvScheduleTag.setContent(TextContent(holder.getString(R.string.scheduledTag), Appearance.explore.tag, tagColor))
                    }
                }
            }
        }

        // item.type must equal the lowercase form under the default locale for this branch to run.
        if(holder.item.type == ExploreEntryType.MEAL_SCHEDULE.value.lowercase(Locale.getDefault())){
            PlanRepository.getActivePlan()?.getActiveMealMaster()?.let { activeMealMaster ->
                if(holder.item.exploreId == activeMealMaster.first){
                    // For example, if exploreId equals activeMealMaster.first, the activeTag
                    // string replaces any schTag text set earlier.
                    Visibility(true, binding.cardLayoutScheduleTag)
                    binding.tvScheduleTag.setContent(TextContent(holder.getString(R.string.activeTag), Appearance.explore.tag, tagColor))
                }else {
                    val subscription = activeMealMaster.second?.find { it.id == holder.item.exploreId } != null
                    if(subscription) {
                        Visibility(true, binding.cardLayoutScheduleTag)
                        binding.tvScheduleTag.setContent(TextContent(holder.getString(R.string.scheduledTag), Appearance.explore.tag, tagColor))
                    }
                }
            }
        }
    }
}
