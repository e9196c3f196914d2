/*
 * Keeps the signed-in user's profile document from the user_profiles Firestore collection in
 * memory and writes profile changes back to it. Reads come through the inherited get() and
 * listener path into onDocumentSnapshot. That handler caches the user as currentUserWrap and marks
 * the load complete. On every snapshot it refreshes unit settings and device app info, and it adds
 * the feature set only on the first snapshot. Nearly every writer resolves the document path from
 * the stored user id and does nothing when that id is missing or blank. logout tears this state
 * down, so the next snapshot again counts as the first load.
 */
package com.seltafen.repository.core

import android.app.Application
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.seltafen.fitness.support.common.Resource
import com.seltafen.fitness.support.utils.Constants
import com.seltafen.repository.BuildConfig
import com.seltafen.repository.components.UserWrap
import com.seltafen.repository.data.FitBitInfo
import com.seltafen.repository.data.GCMSModel
import com.seltafen.repository.data.ProfileAppInfo
import com.seltafen.repository.data.User
import com.seltafen.repository.manager.FileDownloadManagerHelper
import com.seltafen.repository.toberemoved.DataSingletonHolder
import com.seltafen.repository.util.ConfigUtils
import com.seltafen.repository.util.UnitUtils
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.SetOptions
import kotlinx.coroutines.delay
import timber.log.Timber
import java.util.Date
import java.util.TimeZone

object UserRepository : BaseFireStoreRepository<UserWrap>() {

    /**
     * Set by onDocumentSnapshot and cleared by logout. That handler reads it before setting it,
     * which is how it tells the first snapshot from later ones.
     */
    var isUserLoadComplete = false

    /**
     * True while a write started by addExclusiveToken is in flight. Each completion listener sets
     * it back to false.
     */
    var exclusiveTokenOperationStatus = false

    /**
     * Holds the user from the latest snapshot. It is null until the first snapshot arrives and
     * again after logout.
     */
    private var currentUserWrap: UserWrap? = null

    var localCopy: UserWrap? = null
        /**
         * JvmName stops this getter from clashing on the JVM with the getLocalCopy() function
         * below, which would otherwise have the same signature.
         */
        @JvmName("localCopy") get

    /**
     * The editable copy made by initLocalCopy(), for callers that ask for it by function.
     */
    fun getLocalCopy(): UserWrap? = localCopy

    /**
     * Returns only the cached user and never loads it. Before any snapshot has arrived it logs and
     * returns null.
     */
    fun getCurrentUser(): UserWrap? {

        if (currentUserWrap != null) {
            return currentUserWrap
        }
        timber.log.Timber.i("User Not initialized")

        return null
    }

    /**
     * The signed-in user as getCurrentUser() gives it, for callers that read it as a property.
     */
    val currentUser: UserWrap?
        @JvmName("currentUser") get() = getCurrentUser()

    /**
     * Builds the copy from the cached user's path and id and a copy() of its User. When no user is
     * cached, the previous localCopy is left as it is and returned, so the result can be stale or
     * null.
     */
    fun initLocalCopy(): UserWrap? {
        getCurrentUser()?.run {
            localCopy = UserWrap(remotePath, id, user.copy())
        }
        return localCopy
    }

    fun clearLocalCopy() {
        localCopy = null
    }

    private fun userCollectionReference(): CollectionReference {
        return fireStore.collection("user_profiles")
    }

    private fun userDocReference(id: String): DocumentReference {
        return userCollectionReference().document(id)
    }

    /**
     * @remotePath path of user collection
     */
    override fun list(remotePath: String): LiveData<Resource<List<UserWrap>>> {
        TODO("Not yet implemented")
    }

    /**
     * The signed-in user's document as getCurrent() gives it, for callers that read it as a property.
     */
    val current: LiveData<Resource<UserWrap>>
        /**
         * Uses JvmName for the same reason as currentUser: the default getter name would collide
         * with the function getCurrent().
         */
        @JvmName("current") get() = getCurrent()

    fun getCurrent(): LiveData<Resource<UserWrap>> {
        // With no usable user id, the caller gets a LiveData that never receives a value.
        val signedInUID = userDocumentRef() ?: return MutableLiveData()
        return get(signedInUID)
    }

    /**
     * Gives "user_profiles/<id>" from the stored user id. A null or blank id gives null, which the
     * writers below treat as a reason to skip.
     */
    private fun userDocumentRef(): String? {
        return (preference.userId?.takeIf { it.isNotBlank() })?.let {
            userDocReference(it).path
        }
    }

