package com.seltafen.fitness.ui.googlefit

import android.app.Activity
import android.content.Context
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.seltafen.fitness.R
import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.result.DataReadResponse
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.Calendar

/**
 * The app's bridge to Google Fit: whether a Google account granted the app its Fit permissions,
 * the workout recording, and the calories/heart-rate read of a finished workout. Google's sign-in
 * and Fit clients are not part of this build, so no account is ever connected: the status reads
 * false, there is no recording to start or stop, a read answers null (the callers' "sync not
 * available" path), and asking to connect tells the user that the sync is not available.
 */
object GoogleFitApi {

    fun checkGoogleFitStatus(context: Context): Boolean = false

    fun initializedGoogleFit(context: Context) {}

    /** Nothing is connected, so a disconnect is done at once. */
    fun disconnectGoogleFit(context: Context): Task<Void> = Tasks.forResult(null)

    fun startWorkoutRecording(activity: Activity) {}

    fun stopWorkoutRecording(activity: Activity) {}

    /** Connecting for a result (requestCode) has no account to connect either. */
    fun initializedGoogleFit(activity: Activity, requestCode: Int) = initializedGoogleFit(activity)

    fun signIn(fragment: Fragment) = notAvailable(fragment)

    fun requestPermissions(fragment: Fragment) = notAvailable(fragment)

    fun syncFromInAppGoogleFit(fragment: Fragment) = notAvailable(fragment)

    private fun notAvailable(fragment: Fragment) {
        val context = fragment.context ?: return
        Toast.makeText(context, context.getString(R.string.woSyncNotAvailable), Toast.LENGTH_LONG).show()
    }

    fun syncCaloriesHeartRate(start: Calendar, end: Calendar, context: Context): Task<DataReadResponse>? = null

    /** The dashboard's last read of a day's activity data sets, kept by day id for the cards. */
    private val homeDataCache = HashMap<String, List<DataSet>>()

    fun getHomeData(start: Calendar, end: Calendar, context: Context): Task<DataReadResponse>? = null

    fun getCachedResponse(dayId: String?): List<DataSet>? = dayId?.let { homeDataCache[it] }

    fun updateCache(dayId: String?, dataSets: List<DataSet>) {
        homeDataCache[dayId ?: return] = dataSets
    }

    /** A step, floor or calorie count as the activity cards show it: grouped per locale (10,000). */
    fun getFormattedNumberValue(value: Int): String =
        java.text.NumberFormat.getNumberInstance(java.util.Locale.getDefault()).format(value)

    /** Fit reports distance in metres; the cards show kilometres (before the local unit). */
    fun getMeterToKiloMeter(meters: Double?): Double? = meters?.div(1000)
}
