/*
 * Extension functions on Activity that build the intents for the app's screens and for outside
 * apps such as a browser, the document viewer, system settings and the store, then launch them.
 * Each function is independent and shares no state. The extra keys and request codes written here
 * must match what the receiving activities read. Two URL helpers add a missing scheme. Fallbacks
 * go from custom tab to browser when no viewer or store app can handle the intent.
 */
package com.seltafen.fitness.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.browser.customtabs.CustomTabsIntent
import com.seltafen.fitness.R
import com.seltafen.fitness.ui.home.HomeActivity
import com.seltafen.fitness.ui.livesession.LiveSessionActivity
import com.seltafen.fitness.ui.onboarding.OnBoardingActivity
import com.seltafen.fitness.ui.planpurchase.CompletePurchaseWebViewActivity
import com.seltafen.fitness.ui.planpurchase.PlanPurchaseActivity
import com.seltafen.fitness.ui.userprofile.WebviewActivity
import com.seltafen.fitness.ui.workout.socialshare.SocialShareActivity
import com.seltafen.fitness.ui.workout.socialshare.SocialShareInfo

fun Activity.startHomeActivity(restore: Boolean, noRestore: Boolean) {
    val intent = Intent(this, HomeActivity::class.java)
    // A restore request takes priority, so "no_restore_purchase" is added only when restore is
    // false; for example, (true, true) sends only "restore_purchase".
    if (restore) {
        intent.putExtra("restore_purchase", true)
    }
    if (!restore && noRestore) {
        intent.putExtra("no_restore_purchase", true)
    }
    startActivity(intent)
}

fun Activity.startCompletePurchaseActivityForResult(webViewUrl: String) {
    val intent = Intent(this, CompletePurchaseWebViewActivity::class.java)
    intent.putExtra("web_url", webViewUrl)
    // The result comes back to this activity's onActivityResult with request code 4, which the
    // caller must match.
    startActivityForResult(intent, 4)
}

fun Activity.startSocialShareActivity(socialShareInfo: SocialShareInfo) {
    val intent = Intent(this, SocialShareActivity::class.java)
    val bundle = Bundle()
    bundle.putParcelable("share_info", socialShareInfo)
    intent.putExtras(bundle)
    startActivity(intent)
}

fun Activity.startPlanPurchaseActivity(planId: String? = null, planIdList: ArrayList<String>? = null) {
    val intent = Intent(this, PlanPurchaseActivity::class.java)
    // A single plan id marks the launch as coming from a deeplink; a list of ids is passed
    // separately and can be combined with it.
    if (planId != null) {
        intent.putExtra("viaDeeplink", true)
        intent.putExtra("planId", planId)
    }
    if (planIdList != null) {
        intent.putStringArrayListExtra("planIdList", planIdList)
    }
    startActivity(intent)
}

fun Activity.startBrowserInternalWithUrl(url: String) {
    var uri = url
    if (!uri.startsWith("http://") && !uri.startsWith("https://"))
        uri = "http://$uri"
    // The URL opens in a Custom Tab with the page title shown and the share action turned off.
    CustomTabsIntent.Builder().setShowTitle(true)
        .setShareState(CustomTabsIntent.SHARE_STATE_OFF)
        .build()
        .launchUrl(this, Uri.parse(uri))
}

fun Activity.startBrowserWithUrl(url: String) {
    var uri = url
    if (!uri.startsWith("http://") && !uri.startsWith("https://"))
        uri = "http://$uri"
    val intent = Intent()
    intent.action = Intent.ACTION_VIEW
    // A plain ACTION_VIEW lets the system pick any app that handles the URL.
    intent.data = Uri.parse(uri)
    startActivity(intent)
}

fun Activity.startWebViewActivity(url: String, title: String) {
    val intent = Intent(this, WebviewActivity::class.java)
    intent.putExtra("web_url", url)
    intent.putExtra("title", title)
    startActivity(intent)
}

fun Activity.openDocumentChooser(documentPath: String, mimeType: String = "application/pdf") {
    val viewIntent = Intent(Intent.ACTION_VIEW)
    viewIntent.setDataAndType(Uri.parse(documentPath), mimeType)
    // resolveActivity returns null when no installed app can view this data and MIME type, so the
    // chooser is shown only when a viewer exists.
    val canViewFile = viewIntent.resolveActivity(packageManager)
    if (canViewFile != null) {
        val intent = Intent.createChooser(viewIntent, getString(R.string.txt_open_doc_with))
        startActivity(intent)
    } else {
        startBrowserWithUrl(documentPath)
    }
}

fun Activity.startOnBoardingActivity() {
    val intent = Intent(this, OnBoardingActivity::class.java)
    startActivity(intent)
}

fun Activity.startLiveSessionActivity(bookingId: String? = null, canJoinSessionDirectly: Boolean = false) {
    val intent = Intent(this, LiveSessionActivity::class.java)
    // With a booking id, the extras carry the id and the direct-join flag; without one, only
    // booking_available=false is sent.
    if (bookingId != null) {
        intent.putExtra("booking_available", true)
        intent.putExtra("booking_id", bookingId)
        val canJoin = intent.putExtra("can_join", canJoinSessionDirectly)
        if (canJoin == null) {
            intent.putExtra("booking_available", false)
        }
    } else {
        intent.putExtra("booking_available", false)
    }

    startActivity(intent)
}

fun Activity.openDeviceNotificationSettings() {
    // From API 26 the app's own notification settings page is opened by package name; older
    // versions open the general settings screen.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        //for API 26 ＋
        val intent =
            Intent("android.settings.APP_NOTIFICATION_SETTINGS")
        intent.putExtra("android.provider.extra.APP_PACKAGE", packageName)
        startActivity(intent)
    } else {
        //below API 26
        startActivity(Intent("android.settings.SETTINGS"))
    }
}

fun Activity.openAppPageInPlayStore() {
    val uri: Uri = Uri.parse("market://details?id=com.samplecoach.app")
    val goToMarketIntent = Intent(Intent.ACTION_VIEW, uri)
    // These flags open the store page as a separate task and keep it out of this app's back stack.
    goToMarketIntent.addFlags(
        Intent.FLAG_ACTIVITY_NO_HISTORY or
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK
    )
    try {
        startActivity(goToMarketIntent)
    } catch (e: ActivityNotFoundException) {
        startBrowserInternalWithUrl("http://play.google.com/store/apps/details?id=${"com.samplecoach.app"}")
    }
}
