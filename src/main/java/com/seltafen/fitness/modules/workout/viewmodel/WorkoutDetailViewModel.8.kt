package com.seltafen.fitness.modules.workout.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.seltafen.fitness.support.common.Resource
import com.seltafen.fitness.support.extension.localeDouble
import com.seltafen.fitness.support.model.Result
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.fitness.ui.extension.convertISODate
import com.seltafen.fitness.ui.googlefit.GoogleFitApi
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.core.WorkoutDayWiseRepository
import com.seltafen.repository.data.FitBitInfo
import com.seltafen.repository.data.Workout
import com.seltafen.repository.data.WorkoutFitnessData
import com.seltafen.repository.data.hasEmptyValue
import com.seltafen.repository.fitbit.FitBitApiManager
import com.seltafen.repository.model.fitbit.FitBitActivityLogResponse
import com.seltafen.repository.model.fitbit.FitBitRefreshUserTokenRequest
import com.seltafen.repository.model.fitbit.FitBitUserTokenResponse
import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Field
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WorkoutDetailViewModel(
   val app: Application
) :
    BaseScopeViewModel() {

    var workoutData: Workout? = null
    val mFitnessTrackerData = MutableLiveData<Resource<WorkoutFitnessData>>()

    private fun parseFitbitFitnessData(
        body: FitBitActivityLogResponse?,
        workoutDuration: Int?,
        startCal: Calendar
    ) {
        val endCal = Calendar.getInstance()
        endCal.time = startCal.time
        // 5 minute buffer added after the workout end
        endCal.add(Calendar.SECOND, (workoutDuration ?: 0) + (5 * 60))
        val fitnessData = WorkoutFitnessData()

        val distanceEnabled = workoutData?.isDistanceEnabled() ?: false

        if (body != null) {
            val dataList = body.getActivities()?.filter {
                if (it != null && it.getStartTime() != null&&  it.getDuration()!=null){
                    val fitNessEndCal=Calendar.getInstance()
                    var activityDuration=if (it.getDuration()==null) null else it.getDuration()
                    // The activity duration is in milliseconds and is divided by 1000 to get
                    // seconds for the calendar add, so 1,740,000 becomes 1740.
                    activityDuration=if (activityDuration==null) null else (activityDuration/1000)
                    // If the start time fails to parse, the end calendar stays at the current
                    // time, and the activity is then usually dropped.
                    it.getStartTime()?.let { convertISODate(it) }?.let { date -> fitNessEndCal.time = date }
                    fitNessEndCal.add(Calendar.SECOND,activityDuration?.toInt() ?:0)
                    // An activity is kept only if its start plus its duration ends before the
                    // workout end with its buffer. For example, a 30 minute workout started at
                    // 10:00 gives a cutoff of 10:35, so an activity from 10:05 lasting 29 minutes
                    // (ending 10:34) is kept.
                    fitNessEndCal.before(endCal)
                }else false
            }
            // Among the matching activities, the longest one is taken as the workout's source.
            val fitbitDataSet = dataList?.maxByOrNull { it?.getDuration() ?: 0L }
            fitbitDataSet?.let {
                fitnessData.calories = it.getCalories()
                // The same value is also written into the cached day-wise record, with 0 used when
                // the value is absent or cannot be parsed.
                WorkoutDayWiseRepository.getLocalCopy()?.getDayWise()?.cals =
                    it.getCalories()?.toString()?.localeDouble()?.toInt() ?: 0

                fitnessData.heartRateAvg = it.getAverageHeartRate()
                WorkoutDayWiseRepository.getLocalCopy()?.getDayWise()?.avg_hr =
                    it.getAverageHeartRate()?.toString()?.localeDouble()?.toInt() ?: 0

                if (distanceEnabled) {
                    // Distance is copied only for workouts that have distance enabled, which
                    // matches the hasEmptyValue check below.
                    fitnessData.distance = it.getDistance()
                    WorkoutDayWiseRepository.getLocalCopy()?.getDayWise()?.distance =
                        it.getDistance()?.toString()?.localeDouble() ?: 0.0
                }
            }
        }

        // When the required values are missing, an error is posted in place of partial data.
        // Whether distance counts as required depends on distanceEnabled.
        if (fitnessData.hasEmptyValue(distanceEnabled))
            mFitnessTrackerData.postValue(Resource(error = Exception(app.getString(R.string.woSyncNotAvailable))))
        else
            mFitnessTrackerData.postValue(Resource(data = fitnessData))
    }


    private fun checkForTokenExpiry(
        result: Result.Failure<FitBitActivityLogResponse>,
        workoutDuration: Int?,
        startCal: Calendar
    ) {
        // An expired token triggers a refresh and, on success, a fresh fetch, while an invalid
        // token only clears the saved token, so no retry follows for it.
        if (result.toFailureDataState().getDetailedError().keys.firstOrNull { it == "expired_token" } != null)
            refreshFitBitAccessToken(workoutDuration, startCal)
        else if (result.toFailureDataState().getDetailedError().keys.firstOrNull { it == "invalid_token" } != null) {
            FitBitApiManager.saveUserAccessToken(null)
        }
    }

    private fun refreshFitBitAccessToken(workoutDuration: Int?, startCal: Calendar) {
        launch(Dispatchers.IO) {
            val refreshResult = FitBitApiManager.refreshUserAccessToken(
                FitBitRefreshUserTokenRequest(
                    "refresh_token",
                    UserRepository.getCurrentUser()?.getUser()?.getFitBitInfo()?.getRefreshToken()
                        ?: ""
                )
            )

            when (refreshResult) {
                is Result.Failure -> {
                    // A failed refresh clears the stored token, and no fitness data is posted from
                    // this path.
                    FitBitApiManager.saveUserAccessToken(null)
                }
                is Result.Success -> {
                    val body = refreshResult.body as FitBitUserTokenResponse?

                    if (body != null) {
                        FitBitApiManager.saveUserAccessToken(
                            FitBitInfo(
                                accessToken = body.getAccessToken(),
                                refreshToken = body.getRefreshToken(),
                                userId = body.getUserId()
                            )
                        )
                    }

                    // The fetch is repeated even when the token response body is null, in which
                    // case no new token has been saved first.
                    getFitnessDataViaFitBit(workoutDuration, startCal)
                }
            }

        }
    }

    fun getFitnessDataViaGoogleFit(workoutDuration: Int?, startCal: Calendar, endCal: Calendar) {
        var isDataAvailable = false

        val fitnessData = WorkoutFitnessData()

        val googleFitDataReadResponse =
            GoogleFitApi.syncCaloriesHeartRate(startCal, endCal, app)
        // A null read request means Google Fit cannot be queried, so the error is posted at once
        // with no listener attached.
        if(googleFitDataReadResponse==null)
            mFitnessTrackerData.postValue(Resource(error = Exception(app.getString(R.string.woSyncNotAvailable))))
            else googleFitDataReadResponse
                .addOnSuccessListener { response ->
                    for (bucket in response.buckets) {
                        for (dataSet in bucket.dataSets) {
                            // Only sets whose data points list is non-empty are read, so an empty
                            // bucket leaves the matching fitness field untouched and does not
                            // change isDataAvailable.
                            if (dataSet.dataPoints.size > 0) {
                                when (dataSet.dataType) {
                                    DataType.AGGREGATE_HEART_RATE_SUMMARY -> {
                                        // isDataAvailable holds only the result of the last data
                                        // set handled, so a later set with no value can turn an
                                        // earlier true back to false.
                                        isDataAvailable = setHeartRateValue(dataSet, fitnessData)
                                    }
                                    DataType.TYPE_CALORIES_EXPENDED -> {
                                        isDataAvailable = setCaloriesValue(dataSet, fitnessData)
                                    }
                                    DataType.TYPE_DISTANCE_DELTA -> {
                                        // Distance is read only when the workout has it enabled
                                        if (workoutData?.isDistanceEnabled() == true) {
                                            isDataAvailable = setDistanceValue(dataSet, fitnessData)
                                        }
                                    }
                                    else -> {
                                    }
                                }
                            }
                        }
                    }

                    if (!isDataAvailable) {
                        mFitnessTrackerData.postValue(Resource(error = Exception(app.getString(R.string.woSyncNotAvailable))))
                    } else {
                        mFitnessTrackerData.postValue(Resource(data = fitnessData))
                    }


                }.addOnFailureListener {
                    mFitnessTrackerData.postValue(Resource(error = Exception(app.getString(R.string.woSyncNotAvailable))))
                }

    }


    private fun setHeartRateValue(dataSet: DataSet, fitnessData: WorkoutFitnessData): Boolean {
        val max =
            dataSet.dataPoints.getOrNull(0)?.getValue(Field.FIELD_MAX)?.toString()?.toDoubleOrNull()
                ?.toInt()
        val min =
            dataSet.dataPoints.getOrNull(0)?.getValue(Field.FIELD_MIN)?.toString()?.toDoubleOrNull()
                ?.toInt()
        val avg =
            dataSet.dataPoints.getOrNull(0)?.getValue(Field.FIELD_AVERAGE)?.toString()?.toDoubleOrNull()
                ?.toInt()
        fitnessData.heartRateMin = min
        fitnessData.heartRateMax = max
        fitnessData.heartRateAvg = avg
        WorkoutDayWiseRepository.getLocalCopy()?.getDayWise()?.min_hr = min?.toString()?.localeDouble()?.toInt() ?: 0
        WorkoutDayWiseRepository.getLocalCopy()?.getDayWise()?.max_hr = max?.toString()?.localeDouble()?.toInt() ?: 0
        WorkoutDayWiseRepository.getLocalCopy()?.getDayWise()?.avg_hr = avg?.toString()?.localeDouble()?.toInt() ?: 0
        // Only the average decides availability. Min and max may be null and are then stored as 0
        // in the day-wise record.
        return avg != null
    }

    private fun setCaloriesValue(dataSet: DataSet, fitnessData: WorkoutFitnessData): Boolean {
        val calories =
            dataSet.dataPoints.getOrNull(0)?.getValue(Field.FIELD_CALORIES)?.toString()?.toDoubleOrNull()
                ?.toInt()
        fitnessData.calories = calories
        WorkoutDayWiseRepository.getLocalCopy()?.getDayWise()?.cals = calories?.toString()?.localeDouble()?.toInt() ?: 0
        // A missing or unparseable calorie value counts as no data, and 0 is stored in the
        // day-wise record.
        return calories != null
    }

    private fun setDistanceValue(dataSet: DataSet, fitnessData: WorkoutFitnessData): Boolean {
        val distance =
            dataSet.dataPoints.getOrNull(0)?.getValue(Field.FIELD_DISTANCE)?.toString()?.toDoubleOrNull()
                ?.div(1000)
        fitnessData.distance = distance
        WorkoutDayWiseRepository.getLocalCopy()?.getDayWise()?.distance = distance?.toString()?.localeDouble() ?: 0.0
        return distance != null
    }

}
