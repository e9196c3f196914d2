/*
 * Lets Moshi write a Firestore document reference as its path string, and read a path string back
 * into a reference on the default Firestore instance.
 */
package com.seltafen.fitness.support.retrofit

import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class DocReferenceAdapter {
    @ToJson
    fun toDocString(doc: DocumentReference): String {
        return doc.path
    }

    @FromJson
    fun toDocReference(docPath: String): DocumentReference {
        return FirebaseFirestore.getInstance().document(docPath)
    }
}
