/*
 * Default methods that a class can mix in to check runtime permissions for an AppCompatActivity
 * through ContextCompat and request them through ActivityCompat. checkPermissionAndExecute runs
 * block at once only when the permission is already granted; otherwise it just requests it. The
 * answer then arrives in the activity's onRequestPermissionsResult under requestCode, and this
 * code never runs block afterwards.
 */
package com.seltafen.fitness.support.utils

import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

interface PermissionCheckerForActivity {
    @Suppress("DEPRECATION")
    fun checkPermissionAndExecute(activity : AppCompatActivity, permission : String, requestCode : Int, block: () -> Unit = {}){
        if (isPermissionGranted(activity, permission)) {
            block()
        } else {
            requestPermission(activity, permission, requestCode)
        }
    }

    fun areAllPermissionsGranted(activity: AppCompatActivity, permissions: Array<out String>): Boolean {
        // all returns true for an empty array.
        return permissions.all { permission ->
            isPermissionGranted(activity, permission)
        }
    }

    fun isPermissionGranted(activity: AppCompatActivity, permission: String): Boolean =
        ContextCompat.checkSelfPermission(
            activity,
            permission
        ) == PackageManager.PERMISSION_GRANTED

    fun requestPermission(activity: AppCompatActivity, permission: String, requestCode: Int) {
        ActivityCompat.requestPermissions(activity, arrayOf(permission), requestCode)
    }

    fun requestPermission(
        activity: AppCompatActivity,
        permissionsArray: Array<String>,
        requestCode: Int
    ) {
        // Collects only the permissions still missing. When all are granted no request is made, so
        // no result callback arrives for that requestCode.
        val permissionsNotGranted by lazy {
            mutableListOf<String>()
        }
        permissionsArray.forEach { permission ->
            if (!isPermissionGranted(activity, permission)) {
                permissionsNotGranted.add(permission)
            }
        }
        if (permissionsNotGranted.isNotEmpty()) {
            ActivityCompat.requestPermissions(
                activity,
                permissionsNotGranted.toTypedArray(),
                requestCode
            )
        }
    }
}
