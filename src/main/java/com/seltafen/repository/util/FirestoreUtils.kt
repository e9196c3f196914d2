/*
 * Builds Firestore document references for the user, the company, plans and new documents from the
 * user and trainer ids stored in preferences. A reference is only a path, so building one neither
 * reads nor writes data.
 */
package com.seltafen.repository.util

import com.seltafen.repository.prefs.AppPreference
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore
import org.koin.core.KoinComponent
import org.koin.core.inject
import timber.log.Timber

object FirestoreUtils : KoinComponent {

    private val firestore: FirebaseFirestore by inject()
    private val preference: AppPreference by inject()

    fun hasUser(): Boolean {
        return preference.userId.isNullOrEmpty().not()
    }

    fun getCompanyReference(): DocumentReference {
        return firestore.collection("companies")
            .document(preference.trainerId)
    }

    fun getUserDocReference(): DocumentReference {
        return firestore.collection("user_profiles")
            .document(preference.userId ?: "")
    }

    fun createAPlanReference(documentId: String): DocumentReference {
        return firestore.collection("plans")
            .document(documentId)
    }

    /**
     * A null path gives null. An invalid path, such as one with an odd number of segments, is
     * logged and also turned into null instead of throwing.
     */
    fun toDocRef(path: String?): DocumentReference? {
        return try {
            path?.let { firestore.document(it) }
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
    }

    /**
     * Accepts either a reference or its path string; any other type, including null, gives null.
     */
    fun getDocumentReferenceFromObject(docuementReference: Any?): DocumentReference? {
        if (docuementReference is DocumentReference) {
            return docuementReference
        }
        if (docuementReference is String) {
            return toDocRef(docuementReference)
        }
        return null
    }

    /**
     * With no argument, document() makes a reference with a generated id without creating the
     * document.
     */
    fun toNewDoc(collectionPath: String): DocumentReference {
        return firestore.collection(collectionPath).document()
    }
}
