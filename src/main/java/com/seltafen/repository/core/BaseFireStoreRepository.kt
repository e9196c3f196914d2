/*
 * Backs repositories with Firestore and hands results out as LiveData. get attaches at most one
 * snapshot listener per document path and keeps one MutableLiveData per path in docsLiveData.
 * DocumentEventListener sends each snapshot to onDocumentSnapshot, which subclasses override to
 * fill that LiveData. Write methods return a fresh LiveData that a closure completes with the wrap
 * on success, or that receives the exception on failure. removeAllObservers and removeWrapObserver
 * detach listeners.
 */
package com.seltafen.repository.core

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.seltafen.fitness.support.common.Resource
import com.seltafen.fitness.support.utils.dump
import com.seltafen.repository.components.Wrap
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.Source
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import org.koin.core.get
import timber.log.Timber

/**
 * Names the secondary FirebaseApp; the non-primary branch below looks up an app with this same
 * name.
 */
const val FIREBASE_EXTERNAL = "fitbudd-external"

/**
 * primary picks the Firestore instance: the injected default when true, the secondary app's
 * instance when false.
 */
abstract class BaseFireStoreRepository<T : Wrap>(val primary: Boolean = true) : BaseRepository<T>() {
    /**
     * Maps each document path to its snapshot listener. It is created on the first observeDocument
     * call and stays null until then.
     */
    protected var docsObserver: HashMap<String, ListenerRegistration>? = null
    protected var collectionObserver: ListenerRegistration? = null
    /**
     * Resolved on first use only. FirebaseApp.getInstance throws if the named app has not been
     * initialised.
     */
    protected val fireStore: FirebaseFirestore by lazy {
        if (primary) {
            get()
        } else {
            val app = FirebaseApp.getInstance("fitbudd-external")
            Firebase.firestore(app)
        }
    }
    protected var collectionLiveData = MutableLiveData<Resource<List<T>>>()
    /**
     * Holds one LiveData per document path, shared by get, getSingle, addAndGet and updateCache.
     * Subclasses look their target up here by path.
     */
    protected val docsLiveData = HashMap<String, MutableLiveData<Resource<T>>>()

    /**
     * The !! throws when preference.userId is null, so this needs a signed-in user id.
     */
    fun userDoc(): DocumentReference = fireStore.collection("user_profiles").document(preference.userId!!)

    /**
     * Posts Resource(null) after detaching, so observers of the list see it emptied.
     */
    override fun removeListObserver() {
        collectionObserver?.remove()
        collectionObserver = null
        collectionLiveData.postValue(Resource(null))
    }

    /**
     * Iterates with an explicit iterator so that remove() can drop the current entry during the
     * loop. The matching docsLiveData entry is kept.
     */
    override fun removeWrapObserver(id: String) {
        docsObserver?.iterator()?.apply {
            forEach {
                if (it.key == id) {
                    it.value.remove()
                    remove()
                }
            }
        }
    }

    /**
     * Clears docsLiveData before the listeners go. Any snapshot still arriving for those paths
     * then finds no LiveData, and subclasses such as AppInfoRepository return without posting.
     */
    open fun removeAllObservers() {
        docsLiveData.clear()
        docsObserver?.apply {
            entries.forEach {
                it.value.remove()
            }
            clear()
        }
    }

    /**
     * Gets new data base reference for the given path.
     * Add observer to the reference to update the Database live data object
     */
    private fun observeDocument(remotePath: String): LiveData<Resource<T>> {
        dump("Observing Doc: $remotePath")
        val docRef = fireStore.document(remotePath)
        if (docsObserver == null) docsObserver = HashMap()
        // A listener is added only once per path, so calling get repeatedly does not stack
        // listeners.
        if (!docsObserver!!.containsKey(remotePath)) {
            docRef.addSnapshotListener(DocumentEventListener(remotePath))
                    .also { docsObserver!![remotePath] = it }
        }
        // Every caller for a path gets the same LiveData instance and therefore sees the same
        // updates.
        if (!docsLiveData.containsKey(remotePath)) docsLiveData[remotePath] = MutableLiveData()
        return docsLiveData[remotePath]!!
    }

    /**
     * Get a Live data object associated with the given remote path
     * Errors are delivered as an Exception in data instead of [Wrap]
     * @param remotePath - Firestore reference path
     */
    override operator fun get(remotePath: String): LiveData<Resource<T>> {
        return observeDocument(remotePath)
    }

    /**
     * Get current resource data for given remote path
     * If data is not present in cache [null] will be returned
     * @param remotePath - Firestore reference path
     */
    open fun getCachedData(remotePath: String): T? {
        // Returns data only when the current value succeeded. A pending, failed or never-fetched
        // path gives null.
        return if (docsLiveData[remotePath]?.value?.isSuccessful() == true) docsLiveData[remotePath]?.value?.data() else null
    }

