/*
 * Serves the current user's app-info documents as LiveData. observeExerciseInfo and
 * observeFavoritesInfo resolve a per-user document path and attach a snapshot listener through the
 * base get. Each snapshot is routed back to onDocumentSnapshot, which turns the raw document into
 * an ExerciseInfoWrap or a FavoriteInfoWrap. The result goes into the LiveData the base class
 * keeps for that path.
 */
package com.seltafen.repository.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.seltafen.fitness.support.common.Resource
import com.seltafen.repository.components.BaseAppInfoWrap
import com.seltafen.repository.components.ExerciseInfoWrap
import com.seltafen.repository.components.FavoriteInfoWrap
import com.seltafen.repository.components.UserWrap
import com.seltafen.repository.data.ExerciseInfo
import com.google.firebase.firestore.DocumentSnapshot
import com.google.gson.Gson

object AppInfoRepository : BaseFireStoreRepository<BaseAppInfoWrap>() {

    override fun list(remotePath: String): LiveData<Resource<List<BaseAppInfoWrap>>> {
        TODO("Not yet implemented")
    }

    /**
     * With no current user this yields an empty path rather than null, so wraps built on it have
     * no document to write to, and observers get a LiveData that never emits.
     */
    fun appInfoPath(docId : String) = UserRepository.getCurrentUser()?.documentOfCollection(UserWrap.SubCollections.APP_INFO,docId) ?: ""
    /**
     * With a path present, get reuses one listener and one LiveData per path, so repeated calls
     * return the same shared instance.
     */
    fun observeExerciseInfo() = appInfoPath(BaseAppInfoWrap.EXERCISES).takeIf { it.isNotEmpty() }?.let { get(it) } ?: MutableLiveData<Resource<BaseAppInfoWrap>>()
    fun observeFavoritesInfo() = appInfoPath(BaseAppInfoWrap.FAVORITES).takeIf { it.isNotEmpty() }?.let { get(it) } ?: MutableLiveData<Resource<BaseAppInfoWrap>>()

    /**
     * Dispatches on the document id. A null snapshot or any other id falls through to the empty
     * branch and nothing is posted.
     */
    override fun onDocumentSnapshot(remotePath: String, snapshot: DocumentSnapshot?) {
        val type = snapshot?.id
        val liveData : MutableLiveData<Resource<BaseAppInfoWrap>>
        when(type) {
            BaseAppInfoWrap.EXERCISES -> {
                // If no LiveData is registered for the path, for example after removeAllObservers
                // cleared the map, the event is dropped.
                liveData = docsLiveData[remotePath] as MutableLiveData<Resource<BaseAppInfoWrap>>? ?: return
                liveData.value = makeExerciseInfoWrap(remotePath,snapshot)
            }
            BaseAppInfoWrap.FAVORITES -> {
                liveData = docsLiveData[remotePath] as MutableLiveData<Resource<BaseAppInfoWrap>>? ?: return
                liveData.value = makeFavoritesInfoWrap(remotePath,snapshot)
            }
            else -> {
            }
        }
    }

    /**
     * Treats every top-level field as one ExerciseInfo keyed by field name. For example, fields
     * "pushup" and "squat" give two entries, each with its docId set to its key.
     */
    private fun makeExerciseInfoWrap(remotePath: String, snapshot: DocumentSnapshot?) : Resource<BaseAppInfoWrap> {
        val map = hashMapOf<String,ExerciseInfo>()
        snapshot?.data?.let {dataMap ->
            dataMap.keys.forEach {
                // Serialises the nested Firestore map to a JSON tree and reads it back as
                // ExerciseInfo, so unknown fields are skipped by Gson.
                val json = Gson().toJsonTree(dataMap[it])
                val exerciseInfo = Gson().fromJson(json, ExerciseInfo::class.java) as ExerciseInfo
                exerciseInfo.setDocId(it)
                map[it] = exerciseInfo
            }
            return Resource(ExerciseInfoWrap(snapshot.id, remotePath,map))
        }
        // A missing document or one with no data still yields a wrap, built by makeWrap from the
        // empty map.
        return Resource(ExerciseInfoWrap.makeWrap(map))
    }

    /**
     * Keeps only fields whose value is a List. Any field holding another type is left out of the
     * map.
     */
    private fun makeFavoritesInfoWrap(remotePath: String, snapshot: DocumentSnapshot?) : Resource<BaseAppInfoWrap> {
        val map = hashMapOf<String,List<String>>()
        snapshot?.data?.let {dataMap ->
            dataMap.keys.forEach {
                dataMap[it].let {value ->
                    if (value is List<*>) {
                        map[it] = value as List<String>
                    }
                }
            }
            return Resource(FavoriteInfoWrap(snapshot.id, remotePath,map))
        }
       return Resource(FavoriteInfoWrap.makeWrap(map))
    }


}
