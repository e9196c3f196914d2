/*
 * Room type converter that stores a Firestore DocumentReference as its path string and rebuilds it
 * from the default Firestore instance when read.
 */
package com.seltafen.repository.db.typeConverters

import androidx.room.TypeConverter
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore

class DocumentReferenceConverter {
    @TypeConverter
    fun stringToDocumentReference(documentReferenceString: String): DocumentReference =
        FirebaseFirestore.getInstance().document(documentReferenceString)

    @TypeConverter
    fun documentReferenceToString(documentReference: DocumentReference): String =
        documentReference.path
}
