/*
 * Gives each explore test its own backend, Firebase state, Koin graph and signed-in member, plus
 * helpers to write, read and wait on data from the test thread. start() must come first: it fills
 * prefs and pref and starts Koin, and api, put and doc depend on it. stop() stops Koin and resets
 * the backend, Firestore and Auth, so the next start() begins empty. put and doc idle the main
 * looper, so their Firestore work has run by the time they return.
 */
package com.seltafen.fitness.explore

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Looper
import androidx.lifecycle.LiveData
import com.seltafen.backend.LocalBackend
import com.seltafen.fitness.support.common.Event
import com.seltafen.fitness.support.retrofit.NetworkBuilder
import com.seltafen.repository.prefs.AppPreference
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import okhttp3.Interceptor
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Set-up shared by the explore tests: fresh Firestore and Auth stand-ins, the local backend, the
 * trainer "c1" in the preferences, and a signed-in member with a profile.
 */
internal object ExploreTestSupport {
    lateinit var prefs: SharedPreferences
    lateinit var pref: AppPreference

    fun start() {
        FirebaseFirestore.resetForTests()
        FirebaseAuth.resetForTests()
        LocalBackend.start()
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("explore", Context.MODE_PRIVATE)
        pref = AppPreference(prefs)
        pref.trainerId = "c1"
        startKoin {
            modules(module {
                single<Application> { RuntimeEnvironment.getApplication() }
                single { prefs }
                single { pref }
                single { FirebaseFirestore.getInstance() }
            })
        }
        // The looper is idled next so the sign-up completes; otherwise currentUser is null and the
        // !! throws.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("ann@example.com", "secret")
        idle()
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        // The profile's cid matches trainerId set above, so the member and the preferences name
        // the same trainer.
        put("user_profiles/$uid", mapOf("uid" to uid, "cid" to "c1"))
    }

    fun stop() {
        stopKoin()
        LocalBackend.resetForTests()
        FirebaseFirestore.resetForTests()
        FirebaseAuth.resetForTests()
    }

    /**
     * The interceptor passes each request on unchanged.
     */
    fun <T : Any> api(type: Class<T>): T =
        NetworkBuilder.create("https://bfe.fitness-backend.example/", type, prefs, Interceptor { it.proceed(it.request()) })

    fun put(path: String, fields: Map<String, Any?>) {
        FirebaseFirestore.getInstance().document(path).set(fields)
        idle()
    }

    /**
     * Returns null when the read has not succeeded by the time the looper goes idle, or when the
     * document has no data.
     */
    fun doc(path: String): Map<String, Any?>? {
        var data: Map<String, Any?>? = null
        FirebaseFirestore.getInstance().document(path).get().addOnSuccessListener { data = it.data }
        idle()
        return data
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until [live] holds an event (network calls answer on other threads). */
    fun <T> await(live: LiveData<Event<T>>): T {
        // Checks about every 20 ms for up to 30 s, idling the looper each time so that posted
        // values reach the LiveData.
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) {
            idle()
            live.value?.let { return it.peekContent() }
            Thread.sleep(20)
        }
        throw AssertionError("no value posted")
    }
}
