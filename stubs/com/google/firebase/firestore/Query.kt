// Stand-in for Firestore queries and snapshots: Query, QuerySnapshot, DocumentSnapshot, QueryDocumentSnapshot.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.Timestamp

/**
 * Runs over the documents directly inside one collection. Documents lacking a filtered or ordered
 * field are left out; range filters match values of the same kind only; without orderBy, results
 * are ordered by the first range-filtered field, then by document id.
 */
open class Query internal constructor(
    val firestore: FirebaseFirestore,
    private val collectionPath: String,
    private val filters: List<Filter> = emptyList(),
    private val orders: List<Pair<String, Direction>> = emptyList(),
    private val limit: Long? = null,
    private val cursor: List<Any?>? = null,
) {
    enum class Direction { ASCENDING, DESCENDING }

    internal class Filter(val field: Any, val op: String, val value: Any?)

    fun whereEqualTo(field: String, value: Any?): Query = where(field, "==", value)
    fun whereGreaterThan(field: String, value: Any): Query = where(field, ">", value)
    fun whereGreaterThanOrEqualTo(field: String, value: Any): Query = where(field, ">=", value)
    fun whereLessThan(field: String, value: Any): Query = where(field, "<", value)
    fun whereLessThanOrEqualTo(field: String, value: Any): Query = where(field, "<=", value)
    /**
     * Only the FieldPath form exists in this stub, and each DocumentReference in the values is
     * reduced to its id. Firestore also offers whereIn on a String field name.
     */
    fun whereIn(fieldPath: FieldPath, values: List<Any?>): Query = where(fieldPath, "in", values)

    fun orderBy(field: String, direction: Direction = Direction.ASCENDING): Query = copy(orders = orders + (field to direction))

    fun limit(limit: Long): Query = copy(limit = limit)

    /** Values for the orderBy fields (in order), or one DocumentSnapshot; results start after that position. */
    fun startAfter(vararg fieldValues: Any?): Query = copy(cursor = fieldValues.toList())

    /**
     * The task is already complete when it is returned here, whereas Firestore completes query
     * tasks asynchronously.
     */
    fun get(): Task<QuerySnapshot> = try {
        Tasks.forResult(QuerySnapshot(this, run()))
    } catch (e: Exception) {
        Tasks.forException(e)
    }

    fun addSnapshotListener(listener: EventListener<QuerySnapshot>): ListenerRegistration =
        firestore.watch({ run() }) { state ->
            @Suppress("UNCHECKED_CAST")
            if (state is Exception) listener.onEvent(null, DocumentReference.asFirestoreException(state))
            else listener.onEvent(QuerySnapshot(this, state as List<Pair<String, Map<String, Any?>>>), null)
        }

    private fun where(field: Any, op: String, value: Any?): Query {
        val v = if (field is FieldPath) (value as List<*>).map { (it as? DocumentReference)?.id ?: it } else Mapper.encode(value)
        return copy(filters = filters + Filter(field, op, v))
    }

    private fun copy(
        filters: List<Filter> = this.filters, orders: List<Pair<String, Direction>> = this.orders,
        limit: Long? = this.limit, cursor: List<Any?>? = this.cursor,
    ) = Query(firestore, collectionPath, filters, orders, limit, cursor)

    internal fun run(): List<Pair<String, Map<String, Any?>>> {
        val order = orders.ifEmpty {
            filters.firstOrNull { it.op != "==" && it.op != "in" && it.field is String }?.let { listOf(it.field as String to Direction.ASCENDING) }.orEmpty()
        }
        val idDescending = order.lastOrNull()?.second == Direction.DESCENDING
        fun position(row: Pair<String, Map<String, Any?>>, other: List<Any?>): Int {
            for ((i, o) in order.withIndex()) {
                if (i >= other.size) return 0
                val c = Values.compare(Values.lookup(row.second, o.first), other[i])
                if (c != 0) return if (o.second == Direction.DESCENDING) -c else c
            }
            val id = other.getOrNull(order.size) as? String ?: return 0
            val c = row.first.substringAfterLast('/').compareTo(id)
            return if (idDescending) -c else c
        }
        var rows = firestore.collectionDocs(collectionPath).filter { row ->
            filters.all { matches(it, row) } && order.all { Values.lookup(row.second, it.first) !== Values.MISSING }
        }.sortedWith { a, b -> position(a, order.map { Values.lookup(b.second, it.first) } + b.first.substringAfterLast('/')) }
        cursor?.let { values ->
            val after = (values.singleOrNull() as? DocumentSnapshot)?.let { s -> order.map { s[it.first] } + s.id } ?: values.map { Mapper.encode(it) }
            rows = rows.filter { position(it, after) > 0 }
        }
        return limit?.let { rows.take(it.toInt()) } ?: rows
    }

    private fun matches(f: Filter, row: Pair<String, Map<String, Any?>>): Boolean {
        val v = if (f.field is FieldPath) row.first.substringAfterLast('/') else Values.lookup(row.second, f.field as String)
        if (v === Values.MISSING) return false
        if (f.op == "in") return (f.value as List<*>).any { Values.compare(v, it) == 0 }
        if (f.op == "==") return Values.compare(v, f.value) == 0
        if (Values.rank(v) != Values.rank(f.value)) return false
        val c = Values.compare(v, f.value)
        return when (f.op) {
            ">" -> c > 0
            ">=" -> c >= 0
            "<" -> c < 0
            else -> c <= 0
        }
    }
}

