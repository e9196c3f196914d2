/*
 * Mirrors Firestore documents into per-document state flows and one list flow, using the parse
 * method that subclasses supply to turn raw field maps into T. A caller first gets a flow from
 * connectFlow for a document path and then calls observe on that same path, because the document
 * listener writes parsed snapshots only into flows already in stateMap. observeList attaches a
 * single query listener. Each of its snapshots rebuilds the stateMap entries under the query path
 * and then republishes stateList. Writes go to Firestore with await, and flow values change only
 * in listener callbacks, connectFlow creation and teardown.
 */
package com.seltafen.repository.platform.data.common

import com.seltafen.fitness.support.utils.dump
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

abstract class FirestoreStateRepo<T : StateWrap<*>> : StateRepo<T> {

    /**
     * Resolved on first use, so constructing the repo does not touch Firebase.
     */
    private val firestore by lazy { Firebase.firestore }
    /**
     * Holds one registration per document path, and observe checks it so that listeners do not
     * stack on the same document.
     */
    private val registrations: MutableMap<String, ListenerRegistration> = mutableMapOf()
    /**
     * A null result is stored as the flow's value and is left out of stateList.
     */
    abstract fun parse(id: String, path: String, map: Map<String, Any>?): T?
    override val stateMap: MutableMap<String, MutableStateFlow<T?>> = ConcurrentHashMap()
    @Suppress("UNCHECKED_CAST")
    override val stateList: MutableStateFlow<List<T?>?> by lazy(
        FirestoreStateRepoStateListClosure2 as () -> MutableStateFlow<List<T?>?>
    )

    /**
     * Holds at most one query listener; observeList and disconnectFlowList remove the previous
     * one.
     */
    private var queryRegistration:ListenerRegistration? = null
    /**
     * Serializes query snapshot rebuilds so that two of them never edit stateMap and stateList at
     * the same time.
     */
    private val listMutex = Mutex()

    /**
     * A path already in registrations returns early, so repeated calls keep exactly one listener.
     */
    open fun observe(remotePath: String) {
        val isAlreadyListening = registrations.containsKey(remotePath)
        dump("FirestoreStateRepo Listening to doc $remotePath isAlreadyListening $isAlreadyListening")
        if (isAlreadyListening) return
        val firebaseDoc = firestore.document(remotePath)
        val firebaseListener = DocumentEventListener(remotePath)
        val registration = firebaseDoc.addSnapshotListener(firebaseListener)
        registrations[remotePath] = registration
    }

    open fun observeList(remotePath: String, query: Query){
        //Remove any existing query registration first
        queryRegistration?.remove()
        //Create a new listener for the query
        val firebaseListener = QueryEventListener(remotePath)
        //Store the listener to keep track of query registration
        val registration = query.addSnapshotListener(firebaseListener)
        //Store the registration
        queryRegistration = registration
    }

    /**
     * Adds under the collection at wrap.path, so Firestore generates the document id and wrap.id
     * is not used.
     */
    override suspend fun add(wrap: T) {
        firestore.collection(wrap.path).add(wrap.state as Any).await()
    }

    /**
     * Gets or creates the flow under a lock on stateMap, so concurrent callers for the same id
     * share one flow. That flow holds null until a snapshot arrives.
     */
    override suspend fun connectFlow(id: String): Flow<T?> {
        @Suppress("UNCHECKED_CAST")
        val flow = synchronized(stateMap) { stateMap[id]
            ?: run {
                val newValue = MutableStateFlow<T?>(null)
                stateMap[id] = newValue
                newValue
            } }
        return flow
    }

    override suspend fun connectFlowList(): Flow<List<T?>?> {
        return stateList
    }

    override suspend fun delete(wrap: T) {
        firestore.collection(wrap.path).document(wrap.id).set(wrap.state as Any, SetOptions.merge()).await()
    }

    /**
     * Both the registration and the flow are looked up by id, so the listener stops only if the id
     * matches the path given to observe.
     */
    override suspend fun disconnectFlow(id: String) {
        val reg = registrations[id]
        reg?.remove()
        registrations.remove(id)
        stateMap.remove(id)
    }

