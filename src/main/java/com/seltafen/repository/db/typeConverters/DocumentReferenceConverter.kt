package com.seltafen.repository.db.typeConverters

import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore

class DocumentReferenceConverter {
    /**
     * The string must be a Firestore document path, as produced by documentReferenceToString.
     */
    fun stringToDocumentReference(documentReferenceString: String): DocumentReference =
        FirebaseFirestore.getInstance().document(documentReferenceString)

    fun documentReferenceToString(documentReference: DocumentReference): String =
        documentReference.path
}
