/*
 * Drives the Google Fit connection end to end. A Google account is registered on the shadow
 * AccountManager, the connected-apps screen is opened from the Profile tab, and a tap on the Fit
 * row starts a sign-in activity; the test builds that activity itself and hands its result back to
 * the home activity. It then checks the toast, the row's selected icon and the connected-wearable
 * list on the profile document. Next it inserts a step point through the Fit history client,
 * relaunches through SplashActivity and looks for a positive steps card. Finally it reopens the
 * row, confirms the QuitPopupFragment dialog and expects GoogleFitApi to report Fit as not
 * connected.
 */
package com.seltafen.fitness.ui.userprofile.connectedapp

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInActivity
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.data.DataPoint
import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Field
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.seltafen.fitness.R
import com.seltafen.fitness.common.fragments.QuitPopupFragment
import com.seltafen.fitness.modules.home.dashboard.ActivityCardCell
import com.seltafen.fitness.nutrition.NutritionRun
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.databinding.ItemConnectedAppBinding
import com.seltafen.fitness.ui.googlefit.GoogleFitApi
import com.seltafen.fitness.ui.home.HomeActivity
import com.seltafen.fitness.ui.home.HomeRun
import com.seltafen.fitness.ui.home.HomeRun.waitFor
import com.seltafen.fitness.ui.onboarding.SplashActivity
import com.seltafen.fitness.ui.userprofile.ProfileRun
import com.seltafen.repository.platform.data.domain.config.tab.HomeTabType
import com.seltafen.repository.util.ActivityViewType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Connected apps' Google Fit row signs the member in with the Google account she picks; the row then reads
 * connected, the dashboard's activity card shows the day's steps from Fit, and the row's disconnect disconnects.
 */
@RunWith(RobolectricTestRunner::class)
class GoogleFitConnectJobTest {

    @Before
    fun setUp() = HomeRun.before()

    @After
    fun tearDown() = HomeRun.after()

    /**
     * Taps the profile row labelled with the connectedApps string. The fragment that
     * ProfileRun.shown reports is returned, typed as ConnectedAppFragment by this function's
     * return type.
     */
    private fun openConnectedApps(home: HomeActivity): ConnectedAppFragment {
        ProfileRun.tapRow(home, home.getString(R.string.connectedApps))
        return ProfileRun.shown(home)
    }

    private fun googleFitRow(apps: ConnectedAppFragment): ItemConnectedAppBinding? {
        // Returns null while the fragment has no view yet, so a waitFor around this call keeps
        // polling instead of failing.
        val list = apps.view?.findViewById<RecyclerView>(R.id.rvConnectedApp) ?: return null
        // Only the children laid out right now are scanned. Binding a child that is not an
        // ItemConnectedAppBinding layout throws, and runCatching turns that into null, so other
        // row kinds are skipped. The row is chosen by its shown name, so any other label yields
        // null.
        return (0 until list.childCount).map { list.getChildAt(it) }
            .mapNotNull { runCatching { ItemConnectedAppBinding.bind(it) }.getOrNull() }
            .firstOrNull { it.tvName.text.toString() == "Google Fit" }
    }

    /**
     * The connected state is read off the selection icon: true only when the shadow drawable was
     * created from ic_food_selected. A null row counts as not connected.
     */
    private fun connected(row: ItemConnectedAppBinding?) =
        row != null && shadowOf(row.ivSelection.drawable).createdFromResId == R.drawable.ic_food_selected