class QuerySnapshot internal constructor(val query: Query, rows: List<Pair<String, Map<String, Any?>>>) : Iterable<QueryDocumentSnapshot> {
    private val docs = rows.map { QueryDocumentSnapshot(query.firestore.document(it.first), it.second) }

    val documents: List<DocumentSnapshot> get() = docs
    val isEmpty: Boolean get() = docs.isEmpty()

    fun <T> toObjects(clazz: Class<T>): List<T> = docs.map { it.toObject(clazz) }

    override fun iterator(): Iterator<QueryDocumentSnapshot> = docs.iterator()
}

open class DocumentSnapshot internal constructor(val reference: DocumentReference, private val stored: Map<String, Any?>?) {
    val id: String get() = reference.id

    fun exists(): Boolean = stored != null

    /** A fresh copy of the fields (a HashMap), or null when the document does not exist. */
    @Suppress("UNCHECKED_CAST")
    open val data: Map<String, Any>? get() = stored?.let { Values.copy(it) as Map<String, Any> }

    /** The value at a dotted field path, or null. */
    operator fun get(field: String): Any? = stored?.let { s -> Values.lookup(s, field).takeIf { it !== Values.MISSING } }

    open fun <T> toObject(valueType: Class<T>): T? = stored?.let { Mapper.toObject(it, valueType) }

    override fun equals(other: Any?) = other is DocumentSnapshot && other.reference == reference && other.stored == stored
    override fun hashCode() = reference.hashCode() * 31 + (stored?.hashCode() ?: 0)
    override fun toString() = "DocumentSnapshot(${reference.path}, $stored)"
}

class QueryDocumentSnapshot internal constructor(reference: DocumentReference, stored: Map<String, Any?>) : DocumentSnapshot(reference, stored) {
    override val data: Map<String, Any> get() = super.data!!
    override fun <T> toObject(valueType: Class<T>): T = super.toObject(valueType)!!
}

/** Ordering, lookup and copying of stored values. */
internal object Values {
    val MISSING = Any()

    fun rank(v: Any?): Int = when (v) {
        null -> 0
        is Boolean -> 1
        is Number -> 2
        is Timestamp -> 3
        is String -> 4
        is DocumentReference -> 5
        is List<*> -> 6
        is Map<*, *> -> 7
        else -> 8
    }

    /**
     * Numbers compare with Double.compareTo here, which ranks NaN above every other number and
     * equal to itself. Firestore orders NaN before all other numbers.
     */
    fun compare(a: Any?, b: Any?): Int {
        val r = rank(a).compareTo(rank(b))
        if (r != 0) return r
        return when (a) {
            null -> 0
            is Boolean -> a.compareTo(b as Boolean)
            is Number -> if (a is Long && b is Long) a.compareTo(b) else a.toDouble().compareTo((b as Number).toDouble())
            is Timestamp -> a.compareTo(b as Timestamp)
            is String -> a.compareTo(b as String)
            is DocumentReference -> a.path.compareTo((b as DocumentReference).path)
            is List<*> -> {
                b as List<*>
                (0 until minOf(a.size, b.size)).map { compare(a[it], b[it]) }.firstOrNull { it != 0 } ?: a.size.compareTo(b.size)
            }
            is Map<*, *> -> compare(flatten(a), flatten(b as Map<*, *>))
            else -> if (a == b) 0 else a.hashCode().compareTo(b.hashCode())
        }
    }

    private fun flatten(m: Map<*, *>): List<Any?> = m.entries.sortedBy { it.key.toString() }.flatMap { listOf(it.key.toString(), it.value) }

    /** The value at a dotted path, or [MISSING]. */
    fun lookup(data: Map<String, Any?>, path: String): Any? {
        var cur: Any? = data
        for (s in path.split('.')) {
            val m = cur as? Map<*, *> ?: return MISSING
            if (!m.containsKey(s)) return MISSING
            cur = m[s]
        }
        return cur
    }

    fun copy(v: Any?): Any? = when (v) {
        is Map<*, *> -> LinkedHashMap<String, Any?>().also { m -> v.forEach { (k, x) -> m[k as String] = copy(x) } }
        is List<*> -> v.mapTo(ArrayList()) { copy(it) }
        else -> v
    }
}
