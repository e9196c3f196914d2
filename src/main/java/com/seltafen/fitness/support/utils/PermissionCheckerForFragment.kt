/*
 * Same checks for a Fragment. requireContext throws if the fragment is not attached, so calls must
 * happen while it is attached. Requests go through Fragment.requestPermissions, whose results
 * reach the fragment's own onRequestPermissionsResult under requestCode; the Suppress covers that
 * call.
 */
package com.seltafen.fitness.support.utils

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import android.content.pm.PackageManager

interface PermissionCheckerForFragment {
    @Suppress("DEPRECATION")
    fun checkPermissionAndExecute(
        fragment: Fragment,
        permission: String,
        requestCode: Int,
        block: () -> Unit
    ) {
        if (isPermissionGranted(fragment, permission)) {
            block()
        } else {
            requestPermission(fragment, permission, requestCode)
        }
    }

    /**
     * An empty array counts as all granted.
     */
    fun areAllPermissionsGranted(fragment: Fragment, permissions: Array<String>): Boolean {
        return permissions.all { permission ->
            isPermissionGranted(fragment, permission)
        }
    }

    /**
     * Runs block only when every listed permission is granted. Otherwise it requests the whole
     * list, including permissions already granted, unlike the activity's array overload.
     */
    fun checkPermissionAndExecute(
        fragment: Fragment,
        permission: List<String>,
        requestCode: Int,
        block: () -> Unit
    ) {
        if (areAllPermissionsGranted(fragment, permission.toTypedArray())) {
            block()
        } else {
            requestPermission(fragment, permission, requestCode)
        }
    }

    fun isPermissionGranted(fragment: Fragment, permission: String): Boolean =
        ContextCompat.checkSelfPermission(
            fragment.requireContext(),
            permission
        ) == PackageManager.PERMISSION_GRANTED

    fun requestPermission(fragment: Fragment, permission: String, requestCode: Int) {
        fragment.requestPermissions(arrayOf(permission), requestCode)
    }

    fun requestPermission(fragment: Fragment, permission: List<String>, requestCode: Int) {
        fragment.requestPermissions(permission.toTypedArray(), requestCode)
    }

}
