/*
 * Renders WaterCell items of a Cell list through the adapter-delegates library. isForViewType
 * claims a position only for WaterCell, onCreateViewHolder inflates water_delegate, and
 * onBindViewHolder fills in the title, the consumed and goal amounts converted by localUnit, the
 * goal text and bar, the click handler, the shadow and the gradient background.
 * setWaterGoalCompletionProgress turns consumed over goal into a whole percentage for the bar.
 */
package com.seltafen.fitness.ui.home.cardView.adapter.delegate

import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.WaterDelegateBinding
import com.seltafen.fitness.modules.home.cell.homeActivity.WaterCell
import com.seltafen.fitness.support.extension.dipToPixels
import com.seltafen.fitness.support.extension.addSeparator
import com.seltafen.fitness.support.extension.format
import com.seltafen.fitness.support.extension.localeDouble
import com.seltafen.fitness.support.utils.ViewUtils
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.repository.components.localUnit
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.util.ConfigUtils
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

import java.math.BigDecimal
import java.math.MathContext
import java.math.RoundingMode

class WaterDelegate(
    private val onCellClick: (Cell) -> Unit
) : AbsListItemAdapterDelegate<WaterCell, Cell, WaterDelagteViewHolder>() {
    /**
     * Each onBindViewHolder call overwrites this with the holder just bound; reading it before any
     * bind throws UninitializedPropertyAccessException.
     */
    private lateinit var viewHolder: WaterDelagteViewHolder

    override fun onCreateViewHolder(parent: ViewGroup): WaterDelagteViewHolder {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.water_delegate, parent, false)
        return WaterDelagteViewHolder(view, onCellClick)
    }

    /**
     * The adapter routes only WaterCell items here, so onBindViewHolder receives the item already
     * typed as WaterCell.
     */
    override fun isForViewType(item: Cell, items: List<Cell>, position: Int): Boolean {
        return item is WaterCell
    }

    override fun onBindViewHolder(item: WaterCell, holder: WaterDelagteViewHolder, payloads: List<Any>) {
        this.viewHolder = holder
        val waterDelegateBinding = holder.waterDelegateBinding

        waterDelegateBinding.tvWater.text =  item.modelResponse.title


        // A null quantity, or a null from the safe call, falls back to 0.0. Otherwise the value is
        // converted with localUnit for the "water" kind.
        val localWater = if (item.modelResponse.waterProgressQuantity != null) item.modelResponse.waterProgressQuantity?.run {
            localUnit(this, "water")
        } ?: 0.0 else 0.0
        // The amount is rounded to one decimal by format(1), then passed through localeDouble and
        // addSeparator for display.
        waterDelegateBinding.tvWaterProgress.text = localWater.format(1).localeDouble().addSeparator()


        val targetWater = if (item.modelResponse.totalWaterQuantity != null) item.modelResponse.totalWaterQuantity?.run {
            localUnit(this, "water")
        } ?: 0.0 else 0.0

        // If waterRequired is true, the goal text and bar are always shown. If it is false, both
        // depend on the current user having a defaultWater entry.
        if (item.modelResponse.waterRequired.not()) {
            // Without a default water goal only the unit is shown and the progress bar is hidden
            val waterDefault =
                UserRepository.currentUser?.user?.defaults?.get("defaultWater")
            if (waterDefault == null)
                waterDelegateBinding.tvWaterGoal.text = "${localUnit("water")}"
            else
                waterDelegateBinding.tvWaterGoal.text =
                    waterDelegateBinding.root.context.getString(com.seltafen.fitness.ui.R.string.water_slash,
                        targetWater.format(1), localUnit("water"))
            // Both outcomes set the bar's visibility explicitly. A recycled holder whose bar was
            // hidden gets it back, because setWaterGoalCompletionProgress makes it visible.
            if (waterDefault == null) Visibility(false, waterDelegateBinding.pbGoalCompletion)
            else setWaterGoalCompletionProgress(
                waterDelegateBinding,
                localWater,
                targetWater
            )
        } else {
            // water_slash receives the goal with one decimal and the unit name.
            waterDelegateBinding.tvWaterGoal.text =
                waterDelegateBinding.root.context.getString(com.seltafen.fitness.ui.R.string.water_slash,
                    targetWater.format(1), localUnit("water"))
            setWaterGoalCompletionProgress(
                waterDelegateBinding,
                localWater,
                targetWater
            )
        }
        // The listener is set again on every bind, so a recycled holder reports the current item.
        // It passes a new WaterCell that wraps the same modelResponse.
        waterDelegateBinding.cvWater.setOnClickListener {
            onCellClick.invoke(WaterCell(item.modelResponse))
        }
        // Outline shadow colors need API 28. On older devices the card keeps the elevation and
        // shadow it gets from the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            waterDelegateBinding.cvWater.cardElevation =
                waterDelegateBinding.root.resources.getDimension(com.seltafen.fitness.ui.R.dimen.margin_6)
            waterDelegateBinding.cvWater.outlineAmbientShadowColor =
                ContextCompat.getColor(waterDelegateBinding.root.context,
                    com.seltafen.fitness.ui.R.color.black_shadow
                )
            waterDelegateBinding.cvWater.outlineSpotShadowColor =
                ContextCompat.getColor(waterDelegateBinding.root.context,
                    com.seltafen.fitness.ui.R.color.black_shadow
                )
        }

        waterDelegateBinding.clWater.run {
            // The gradient uses the configured water colors, runs from top-right to bottom-left
            // and has a corner radius of 12dp converted to pixels.
            background = ViewUtils.getGradientDrawable(ConfigUtils.getWaterColors(), GradientDrawable.Orientation.TR_BL,
                waterDelegateBinding.root.context.dipToPixels(12f).toFloat())
        }

        // The overlay icon and gloss are visible only when showsHomeCardPattern is true, but the
        // icon drawable is set either way.
        Visibility(item.showsHomeCardPattern, waterDelegateBinding.ivOverlayIcon, waterDelegateBinding.ivOverlayGloss)
        waterDelegateBinding.ivOverlayIcon.setImageDrawable(
            ContextCompat.getDrawable(waterDelegateBinding.root.context, R.drawable.ic_water_oultine_white)
        )
    }

    // Shows the consumed water as a rounded percentage of the goal, or 0 when it can't be computed
    private fun setWaterGoalCompletionProgress(
        binding: WaterDelegateBinding,
        waterConsumed: Double, maxWater: Double
    ) {
        // The bar is made visible before the division, so it is shown even when the result falls
        // back to 0.
        Visibility(true, binding.pbGoalCompletion)
        try {
            // The division keeps seven significant digits. For example, 1.0 of 3.0 gives
            // 0.3333333, which is scaled to 33.33333 and rounded half-up to 33. A goal of 0.0
            // throws ArithmeticException, which is caught below.
            val progressDecimal = BigDecimal(waterConsumed)
                .divide(BigDecimal(maxWater), MathContext.DECIMAL32)
                .scaleByPowerOfTen(2)
                .setScale(0, RoundingMode.HALF_UP)

            // After setScale(0) there is no fraction, so intValueExact only throws if the value is
            // outside the int range. ProgressBar clamps values above its max, such as 150 for an
            // exceeded goal.
            binding.pbGoalCompletion.progress = progressDecimal.intValueExact()
        } catch (e: ArithmeticException) {
            binding.pbGoalCompletion.progress = 0
        }
    }
}
