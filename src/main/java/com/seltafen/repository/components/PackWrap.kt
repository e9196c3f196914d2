/*
 * Wraps a Pack and works out price facts from its price options. Each public method first narrows
 * the options with priceOptions, choosing either IAP-enabled or enabled ones. The max methods then
 * scan those options for the highest price, and shouldInfer checks whether their prices can be
 * compared.
 */
package com.seltafen.repository.components

import com.seltafen.repository.data.Pack
import com.seltafen.repository.data.PackType
import com.seltafen.repository.data.PriceOptions
import org.json.JSONObject

class PackWrap(private val _id: String, private val _path: String, val pack: Pack) : Wrap {

    override fun getId(): String {
        return _id
    }

    override fun getRemotePath(): String {
        return _path
    }

    override fun toJSON(): JSONObject {
        TODO("Not yet implemented")
    }

    override fun toHashMap(): HashMap<String, Any> {
        TODO("Not yet implemented")
    }

    override fun toDataObject(): Any {
        return pack
    }

    /**
     * With isIAP true only isInAppPurchaseEnabled options are kept, otherwise only isEnabled ones.
     */
    private fun priceOptions(isIAP: Boolean = false): List<PriceOptions> {
        return pack.price_opts.filter {
            if (isIAP) {
                it.isInAppPurchaseEnabled()
            } else {
                it.isEnabled()
            }
        }
    }

    /**
     * Null and zero day prices are skipped, so prices [null, 5.0, 0.0, 3.5] give 5.0. If no option
     * has a price the result is 0.0, never null.
     */
    fun maxDayPrice(isIAP: Boolean = false): Double? {
        var max = 0.0
        priceOptions(isIAP).forEach {
            if (it.dayPrice() != null && it.dayPrice() != 0.0)
                max = it.dayPrice()!!.coerceAtLeast(max)
        }
        return max
    }

    /**
     * Same scan as maxDayPrice but over class prices; with no priced option it returns 0.0.
     */
    fun maxClassPrice(isIAP: Boolean = false): Double? {
        var max = 0.0
        priceOptions(isIAP).forEach {
            if (it.classPrice() != null && it.classPrice() != 0.0)
                max = it.classPrice()!!.coerceAtLeast(max)
        }
        return max
    }

    fun shouldInfer(isIAP: Boolean = false): Boolean {
        val options = priceOptions(isIAP)
        val firstOp = options.firstOrNull()

        var nullPrice = false
        var invalidOp = false
        options.forEach {
            // Only active options can set the flags, but inactive ones still count toward
            // options.size below.
            if (it.active()) {
                // Add-on packs are checked by class price, all other pack types by day price.
                val price = if (pack.type == PackType.ADD_ON.value) {
                    it.classPrice() == null
                } else {
                    it.dayPrice() == null
                }
                if (price) nullPrice = true
                // Currency is compared with the first filtered option, which may itself be
                // inactive.
                if (it.currency() != firstOp?.currency()) nullPrice = true
                if (it.isDiscountEnabled()) invalidOp = true
            }
        }

        // A null inferDiscount counts as false. For example, two active same-currency options with
        // prices and no discount give true for an add-on, but a non-add-on also needs a
        // durationPriceType.
        return if (pack.type == PackType.ADD_ON.value) {
            pack.inferDiscount == true && options.size > 1 && !nullPrice && !invalidOp
        } else {
            pack.inferDiscount == true && options.size > 1 && pack.durationPriceType != null && !nullPrice && !invalidOp
        }

    }

    /**
     * Best value is only inferred when discount inference already passes and inferBestValue is
     * explicitly true.
     */
    fun shouldInferBestValue(isIAP: Boolean = false): Boolean {
        return shouldInfer(isIAP) && pack.inferBestValue == true
    }

}
