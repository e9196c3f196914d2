// Stand-in for the firestore-ktx extensions (Firebase.firestore, DocumentSnapshot.toObject<T>()).
package com.google.firebase.firestore.ktx

import com.google.firebase.FirebaseApp
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.ktx.Firebase

val Firebase.firestore: FirebaseFirestore get() = FirebaseFirestore.getInstance()

fun Firebase.firestore(app: FirebaseApp): FirebaseFirestore = FirebaseFirestore.getInstance(app)

inline fun <reified T> DocumentSnapshot.toObject(): T? = toObject(T::class.java)
