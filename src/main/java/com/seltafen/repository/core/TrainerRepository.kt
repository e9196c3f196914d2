/*
 * Loads trainer documents from the companies collection as LiveData and keeps the most recently
 * received one in memory, so TemplatesRepository and others can read it synchronously. Each
 * snapshot becomes a TrainerWrap, gains the raw app_config map and parsed bp_feedback scoring
 * data, and is then cached and posted. The chat limits and the logout rule read that cache and
 * fall back to fixed defaults when nothing is loaded.
 */
package com.seltafen.repository.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.seltafen.fitness.support.common.Resource
import com.seltafen.repository.components.TrainerWrap
import com.seltafen.repository.data.SetAdjustmentFactor
import com.seltafen.repository.data.SetAdjustmentFactorField
import com.seltafen.repository.data.Trainer
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot

object TrainerRepository : BaseFireStoreRepository<TrainerWrap>() {

    /**
     * Set by every document snapshot this repository receives, including ones requested through
     * getTrainer(cid), and by setTrainer; the last writer wins.
     */
    private var currentTrainer: TrainerWrap? = null

    var cacheCidList: HashSet<String>? = null

    private fun trainerCollectionReference(): CollectionReference = fireStore.collection("companies")
    private fun trainerDocReference(id: String): DocumentReference = trainerCollectionReference().document(id)

    override fun list(remotePath: String): LiveData<Resource<List<TrainerWrap>>> {
        TODO("Not yet implemented")
    }

    /**
     * Uses the trainer id saved in preferences and returns null without attaching anything when
     * that id is empty.
     */
    fun getCurrent(): LiveData<Resource<TrainerWrap>>? {
        return trainerDocumentRef()?.let {
            if (it.isNotEmpty()) {
                return get(it)
            }
            return null
        }
    }

    /**
     * The stored trainer's document as getCurrent() gives it, for callers that read it as a property.
     */
    val current: LiveData<Resource<TrainerWrap>>?
        @JvmName("current") get() = getCurrent()

    fun getTrainer(cid: String): LiveData<Resource<TrainerWrap>> {
        return get(trainerDocReference(cid).path)
    }

    /**
     * Returns only the cache, which stays null until a snapshot arrives or setTrainer runs; it
     * never starts a load.
     */
    fun getTrainer(): TrainerWrap? {
        return currentTrainer
    }

    /**
     * The loaded trainer as getTrainer() gives it, for callers that read it as a property.
     */
    val trainer: TrainerWrap?
        @JvmName("trainer") get() = getTrainer()

    fun setTrainer(trainerWrap: TrainerWrap?) {
        currentTrainer = trainerWrap
    }

    private fun trainerDocumentRef(): String? {
        val cid = preference.trainerId
        if (cid.isNotEmpty()) return trainerDocReference(cid).path
        return null
    }

    /**
     * The wrap is built from the typed conversion first, so the extra fields below can be attached
     * to it before it is posted.
     */
    override fun onDocumentSnapshot(remotePath: String, snapshot: DocumentSnapshot?) {
        currentTrainer = TrainerWrap(snapshot!!.id, snapshot.reference.path, snapshot.toObject(Trainer::class.java)!!)
        currentTrainer?.appConfigHash = snapshot.get("app_config") as? HashMap<String, Any>
        (snapshot.get("workout_config") as? HashMap<String, Any>)?.let { hashMap ->
            (hashMap["bp_feedback"] as? HashMap<String, Any?>)?.let { feedback ->
                (feedback["scoring"] as? HashMap<String, Any?>)?.let { scoring ->
                    val scoringConfigHashMap = HashMap<String, Map<String, SetAdjustmentFactor>>()
                    (scoring["first"] as? Map<String, Any?>)?.mapValues {
                        // Each of first, between and last maps its keys to a SetAdjustmentFactor
                        // wrapping the stored list; a key absent from scoring is left out of
                        // scoringConfig rather than set empty.
                        SetAdjustmentFactor(it.value as List<SetAdjustmentFactorField>)
                    }?.let { map -> scoringConfigHashMap["first"] = map }

                    (scoring["between"] as? Map<String, Any?>)?.mapValues {
                        SetAdjustmentFactor(it.value as List<SetAdjustmentFactorField>)
                    }?.let { map -> scoringConfigHashMap["between"] = map }

                    (scoring["last"] as? Map<String, Any?>)?.mapValues {
                        SetAdjustmentFactor(it.value as List<SetAdjustmentFactorField>)
                    }?.let { map -> scoringConfigHashMap["last"] = map }

                    currentTrainer?.trainer?.workoutConfig?.bp_feedback?.scoringConfig = scoringConfigHashMap
                    // prefixLevel defaults to true when it is missing or not a boolean.
                    currentTrainer?.trainer?.workoutConfig?.bp_feedback?.scoringPrefixLevel = scoring["prefixLevel"] as? Boolean? ?: true
                }
            }
        }
        (docsLiveData[remotePath] as MutableLiveData<Resource<TrainerWrap>>?)?.value = Resource(currentTrainer)
    }

    fun exclusiveLogoutSupport(): Boolean {
        return if (getTrainer() == null) {
            false
        } else if (getTrainer()?.trainer?.appConfig?.exclusiveLoginLimit != null) {
            // The result is true only with a loaded trainer, a non-zero exclusiveLoginLimit and a
            // non-tester account; e.g. a limit of 2 on a normal account gives true, while a limit
            // of 0 or a tester account gives false.
            getTrainer()?.trainer?.appConfig?.exclusiveLoginLimit != 0 && !preference.isTesterAccount
        } else {
            false
        }
    }

    /**
     * chatConfig.client_max_file_size takes priority, then appConfig.client_chat_file_max_size,
     * then 5.0; e.g. with only the app config set to 10.0, the result is 10.0.
     */
    fun getChatAttachmentMaxSize(): Double = when (getTrainer()?.trainer?.chatConfig?.client_max_file_size) {
        null ->
            when (getTrainer()?.trainer?.appConfig?.client_chat_file_max_size) {
                null -> 5.0
                else -> getTrainer()?.trainer?.appConfig?.client_chat_file_max_size!!
            }
        else -> getTrainer()?.trainer?.chatConfig?.client_max_file_size!!
    }

    /**
     * Each of these limits falls back to its fixed default when no trainer is loaded or the field
     * is null.
     */
    fun getChatVideoMaxSize(): Double = getTrainer()?.trainer?.chatConfig?.client_max_video_size ?: 16.0

    fun getChatVideoMaxDuration(): Double = getTrainer()?.trainer?.chatConfig?.client_max_video_duration ?: 60.0

    fun getChatAudioMaxDuration(): Int = getTrainer()?.trainer?.chatConfig?.client_max_audio_duration ?: 90
}
