// Stand-in for Firestore's small value types (SetOptions, FieldValue, FieldPath, Source, listeners, exception).
package com.google.firebase.firestore

import com.google.firebase.FirebaseException

class SetOptions private constructor(internal val merge: Boolean) {
    companion object {
        /** Nested maps are merged into the stored document instead of replacing it. */
        @JvmStatic
        fun merge(): SetOptions = SetOptions(true)

        internal val OVERWRITE = SetOptions(false)
    }
}

/** Sentinels resolved against the stored value when a write is committed. */
sealed class FieldValue {
    internal object Delete : FieldValue()
    internal object ServerTimestamp : FieldValue()
    internal class ArrayUnion(val elements: List<Any?>) : FieldValue()
    internal class ArrayRemove(val elements: List<Any?>) : FieldValue()
    internal class Increment(val operand: Number) : FieldValue()

    companion object {
        @JvmStatic
        fun delete(): FieldValue = Delete

        @JvmStatic
        fun serverTimestamp(): FieldValue = ServerTimestamp

        @JvmStatic
        fun arrayUnion(vararg elements: Any?): FieldValue = ArrayUnion(elements.toList())

        @JvmStatic
        fun arrayRemove(vararg elements: Any?): FieldValue = ArrayRemove(elements.toList())

        @JvmStatic
        fun increment(l: Long): FieldValue = Increment(l)
    }
}

class FieldPath private constructor() {
    companion object {
        private val DOCUMENT_ID = FieldPath()

        /** Stands for the document's id in a query filter. */
        @JvmStatic
        fun documentId(): FieldPath = DOCUMENT_ID
    }
}

enum class Source { DEFAULT, SERVER, CACHE }

fun interface EventListener<T> {
    fun onEvent(value: T?, error: FirebaseFirestoreException?)
}

fun interface ListenerRegistration {
    fun remove()
}

class FirebaseFirestoreException(detailMessage: String, val code: Code) : FirebaseException(detailMessage) {
    enum class Code { INVALID_ARGUMENT, NOT_FOUND, ABORTED, UNAVAILABLE }
}
