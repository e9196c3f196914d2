/*
 * Holds process-wide Firestore data for on-boarding, water, config and user-profile lookups behind
 * a lazily created singleton. Suspend getters fetch a document once into lateinit Resource fields
 * and return that cached value on later calls, while LiveData getters wrap Firestore collections
 * or queries. The check-in aggregate fetch reads aPlanReference, which only the user fetch
 * assigns, so the user must be fetched first. clearData drops the instance so the next getInstance
 * call starts with empty caches.
 */
package com.seltafen.repository.toberemoved

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.seltafen.fitness.support.common.QueryLiveData
import com.seltafen.fitness.support.common.RawCollectionLiveData
import com.seltafen.fitness.support.common.Resource
import com.seltafen.repository.data.CheckInAggregate
import com.seltafen.repository.data.Defaults
import com.seltafen.repository.data.OnBoardingData
import com.seltafen.repository.data.User
import com.seltafen.repository.data.Water
import com.seltafen.repository.platform.data.domain.checkin.FDCheckIn
import com.seltafen.repository.util.FirestoreUtils
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import kotlin.LazyThreadSafetyMode

import org.koin.core.KoinComponent
import org.koin.core.inject

import timber.log.Timber

// Makes the class non-instantiable
class DataSingletonHolder private constructor() : KoinComponent {

    companion object {

        @Volatile
        private var instance: DataSingletonHolder? = null

        /**
         * Double-checked locking: the volatile read skips the lock once set, and the second null
         * check inside synchronized stops two threads from each creating a holder.
         */
        fun getInstance(): DataSingletonHolder {
            return instance ?: synchronized(this) {
                instance ?: createInstance().also { instance = it }
            }
        }

        private fun createInstance() = DataSingletonHolder()
    }

    /**
     * NONE mode adds no locking, so the first access to firestore is not guarded across threads.
     */
    private val firestore by inject<FirebaseFirestore>(mode = LazyThreadSafetyMode.NONE)

    private var userLiveData: LiveData<Resource<User>>? = null

    private val dailyWaterLiveDataMap: HashMap<String, LiveData<Resource<List<Water>>>> = hashMapOf()
    private val checkInLiveDataMap: HashMap<DocumentReference, LiveData<Resource<FDCheckIn>>> =
            hashMapOf()

    private lateinit var userData: Resource<User>
    private lateinit var onBoardingDataData: Resource<OnBoardingData>
    private lateinit var waterDefaultData: Resource<Defaults>
    private lateinit var checkInAggregateData: Resource<CheckInAggregate>
    /**
     * Assigned only when the user fetch succeeds and the user has a non-null aplan; reading it
     * before then throws UninitializedPropertyAccessException.
     */
    private lateinit var aPlanReference: DocumentReference

    private lateinit var configLiveData: LiveData<Resource<HashMap<String, DocumentSnapshot>>>


    private lateinit var uuidLiveData: MutableLiveData<Resource<String>>


    /**
     * The Resource is stored even when unsuccessful, so a failed fetch is what later calls get
     * back.
     */
    private suspend fun fetchUserDataForOnBoarding() {
        val userRef = FirestoreUtils.getUserDocReference()
        userData = userRef.getData(User::class.java)

        if (userData.isSuccessful()) {
            userData.data()?.let { user ->
                user.aplan?.let {
                    aPlanReference = FirestoreUtils.createAPlanReference(it)
                }
            }
        }

    }

    private suspend fun fetchOnBoardingData() {
        val sampleRef = FirestoreUtils.getCompanyReference().collection("questionnaire")
                .document("sample")
        onBoardingDataData =
                sampleRef.getData(OnBoardingData::class.java)

    }

    private suspend fun fetchCheckInAggregateData() {
        val aggregateRef = aPlanReference.collection("aggregate").document(
                "checkins")
        checkInAggregateData =
                aggregateRef.getData(CheckInAggregate::class.java)

    }


    private fun fetchConfigData() {
        val aggregateRef = firestore.collection("config")

        configLiveData = RawCollectionLiveData(ref = aggregateRef)

    }


    /**
     * Fetches at most once per holder; every later call returns the same cached Resource without
     * hitting Firestore.
     */
    suspend fun getUserDataForOnBoarding(): Resource<User> {
        if (!::userData.isInitialized) fetchUserDataForOnBoarding()

        return userData
    }

    suspend fun getOnBoardingData(): Resource<OnBoardingData> {

        if (!::onBoardingDataData.isInitialized) fetchOnBoardingData()

        return onBoardingDataData

    }


    /**
     * Every call builds a new QueryLiveData and replaces any map entry for the same date, so
     * observers of an earlier call keep the older instance.
     */
    fun getWaterLiveData(date: String): LiveData<Resource<List<Water>>> {

        val reference = FirestoreUtils.getUserDocReference().collection("daywise")
                .whereEqualTo("type", "water")
                .whereEqualTo("date", date)

        val queryLiveData = QueryLiveData(reference, Water::class.java)
        dailyWaterLiveDataMap[date] = queryLiveData
        return queryLiveData
    }

    fun getConfig(): LiveData<Resource<HashMap<String, DocumentSnapshot>>> {
        if (!::configLiveData.isInitialized) fetchConfigData()
        return configLiveData
    }


    /**
     * The LiveData is created on the first call only, so later calls with a different cid or uid
     * still return results for the first pair.
     */
    fun getUUID(cid: String, uid: String?): LiveData<Resource<String>> {
        if (!::uuidLiveData.isInitialized) {
            fetchUUid(cid, uid)
        }
        return uuidLiveData
    }


    /**
     * Posts the id of the first document matching both fields; an empty result posts nothing and
     * an error is only logged.
     */
    private fun fetchUUid(cid: String, uid: String?) {
        uuidLiveData = MutableLiveData()
        firestore.collection("user_profiles").whereEqualTo("cid", cid)
            .whereEqualTo("uid", uid).addSnapshotListener { value, error ->
                if (null != error) {
                    Timber.e(error)
                } else {
                    if (value?.documents?.size!! > 0) {
                        uuidLiveData.postValue(Resource(data = value!!.documents[0].id))
                    }
                }
            }
    }


    /**
     * Clearing instance makes the next getInstance create a fresh holder; the userLiveData reset
     * runs later on the main thread, after instance is already null.
     */
    fun clearData() {
        GlobalScope.launch(Dispatchers.Main) {
            userLiveData = null
        }
        instance = null
    }


}
