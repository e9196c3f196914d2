package com.seltafen.fitness.ui

import androidx.multidex.MultiDexApplication
import com.seltafen.repository.prefs.AppPreference
import com.facebook.FacebookSdk
import org.koin.android.ext.android.inject

open class BaseApp : MultiDexApplication() {

    val appPreference: AppPreference by inject()

    override fun onCreate() {
        super.onCreate()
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
