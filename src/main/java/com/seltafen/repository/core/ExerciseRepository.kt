package com.seltafen.repository.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.seltafen.fitness.support.common.Resource
import com.seltafen.repository.components.ExerciseWrap
import com.seltafen.repository.components.TrainerWrap
import com.seltafen.repository.data.ExerciseDetail
import com.seltafen.repository.data.ExerciseMeta
import com.seltafen.repository.db.DwWorkoutRepository
import com.seltafen.repository.util.NoInternetException
import com.google.firebase.firestore.DocumentSnapshot
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

/**
 * The trainer's exercises (companies/{cid}/exercises/{id}), cached by document path. Offline, an
 * exercise of a downloaded workout is read from the local database.
 */
object ExerciseRepository : BaseFireStoreRepository<ExerciseWrap>() {

    /**
     * The alternate the user picked for a workout slot, keyed by (group index, exercise index).
     */
    val altSelectMap = HashMap<Pair<Int, Int>, ExerciseData>()

    /**
     * Exercises read so far, by path; kept apart from the LiveData so that a read on any thread is
     * cached at once.
     */
    private val exercises = HashMap<String, ExerciseWrap>()

    override fun list(remotePath: String): LiveData<Resource<List<ExerciseWrap>>> {
        TODO("Not yet implemented")
    }

    fun getPathFromId(id: String): String? =
        TrainerRepository.getTrainer()?.documentOfCollection(TrainerWrap.SubCollections.EXERCISES, id)

    /**
     * Online this listens to the exercise document; offline the exercise is taken from the
     * downloaded workout with this id.
     */
    fun get(remotePath: String, workoutId: String): LiveData<Resource<ExerciseWrap>> {
        if (isInternetConnected() || workoutId.isEmpty()) return get(remotePath)
        val liveData = docsLiveData.getOrPut(remotePath) { MutableLiveData() }
        CoroutineScope(Dispatchers.IO).launch {
            DwWorkoutRepository.getExerciseWrapByWorkoutId(workoutId, remotePath)?.let {
                liveData.postValue(Resource(it))
            } ?: liveData.postValue(Resource(NoInternetException()))
        }
        return liveData
    }

    override fun getCachedData(remotePath: String): ExerciseWrap? =
        super.getCachedData(remotePath) ?: exercises[remotePath]

    suspend fun getCachedData(remotePath: String, workoutId: String): ExerciseWrap? =
        getCachedData(remotePath) ?: DwWorkoutRepository.getExerciseWrapByWorkoutId(workoutId, remotePath)

    fun areExIdsCached(ids: List<String>): Boolean = ids.all { id ->
        getPathFromId(id)?.let { getCachedData(it) } != null
    }

    /**
     * Reads the exercise with this id (from the cache when it is there) and hands it to block,
     * null when it cannot be read.
     */
    suspend fun getDocument(id: String, block: (ExerciseWrap?) -> Unit) {
        val path = getPathFromId(id)
        if (path == null) {
            block(null)
            return
        }
        getCachedData(path)?.let {
            block(it)
            return
        }
        val wrap = try {
            makeExerciseWrap(path, getSingleTask(path).await())
        } catch (e: Exception) {
            null
        }
        wrap?.let { exercises[path] = it }
        block(wrap)
    }

    /**
     * The ids of the alternates the workout allows for this exercise: none when the workout hides
     * them, else the workout's order of them, else the exercise's own list.
     */
    fun getEligibleAlternateIds(exMeta: ExerciseMeta, exWrap: ExerciseWrap): List<String> {
        if (exMeta.hideAllAlts == true) return emptyList()
        val ids = exMeta.altsOrder ?: exWrap.exDetail.alts ?: emptyList()
        return ids.filter { it.isNotEmpty() && it != exWrap.id }.distinct()
    }

    fun areAlternatesCached(exMeta: ExerciseMeta, exWrap: ExerciseWrap): Boolean =
        areExIdsCached(getEligibleAlternateIds(exMeta, exWrap))

    /**
     * The alternates of an exercise, read where they are not cached; with withPrimary the
     * exercise itself comes first. An alternate takes the workout's override meta for it when
     * there is one, else the slot's meta, pointed at the alternate's document.
     */
    suspend fun getAlternates(
        exMeta: ExerciseMeta,
        exWrap: ExerciseWrap,
        withPrimary: Boolean = false
    ): List<ExerciseData> {
        val alternates = mutableListOf<ExerciseData>()
        getEligibleAlternateIds(exMeta, exWrap).forEach { id ->
            getDocument(id) { altWrap ->
                altWrap?.let {
                    val altMeta = (exMeta.overrideAlts?.get(id) ?: ExerciseMeta(
                        values = exMeta.values,
                        weights = exMeta.weights,
                        rest = exMeta.rest,
                        track = exMeta.track,
                        type = exMeta.type,
                        type2 = exMeta.type2,
                        ref_type = exMeta.ref_type,
                        weight_type = exMeta.weight_type,
                    )).apply { refPath = it.remotePath }
                    alternates.add(ExerciseData(altMeta, it))
                }
            }
        }
        if (alternates.isEmpty()) return alternates
        return if (withPrimary) listOf(ExerciseData(exMeta, exWrap)) + alternates else alternates
    }

    override fun removeAllObservers() {
        super.removeAllObservers()
        exercises.clear()
    }

    override fun onDocumentSnapshot(remotePath: String, snapshot: DocumentSnapshot?) {
        val wrap = makeExerciseWrap(remotePath, snapshot)
        if (wrap == null) {
            docsLiveData[remotePath]?.postValue(Resource(Exception("Exercise not found: $remotePath")))
        } else {
            exercises[remotePath] = wrap
            docsLiveData[remotePath]?.postValue(Resource(wrap))
        }
    }

    private fun makeExerciseWrap(remotePath: String, snapshot: DocumentSnapshot?): ExerciseWrap? {
        val detail = snapshot?.toObject(ExerciseDetail::class.java) ?: return null
        detail.setDocId(snapshot.id)
        return ExerciseWrap(snapshot.id, remotePath, detail)
    }
}
