// Stand-in for Firestore references and transactions: DocumentReference, CollectionReference, Transaction.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.security.SecureRandom

class DocumentReference internal constructor(val firestore: FirebaseFirestore, val path: String) {
    val id: String get() = path.substringAfterLast('/')
    val parent: CollectionReference get() = CollectionReference(firestore, path.substringBeforeLast('/'))

    fun collection(collectionPath: String): CollectionReference = firestore.collection("$path/$collectionPath")

    fun set(data: Any): Task<Void> = write(FirebaseFirestore.Write.Set(path, encode(data), false))

    fun set(data: Any, options: SetOptions): Task<Void> = write(FirebaseFirestore.Write.Set(path, encode(data), options.merge))

    /** Keys are dotted field paths ("a.b" changes field b inside map a). */
    fun update(data: Map<String, Any?>): Task<Void> = write(FirebaseFirestore.Write.Update(path, encodeFields(data)))

    fun update(field: String, value: Any?, vararg moreFieldsAndValues: Any?): Task<Void> {
        val fields = linkedMapOf(field to value)
        // An odd count of extra arguments sets the last field to null in this stub. Firestore
        // throws IllegalArgumentException asking for an even number of arguments.
        moreFieldsAndValues.toList().chunked(2).forEach { fields[it[0] as String] = it.getOrNull(1) }
        return update(fields)
    }

    fun delete(): Task<Void> = write(FirebaseFirestore.Write.Delete(path))

    fun get(): Task<DocumentSnapshot> = get(Source.DEFAULT)

    /** With [Source.CACHE] a missing document fails (nothing of it is cached), as the real cache read does. */
    fun get(source: Source): Task<DocumentSnapshot> {
        val data = firestore.read(path)
        if (data == null && source == Source.CACHE) {
            return Tasks.forException(FirebaseFirestoreException("Failed to get document from cache: $path", FirebaseFirestoreException.Code.UNAVAILABLE))
        }
        return Tasks.forResult(DocumentSnapshot(this, data))
    }

    fun addSnapshotListener(listener: EventListener<DocumentSnapshot>): ListenerRegistration =
        firestore.watch({ firestore.read(path) }) { state ->
            @Suppress("UNCHECKED_CAST")
            if (state is Exception) listener.onEvent(null, asFirestoreException(state))
            else listener.onEvent(DocumentSnapshot(this, state as Map<String, Any?>?), null)
        }

    /**
     * The write is applied and the task completed before this returns, unlike Firestore, which
     * hands back a pending task.
     */
    private fun write(w: FirebaseFirestore.Write): Task<Void> = try {
        firestore.commit(listOf(w))
        Tasks.forResult(null)
    } catch (e: Exception) {
        Tasks.forException(e)
    }

    override fun equals(other: Any?) = other is DocumentReference && other.firestore === firestore && other.path == path
    override fun hashCode() = path.hashCode()
    override fun toString() = "DocumentReference($path)"

    internal companion object {
        @Suppress("UNCHECKED_CAST")
        fun encode(data: Any): Map<String, Any?> =
            Mapper.encode(data) as? Map<String, Any?> ?: throw IllegalArgumentException("Invalid data. Data must be a Map or a custom object, but it was ${data.javaClass.name}")

        fun encodeFields(data: Map<String, Any?>): Map<String, Any?> = data.mapValuesTo(LinkedHashMap()) { Mapper.encode(it.value) }

        fun asFirestoreException(e: Exception) = e as? FirebaseFirestoreException
            ?: FirebaseFirestoreException(e.message ?: e.toString(), FirebaseFirestoreException.Code.INVALID_ARGUMENT)
    }
}

class CollectionReference internal constructor(firestore: FirebaseFirestore, val path: String) : Query(firestore, path) {
    val id: String get() = path.substringAfterLast('/')

    /** A reference with a new 20-character id; nothing is written. */
    fun document(): DocumentReference = document(autoId())

    fun document(documentPath: String): DocumentReference = firestore.document("$path/$documentPath")

    fun add(data: Any): Task<DocumentReference> {
        val ref = document()
        val written = ref.set(data)
        return if (written.isSuccessful) Tasks.forResult(ref) else Tasks.forException(written.exception!!)
    }

    private companion object {
        private const val CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
        private val random = SecureRandom()
        fun autoId() = String(CharArray(20) { CHARS[random.nextInt(CHARS.length)] })
    }
}

/**
 * This stub accepts reads after writes in the same transaction. Firestore requires all reads to
 * come before any write and fails a transaction that reads after writing.
 */
class Transaction internal constructor(private val firestore: FirebaseFirestore) {
    internal val writes = ArrayList<FirebaseFirestore.Write>()

    fun interface Function<TResult> {
        fun apply(transaction: Transaction): TResult
    }

    /** Reads the committed document (writes of this transaction are applied only when it ends). */
    fun get(documentRef: DocumentReference): DocumentSnapshot = DocumentSnapshot(documentRef, firestore.read(documentRef.path))

    fun set(documentRef: DocumentReference, data: Any): Transaction = set(documentRef, data, SetOptions.OVERWRITE)

    fun set(documentRef: DocumentReference, data: Any, options: SetOptions): Transaction = apply {
        writes += FirebaseFirestore.Write.Set(documentRef.path, DocumentReference.encode(data), options.merge)
    }

    fun update(documentRef: DocumentReference, data: Map<String, Any?>): Transaction = apply {
        writes += FirebaseFirestore.Write.Update(documentRef.path, DocumentReference.encodeFields(data))
    }
}
