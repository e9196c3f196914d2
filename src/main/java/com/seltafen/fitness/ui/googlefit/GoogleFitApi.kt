package com.seltafen.fitness.ui.googlefit

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.FitnessOptions
import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.request.DataReadRequest
import com.google.android.gms.fitness.result.DataReadResponse
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * The app's bridge to Google Fit: whether a Google account granted the app its Fit permissions
 * (Google sign-in), the workout recording, the calories/heart-rate read of a finished workout and
 * the dashboard's read of a day (Fit's history client). A read answers null while no account is
 * connected (the callers' "sync not available" path).
 */
object GoogleFitApi {

    /** The request code the screens' onActivityResult wait for after asking to connect. */
    const val REQUEST_CODE = 12434

    private val fitnessOptions: FitnessOptions = FitnessOptions.builder()
        .addDataType(DataType.TYPE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_READ)
        .addDataType(DataType.TYPE_DISTANCE_DELTA, FitnessOptions.ACCESS_READ)
        .addDataType(DataType.TYPE_CALORIES_EXPENDED, FitnessOptions.ACCESS_READ)
        .addDataType(DataType.TYPE_MOVE_MINUTES, FitnessOptions.ACCESS_READ)
        .addDataType(DataType.TYPE_HEART_RATE_BPM, FitnessOptions.ACCESS_READ)
        .build()

    private fun account(context: Context): GoogleSignInAccount =
        GoogleSignIn.getAccountForExtension(context, fitnessOptions)

    fun checkGoogleFitStatus(context: Context): Boolean =
        GoogleSignIn.hasPermissions(GoogleSignIn.getLastSignedInAccount(context), fitnessOptions)

    fun initializedGoogleFit(context: Context) {
        (context as? Activity)?.let { initializedGoogleFit(it, REQUEST_CODE) }
    }

    /** Asks the member to pick an account and grant Fit access; the result comes back under [requestCode]. */
    fun initializedGoogleFit(activity: Activity, requestCode: Int) {
        if (!checkGoogleFitStatus(activity)) {
            GoogleSignIn.requestPermissions(activity, requestCode, account(activity), fitnessOptions)
        }
    }

    /** Withdraws the app's Fit access; a member with none is disconnected at once. */
    fun disconnectGoogleFit(context: Context): Task<Void> =
        if (checkGoogleFitStatus(context)) Fitness.getConfigClient(context, account(context)).disableFit()
        else Tasks.forResult(null)

    fun startWorkoutRecording(activity: Activity) {
        if (!checkGoogleFitStatus(activity)) return
        val client = Fitness.getRecordingClient(activity, account(activity))
        client.subscribe(DataType.TYPE_CALORIES_EXPENDED)
        client.subscribe(DataType.TYPE_HEART_RATE_BPM)
        client.subscribe(DataType.TYPE_DISTANCE_DELTA)
    }

    fun stopWorkoutRecording(activity: Activity) {
        if (!checkGoogleFitStatus(activity)) return
        val client = Fitness.getRecordingClient(activity, account(activity))
        client.unsubscribe(DataType.TYPE_CALORIES_EXPENDED)
        client.unsubscribe(DataType.TYPE_HEART_RATE_BPM)
        client.unsubscribe(DataType.TYPE_DISTANCE_DELTA)
    }

    fun signIn(fragment: Fragment) = requestPermissions(fragment)

    fun requestPermissions(fragment: Fragment) {
        val context = fragment.context ?: return
        GoogleSignIn.requestPermissions(fragment, REQUEST_CODE, account(context), fitnessOptions)
    }

    fun syncFromInAppGoogleFit(fragment: Fragment) = requestPermissions(fragment)

    /** Calories, heart rate and distance between [start] and [end], as one bucket. */
    fun syncCaloriesHeartRate(start: Calendar, end: Calendar, context: Context): Task<DataReadResponse>? =
        read(context, start, end, DataType.TYPE_CALORIES_EXPENDED, DataType.TYPE_HEART_RATE_BPM, DataType.TYPE_DISTANCE_DELTA)

    /** The dashboard's last read of a day's activity data sets, kept by day id for the cards. */
    private val homeDataCache = HashMap<String, List<DataSet>>()

    /** A day's steps, distance, calories and move minutes between [start] and [end], bucketed by day. */
    fun getHomeData(start: Calendar, end: Calendar, context: Context): Task<DataReadResponse>? =
        read(context, start, end, DataType.TYPE_STEP_COUNT_DELTA, DataType.TYPE_DISTANCE_DELTA,
            DataType.TYPE_CALORIES_EXPENDED, DataType.TYPE_MOVE_MINUTES, bucketDays = 1)

    private fun read(context: Context, start: Calendar, end: Calendar, vararg types: DataType, bucketDays: Int? = null): Task<DataReadResponse>? {
        if (!checkGoogleFitStatus(context)) return null
        val request = DataReadRequest.Builder()
        types.forEach { request.aggregate(it) }
        bucketDays?.let { request.bucketByTime(it, TimeUnit.DAYS) }
        request.setTimeRange(start.timeInMillis, end.timeInMillis, TimeUnit.MILLISECONDS)
        return Fitness.getHistoryClient(context, account(context)).readData(request.build())
    }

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
