package com.seltafen.fitness.ui

import androidx.multidex.MultiDexApplication
import com.seltafen.fitness.di.analyticModule
import com.seltafen.fitness.di.applicationModules
import com.seltafen.fitness.di.daoModule
import com.seltafen.fitness.di.networkModules
import com.seltafen.fitness.di.notification
import com.seltafen.fitness.di.repoModules
import com.seltafen.fitness.di.utilModule
import com.seltafen.fitness.di.validatorModule
import com.seltafen.fitness.di.viewModelModules
import com.seltafen.repository.core.FIREBASE_EXTERNAL
import com.seltafen.repository.prefs.AppPreference
import com.facebook.FacebookSdk
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

open class BaseApp : MultiDexApplication() {

    val appPreference: AppPreference by inject()

    override fun onCreate() {
        super.onCreate()
        // Firebase first: the default app from the project values in the resources (what the
        // library's init provider would do), and the secondary app the external repositories read.
        FirebaseApp.initializeApp(this)
        FirebaseOptions.fromResource(this)?.let { FirebaseApp.initializeApp(this, it, FIREBASE_EXTERNAL) }
        // No androidLogger: Koin 2.2's INFO logging measures durations with a Kotlin API that
        // newer Kotlin runtimes no longer have.
        startKoin {
            androidContext(this@BaseApp)
            modules(
                listOf(
                    applicationModules, analyticModule, validatorModule, utilModule, daoModule,
                    networkModules, repoModules, notification, viewModelModules
                )
            )
        }
        // Both values must be non-empty, or the SDK is never configured or initialised.
        val fbAppID = BuildConfig.FB_APP_ID
        val fbClientToken = BuildConfig.FB_CLIENT_TOKEN
        if (fbAppID.isNotEmpty() && fbClientToken.isNotEmpty()) {
            FacebookSdk.setApplicationId(fbAppID)
            FacebookSdk.setClientToken(fbClientToken)
            // Advertiser ID collection is switched off before initialisation, so it never applies
            // during the SDK's first start.
            FacebookSdk.setAdvertiserIDCollectionEnabled(false);
            FacebookSdk.setAutoInitEnabled(true)

            // Initialize the SDK
            FacebookSdk.sdkInitialize(this);
        }
    }
}
