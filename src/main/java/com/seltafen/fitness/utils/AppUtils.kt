/*
 * Checks whether a package is installed by asking PackageManager for its group IDs, treating
 * NameNotFoundException as not installed.
 */
package com.seltafen.fitness.utils

import android.content.Context
import android.content.pm.PackageManager

fun Context.isAppInstalled(packageName: String): Boolean {

    return try {
        packageManager.getPackageGids(packageName)
        true
    } catch (e: PackageManager.NameNotFoundException) {

        false
    }
}
