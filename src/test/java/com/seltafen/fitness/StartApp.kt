package com.seltafen.fitness

import android.app.Activity
import android.content.ComponentName
import android.content.ContentProvider
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Looper
import android.os.SystemClock
import android.util.Size
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.seltafen.backend.LocalBackend
import com.seltafen.backend.PlayStoreBilling
import com.seltafen.repository.prefs.AppPreference
import java.time.Duration
import java.time.Instant
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.StreamConfigurationMapBuilder

/**
 * The start (README): does Android's part under Robolectric and no more. The Application is the
 * manifest's; the launcher activity is started, the main looper runs, every activity the app
 * starts is followed, and each screen reached is printed (activity, visible texts, ids of
 * clickable views, shown dialogs and toasts). The stand-ins read the JSON file named by
 * `fitness.stub.data`; `fitness.run.account` (uid or e-mail of an account there) starts the run
 * signed in, `fitness.run.email` with only an e-mail stored; `fitness.run.clicks` (view id names or
 * shown texts, comma separated) clicks one each time the app starts no further screen, so a run
 * reaches a job's screen. Not a test: its name keeps it out of `mvn test`; run it with `-Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    private val app get() = RuntimeEnvironment.getApplication()
    private var toastsSeen = 0

    @Test
    fun start() {
        installProviders()
        onTodaysClock()
        LocalBackend.start()
        // the host's part: media info for the app's sounds, which Robolectric's MediaPlayer lacks
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(500, 0) }
        installPlayStore()
        installCamera()
        System.getProperty("fitness.run.account")?.takeIf { it.isNotEmpty() }?.let { signIn(it) }
        System.getProperty("fitness.run.email")?.takeIf { it.isNotEmpty() }?.let {
            preference().sharedPrefs.edit().putString("user_email", it).apply()
        }
        val launcher = app.packageManager.queryIntentActivities(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName), 0
        ).first().activityInfo
        var intent: Intent? = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(app, launcher.targetActivity ?: launcher.name)
        val maxScreens = Integer.getInteger("fitness.run.screens", 12)
        val clicks = System.getProperty("fitness.run.clicks").orEmpty().split(',').filter { it.isNotBlank() }.toMutableList()
        var screens = 0
        var activity: Activity? = null
        while (screens++ < maxScreens) {
            if (intent != null) {
                val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
                activity = Robolectric.buildActivity(cls, intent).setup().get()
            } else {
                val id = clicks.removeFirstOrNull() ?: break
                println("-- click $id")
                click(activity ?: break, id.trim())
            }
            settle()
            printScreen(activity)
            intent = nextInAppIntent()
        }
        println("== end of run after $screens screen(s)")
    }

    fun preference(): AppPreference = GlobalContext.get().get()

    /**
     * Creates the manifest's content providers, as Android does when the app's process starts
     * (Robolectric makes one only once something asks for it): ML Kit's init provider sets up its
     * context there.
     */
    fun installProviders() {
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS or PackageManager.GET_META_DATA)
            .providers?.forEach { Robolectric.buildContentProvider(Class.forName(it.name).asSubclass(ContentProvider::class.java)).create(it) }
    }

    /** Leaves the device with a back camera (Robolectric's has none), as the barcode scanner asks for. */
    fun installCamera() {
        val back = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(back).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
        shadowOf(back).set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES,
            intArrayOf(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE))
        shadowOf(back).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL)
        shadowOf(back).set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
        shadowOf(back).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
            StreamConfigurationMapBuilder.newBuilder().addOutputSize(Size(1920, 1080)).addOutputSize(Size(640, 480)).build())
        shadowOf(app.getSystemService(CameraManager::class.java)).addCamera("0", back)
    }

    /** Leaves the device with a Play Store whose billing service (the stand-in PlayStoreBilling) answers Play Billing's bind. */
    fun installPlayStore() {
        val store = ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService")
        val bind = Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage(store.packageName)
        shadowOf(app.packageManager).addServiceIfNotPresent(store)
        shadowOf(app.packageManager).addIntentFilterForService(store, IntentFilter(bind.action))
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(Intent(bind).setComponent(store), store, PlayStoreBilling())
    }

    /**
     * Sets Android's clock (which Robolectric starts in 1970, and which the framework's DateUtils.isToday
     * reads) to now, as the app's own Calendar and Date already read it.
     */
    fun onTodaysClock() {
        SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli())
    }

    /**
     * Leaves the device as the app's login does: the account signed in, its trainer (the claim
     * listing "u"), its profile id (the user_profiles document of that trainer and uid), the
     * logged-in flag and e-mail in the app's preferences.
     */
    fun signIn(account: String) {
        val auth = FirebaseAuth.getInstance()
        auth.signInForRun(account)
        val user = auth.currentUser!!
        val prefs = preference()
        user.getIdToken(false).result.claims.entries
            .firstOrNull { (it.value as? List<*>)?.contains("u") == true }?.let { prefs.trainerId = it.key }
        var uuid: String? = null
        var onboarded = false
        FirebaseFirestore.getInstance().collection("user_profiles").whereEqualTo("cid", prefs.trainerId)
            .whereEqualTo("uid", user.uid).get().addOnSuccessListener {
                val profile = it.documents.firstOrNull()
                uuid = profile?.id
                onboarded = profile?.get("onboarding_skipped") == true || profile?.get("onboarding_complete") == true
            }
        shadowOf(Looper.getMainLooper()).idle()
        requireNotNull(uuid) { "No user_profiles document with cid ${prefs.trainerId} and uid ${user.uid}" }
        prefs.userId = uuid
        prefs.sharedPrefs.edit().putBoolean("user_log_in", true).putString("user_email", user.email)
            .putBoolean("user_onboarding_status", onboarded).apply()
    }

    /** Runs the main looper (and lets background work land on it) until nothing more happens. */
    private fun settle() {
        val looper = shadowOf(Looper.getMainLooper())
        repeat(Integer.getInteger("fitness.run.rounds", 40)) {
            looper.idle()
            Thread.sleep(25)
            looper.idleFor(Duration.ofMillis(250))
        }
    }

    /** The next activity the app started inside the app; an intent that leaves the app is printed. */
    private fun nextInAppIntent(): Intent? {
        while (true) {
            val next = shadowOf(app).nextStartedActivity ?: return null
            val component = next.component
            if (component != null && component.packageName == app.packageName) return next
            println("-- leaves the app: $next")
        }
    }

    /**
     * Clicks, as a finger would, the shown view with that id name (or "#" and the number printed for
     * a generated id), or else the clickable view that shows that text, on the screen or in a shown dialog.
     */
    private fun click(activity: Activity, target: String) {
        val id = target.removePrefix("#").toIntOrNull()?.takeIf { target.startsWith("#") }
            ?: app.resources.getIdentifier(target, "id", app.packageName)
        val roots = (listOf(activity.window.decorView) +
            ShadowDialog.getShownDialogs().filter { it.isShowing }.mapNotNull { it.window?.decorView }).reversed()
        fun byText(v: View): View? = when {
            !v.isShown || !v.getGlobalVisibleRect(Rect()) -> null
            v is TextView && v.text?.toString() == target -> generateSequence(v as View) { it.parent as? View }.firstOrNull { it.isClickable }
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { byText(v.getChildAt(it)) }
            else -> null
        }
        val view = roots.firstNotNullOfOrNull { root -> root.findViewById<View>(id)?.takeIf { id != 0 && it.isShown } ?: byText(root) }
        requireNotNull(view) { "Nothing shown as $target on ${activity.javaClass.name}" }.performClick()
    }

    private fun printScreen(activity: Activity) {
        println("== screen ${activity.javaClass.name}${if (activity.isFinishing) " (finishing)" else ""}")
        printViews("", activity.window.decorView)
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { dialog ->
            println("   dialog ${dialog.javaClass.simpleName}")
            dialog.window?.decorView?.let { printViews("   ", it) }
        }
        if (ShadowToast.shownToastCount() > toastsSeen) println("   toast: ${ShadowToast.getTextOfLatestToast()}")
        toastsSeen = ShadowToast.shownToastCount()
    }

    private fun printViews(indent: String, root: View) {
        val texts = ArrayList<String>()
        val clickable = ArrayList<String>()
        fun walk(v: View) {
            if (!v.isShown) return
            if (v is TextView) {
                val text = v.text?.toString().orEmpty().ifEmpty { if (v is EditText) v.hint?.toString().orEmpty() else "" }
                if (text.isNotBlank()) texts += text.trim().replace('\n', ' ')
            }
            if (v.isClickable && v.id != View.NO_ID) {
                clickable += runCatching { v.resources.getResourceEntryName(v.id) }.getOrDefault("#${v.id}")
            }
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        println("$indent   texts: ${texts.joinToString(" | ")}")
        println("$indent   clickable: ${clickable.joinToString(", ")}")
    }
}
