// Stand-in backend's access to the Firestore stand-in's in-memory store (reads and writes of the default app's documents).
package com.seltafen.backend

import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

internal object Store {
    private val firestore: FirebaseFirestore get() = FirebaseFirestore.getInstance()

    fun doc(path: String): Map<String, Any?>? = firestore.read(path)

    /** The documents directly inside a collection, as (id, fields). */
    fun docs(collection: String): List<Pair<String, Map<String, Any?>>> =
        firestore.collectionDocs(collection).map { (path, data) -> path.substringAfterLast('/') to data }

    fun merge(path: String, fields: Map<String, Any?>) {
        firestore.document(path).set(fields, SetOptions.merge())
    }

    fun put(path: String, fields: Map<String, Any?>) {
        firestore.document(path).set(fields)
    }

    fun delete(path: String) {
        firestore.document(path).delete()
    }

    fun newId(collection: String): String = firestore.collection(collection).document().id

    /** The user's profile document (user_profiles where cid and uid match) as (id, fields). */
    fun profile(cid: String?, uid: String?): Pair<String, Map<String, Any?>>? {
        if (uid == null) return null
        return docs("user_profiles").firstOrNull { (_, d) -> d["uid"] == uid && (cid == null || d["cid"] == cid) }
            ?: doc("user_profiles/$uid")?.let { uid to it }
    }

    /** A document's fields made fit for JSON: Timestamps as ISO-8601 text, references as their paths. */
    fun toJson(value: Any?): Any? = when (value) {
        is Map<*, *> -> value.entries.associate { it.key.toString() to toJson(it.value) }
        is List<*> -> value.map { toJson(it) }
        is Timestamp -> iso(value.toDate())
        is DocumentReference -> value.path
        is Date -> iso(value)
        else -> value
    }

    fun iso(date: Date): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }.format(date)

    fun parseIso(text: String): Date? {
        val t = text.replace(Regex("Z$"), "+0000")
        for (pattern in listOf("yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd", "yyyyMMdd")) {
            try {
                return SimpleDateFormat(pattern, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(t)
            } catch (e: java.text.ParseException) {
            }
        }
        return null
    }

    /** True when [text] (or, when it is empty, any text) is in one of the fields, ignoring case. */
    fun matches(doc: Map<String, Any?>, text: String?, vararg fields: String): Boolean {
        val q = text?.trim()?.lowercase() ?: ""
        if (q.isEmpty()) return true
        return fields.any { f -> (doc[f] as? String)?.lowercase()?.contains(q) == true }
    }
}
