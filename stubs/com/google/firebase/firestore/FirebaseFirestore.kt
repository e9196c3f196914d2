// Stand-in for FirebaseFirestore (not served): an in-memory document store per FirebaseApp name, with listeners and transactions.
package com.google.firebase.firestore

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.Timestamp
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.util.TreeMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Every write is applied at once and returns a completed Task; its listeners (and snapshot
 * listeners) run on the main looper. Seed data: the system property `fitness.stub.data` may name a
 * JSON file `{"firestore": {"companies/c1": {...fields...}}, "firestore@<app name>": {...}, "auth": [...]}`
 * loaded when an instance is created and on [resetForTests]. In it `{"_seconds": n}` (optionally
 * with `"_nanoseconds"`) is a Timestamp and `{"_ref": "path/of/doc"}` a DocumentReference.
 */
class FirebaseFirestore private constructor(private val appName: String) {
    internal val lock = Any()
    private val docs = TreeMap<String, MutableMap<String, Any?>>()
    private val watches = CopyOnWriteArrayList<Watch>()
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    fun collection(collectionPath: String): CollectionReference = CollectionReference(this, checkPath(collectionPath, false))

    fun document(documentPath: String): DocumentReference = DocumentReference(this, checkPath(documentPath, true))

    /** Runs [updateFunction] once; its writes are committed together afterwards, or none if it throws. */
    fun <TResult> runTransaction(updateFunction: Transaction.Function<TResult>): Task<TResult> {
        val transaction = Transaction(this)
        return try {
            val result = updateFunction.apply(transaction)
            commit(transaction.writes)
            Tasks.forResult(result)
        } catch (e: Exception) {
            Tasks.forException(e)
        }
    }

    // ---- store internals ----

    internal sealed class Write(val path: String) {
        class Set(path: String, val data: Map<String, Any?>, val merge: Boolean) : Write(path)
        class Update(path: String, val fields: Map<String, Any?>) : Write(path)
        class Delete(path: String) : Write(path)
    }

    internal fun read(path: String): Map<String, Any?>? = synchronized(lock) { docs[path]?.let { deepCopy(it) } }

    /** Applies all writes or none (an update of a missing document fails the batch), then notifies listeners and, unless [triggers] is false, [onWritten]. */
    internal fun commit(writes: List<Write>, triggers: Boolean = true) {
        val changes = synchronized(lock) {
            val staged = HashMap<String, MutableMap<String, Any?>?>()
            for (w in writes) {
                val current = if (staged.containsKey(w.path)) staged[w.path] else docs[w.path]?.let { deepCopy(it) }
                staged[w.path] = when (w) {
                    is Write.Set -> if (w.merge) merge(current ?: LinkedHashMap(), w.data) else merge(LinkedHashMap(), w.data)
                    is Write.Update -> update(current ?: throw FirebaseFirestoreException("No document to update: ${w.path}", FirebaseFirestoreException.Code.NOT_FOUND), w.fields)
                    is Write.Delete -> null
                }
            }
            val changes = staged.map { (path, data) -> Triple(path, docs[path], data) }
            staged.forEach { (path, data) -> if (data == null) docs.remove(path) else docs[path] = data }
            watches.forEach { it.poll() }
            changes
        }
        if (triggers) changes.forEach { (path, before, after) -> onWritten.forEach { it(path, before, after) } }
    }

    /** Documents directly inside [collectionPath], by path. */
    internal fun collectionDocs(collectionPath: String): List<Pair<String, Map<String, Any?>>> = synchronized(lock) {
        val prefix = "$collectionPath/"
        docs.subMap(prefix, "$prefix\uffff").filterKeys { it.indexOf('/', prefix.length) < 0 }.map { (k, v) -> k to deepCopy(v) }
    }

    internal fun post(block: () -> Unit) {
        mainHandler.post(block)
    }

    /** A snapshot listener: [snapshot] is taken under the lock and delivered when it differs from the last one. */
    internal inner class Watch(private val state: () -> Any?, private val deliver: (Any?) -> Unit) : ListenerRegistration {
        @Volatile
        private var active = true
        private var last: Any? = Unit

        fun poll() {
            val now = try {
                state()
            } catch (e: Exception) {
                e
            }
            if (now == last) return
            last = now
            post { if (active) deliver(now) }
        }

        override fun remove() {
            active = false
            watches.remove(this)
        }
    }

    internal fun watch(state: () -> Any?, deliver: (Any?) -> Unit): ListenerRegistration = synchronized(lock) {
        Watch(state, deliver).also { watches.add(it); it.poll() }
    }

    private fun merge(target: MutableMap<String, Any?>, data: Map<String, Any?>): MutableMap<String, Any?> {
        for ((k, v) in data) {
            if (v is Map<*, *>) {
                @Suppress("UNCHECKED_CAST")
                target[k] = merge((target[k] as? MutableMap<String, Any?>) ?: LinkedHashMap(), v as Map<String, Any?>)
            } else {
                val resolved = resolve(target[k], v)
                if (resolved === FieldValue.Delete) target.remove(k) else target[k] = resolved
            }
        }
        return target
    }