    @Test
    fun connectsReadsTheDayAndDisconnects() {
        val app = RuntimeEnvironment.getApplication()
        // Puts one "com.google" account on the shadow AccountManager, so the sign-in picker has an
        // entry to list and tap.
        shadowOf(AccountManager.get(app)).addAccount(Account("ann@example.com", "com.google"))
        val home = HomeRun.start(tab = HomeTabType.Profile) {
            // merge writes only the features map and keeps the company document's other fields.
            document("companies/sampletrainer").set(hashMapOf("features" to hashMapOf("google_fit" to true)), SetOptions.merge())
        }

        val apps = openConnectedApps(home)
        // Polls until the list has bound the Fit row; the !! fails the test if it never appears.
        val row = waitFor { googleFitRow(apps) }!!
        assertFalse(connected(row))
        HomeRun.tap(row.tvName) // a finger on the row: the tap lands on its click area
        // Sign-in is started for a result, so the request is taken from the shadow's
        // started-for-result record and checked to target GoogleSignInActivity.
        val request = shadowOf(home).nextStartedActivityForResult
        assertEquals(GoogleSignInActivity::class.java.name, request.intent.component?.className)
        // The picker is built from that same intent and fully set up, so it lists the registered
        // account. Tapping the account's text must finish it with RESULT_OK.
        val picker = Robolectric.buildActivity(GoogleSignInActivity::class.java, request.intent).setup().get()
        HomeRun.tap(ProfileRun.withText(picker.window.decorView, "ann@example.com")!!)
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        // The picker's result is delivered to the home activity by hand, with an empty Intent when
        // the picker set none.
        shadowOf(home).receiveResult(request.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent ?: Intent())
        // Lets the result handling and its asynchronous writes run before the toast and the row
        // are checked.
        HomeRun.idle()
        assertEquals(home.getString(R.string.connectedConfirmation), ShadowToast.getTextOfLatestToast())
        assertNotNull("Google Fit row reads connected", waitFor { googleFitRow(apps)?.takeIf { connected(it) } })
        // the member's profile lists the connected wearable
        var wearables: Any? = null
        // The Firestore get is asynchronous: the listener fills wearables, and the idle call below
        // lets it run.
        FirebaseFirestore.getInstance().document("user_profiles/ann1").get().addOnSuccessListener { wearables = it.get("connected-wearable") }
        HomeRun.idle()
        // The field must be a list containing "google_fit". Any other type fails the safe cast,
        // and the check is false.
        assertTrue("connected-wearable: $wearables", (wearables as? List<*>)?.contains("google_fit") == true)

        // The device recorded steps today; the dashboard, opened from the launcher, reads them into its card.
        val steps = DataPoint(DataType.TYPE_STEP_COUNT_DELTA, mapOf(Field.FIELD_STEPS to 4321), System.currentTimeMillis() - 1_000)
        // Written for the account that sign-in left as last signed in. The point's time is one
        // second in the past, so it falls within today.
        Fitness.getHistoryClient(app, GoogleSignIn.getLastSignedInAccount(app)!!).insertData(DataSet(DataType.TYPE_STEP_COUNT_DELTA, listOf(steps)))
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        // The dashboard is built from whatever activity the splash starts next, as a launch from
        // the launcher would reach it.
        val dashboard = Robolectric.buildActivity(HomeActivity::class.java, waitFor { HomeRun.nextStarted() }).setup().get()
        // Matches only an activity card of type STEPS with a value above zero, so a card still at
        // 0 does not count.
        fun stepsCard(cell: Cell) = cell is ActivityCardCell && cell.type == ActivityViewType.STEPS && cell.value > 0
        // The predicate asks NutritionRun.rows for a list whose cells include a positive steps
        // card. The index of that card in the cells is then used to read the row's texts.
        val (list, cells) = NutritionRun.rows(dashboard) { it.any(::stepsCard) }
        val card = ProfileRun.texts(NutritionRun.row(list, cells.indexOfFirst(::stepsCard)))
        // 4321 steps are expected with a grouping comma, as "4,321".
        assertTrue("steps card: $card", card.any { it.contains("4,321") })

        // Disconnect from the same row, confirmed in its dialog.
        dashboard.navigateToTab(HomeTabType.Profile)
        HomeRun.idle()
        val again = openConnectedApps(dashboard)
        // On the reopened screen the row must read connected before it is tapped; that tap opens a
        // confirmation, not the sign-in.
        HomeRun.tap(waitFor { googleFitRow(again)?.takeIf { connected(it) } }!!.tvName)
        // The confirmation is a QuitPopupFragment child of the connected-apps fragment. Its dialog
        // window's decor view is searched for the yes label.
        val confirm = waitFor { again.childFragmentManager.fragments.filterIsInstance<QuitPopupFragment>().firstOrNull()?.dialog?.window?.decorView }
        val yes = ProfileRun.withText(confirm, dashboard.getString(R.string.yes))!!
        HomeRun.tap(yes)
        // Once the member confirms, checkGoogleFitStatus must return false.
        assertFalse(GoogleFitApi.checkGoogleFitStatus(app))
    }
}
