/*
 * Observer that fills the grocery screen's date-range header from a header value. It shows the
 * header card, then formats the dates, sets the week button's title and background, and adds a
 * down-arrow icon only when the range can be changed. Dates arrive as yyyyMMdd strings and are
 * reformatted through DateHelper.
 */
package com.seltafen.fitness.grocery.framents

import androidx.core.content.ContextCompat
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.FragmentGroceryBinding
import com.seltafen.fitness.modules.grocery.GroceryDateRangeHeader
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent

internal class GroceryFragmentSetupViewModelObserverClosure2(
    private val binding: FragmentGroceryBinding,
    private val fragment: GroceryFragment
) : (GroceryDateRangeHeader?) -> Unit {

    override fun invoke(header: GroceryDateRangeHeader?) {
        // Runs before the null check, so the card is shown even when the header is null.
        Visibility(true, binding.cvHeader)
        header?.let {
            // Equal start and end strings mean a single day, shown once with its year; for
            // example, 20240101 gives "01 Jan 2024".
            if (it.startDate == it.endDate) {
                binding.tvHeaderDate.setContent(
                    TextContent(
                        DateHelper.formatDate("yyyyMMdd", "dd MMM yyyy", it.startDate),
                        Font.body.regularHeavy.font,
                        Colors.fg.primary
                    )
                )
            } else {
                // Example: start 20240101 and end 20240107 render as "01 Jan · 07 Jan 2024":
                // the start without its year.
                binding.tvHeaderDate.setContent(
                    TextContent(
                        DateHelper.formatDate(
                            "yyyyMMdd",
                            "dd MMM",
                            it.startDate
                        ) + " · " + DateHelper.formatDate(
                            "yyyyMMdd",
                            "dd MMM yyyy",
                            it.endDate
                        ), Font.body.regularHeavy.font, Colors.fg.primary
                    )
                )
            }
            binding.btnHeaderWeek.setTitle(it.title)
            // A null drawable for a fixed range clears any arrow set by an earlier emission,
            // because setIcon is called on every non-null header.
            val arrowIcon = if (it.canChangeRange) {
                ContextCompat.getDrawable(fragment.requireContext(), R.drawable.ic_down_arrow)
            } else {
                null
            }
            binding.btnHeaderWeek.setIcon(null, null, arrowIcon, null)
            binding.btnHeaderWeek.setButtonBackgroundColor(Colors.bg.default)
        }
    }
}