    fun isInitialized(): Boolean {
        return currentUserWrap != null
    }

    fun isUserLoaded(): Boolean {
        return isUserLoadComplete
    }

    fun getUsers(email: String): LiveData<Resource<List<UserWrap>>> {
        val remotePath = userCollectionReference().path
        // Replaces collectionObserver with a listener on the query for a matching profile.email.
        // Results reach the caller through the returned collectionLiveData.
        collectionObserver = fireStore.collection(remotePath).whereEqualTo(
            "profile.email",
            email,
        ).addSnapshotListener(QueryEventListener(remotePath))
        return collectionLiveData
    }

    override fun onDocumentSnapshot(remotePath: String, snapshot: DocumentSnapshot?) {
        // Must be read before isUserLoadComplete is set below, or the first snapshot would not be
        // recognised as the first.
        val isFirstUserLoad = !isUserLoaded()
        val user = snapshot?.toObject(User::class.java) as User
        user.setDocId(snapshot!!.id)
        // read_count lives in a map field keyed by the user's uid. A missing field or an
        // unexpected type gives null.
        user.readCount =
            (snapshot.data?.get(user.uid) as? Map<String, Any?>)?.get("read_count") as? Long
        currentUserWrap = UserWrap(snapshot.reference.path, snapshot.id, user)
        isUserLoadComplete = true
        docsLiveData[remotePath]?.value = Resource(currentUserWrap!!)
        // These calls run after currentUserWrap is set because updateUserUnits and
        // updateFirstLoginWithFeatureSet read the user through getCurrentUser().
        updateUserUnits()
        updateProfileAppInfo(snapshot)
        if (isFirstUserLoad) {
            updateFirstLoginWithFeatureSet()
        }
    }

    /**
     * Adds the fcm token of the current active session to the user doc.
     *
     * @param token : firebase generated fcm value
     */
    fun updateFcmToken(token: String) {
        val model = GCMSModel(
            "3.0.16",
            BuildConfig.BuildVersionCode,
            Build.VERSION.SDK_INT.toString(),
            Build.MODEL,
            Build.DEVICE,
        )
        val map = LinkedHashMap<String, Any>()
        // The dotted key is a Firestore field path, so update writes only this token's entry
        // inside the gcms map and keeps the entries for other tokens.
        map["gcms.$token"] = model
        userDocumentRef()?.let {
            // update() fails when the document does not exist, and the empty success listener
            // means neither outcome is acted on.
            fireStore.document(it).update(map).addOnSuccessListener { }
        }
    }

    private fun removeFcmToken(token: String) {
        userDocumentRef()?.run {
            fireStore.document(this)
                .update("gcms.$token", FieldValue.delete())
        }
    }

    fun updateUserUnitDetails(type: String, selectedSystem: String) {
        val data = HashMap<String, String>()
        data[type] = selectedSystem
        userDocumentRef()?.let {
            // set with merge creates the document if it is missing and replaces only the given
            // type key inside the nested unit_details map.
            fireStore.document(it).set(
                hashMapOf("unit_details" to data),
                SetOptions.merge(),
            )
        }
    }

    private fun updateUserUnits() {
        getCurrentUser()?.let {
            it.user?.unitSystem?.run {
                UnitUtils.setSelectedUnitMeasure(this)
            }
        }
        // Runs even with no cached user or unit system, so the unit map is rebuilt from whatever
        // selection UnitUtils already holds.
        ConfigUtils.updateUnitMap()
    }

    /**
     * Updates the selected unit system
     *
     * @param unitValue :  the selected value (imperial /  metric)
     */
    fun updateUserUnitSystem(unitValue: String) {
        val map = HashMap<String, Any>()
        map["unit_system"] = unitValue
        userDocumentRef()?.let {
            fireStore.document(it).update(map).addOnSuccessListener { }
                .addOnFailureListener { }
        }
    }

    /**
     * Updates the TNC timestamp.
     */
    fun updateTncTimestamp() {
        val map = HashMap<String, Any>()
        val timestamp = Timestamp.now()
        map["tnc_check_timestamp"] = timestamp
        userDocumentRef()?.let {
            fireStore.document(it).update(map).addOnSuccessListener { }
                .addOnFailureListener { }
        }
    }

