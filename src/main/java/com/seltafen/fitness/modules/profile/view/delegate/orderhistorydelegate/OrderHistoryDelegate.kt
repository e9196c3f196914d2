/*
 * Shows one past order as a row in an adapter-delegate list. The delegate claims OrderItemCell
 * entries, inflates the order-history cell layout and hands each item to its view holder. The
 * holder reads everything from item.order.order and its nullable pack: plan name, a price with a
 * currency symbol, a "period · mode" label and a formatted purchase date. Safe calls guard every
 * pack field, so a missing pack leaves values absent instead of throwing.
 */
package com.seltafen.fitness.modules.profile.view.delegate.orderhistorydelegate

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup

import com.seltafen.fitness.common.recycler.AppHolder
import com.seltafen.fitness.modules.profile.cell.orderhistorycell.OrderItemCell
import com.seltafen.fitness.modules.profile.utils.DurationType
import com.seltafen.fitness.support.extension.toDoubleOrInt
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.support.utils.CurrencyUtil
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.databinding.CellOrderHistoryBinding
import com.seltafen.fitness.ui.extension.convertISOZoneDate
import com.seltafen.repository.data.PackPaymentMode
import com.seltafen.repository.data.SubscriptionDurationType
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class OrderHistoryDelegate :
    AbsListItemAdapterDelegate<OrderItemCell, Cell, OrderHistoryDelegate.OrderItemViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): OrderItemViewHolder {
        return OrderItemViewHolder(
            CellOrderHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    class OrderItemViewHolder(binding: CellOrderHistoryBinding) :
        AppHolder<CellOrderHistoryBinding, OrderItemCell>(binding) {

        /**
         * Fills every view on each bind. The currency symbol is always followed by a space, even
         * when the symbol comes back empty.
         */
        override fun CellOrderHistoryBinding.compose(item: OrderItemCell) {
            planName.text = item.order.order.pack?.title
            planPrice.text = buildString {
                append("${CurrencyUtil.getCurrencySymbol(item.order.order.pack?.currency).orEmpty()} ")

                // Discounted price when the discount is enabled, otherwise the regular price
                append(
                    if (item.order.order.pack?.discount_enabled == true) {
                        // A pack with the discount enabled but no discounted_price falls back to
                        // the regular price.
                        item.order.order.pack?.discounted_price?.toDoubleOrInt()
                            ?: item.order.order.pack?.price?.toDoubleOrInt()
                    } else {
                        item.order.order.pack?.price?.toDoubleOrInt()
                    }
                )
            }
            planDuration.text = getDurationString(item)

            // Any failure in parsing or formatting the date is swallowed. A null date is also
            // skipped, so in both cases planPurchase keeps whatever text it already held.
            try {
                item.order.order.date?.convertISOZoneDate()?.let {
                    planPurchase.text =
                        root.context.getString(
                            R.string.order_history_purchased_on, DateHelper.format(it, "dd MMM yyyy")
                        )
                }
            } catch (e: Exception) {

            }


        }

        /**
         * Subscription packs, with mode matched case-insensitively, map subs_duration_type to a
         * localized period, and unknown types give an empty period. Other packs scale duration
         * into the unit named by duration_type and append that raw value.
         */
        private fun getDurationString(item: OrderItemCell): CharSequence {
            val currentDurationTypeValue = if (item.order.order.pack?.mode?.equals(
                    PackPaymentMode.SUBSCRIPTION.value,
                    true
                ) == true
            ) {
                when (item.order.order.pack?.subs_duration_type) {
                    SubscriptionDurationType.WEEK.value -> {
                        itemView.context.getString(R.string.weekly)
                    }
                    SubscriptionDurationType.WEEK_6.value -> {
                        "6 ${itemView.context.resources.getString(R.string.weekly).capitalize()}"
                    }
                    SubscriptionDurationType.MONTH.value -> {
                        itemView.context.resources.getString(R.string.monthly).capitalize()
                    }
                    SubscriptionDurationType.MONTH_2.value -> {
                        "2 ${itemView.context.resources.getString(R.string.monthly)}"
                    }
                    SubscriptionDurationType.MONTH_6.value -> {
                        "6 ${itemView.context.resources.getString(R.string.monthly)}"
                    }
                    SubscriptionDurationType.QUARTER.value -> {
                        itemView.context.resources.getString(R.string.quaterly).capitalize()
                    }
                    SubscriptionDurationType.YEAR.value -> {
                        itemView.context.resources.getString(R.string.yearly).capitalize()
                    }
                    else -> {
                        ""
                    }
                }
            } else {
                // WEEK divides duration by 7 and MONTH by 30, so a duration of 60 with MONTH
                // yields "2" followed by the duration_type value. An unrecognized type leaves only
                // the type text.
                val duration = when (item.order.order.pack?.duration_type) {
                    DurationType.DAYS.value -> {
                        item.order.order.pack?.duration?.toString().orEmpty()
                    }

                    DurationType.WEEK.value -> {
                        item.order.order.pack?.duration?.div(7)?.toString().orEmpty()
                    }

                    DurationType.MONTH.value -> {
                        item.order.order.pack?.duration?.div(30)?.toString().orEmpty()
                    }

                    else -> ""
                }
                "$duration ${item.order.order.pack?.duration_type}"
            }
            // Unlike the subscription check above, this comparison is case-sensitive, so a mode in
            // different case gets a period but an empty mode label.
            var pack = ""
            if (item.order.order.pack?.mode == PackPaymentMode.ONE_TIME.value) {
                pack = PackPaymentMode.ONE_TIME.displayValue
            } else if (item.order.order.pack?.mode == PackPaymentMode.SUBSCRIPTION.value) {
                pack = PackPaymentMode.SUBSCRIPTION.displayValue
            }
            // The " · " separator is always present, even when both the period and the mode are
            // empty.
            return TextUtils.concat(currentDurationTypeValue, " · ", pack)
        }
    }

    override fun isForViewType(item: Cell, items: List<Cell>, position: Int): Boolean {
        return item is OrderItemCell
    }

    /**
     * Payloads are ignored, so every bind recomposes the whole row.
     */
    override fun onBindViewHolder(
        item: OrderItemCell,
        holder: OrderItemViewHolder,
        payloads: List<Any>
    ) {
        holder.bind(item)
    }
}
