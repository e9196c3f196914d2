/*
 * Opens the plans from the Profile tab, then uses the web pack's price to reach the web checkout.
 * The checkout page's form is posted over HTTP, and its redirect is fed to the checkout WebView so
 * the activity finishes and hands its result back to the plans screen. The Play pack's price must
 * end in the billing-unavailable dialog. The restore row at the list's end must end in the
 * no-purchases toast. Each dialog is dismissed with its OK before the next step.
 */
package com.seltafen.fitness.ui.planpurchase

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.explore.ExploreJobTest
import com.seltafen.fitness.explore.ExploreRun
import com.seltafen.fitness.modules.profile.enums.ProfileSection
import com.seltafen.fitness.ui.home.HomeRun
import com.seltafen.fitness.ui.home.HomeRun.waitFor
import com.seltafen.fitness.ui.userprofile.UserProfileFragment
import com.seltafen.repository.platform.data.domain.config.tab.HomeTabType
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The plans, opened from the Profile tab, list the web pack and the Play pack (its price from
 * Play's product details); a price goes through the pre-check to where payment is taken, the web
 * checkout or Play Billing, and neither takes it here: the screen shows the app's own result; Restore my
 * purchases finds none owned on Play and says so.
 */
class PlanPurchaseTest : ExploreJobTest() {

    private fun openPlans(): PlanPurchaseActivity {
        val home = HomeRun.start(tab = HomeTabType.Profile)
        // setOnCellClick with the EXPLORE_PLANS ordinal acts as a tap on that profile cell.
        waitFor { home.supportFragmentManager.findFragmentById(R.id.fl_content) as? UserProfileFragment }!!
            .setOnCellClick(ProfileSection.EXPLORE_PLANS.ordinal)
        val plans = ExploreRun.follow(PlanPurchaseActivity::class.java)
        // The wait also needs a text containing "15" (the Play pack's price), which fills in after
        // the pack names.
        waitFor { ExploreRun.texts(plans).takeIf { "Coaching Online" in it && "Coaching on Play" in it && it.any { t -> "15" in t } } }
            ?: error("plans shown: ${ExploreRun.texts(plans)}")
        return plans
    }

    private fun tapPrice(plans: PlanPurchaseActivity, price: String) {
        // Texts containing "Coaching" are skipped so a pack's name is not taken for its price; the
        // match is then walked up to its first clickable parent.
        val view = ExploreRun.find(plans.window.decorView) { it is TextView && it.isShown && price in it.text && "Coaching" !in it.text }
            ?: error("no price $price in ${ExploreRun.texts(plans)}")
        HomeRun.tap(generateSequence(view) { it.parent as? View }.first { it.isClickable })
    }

    private fun shownDialog(text: String): Dialog? =
        waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && ExploreRun.texts(it.window!!.decorView).any { t -> text in t } } }

    /**
     * Started-for-result entries are taken off the queue until the checkout's shows up, and the
     * others are dropped; the sequence ends when the queue returns null.
     */
    private fun checkoutStarted(plans: PlanPurchaseActivity): Intent? = waitFor {
        generateSequence { shadowOf(plans).nextStartedActivityForResult }
            .firstOrNull { it.intent.component?.className == CompletePurchaseWebViewActivity::class.java.name }?.intent
    }

    @Test
    fun theWebCheckoutAndPlayBillingEndUnpaidAndARestoreFindsNothingWithTheAppsMessages() {
        val plans = openPlans()
        tapPrice(plans, "29")
        val checkout = checkoutStarted(plans) ?: error("no checkout; shown: ${ShadowDialog.getLatestDialog()?.let { ExploreRun.texts(it.window!!.decorView) }}")
        val link = URL(checkout.getStringExtra("web_url"))
        val page = link.readText()
        assertTrue(page, "Coaching Online" in page)
        // The form's action may be relative, so it is resolved against the page's URL before it is
        // posted.
        val pay = URL(link, Regex("action=\"([^\"]+)\"").find(page)!!.groupValues[1]).openConnection() as HttpURLConnection
        pay.requestMethod = "POST"
        // Redirects are not followed, so the 303 status and its Location header can be read
        // directly.
        pay.instanceFollowRedirects = false
        assertEquals(303, pay.responseCode)

        val web = Robolectric.buildActivity(CompletePurchaseWebViewActivity::class.java, checkout).setup().get()
        val webView = web.findViewById<WebView>(R.id.webview)
        // The WebView must have loaded exactly the web_url the plans screen passed.
        assertEquals(link.toString(), shadowOf(webView).lastLoadedUrl)
        // The redirect target is handed to the WebView client as a visited page, and the activity
        // must finish on it.
        shadowOf(webView).webViewClient.doUpdateVisitedHistory(webView, pay.getHeaderField("Location"), false)
        assertTrue(web.isFinishing)
        // The web activity's result is returned to the plans screen as the answer to the checkout
        // request.
        shadowOf(plans).receiveResult(checkout, shadowOf(web).resultCode, shadowOf(web).resultIntent)
        ExploreRun.tap(shownDialog("Payment was not completed")!!, plans.getString(R.string.okay))

        tapPrice(plans, "15")
        ExploreRun.tap(shownDialog(plans.getString(R.string.billing_unavailable))!!, plans.getString(R.string.okay))

        // Restore my purchases: Play owns none, so the app says so
        val list = plans.findViewById<RecyclerView>(R.id.rvPack)!!
        // Scrolling to the last item lays out the restore row, which waitFor then finds once it is
        // shown.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        HomeRun.tap(waitFor { plans.findViewById<View>(R.id.tvRestorePurchase)?.takeIf { it.isShown } }!!)
        assertEquals("There are no past purchases to restore.", waitFor { ShadowToast.getTextOfLatestToast() })
    }
}
