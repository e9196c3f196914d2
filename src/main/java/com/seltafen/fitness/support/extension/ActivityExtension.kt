/*
 * Small extension helpers for activities, views and the screen. Launching an activity puts the
 * given bundle in the intent as extras. The launcher-alias switch reads the package's declared
 * activities, enables one alias and disables another. The screen helpers read the system-wide
 * Resources rather than the activity's own, so they report the device display and ignore the
 * activity's configuration.
 */
package com.seltafen.fitness.support.extension

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.seltafen.fitness.support.helper.KeyboardUtil
import com.seltafen.fitness.support.utils.dump

inline fun <reified T : AppCompatActivity> AppCompatActivity.launchActivity(bundle: Bundle = Bundle()) {
    // The bundle's entries are copied into the intent as extras, so an empty default bundle adds
    // nothing.
    return startActivity(Intent(this, T::class.java).apply {
        putExtras(bundle)
    })
}

fun View.setVisibility(isVisible: Boolean) {
    if (isVisible) {
        this.visibility = View.VISIBLE
    } else {
        this.visibility = View.GONE
    }
}

fun Activity.openAppSetting() {
    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
    val uri = Uri.fromParts("package", packageName, null)
    intent.data = uri
    startActivity(intent)
}

// Enables the launcher alias for the given trainer and disables the currently enabled one
fun Activity.changeEnabledComponent(trainerId: String) {
    // enabledName is the launcherActivityPath() prefix followed by the id. disableName is the
    // first activity in the package info whose name starts with that prefix, or null when none
    // does.
    val enabledName = launcherActivityPath() + trainerId
    val disableName =
        (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            packageManager.getPackageInfo(
                packageName,
                PackageManager.PackageInfoFlags.of(PackageManager.GET_ACTIVITIES.toLong())
            )
        } else {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
        }).activities?.map { it.name }
            ?.firstOrNull { it.startsWith(launcherActivityPath()) }
    dump("ChangeAppIcon : cid - $trainerId :: disableName - $disableName")
    val packageManager = packageManager
    // The switch runs only when a matching alias was found and it differs from the target, so
    // asking for the current alias does nothing.
    if ((disableName?.isNotEmpty() == true) && enabledName != disableName) {
        try {
            // The new alias is enabled before the old one is disabled, so if the first call
            // throws, the old alias stays in place. DONT_KILL_APP keeps the process running while
            // the component state changes.
            packageManager.setComponentEnabledSetting(
                ComponentName(this, enabledName), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP
            )
            packageManager.setComponentEnabledSetting(
                ComponentName(this, disableName!!), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

fun AppCompatActivity.hideKeyboard() {
    KeyboardUtil.hideKeyboard(this)
}

/**
 * Looks up the platform's status_bar_height dimension by name. An identifier of 0 means it was not
 * found, and the result then stays 0.
 */
fun Activity.getStatusBarHeight(): Int {
    val resourceId: Int = resources
        .getIdentifier("status_bar_height", "dimen", "android")
    var result = 0
    if (resourceId > 0) {
        result = resources.getDimensionPixelSize(resourceId)
    }
    return result
}

fun getScreenHeight(): Int {
    return Resources.getSystem().displayMetrics.heightPixels
}

fun getScreenWidth(): Int {
    return Resources.getSystem().displayMetrics.widthPixels
}

fun getScreenDensity(): Float {
    return Resources.getSystem().displayMetrics.density
}

fun getScreenSize(): ScreenSize {
    // The mask keeps only the size bits of screenLayout. Any size other than SMALL, including
    // large or undefined, maps to NORMAL.
    return when (Resources.getSystem().configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) {
        Configuration.SCREENLAYOUT_SIZE_NORMAL -> ScreenSize.NORMAL
        Configuration.SCREENLAYOUT_SIZE_SMALL -> ScreenSize.SMALL
        else -> ScreenSize.NORMAL
    }
}
