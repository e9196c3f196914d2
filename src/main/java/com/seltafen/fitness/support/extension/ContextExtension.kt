/*
 * Extension and top-level helpers that read resources, convert between dp, sp and pixels, show
 * toasts, check activity state and network access, and find the launcher activity among the
 * package's declared activities. The Context conversions use the receiver's display metrics, while
 * the top-level dp functions use the system resources' density. launcherActivityAlias matches
 * names against the prefix from launcherActivityPath.
 */
package com.seltafen.fitness.support.extension

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.util.TypedValue
import android.widget.Toast

import androidx.core.content.ContextCompat

/**
 * Follows resource references (resolveRefs = true), so an alias to another resource yields the
 * final value.
 */
private fun Context.getTypedValue(res: Int): TypedValue {
    val outValue = TypedValue()
    resources.getValue(res, outValue, true)
    return outValue
}

fun Context.getColorFromRes(colorRes: Int): Int =
    ContextCompat.getColor(this, colorRes)

fun Context.getDrawableFromRes(drawableRes: Int): Drawable? = ContextCompat.getDrawable(this, drawableRes)


/**
 * Returns the raw stored float with no density scaling, unlike getPixelDimenFromRes.
 */
fun Context.getDimenFromRes(res: Int): Float {
    return getTypedValue(res).float
}

fun Context.getPixelDimenFromRes(res: Int): Float {
    return resources.getDimension(res)
}

/**
 * A 24dp resource at density 3.0 reads as 72px, divided back to 24f.
 */
fun Context.getDPIDimenFromRes(res: Int): Float {
    return getPixelDimenFromRes(res) / resources.displayMetrics.density
}

/**
 * toInt truncates: 1.5dp at density 1.5 gives 2.25px, so 2.
 */
fun Context.dipToPixels(dipValue: Float): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, dipValue, resources.displayMetrics
    ).toInt()
}

/**
 * The same conversion called with the context as first argument (FDCalendarView's form).
 */
@JvmName("dipToPixelsOf")
fun dipToPixels(context: Context, dipValue: Float): Int = context.dipToPixels(dipValue)

/**
 * return given pixel value in dp, using the system display density
 */
fun pixelsToDp(px: Int): Int = (px / Resources.getSystem().displayMetrics.density).toInt()

/**
 * return given dp value in pixels
 *
 * @param dp : dp value
 * @return : pixel value.
 */
fun dpToPixels(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()

/**
 * 3dp at density 1.5 gives 4.5, truncated to 4.
 */
fun dpToPixels(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()

fun Context.spToPixels(value: Float): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, resources.displayMetrics)

fun Context.showLongToast(str: String) {
    Toast.makeText(this, str, Toast.LENGTH_LONG).show()
}

fun Context.showShortToast(str: String) {
    Toast.makeText(this, str, Toast.LENGTH_SHORT).show()
}

/**
 * getIdentifier returns 0 when no resource has this name, so an unknown name yields an empty
 * string.
 */
fun Context.getStringWithId(name: String): String {
    val resId = resources.getIdentifier(name, "string", packageName)
    return if (resId > 0) getString(resId) else ""
}

/**
 * A non-Activity context always passes; an Activity passes only while neither destroyed nor
 * finishing.
 */
fun Context.isValidForGlide(): Boolean {
    if (this is Activity) {
        val activity = this
        if (activity.isDestroyed || activity.isFinishing) return false
    }
    return true
}

fun Context.isNetworkAvailable(): Boolean {
    val connectivityManager =
        this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // From API 23 only Wi-Fi or cellular transport counts, so networks with only other transports
    // report false.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        val activeNetwork = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false

        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
            else -> false
        }
    } else {
        val activeNetwork = connectivityManager.activeNetworkInfo ?: return false
        @Suppress("DEPRECATION") return activeNetwork.isConnected
    }
}

/**
 * Returns the first declared activity whose name starts with the launcher path, or null when none
 * match or activities is null.
 */
fun Context.launcherActivityAlias(): String? {
    val packageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        packageManager.getPackageInfo(
            packageName, PackageManager.PackageInfoFlags.of(PackageManager.GET_ACTIVITIES.toLong())
        )
    } else {
        packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
    }
    val activities = packageInfo.activities
    return activities?.map { it.name }?.firstOrNull { it.startsWith(launcherActivityPath()) }
}

fun Context.launcherActivityPath(): String {
    return "com.seltafen.fitness.ui.onboarding.SplashActivity"
}
