package com.seltafen.fitness.intro.fragments

import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.SetOptions
import com.seltafen.fitness.R
import com.seltafen.fitness.StartApp
import com.seltafen.fitness.ui.chat.ChatPagedFragment
import com.seltafen.fitness.ui.home.HomeActivity
import com.seltafen.fitness.ui.home.HomeRun
import com.seltafen.fitness.ui.onboarding.SplashActivity
import com.seltafen.fitness.ui.planpurchase.PlanPurchaseActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * From the launcher on the manifest's BaseApp: a member without a plan (ann) gets the
 * trainer's intro page with its testimonials, transformations and FAQ from the trainer's home
 * template; the FAQ entry opens the questions, and the explore-plans entry opens the purchase
 * screen (nothing is bought); the connect card's "Type a message" opens the chat.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp")
class IntroFragmentTest {

    private val app get() = RuntimeEnvironment.getApplication()

    private fun item(vararg pairs: Pair<String, Any>) = hashMapOf("enabled" to true, *pairs)

    @Before
    fun setUp() {
        HomeRun.before()
        val db = FirebaseFirestore.getInstance()
        // Ann without her plan.
        db.document("user_profiles/ann1").update(mapOf("aplan" to FieldValue.delete(), "current_plan_status" to FieldValue.delete(), "endDate" to FieldValue.delete()))
        db.document("companies/sampletrainer").set(hashMapOf("payment_enabled_android_v2" to true), SetOptions.merge())
        db.document("companies/sampletrainer/page/layout/templates/home").set(hashMapOf(
            "isHome" to true,
            "layout" to listOf(
                item("type" to "testimonials", "items" to listOf(item("testimonial" to "Great coach", "user_name" to "Cara"))),
                item("type" to "transformation", "items" to listOf(item("title" to "Lost 5 kg", "username" to "Dan"))),
                item("type" to "faq", "items" to listOf(item("question" to "How long is a plan?", "answer" to "Six weeks")))
            )
        ))
    }

    @After
    fun tearDown() = HomeRun.after()

    /** The shown texts under [v]; [whole]: only those not cut by the views around them. */
    private fun texts(v: View, whole: Boolean = false): List<String> = when {
        !v.isShown -> emptyList()
        v is TextView -> listOf(v.text.toString()).filter { !whole || Rect().let { r -> v.getGlobalVisibleRect(r) && r.height() == v.height } }
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it), whole) }
        else -> emptyList()
    }

    private fun <T> waitFor(value: () -> T?): T? {
        val until = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            value()?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    @Test
    fun theIntroPageShowsItsSectionsAndLeadsToThePurchase() {
        StartApp().signIn("ann@example.com")
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val next = waitFor { shadowOf(app).nextStartedActivity }!!
        assertEquals(HomeActivity::class.java.name, next.component?.className)
        val home = Robolectric.buildActivity(HomeActivity::class.java, next).setup().get()

        val testimonials = app.getString(R.string.testimonials)
        val transformations = app.getString(R.string.transformationStories)
        val faqs = app.getString(R.string.faqs)
        val page = waitFor { home.introList()?.takeIf { texts(it).containsAll(listOf(testimonials, transformations, faqs)) } }!!

        // a review's and a story's name without a picture read whole (their top half was cut off)
        assertEquals("Cara", home.opens<TestimonialFragment>(page.row(testimonials), "Cara"))
        assertEquals("Dan", home.opens<TransformationsFragment>(page.row(transformations), "Dan"))
        assertEquals("How long is a plan?", home.opens<FAQFragment>(page.row(faqs), "How long is a plan?"))

        HomeRun.tap(page.row(app.getString(R.string.explorePlansTitle)))
        val purchase = waitFor { shadowOf(app).nextStartedActivity }!!
        assertEquals(PlanPurchaseActivity::class.java.name, purchase.component?.className)
        assertTrue(purchase.getBooleanExtra("viaDeeplink", false))

        // the connect card's "Type a message" row opens the chat
        HomeRun.tap(page.row(app.getString(R.string.sendMessage)).findViewById<View>(R.id.sendMessageContainer)!!)
        assertTrue(waitFor { home.supportFragmentManager.findFragmentById(R.id.fl_content) as? ChatPagedFragment } != null)
    }

    /** Taps [row]; [text] once the overlay page [T] shows it whole; then back to the intro page, as the member goes. */
    private inline fun <reified T : Fragment> FragmentActivity.opens(row: View, text: String): String? {
        HomeRun.tap(row)
        return waitFor { supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()?.view?.let { texts(it, whole = true) }?.firstOrNull { it == text } }
            .also { onBackPressed(); HomeRun.idle() }
    }

    private fun FragmentActivity.introList(): RecyclerView? =
        (supportFragmentManager.findFragmentById(R.id.fl_content) as? IntroFragment)?.view?.findViewById(R.id.recyclerView)

    private fun RecyclerView.row(text: String): View =
        (0 until childCount).map { getChildAt(it) }.first { text in texts(it) }
}
