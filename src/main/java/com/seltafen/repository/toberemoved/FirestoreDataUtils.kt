/*
 * Adapts Firestore reads into coroutine-friendly or result-wrapping helpers that turn snapshots
 * into Model subclasses. Each reader takes a Task or a snapshot listener and delivers a Resource,
 * a Result or a suspended value. After mapping, it stamps the Firestore document id onto the model
 * through setDocId or documentId. The Task-based helpers attach a completion listener and suspend
 * until it reports success or failure. The one-shot listener helpers keep a local resumed flag so
 * their continuation is resumed only once while the listener keeps firing.
 */
package com.seltafen.repository.toberemoved

import com.seltafen.fitness.support.common.Model
import com.seltafen.fitness.support.common.Resource
import com.seltafen.fitness.support.common.Result
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.tasks.await
import timber.log.Timber
import java.lang.reflect.Type
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * Returns the Firestore instance of the default Firebase app through the ktx extension property.
 */
fun getFirestoreInstance(): FirebaseFirestore {
    return Firebase.firestore
}

suspend fun <T:Model> CollectionReference.getData(type: Class<T>): Resource<List<T>> {
    return try {
        // Any exception from the fetch or from mapping a document is caught and returned inside a
        // Resource built from the exception, not thrown.
        Resource(this.get().await().toObjects(type))
    }catch(e:Exception){
        Resource(e)
    }
}

suspend fun <T:Model> DocumentReference.getData(type: Class<T>): Resource<T> {
    return try{
    val result = this.get().await()
    val obj = result.toObject(type)
    // toObject returns null for a document that does not exist, so the id is set only on a present
    // object and the Resource may carry null.
    obj?.setDocId(result.id)
    Timber.tag("Firestore").d(obj.toString())
    Resource(obj)
    }catch(e:Exception){
        Resource(e)
    }
}

// Every top-level field of the document is converted into a model through Gson.
@Suppress("UNCHECKED_CAST")
suspend fun <T:Model> DocumentReference.getMapData(type: Class<T>): Resource<HashMap<String,T>> {
    return try{
        val result = this.get().await()
        // data is null for a missing document; the loop is then skipped and an empty map is
        // returned.
        val data = result?.data as HashMap<String, Any?>?
        val map = hashMapOf<String,T>()
        data?.let {
            for(key in it.keys){
                // Each field value is written to a JSON tree and parsed back as the target class,
                // so a field "a" holding a nested map becomes map["a"] as a T.
                val json = Gson().toJsonTree(it[key])
                val obj = Gson().fromJson<Any>(json, type as Type) as T
                // Every entry gets the id of the containing document, not its own field key.
                obj.setDocId(result!!.id)
                map[key] = obj
            }
        }

        Timber.tag("Firestore").d(map.toString())
        Resource(map)
    }catch(e:Exception){
        Resource(e)
    }
}


inline fun <reified T:Model> DocumentSnapshot?.toType():T{
    // Throws IllegalArgumentException when the snapshot is null or the document does not exist.
    return requireNotNull(requireNotNull(this).toObject(T::class.java))
}




/**
 * Suspends until the Task completes: success resumes the caller with the task's result, and
 * failure rethrows the task's exception in the caller.
 */
suspend fun <T> awaitTaskResult(task: Task<T>): T = suspendCoroutine { continuation ->
    task.addOnCompleteListener { task ->
        if (task.isSuccessful) {
            continuation.resume(task.result!!)
        } else {
            continuation.resumeWithException(task.exception!!)
        }
    }
}

inline fun <reified T:Model> resultToList(result: QuerySnapshot?): Result<Exception, List<T>> {
    val list = mutableListOf<T>()
    // A null snapshot leaves the list empty, which is still returned as Success.
    result?.forEach { doc ->
        val obj = doc.toObject(T::class.java)
        // This helper assigns documentId directly, while the other helpers call setDocId.
        obj.documentId = doc.id
        list.add(obj)
    }

    return try {
        Result.Success(list)
    } catch (e: Exception) {
        Result.Error(e)
    }
}

