package com.seltafen.fitness

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Looper
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.prefs.AppPreference
import org.koin.core.context.startKoin
import org.koin.core.module.Module
import org.koin.dsl.module
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The set-up most tests share: the Firestore stand-in emptied, fresh preferences with the signed-in
 * [userId], and Koin holding the application, the preferences, AppPreference, Firestore and [more].
 * The test stops Koin in its @After.
 */
fun startTestKoin(userId: String? = "u1", more: Module.() -> Unit = {}): SharedPreferences {
    FirebaseFirestore.resetForTests()
    val app = RuntimeEnvironment.getApplication()
    val prefs = app.getSharedPreferences("test", Context.MODE_PRIVATE)
    prefs.edit().clear().commit()
    startKoin {
        modules(module {
            single<Application> { app }
            single<SharedPreferences> { prefs }
            single { AppPreference(get()) }
            single { FirebaseFirestore.getInstance() }
            more()
        })
    }
    userId?.let { AppPreference(prefs).userId = it }
    return prefs
}

/**
 * A member signed in as the login leaves one: an Auth account, its uid as the user id of trainer
 * "c1", its profile document, and UserRepository following it. Returns the uid.
 */
fun signInTestMember(prefs: SharedPreferences): String {
    FirebaseAuth.getInstance().createUserWithEmailAndPassword("ann@example.com", "secret1")
    val uid = FirebaseAuth.getInstance().currentUser!!.uid
    AppPreference(prefs).apply { userId = uid; trainerId = "c1" }
    FirebaseFirestore.getInstance().document("user_profiles/$uid").set(hashMapOf("cid" to "c1", "uid" to uid))
    shadowOf(Looper.getMainLooper()).idle()
    UserRepository.getCurrent().observeForever { }
    shadowOf(Looper.getMainLooper()).idle()
    return uid
}
