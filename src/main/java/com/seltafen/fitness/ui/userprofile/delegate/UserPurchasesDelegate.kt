/*
 * Shows a bought plan as a styled card inside a recycler list built from adapter delegates.
 * isForViewType claims UserPurchasesCell items. onCreateViewHolder inflates the active-plan
 * layout, and onBindViewHolder hands the item to the holder. The holder's compose styles the card
 * and fills four text views from the item. Every colour is requested for Theme.Style.Dark whatever
 * theme is active, and payloads are not used, so each rebind restyles the whole card.
 */
package com.seltafen.fitness.ui.userprofile.delegate

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import com.seltafen.fitness.common.recycler.AppHolder
import com.seltafen.fitness.modules.profile.cell.UserPurchasesCell
import com.seltafen.fitness.support.extension.dpToPixels
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Shadows
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.databinding.LayoutActivePlanBinding
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class UserPurchasesDelegate() :
  AbsListItemAdapterDelegate<UserPurchasesCell, Cell, UserPurchasesDelegate.UserPurchasesViewHolder>() {
  /**
   * Only the runtime type of the item decides; the position and the rest of the list are not
   * consulted.
   */
  override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
    return item is UserPurchasesCell
  }

  /**
   * attachToParent is false because RecyclerView attaches the holder's view itself, and attaching
   * it here as well would fail.
   */
  override fun onCreateViewHolder(parent: ViewGroup): UserPurchasesViewHolder =
      UserPurchasesViewHolder(
          LayoutActivePlanBinding.inflate(
              LayoutInflater.from(parent.context), parent, false
          )
      )

  override fun onBindViewHolder(
    item: UserPurchasesCell,
    holder: UserPurchasesViewHolder,
    payloads: MutableList<Any>
  ) {
    // Only the item is passed on, so a partial update with payloads still goes through the full
    // bind.
    holder.bind(item)
  }

  inner class UserPurchasesViewHolder(val binding: LayoutActivePlanBinding) :
      AppHolder<LayoutActivePlanBinding, UserPurchasesCell>(
          binding
      ) {
    override fun LayoutActivePlanBinding.compose(
      item: UserPurchasesCell
    ) {
      with(binding) {
        // Background, stroke width, stroke colour and corner radius are set again on every bind,
        // not once at creation. The corner comes from Shadows.small.corner in dp and is converted
        // to pixels, then to Float as radius needs.
        container.setCardBackgroundColor(ColorStateList.valueOf(Colors.bg.translucent(Theme.Style.Dark)))
        container.strokeWidth = Theme.sepWidth
        container.strokeColor = Colors.strokes.prominent(Theme.Style.Dark)
        container.radius = dpToPixels(Shadows.small.corner).toFloat()
        // Each view gets its text together with a font and colour. Status and expiry use
        // reduced-opacity foregrounds, while name and type use the full primary colour.
        tvActivePlan.setContent(
            TextContent(
                item.planStatus,
                Appearance.plan.subTitleHeavyFont,
                Colors.fg.primaryOpacity3(Theme.Style.Dark)
            )
        )
        tvPlanExpiry.setContent(
            TextContent(
                item.planExpiry,
                Appearance.profile.planDatesFont,
                Colors.fg.primaryOpacity2(Theme.Style.Dark)
            )
        )
        tvPlanName.setContent(
            TextContent(
                item.planName,
                Appearance.profile.planNameFont,
                Colors.fg.primary(Theme.Style.Dark)
            )
        )
        tvPlanType.setContent(
            TextContent(
                item.planType,
                Appearance.profile.planSubscriptionFont,
                Colors.fg.primary(Theme.Style.Dark)
            )
        )
      }
    }
  }
}
