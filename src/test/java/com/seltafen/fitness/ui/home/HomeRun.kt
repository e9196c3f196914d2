package com.seltafen.fitness.ui.home

import android.content.ComponentName
import android.content.Intent
import android.graphics.Rect
import android.content.pm.PackageManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.mlkit.common.sdkinternal.MlKitContext
import com.seltafen.backend.LocalBackend
import com.seltafen.fitness.StartApp
import com.seltafen.fitness.ui.onboarding.SplashActivity
import com.seltafen.repository.platform.data.domain.config.tab.HomeTabType
import java.time.Duration
import java.util.concurrent.atomic.AtomicReference
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer

/**
 * Tests' way into the dashboard as the app gets there: the manifest's BaseApp on run/sample.json, signed in
 * as [account], on today's clock, the launcher (SplashActivity) followed to HomeActivity with the intent it starts.
 */
object HomeRun {

    fun before() {
        System.setProperty("fitness.stub.data", "run/sample.json")
        FirebaseFirestore.resetForTests()
        FirebaseAuth.resetForTests()
        LocalBackend.start()
        // the host's part: media info for the app's sounds, which Robolectric's MediaPlayer lacks
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(500, 0) }
    }

    fun after() {
        stopKoin()
        FirebaseApp.clearInstancesForTest()
        // ML Kit's context, set up once a process by its init provider, goes with the test's app
        MlKitContext::class.java.declaredFields.single { it.type == AtomicReference::class.java }
            .apply { isAccessible = true }.let { (it.get(null) as AtomicReference<*>).set(null) }
        LocalBackend.resetForTests()
        System.clearProperty("fitness.stub.data")
        FirebaseAuth.resetForTests()
        FirebaseFirestore.resetForTests()
    }

    /** Signs in, runs [seed] on the Firestore stand-in, starts the launcher and the HomeActivity it opens on [tab]. */
    fun start(account: String = "ann@example.com", tab: HomeTabType, seed: FirebaseFirestore.() -> Unit = {}): HomeActivity {
        val run = StartApp()
        run.installProviders()
        run.onTodaysClock()
        run.installPlayStore()
        run.installCamera()
        run.signIn(account)
        FirebaseFirestore.getInstance().seed()
        return launch(tab)
    }

    /**
     * The launcher's start: SplashActivity followed to the HomeActivity it opens on [tab]. Robolectric's
     * controller enables the activity class it builds; a launcher leaves SplashActivity disabled once the
     * trainer's app-icon alias is the entry, so its state is put back.
     */
    fun launch(tab: HomeTabType): HomeActivity {
        val pm = RuntimeEnvironment.getApplication().packageManager
        val splash = ComponentName(RuntimeEnvironment.getApplication(), SplashActivity::class.java)
        val state = pm.getComponentEnabledSetting(splash)
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        pm.setComponentEnabledSetting(splash, state, PackageManager.DONT_KILL_APP)
        val intent = waitFor { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }!!
        check(intent.component?.className == HomeActivity::class.java.name) { "launcher opened $intent" }
        val home = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        idle()
        home.navigateToTab(tab)
        idle()
        return home
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))

    /** Runs the main looper until [value] is not null (30 s of real time at most: the looper's clock is not the machine's). */
    fun <T> waitFor(value: () -> T?): T? {
        val until = System.nanoTime() + 30_000_000_000
        while (System.nanoTime() < until) {
            idle()
            value()?.let { return it }
            Thread.sleep(20)
        }
        return value()
    }

    /** The shown fragment of [type] in the activity or any fragment inside it. */
    fun <T : Fragment> HomeActivity.shown(type: Class<T>): T? {
        fun walk(fm: FragmentManager): T? = fm.fragments.firstNotNullOfOrNull {
            if (type.isInstance(it) && it.view != null) type.cast(it) else walk(it.childFragmentManager)
        }
        return walk(supportFragmentManager)
    }

    /**
     * A finger's tap: the lists around [view] scrolled to show it, then a touch down and up at its centre, dispatched to its window's decor view, so
     * the tap lands on whatever is drawn there. Fails when the view is not shown, has no size or lies
     * outside its window (a finger can't reach it).
     */
    fun tap(view: View) {
        view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true) // scrolled into view, as a finger would
        idle()
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val root = view.rootView
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        check(view.isShown && view.width > 0 && view.height > 0 && x < root.width && y < root.height && x >= 0 && y >= 0) {
            "can't tap $view: ${view.width}x${view.height} at ${at.toList()} in a ${root.width}x${root.height} window"
        }
        val down = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { action ->
            val event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0)
            root.dispatchTouchEvent(event)
            event.recycle()
        }
        idle()
    }

    fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
}