    /**
     * Returns false for tester accounts, a missing user id, or a trainer limit that is null or 0.
     * Otherwise it returns true once a write has started; the write is finished only when a
     * listener clears exclusiveTokenOperationStatus.
     */
    fun addExclusiveToken(token: String): Boolean {
        if (preference.isTesterAccount) return false
        this.exclusiveTokenOperationStatus = true
        val userId = userDocumentRef() ?: return false
        val fldRef = fireStore.document(userId)
        val exclusiveLoginCount =
            TrainerRepository.getTrainer()?.trainer?.appConfig?.exclusiveLoginLimit
        if (exclusiveLoginCount != null && exclusiveLoginCount != 0) {
            val list = getCurrentUser()?.user?.exclusive_token
            if (list == null) {
                fldRef.update("exclusive_token", FieldValue.arrayUnion(token)).addOnCompleteListener {
                    this.exclusiveTokenOperationStatus = false
                }
            } else {
                // Below the limit the token is simply added. For example, a limit of 3 with 2
                // stored tokens uses arrayUnion.
                if (exclusiveLoginCount > list.size) {
                    fldRef.update("exclusive_token", FieldValue.arrayUnion(token)).addOnCompleteListener {
                        this.exclusiveTokenOperationStatus = false
                    }
                } else {
                    val mutableList = list.toMutableList()
                    mutableList.add(token)
                    // Drop the oldest tokens so only the newest ones within the limit remain
                    mutableList.reversed().subList(exclusiveLoginCount, mutableList.size).forEach {
                        mutableList.remove(it)
                    }
                    // Writes the whole trimmed array and replaces the stored one, unlike the
                    // arrayUnion branches.
                    fldRef.update("exclusive_token", mutableList).addOnCompleteListener {
                        this.exclusiveTokenOperationStatus = false
                    }
                }
            }
        } else {
            this.exclusiveTokenOperationStatus = false
            return false
        }
        return true
    }

    private fun removeExclusiveToken(token: String?) {
        val doc = userDocumentRef() ?: return
        fireStore.document(doc).update("exclusive_token", FieldValue.arrayRemove(token))
    }

    /**
     * update fitbit info of user
     * @param fitBitInfo: fitBit Info we get when user sign in through fitbit
     */
    fun updateFitbitInfo(fitBitInfo: FitBitInfo?) {
        val doc = userDocumentRef() ?: return
        fireStore.document(doc).update("fitbit_info", fitBitInfo)
    }

    /**
     * update app info of user
     * @param snapshot: snapshot of firestore's user doc
     */
    private fun updateProfileAppInfo(snapshot: DocumentSnapshot) {
        val doc = userDocumentRef() ?: return
        // Checks if last_seen timestamp is older than 5 min
        val lastSeen = getSnapshotLastSeen(snapshot)
        if (lastSeen != null) {
            val currentDate = Date()
            val seenDate = lastSeen.toDate()
            // Minimum interval is 5 min
            val minDateDiffInSec = 5 * 60
            // Example: a last_seen three minutes ago gives 180 seconds, which is under 300, so
            // nothing is written. A snapshot with no last_seen always leads to a write.
            val dateDiffInSec = (currentDate.time - seenDate.time) / 1000
            if (dateDiffInSec < minDateDiffInSec) return
        }
        val appInfo = ProfileAppInfo(
            "3.0.16",
            BuildConfig.BuildVersionCode.toLong(),
            Build.DEVICE,
            Build.MODEL,
            Timestamp.now(),
            Constants.OS_NAME,
            Build.VERSION.SDK_INT.toString(),
        )
        val appInfoMap = LinkedHashMap<String, Any>()
        appInfoMap["app_info_android"] = appInfo
        fireStore.document(doc).update(appInfoMap)
    }

    /**
     * get last seen time stored on firestore
     * @param snapshot: snapshot of firestore's user doc
     */
    private fun getSnapshotLastSeen(snapshot: DocumentSnapshot): Timestamp? {
        return (snapshot.data?.get("app_info_android") as? Map<String, Any?>)
            ?.get("last_seen") as? Timestamp
    }

    /**
     * Adds the feature set on the first user load
     */
    private fun updateFirstLoginWithFeatureSet() {
        val doc = userDocumentRef() ?: return
        val map = LinkedHashMap<String, Any>()
        val features = arrayOf(
            "ex_progression",
            "rearchd",
            "reminders",
        )
        // arrayUnion adds only names not already in featureSet, so repeating this write creates no
        // duplicates.
        map["featureSet"] = FieldValue.arrayUnion(*features)
        // Add timestamp only if no first login is recorded yet
        if (getCurrentUser()?.user?.app_first_login == null) {
            map["app_first_login"] = FieldValue.serverTimestamp()
        }
        fireStore.document(doc).update(map)
    }