    private fun update(doc: MutableMap<String, Any?>, fields: Map<String, Any?>): MutableMap<String, Any?> {
        for ((path, v) in fields) {
            val segments = path.split('.')
            var map = doc
            for (s in segments.dropLast(1)) {
                @Suppress("UNCHECKED_CAST")
                map = (map[s] as? MutableMap<String, Any?>) ?: LinkedHashMap<String, Any?>().also { map[s] = it }
            }
            val leaf = segments.last()
            val resolved = if (v is Map<*, *>) {
                @Suppress("UNCHECKED_CAST")
                merge(LinkedHashMap(), v as Map<String, Any?>)
            } else resolve(map[leaf], v)
            if (resolved === FieldValue.Delete) map.remove(leaf) else map[leaf] = resolved
        }
        return doc
    }

    /** The value to store for [new] over [old]; FieldValue.Delete means remove the field. */
    private fun resolve(old: Any?, new: Any?): Any? = when (new) {
        is FieldValue.Delete -> FieldValue.Delete
        is FieldValue.ServerTimestamp -> Timestamp.now()
        is FieldValue.ArrayUnion -> ArrayList((old as? List<*>) ?: emptyList<Any?>()).apply {
            new.elements.map { Mapper.encode(it) }.forEach { e -> if (none { Values.compare(it, e) == 0 }) add(e) }
        }
        is FieldValue.ArrayRemove -> ArrayList((old as? List<*>) ?: emptyList<Any?>()).apply {
            new.elements.map { Mapper.encode(it) }.forEach { e -> removeAll { Values.compare(it, e) == 0 } }
        }
        is FieldValue.Increment -> when {
            old is Long && new.operand is Long -> old + new.operand
            old is Number -> old.toDouble() + new.operand.toDouble()
            else -> Mapper.encode(new.operand)
        }
        else -> Values.copy(new)
    }

    @Suppress("UNCHECKED_CAST")
    private fun deepCopy(v: Map<String, Any?>): MutableMap<String, Any?> = Values.copy(v) as MutableMap<String, Any?>

    private fun checkPath(path: String, document: Boolean): String {
        val segments = path.trim('/').split('/')
        require(path.isNotEmpty() && segments.none { it.isEmpty() }) { "Invalid path ($path). Paths must not contain empty segments." }
        require((segments.size % 2 == 0) == document) {
            "Invalid ${if (document) "document" else "collection"} reference. ${if (document) "Document" else "Collection"} references must have an ${if (document) "even" else "odd"} number of segments, but $path has ${segments.size}"
        }
        return segments.joinToString("/")
    }

    private fun loadSeed() {
        val seed = StubData.load()?.optJSONObject(if (appName == DEFAULT_APP) "firestore" else "firestore@$appName") ?: return
        val writes = seed.keys().asSequence().map { path ->
            @Suppress("UNCHECKED_CAST")
            Write.Set(checkPath(path, true), fromJson(seed.getJSONObject(path)) as Map<String, Any?>, false)
        }.toList()
        commit(writes, triggers = false)
    }

    private fun fromJson(v: Any?): Any? = when (v) {
        null, JSONObject.NULL -> null
        is JSONObject -> when {
            v.has("_seconds") -> Timestamp(v.getLong("_seconds"), v.optInt("_nanoseconds"))
            v.has("_ref") -> document(v.getString("_ref"))
            else -> LinkedHashMap<String, Any?>().also { m -> v.keys().forEach { m[it] = fromJson(v.get(it)) } }
        }
        is JSONArray -> (0 until v.length()).map { fromJson(v.get(it)) }
        else -> Mapper.encode(v)
    }

    companion object {
        private const val DEFAULT_APP = "[DEFAULT]"
        private val instances = HashMap<String, FirebaseFirestore>()

        /**
         * Run with each document a write has created, changed or deleted, as (path, fields before, fields after;
         * null where there is none), once the write is applied (seed data runs none): the server's Firestore
         * triggers (com.seltafen.backend registers them).
         */
        @JvmStatic
        val onWritten = CopyOnWriteArrayList<(String, Map<String, Any?>?, Map<String, Any?>?) -> Unit>()

        @JvmStatic
        fun getInstance(): FirebaseFirestore = instance(DEFAULT_APP)

        @JvmStatic
        fun getInstance(app: FirebaseApp): FirebaseFirestore = instance(app.name)

        private fun instance(name: String) = synchronized(instances) {
            instances.getOrPut(name) { FirebaseFirestore(name).also { it.loadSeed() } }
        }

        /** Empties every store, drops its listeners and loads the seed file again (instances stay the same objects). */
        @JvmStatic
        fun resetForTests() = synchronized(instances) {
            instances.values.forEach { fs ->
                synchronized(fs.lock) {
                    fs.watches.forEach { it.remove() }
                    fs.docs.clear()
                }
                fs.loadSeed()
            }
        }
    }
}

/** Reads the JSON file named by the system property `fitness.stub.data` (shared with the Auth stand-in). */
internal object StubData {
    fun load(): JSONObject? = System.getProperty("fitness.stub.data")?.takeIf { it.isNotEmpty() }?.let { JSONObject(File(it).readText()) }
}