    /**
     * Updates the cache right away
     */
    fun updateCache(list: List<T>) {
        list.forEach {
            docsLiveData[it.remotePath] = MutableLiveData<Resource<T>>().apply {
                this.value = Resource(it)
            }
        }
    }

    /**
     * Merges every wrap inside one transaction, so either all writes land or none do. For example,
     * three wraps give three merged sets, and the whole list is posted once they commit.
     */
    fun update(wraps: List<T>): LiveData<Resource<List<T>>> {
        val result = MutableLiveData<Resource<List<T>>>()
        val callback = BaseFireStoreRepositoryUpdateClosure2(result, wraps)
        fireStore.runTransaction { transaction ->
            wraps.forEach { wrap ->
                val ref = fireStore.document(wrap.remotePath)
                transaction.set(ref, wrap.toDataObject(), SetOptions.merge())
            }
        }.addOnSuccessListener(callback).addOnFailureListener { result.postValue(Resource(it)) }
        return result
    }

    /**
     * This method is non blocking.
     */
    override fun add(wrap: T): LiveData<Resource<T>> {
        val result = MutableLiveData<Resource<T>>()
        // An empty path fails at once through value, without touching Firestore, so the caller
        // must be on the main thread.
        if (TextUtils.isEmpty(wrap.remotePath)) {
            result.value = Resource(Exception("Doc path reference not found"))
            return result
        }
        fireStore.collection(wrap.remotePath).add(wrap.toDataObject())
                .addOnSuccessListener(BaseFireStoreRepositoryAddClosure(result, wrap)).addOnFailureListener { result.postValue(Resource(it)) }
        return result
    }

    /**
     * Merges the wrap into its document and then keeps observing it. If a LiveData already exists
     * for the path it is reused, so its existing observers get the result.
     */
    override fun addAndGet(wrap: T): LiveData<Resource<T>> {
        var result = MutableLiveData<Resource<T>>()
        if (docsLiveData.containsKey(wrap.remotePath)) result = docsLiveData[wrap.remotePath] ?: result
        if (TextUtils.isEmpty(wrap.remotePath)) {
            result.value = Resource(Exception("Doc path reference not found"))
            return result
        }
        fireStore.document(wrap.remotePath).set(wrap.toDataObject(), SetOptions.merge()).addOnSuccessListener {
            // Registers result before calling observeDocument, so that call finds it and does not
            // create a second LiveData.
            docsLiveData[wrap.remotePath] = result
            observeDocument(wrap.remotePath)
            // Posts the written wrap at once. A later snapshot replaces it with whatever
            // onDocumentSnapshot builds.
            result.postValue(Resource(wrap))
        }.addOnFailureListener { result.postValue(Resource(it)) }
        return result
    }

    override fun update(wrap: T): LiveData<Resource<T>> {
        val result = MutableLiveData<Resource<T>>()
        if (TextUtils.isEmpty(wrap.remotePath)) {
            result.value = Resource(Exception("Doc path reference not found"))
            return result
        }
        // SetOptions.merge keeps document fields that the data object does not mention.
        fireStore.document(wrap.remotePath).set(wrap.toDataObject(), SetOptions.merge()).addOnSuccessListener(BaseFireStoreRepositoryUpdateClosure4(result, wrap)).addOnFailureListener { result.postValue(Resource(it)) }
        return result
    }

    /**
     * Calls block with true on success or false on failure. A null block is allowed and skipped.
     */
    override fun update(wrap: T, block: ((Boolean) -> Unit)?): LiveData<Resource<T>> {
        val result = MutableLiveData<Resource<T>>()
        if (TextUtils.isEmpty(wrap.remotePath)) {
            result.value = Resource(Exception("Doc path reference not found"))
            return result
        }
        fireStore.document(wrap.remotePath).set(wrap.toDataObject(), SetOptions.merge()).addOnSuccessListener(BaseFireStoreRepositoryUpdateClosure6(block, result, wrap)).addOnFailureListener {
            block?.invoke(false)
            result.postValue(Resource(it))
        }
        return result
    }

    override fun overwrite(wrap: T): LiveData<Resource<T>> {
        val result = MutableLiveData<Resource<T>>()
        if (TextUtils.isEmpty(wrap.remotePath)) {
            result.value = Resource(Exception("Doc path reference not found"))
            return result
        }
        // Without merge, the document is replaced whole, and fields absent from the data object
        // are removed.
        fireStore.document(wrap.remotePath).set(wrap.toDataObject()).addOnSuccessListener(BaseFireStoreRepositoryOverwriteClosure(result, wrap)).addOnFailureListener { result.postValue(Resource(it)) }
        return result
    }

