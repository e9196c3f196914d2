// Stand-in for the Play Store's billing service (there is no Play Store here): the binder that Play Billing's served client gets when it binds "com.android.vending.billing.InAppBillingService.BIND".
package com.seltafen.backend

import android.os.Binder
import android.os.Bundle
import com.google.android.gms.internal.play_billing.zze
import com.google.android.gms.internal.play_billing.zzg
import org.json.JSONArray
import org.json.JSONObject
import java.util.Locale

/**
 * Answers the billing client (billing 5.1.0) through the client's own service interface (`zze`, the
 * store's IInAppBillingService, whose method names the library keeps short), in process: billing is
 * supported for every type and version; product details are the trainers' packs' price options that
 * name the asked `playProductId`; no purchase is owned; and no purchase is ever completed: every buy
 * intent answers BILLING_UNAVAILABLE, which the client hands to the app's purchases listener.
 * The start and the tests register it for the bind intent (StartApp.installPlayStore).
 */
class PlayStoreBilling : Binder(), zze {
    init {
        attachInterface(this, "com.android.vending.billing.IInAppBillingService")
    }

    override fun asBinder() = this

    // isBillingSupported, in its forms
    override fun zza(apiVersion: Int, packageName: String?, type: String?) = OK
    override fun zzr(apiVersion: Int, packageName: String?, type: String?) = OK
    override fun zzc(apiVersion: Int, packageName: String?, type: String?, extras: Bundle?) = OK

    // getSkuDetails: ITEM_ID_LIST answered from the packs
    override fun zzl(apiVersion: Int, packageName: String?, type: String?, skus: Bundle?, extras: Bundle?): Bundle {
        val ids = skus?.getStringArrayList("ITEM_ID_LIST").orEmpty()
        return result(OK).apply { putStringArrayList("DETAILS_LIST", ArrayList(ids.mapNotNull { details(it)?.toString() })) }
    }

    // the buy intents: payment is not taken here
    override fun zzf(apiVersion: Int, packageName: String?, sku: String?, type: String?, payload: String?) = result(BILLING_UNAVAILABLE)
    override fun zzg(apiVersion: Int, packageName: String?, sku: String?, type: String?, payload: String?, extras: Bundle?) = result(BILLING_UNAVAILABLE)
    override fun zzh(apiVersion: Int, packageName: String?, sku: String?, type: String?, extras: Bundle?) = result(BILLING_UNAVAILABLE)
    override fun zzm(apiVersion: Int, packageName: String?, sku: String?, type: String?, extras: Bundle?) = result(BILLING_UNAVAILABLE)

    // purchases and their history: none
    override fun zzi(apiVersion: Int, packageName: String?, type: String?, token: String?) = none()
    override fun zzj(apiVersion: Int, packageName: String?, type: String?, token: String?, extras: Bundle?) = none()

    // consume, acknowledge and the other calls on a purchase: there is none to act on
    override fun zzd(apiVersion: Int, packageName: String?, token: String?, extras: Bundle?) = result(ITEM_NOT_OWNED)
    override fun zze(apiVersion: Int, packageName: String?, token: String?, extras: Bundle?) = result(ITEM_NOT_OWNED)
    override fun zzk(apiVersion: Int, packageName: String?, token: String?, extras: Bundle?) = result(ITEM_NOT_OWNED)

    // in-app messages: none to show
    override fun zzn(apiVersion: Int, packageName: String?, extras: Bundle?, callback: zzg?) {
        callback?.zza(result(OK))
    }

    private fun result(code: Int) = Bundle().apply { putInt("RESPONSE_CODE", code) }

    private fun none() = result(OK).apply {
        putStringArrayList("INAPP_PURCHASE_ITEM_LIST", ArrayList())
        putStringArrayList("INAPP_PURCHASE_DATA_LIST", ArrayList())
        putStringArrayList("INAPP_DATA_SIGNATURE_LIST", ArrayList())
    }

    /** A subscription's details as Play writes them, from the first pack option selling [productId]. */
    private fun details(productId: String): JSONObject? {
        for ((cid, _) in Store.docs("companies")) for ((_, pack) in Store.docs("companies/$cid/packs")) {
            val option = (pack["price_opts"] as? List<*>)?.filterIsInstance<Map<*, *>>()?.firstOrNull { it["playProductId"] == productId } ?: continue
            val price = (option["price"] as? Number)?.toDouble() ?: 0.0
            val currency = option["currency"] as? String ?: "USD"
            val unit = when (option["duration_type"]) { "days" -> "D"; "weeks" -> "W"; "years" -> "Y"; else -> "M" }
            val phase = JSONObject().put("billingPeriod", "P${(option["duration"] as? Number)?.toInt() ?: 1}$unit")
                .put("priceCurrencyCode", currency).put("formattedPrice", String.format(Locale.US, "%s %.2f", currency, price))
                .put("priceAmountMicros", (price * 1_000_000).toLong()).put("recurrenceMode", 1).put("billingCycleCount", 0)
            val offer = JSONObject().put("basePlanId", "$productId-base").put("offerIdToken", "offer-$productId")
                .put("offerTags", JSONArray()).put("pricingPhases", JSONArray().put(phase))
            return JSONObject().put("productId", productId).put("type", "subs").put("title", pack["title"] ?: productId)
                .put("name", pack["title"] ?: productId).put("description", pack["description"] ?: "")
                .put("skuDetailsToken", "token-$productId").put("subscriptionOfferDetails", JSONArray().put(offer))
        }
        return null
    }

    private companion object {
        const val OK = 0
        const val BILLING_UNAVAILABLE = 3
        const val ITEM_NOT_OWNED = 8
    }
}
