/*
 * Renders profile menu rows in a RecyclerView built with AdapterDelegates. The delegate claims
 * every Cell that is a UserProfileItem, inflates a UserProfileItemBinding for it and passes each
 * bound item to its view holder. The holder's compose fills the row from the item and the shared
 * theme objects. It sends taps back through the click callback given to the delegate, passing the
 * item's type as an Int.
 */
package com.seltafen.fitness.profile.delegates

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.seltafen.fitness.common.recycler.AppHolder
import com.seltafen.fitness.modules.profile.cell.UserProfileItem
import com.seltafen.fitness.modules.profile.enums.ProfileSection
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.databinding.UserProfileItemBinding
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

/**
 * setOnCellClick receives item.type. For the appearance row this equals
 * ProfileSection.APPEARANCE.ordinal, so callers compare it against section ordinals.
 */
class UserProfileItemDelegate(private val setOnCellClick: ((Int) -> Unit)) :
    AbsListItemAdapterDelegate<UserProfileItem, Cell, UserProfileItemDelegate.UserProfileItemViewHolder>() {

    /**
     * attachToRoot is false because the RecyclerView attaches the row itself. The same callback is
     * passed into every holder created.
     */
    override fun onCreateViewHolder(parent: ViewGroup): UserProfileItemViewHolder =
        UserProfileItemViewHolder(
            UserProfileItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            setOnCellClick
        )

    override fun isForViewType(
        item: Cell,
        items: MutableList<Cell>,
        position: Int,
    ) = item is UserProfileItem

    /**
     * Payloads are ignored, so a partial update rebinds the whole row.
     */
    override fun onBindViewHolder(
        item: UserProfileItem,
        holder: UserProfileItemViewHolder,
        payloads: List<Any>,
    ) = holder.bind(item)

    class UserProfileItemViewHolder(
        binding: UserProfileItemBinding,
        private val setOnCellClick: ((Int) -> Unit),
    ) : AppHolder<UserProfileItemBinding, UserProfileItem>(
        binding
    ) {

        override fun UserProfileItemBinding.compose(
            item: UserProfileItem,
        ) {
            root.setBackgroundColor(Colors.bg.card)
            bottomBorder.divider.setBackgroundColor(Colors.strokes.regular)
            Visibility(item.showBadge, ivBadge)
            ivItemImage.setImageDrawable(
                ContextCompat.getDrawable(
                    root.context,
                    item.titleImage
                )
            )
            ivNext.setImageDrawable(
                ContextCompat.getDrawable(
                    root.context,
                    item.nextImage
                )
            )
            ivNext.imageTintList = ColorStateList.valueOf(Colors.iconTint)
            ivItemImage.imageTintList = ColorStateList.valueOf(Colors.fg.dark)
            ivBadge.imageTintList = ColorStateList.valueOf(Colors.badge)
            tvItemText.setContent(TextContent(item.titleText, Appearance.profile.optionsTitleFont, Colors.fg.primary))
            // The listener captures this bind's item, so a recycled holder reports the type of the
            // item it currently shows.
            userProfileLayout.setOnClickListener {
                setOnCellClick(item.type)
            }
            // Only the appearance row shows a value. That value is uppercased, so "dark" becomes
            // "DARK", and a null value stays null.
            Visibility(item.type == ProfileSection.APPEARANCE.ordinal, tvItemValue)
            if (item.type == ProfileSection.APPEARANCE.ordinal) {
                tvItemValue.setContent(TextContent(item.selectedValue?.uppercase(), Appearance.profile.profileInfoHeavy, Colors.fg.dark))
            }
            // Both visibility branches are set explicitly because holders are reused, and a row
            // would otherwise keep a previous row's state. INVISIBLE keeps the divider's space,
            // while GONE on ivNext below removes the arrow's space.
            if (!item.bottomBar) {
                bottomBorder.root.visibility = View.INVISIBLE
            }
            else{
                bottomBorder.root.visibility = View.VISIBLE
            }
            if (item.requiredNextImage) {
                ivNext.visibility = View.VISIBLE
            }
            else {
                ivNext.visibility = View.GONE
            }
        }
    }
}