    /**
     * Note: Delete any child reference under this path (if any) before deleting the parent
     * Reason: Deleting parent reference doesn't delete child
     */
    override fun delete(wrap: T): LiveData<Resource<T>> {
        val result = MutableLiveData<Resource<T>>()
        if (TextUtils.isEmpty(wrap.remotePath)) {
            result.value = Resource(Exception("Doc path reference not found"))
            return result
        }
        // On success the deleted wrap itself is posted, so observers can tell which document went.
        fireStore.document(wrap.remotePath).delete().addOnSuccessListener(BaseFireStoreRepositoryDeleteClosure(result, wrap)).addOnFailureListener { result.postValue(Resource(it)) }
        return result
    }

    protected fun onQueryFailure(remotePath: String, e: FirebaseFirestoreException?) {
        // remotePath is not used, and every query failure goes to collectionLiveData even when a
        // listener was built with another LiveData.
        collectionLiveData.postValue(Resource(e as Exception))
    }

    /**
     * Does nothing by default. Subclasses parse the query snapshot and post into ld.
     */
    open fun onCollectionSnapshot(remotePath: String, snapshot: QuerySnapshot?, ld: MutableLiveData<Resource<List<T>>>) {

    }

    protected fun onDocumentFailure(remotePath: String, e: FirebaseFirestoreException?) {
        // Only a path that already has a LiveData gets the error; otherwise it is dropped.
        docsLiveData[remotePath]?.postValue(Resource(e as Exception))
    }

    /**
     * @param remotePath - Firestore reference path
     */
    open fun onDocumentSnapshot(remotePath: String, snapshot: DocumentSnapshot?) {
    }

    /**
     * Get a Live data object associated with the given remote path
     * Errors are delivered as an Exception in data instead of [Wrap]
     * @param remotePath - Firestore reference path
     */
    fun getSingle(remotePath: String, cacheOnly : Boolean = false): LiveData<Resource<T>> {
        if (!docsLiveData.containsKey(remotePath)) {
            docsLiveData[remotePath] = MutableLiveData()
        }
        fireStore.document(remotePath).get(if(cacheOnly) Source.CACHE else Source.DEFAULT)
                .addOnSuccessListener {
                    try {
                        onDocumentSnapshot(remotePath, it)
                    } catch (ex: Exception) {
                        val message = ex.message ?: ""
                        // A parsing failure in a subclass is reported as NOT_FOUND, using the
                        // exception message or, when that is empty, a text naming the path.
                        onDocumentFailure(remotePath, FirebaseFirestoreException(message.ifEmpty { "Firebase exception:: $remotePath" }, FirebaseFirestoreException.Code.NOT_FOUND))
                        dump("FirebaseException: Path: $remotePath $ex")
                        Timber.e(ex)
                    }
                }.addOnFailureListener {
                    onDocumentFailure(remotePath, it as FirebaseFirestoreException)
                }
        return docsLiveData[remotePath]!!
    }

    /**
     * Returns the raw task without touching docsLiveData, for callers that handle the snapshot
     * themselves.
     */
    fun getSingleTask(remotePath: String, cacheOnly : Boolean = false): Task<DocumentSnapshot> {
       return fireStore.document(remotePath).get(if(cacheOnly) Source.CACHE else Source.DEFAULT)
    }

    /**
     * Each instance is bound to one path and forwards that path's events to the hooks.
     */
    protected inner class DocumentEventListener(private val remotePath: String) : EventListener<DocumentSnapshot> {
        override fun onEvent(snapshot: DocumentSnapshot?, exception: FirebaseFirestoreException?) {
            dump("Document Response:: Path- $remotePath Doc- $snapshot Exception- $exception")
            if (exception != null) onDocumentFailure(remotePath, exception)
            else {
                try {
                    onDocumentSnapshot(remotePath, snapshot)
                } catch (e: Exception) {
                    val message = e.message ?: ""
                    // As in getSingle, exceptions thrown while handling the snapshot become a
                    // NOT_FOUND error posted to the path's LiveData.
                    onDocumentFailure(remotePath, FirebaseFirestoreException(message.ifEmpty { "Firebase exception:: $remotePath" }, FirebaseFirestoreException.Code.NOT_FOUND))
                    dump("FirebaseException: Path: $remotePath $e")
                    Timber.e(e)
                }
            }
        }
    }

    /**
     * ld defaults to the collectionLiveData instance current at construction. A later reassignment
     * of that field does not reach this listener.
     */
    protected inner class QueryEventListener(private val remotePath: String, private val ld: MutableLiveData<Resource<List<T>>> = collectionLiveData) : EventListener<QuerySnapshot> {
        override fun onEvent(snapshot: QuerySnapshot?, exception: FirebaseFirestoreException?) {
            if (exception != null) onQueryFailure(remotePath, exception)
            else {
                try {
                    onCollectionSnapshot(remotePath, snapshot, ld)
                } catch (e: Exception) {
                    dump("FirebaseException: Path: $remotePath $e")
                    Timber.e(e)
                }
            }
        }
    }
}