/**
 * Works like awaitTaskResult but maps every document to T and stamps its id before resuming with
 * the whole list.
 */
suspend inline fun <reified T:Model> awaitQueryResult(task: Task<QuerySnapshot>): List<T> =
    suspendCoroutine { continuation ->
        task.addOnCompleteListener { task ->

            if (task.isSuccessful) {
                try {
                    val querySnapShot = requireNotNull(task.result)
                    val list = mutableListOf<T>()
                    requireNotNull(querySnapShot.documents).forEach {
                        val model = requireNotNull(requireNotNull(it).toObject(T::class.java))
                        model.setDocId(it.id)
                        list.add(model)
                    }
                    continuation.resume(list)
                } catch (e: TypeCastException) {
                    continuation.resumeWithException(e)
                }
            } else {
                continuation.resumeWithException(task.exception!!)
            }


        }
    }

suspend inline fun <reified T:Model> awaitDocumentResult(task: Task<DocumentSnapshot>): T =
    suspendCoroutine { continuation ->
        task.addOnCompleteListener { task ->

            if (task.isSuccessful) {
                try {
                    val snapshot = requireNotNull(task.result)
                    // A missing document makes toObject return null, and requireNotNull turns that
                    // into an exception that reaches the caller through the catch below.
                    val model = requireNotNull(snapshot.toObject(T::class.java))
                    model.setDocId(snapshot.id)
                    continuation.resume(model)
                } catch (e: Exception) {
                    continuation.resumeWithException(e)
                }
            } else {
                continuation.resumeWithException(task.exception!!)
            }


        }
    }


// Resumes with the first snapshot delivered by the listener.
suspend inline fun <reified T:Model> observableDocumentResult(reference: DocumentReference): T =
    suspendCoroutine { continuation ->
        var resumed = false
        reference.addSnapshotListener { value, e ->
            if (resumed) return@addSnapshotListener
            // The flag is set before the error check so an error event also uses up the single
            // resume, because resuming a continuation twice throws IllegalStateException.
            resumed = true
            e?.let {
                continuation.resumeWithException(e)
                return@addSnapshotListener
            }

            try {
                val snapshot = requireNotNull(value)
                val model = requireNotNull(snapshot.toObject(T::class.java))
                model.setDocId(snapshot.id)
                continuation.resume(model)

            } catch (e: Exception) {
                continuation.resumeWithException(e)
            }

        }
    }


fun observableQueryResult(query: Query, callBack:(Result<Exception,QuerySnapshot>) ->Unit){
    // Unlike the suspending helpers, this calls callBack on every event, with errors as
    // Result.Error and snapshots as Result.Success, for as long as the listener stays registered.
    query.addSnapshotListener { value, e ->
        callBack(
            e?.let {
                Result.Error(e)
            }?:run {
                try {
                    val snapshot = requireNotNull(value)
                    try {
                        Result.Success(snapshot)
                    }catch (ex:Exception){
                        Result.Error(ex)
                    }
                }catch (ex:TypeCastException){
                    Result.Error(ex)
                }
            }
        )

    }
}


// Resumes with the first snapshot delivered by the listener.
suspend inline fun <reified T:Model> observableCollectionResult(reference: CollectionReference):List<T> =
    suspendCoroutine { continuation ->
        var resumed = false
        reference.addSnapshotListener { value, e ->
            if (resumed) return@addSnapshotListener
            resumed = true
            e?.let {
                // The listener stays registered; later events are ignored once this continuation
                // has been resumed.
                continuation.resumeWithException(e)
                return@addSnapshotListener
            }

            try {
                // Documents are mapped in the same way as in awaitQueryResult, with each model
                // taking its own document id.
                val querySnapShot = requireNotNull(value)
                val list = mutableListOf<T>()
                requireNotNull(querySnapShot.documents).forEach {
                    val model = requireNotNull(requireNotNull(it).toObject(T::class.java))
                    model.setDocId(it.id)
                    list.add(model)
                }
                continuation.resume(list)
            } catch (e: TypeCastException) {
                continuation.resumeWithException(e)
            }
        }
    }