    /**
     * function to add or remove wearables from user profile while connecting or disconnecting wearables
     * @param wearableListToAdd: list of wearables to be added
     * @param wearableListToRemove: list of wearables to be removed
     */
    fun updateProfileWearables(
        wearableListToAdd: List<String>,
        wearableListToRemove: List<String>,
    ) {
        val doc = userDocumentRef() ?: return
        // Makes two separate writes to the same field, additions first and removals second.
        fireStore.document(doc).update(
            "connected-wearable", FieldValue.arrayUnion(
                *wearableListToAdd.toTypedArray(),
            ),
        )
        fireStore.document(doc).update(
            "connected-wearable", FieldValue.arrayRemove(
                *wearableListToRemove.toTypedArray(),
            ),
        )
    }

    fun updateTimeZone() {
        val doc = userDocumentRef() ?: return

        val tz = (TimeZone.getDefault())
        // rawOffset is in milliseconds and excludes daylight saving. For example, UTC+5:30 gives
        // 19,800,000 / 1,000 = 19,800 seconds.
        val tzOffset = TimeZone.getDefault().rawOffset / 1_000

        val tzOffsetId = tz.id
        val map = LinkedHashMap<String, Any>()
        map["profile"] = LinkedHashMap<String, Any>().apply {
            put("time_zone", tzOffsetId)
            put("tz", tzOffset)
        }

        // Merge keeps the profile's other fields and changes only time_zone and tz.
        fireStore.document(doc).set(map, SetOptions.merge()).addOnSuccessListener {
        }.addOnFailureListener {
            // Ignored
        }
    }

    fun updateRestorePurchase() {
        val doc = userDocumentRef() ?: return

        val map = LinkedHashMap<String, Any>()
        val features = arrayOf(
            "ex_progression",
            "rearchd",
            "restored",
        )
        // Follows the same arrayUnion rule as the first-login write, with restored in place of
        // reminders.
        map["featureSet"] = FieldValue.arrayUnion(*features)
        fireStore.document(doc).update(map)
    }

    fun updateWearableReminder(shouldShow: Boolean) {
        val doc = userDocumentRef() ?: return
        val map = LinkedHashMap<String, Any>()
        map["remind_wearable_connect"] = shouldShow
        fireStore.document(doc).set(map, SetOptions.merge()).addOnSuccessListener {
        }.addOnFailureListener {
            // Ignored
        }
    }

    fun updateReminderLog(reminderLog: HashMap<String, Any>) {
    }

    fun getDurationToShow(): Int {
        // Gives 0 when no user is cached or the duration is unset.
        return getCurrentUser()?.user?.duration ?: 0
    }

    fun updateWeight(weight: Double) {
        val user = getCurrentUser() ?: return
        // Writes only when the weight differs. It changes the cached profile in place and then
        // passes the whole wrap to update().
        if (user.user.profile?.weight != weight) {
            user.user.profile?.weight = weight
            update(user)
        }
    }

    /**
     * Suspends because of the delay, so it must run inside a coroutine.
     */
    suspend fun logout(app: Application) {
        FileDownloadManagerHelper.getInstance()?.deleteAllWorkouts()
        // The tokens are read and removed while the user id and tokens are still in preferences.
        // Clearing sharedPrefs first would make userDocumentRef() return null and skip both
        // removals.
        val fcmToken =
            preference.sharedPrefs.getString("fcm_token_value", null)
        fcmToken?.run {
            removeFcmToken(this)
        }
        removeExclusiveToken(preference.exclusiveLoginToken)
        delay(1_000)
        removeAllObservers()
        app.cacheDir.deleteRecursively()
        preference.sharedPrefs.edit().clear().apply()
        fitnessDB.unreadNotificationDao().deleteUnreadNotifications()
        fitnessDB.userChatDao().deleteAllChat()
        DataSingletonHolder.getInstance().clearData()
        PlanRepository.removeAllObservers()
        BookingRepository.removeAllObservers()
        StaffRepository.removeAllObservers()
        OrderRepository.removeAllObservers()
        CheckInRepository.removeAllObservers()
        ChatRepository.clear()
        FirebaseAuth.getInstance().signOut()
        // Resetting these makes isInitialized() and isUserLoaded() false. The next snapshot then
        // counts as a first load again and re-adds the feature set.
        isUserLoadComplete = false
        currentUserWrap = null
        clearLocalCopy()
    }
}
