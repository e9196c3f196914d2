/*
 * Pairs a pack and one of its price options with optional store product details and a best-value
 * flag. The details are mutable, so they can be attached after the cell is built.
 */
package com.seltafen.fitness.modules.purchase.cell

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.SkuDetails
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.repository.components.PackWrap
import com.seltafen.repository.data.PriceOptions

data class PlanOptionsCell(
    val packWrap: PackWrap,
    val planOption: PriceOptions,
    @Deprecated("use productDetails") var skuDetail: SkuDetails? = null,
    var productDetail: ProductDetails? = null,
    val isBestValue: Boolean = false
) : Cell