    /**
     * Clears every per-document flow, including those set up through connectFlow and observe, not
     * only the ones the query created.
     */
    override suspend fun disconnectFlowList(){
        stateMap.clear()
        stateList.value = null
        //Remove the query registration
        queryRegistration?.remove()
        queryRegistration = null
    }

    /**
     * Runs the list teardown first, then removes every document listener, leaving no registration
     * active.
     */
    override suspend fun killState() {
        disconnectFlowList()
        registrations.forEach {
            it.value.remove()
        }
        registrations.clear()
        stateMap.clear()
    }

    /**
     * The merge option writes the fields in wrap.state and keeps any stored fields that wrap.state
     * does not contain.
     */
    override suspend fun update(wrap: T) {
        firestore.collection(wrap.path).document(wrap.id).set(wrap.state as Any, SetOptions.merge()).await()
    }

    protected inner class DocumentEventListener(private val remotePath: String) : EventListener<DocumentSnapshot> {
        override fun onEvent(value: DocumentSnapshot?, error: FirebaseFirestoreException?) {
            if (error != null) {
                dump("FirestoreStateRepo Failed: $remotePath Exception: ${error.message}")
                // Reported only; a connected flow keeps its last value
                return
            }
            value ?: return
            // A snapshot for a path with no flow in stateMap is dropped, so values arrive only
            // after connectFlow has been called for that path.
            stateMap[remotePath]?.apply {
                val parseDoc = parse(value.id, remotePath, value.data)
                dump("FirestoreStateRepo Successfully Parsed $remotePath to ${parseDoc?.state}")
                this.value = parseDoc
            }
        }
    }

    protected inner class QueryEventListener(private val remotePath: String): EventListener<QuerySnapshot>{
        override fun onEvent(snapshot: QuerySnapshot?, error: FirebaseFirestoreException?) {
            if (error != null) {
                dump("FirestoreStateRepo Failed: $remotePath Exception: ${error.message}")
                stateList.value
                return
            }
            if (snapshot==null)return
            // Each snapshot starts a new coroutine on a fresh scope; rebuilds queue on a mutex
            // in arrival order, so back-to-back snapshots run one at a time and finish in order
            // while touching the shared stateMap.
            CoroutineScope(Dispatchers.IO).launch(start = CoroutineStart.UNDISPATCHED) {
                listMutex.withLock { withContext(Dispatchers.IO) {
                // A document under this query's path that the snapshot no longer holds (deleted
                // or no longer matching) leaves stateMap, so the rebuilt list drops it.
                val paths = snapshot.documents.map { it.reference.path }
                // For example, with remotePath "workouts", keys "workouts/a" and "workouts/b", and
                // a snapshot holding only "workouts/a", the key "workouts/b" is removed. The
                // trailing slash keeps "workouts2/x" untouched.
                stateMap.keys.removeAll { it.startsWith("$remotePath/") && it !in paths }
                //Parse all the docs to state
                if (!snapshot.isEmpty) {
                    snapshot.documents.forEach {
                        val keyPath = it.reference.path
                        // Creates the flow for a newly matched document so that the parsed value
                        // set below has a place to go.
                        connectFlow(keyPath)
                        stateMap[keyPath]?.apply {
                            this.value = parse(it.id, keyPath, it.data)
                        }
                    }
                }
                //Refresh the list after that
                val list = mutableListOf<T?>()
                // Builds the list from every non-null value in stateMap, in the map's iteration
                // order, so documents kept through observe outside this query's path also appear.
                stateMap.values.forEach {
                    it.value?.run { list.add(this) }
                }
                stateList.value = list
                } }
            }
        }
    }

    /**
     * Gives subclasses the same lazily created instance.
     */
    protected fun firestore(): FirebaseFirestore {
        return firestore
    }

    /**
     * Targets a full document path instead of a collection plus id, and merges in the same way as
     * update(wrap).
     */
    protected open suspend fun update(docPath: String, any: Any) {
        firestore.document(docPath).set(any, SetOptions.merge()).await()
    }
}
