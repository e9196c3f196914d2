/*
 * Maps a completion flag and two Firestore timestamps onto document fields with the same names.
 */
package com.seltafen.repository.data

import com.google.firebase.Timestamp
import com.google.firebase.firestore.PropertyName

/**
 * Defaults on every parameter give Firestore its required no-argument constructor.
 */
data class ClientAppExperience(

	@get:PropertyName("completed")
	@set:PropertyName("completed")
	var completed: Boolean? = null,

	@get:PropertyName("date")
	@set:PropertyName("date")
	var date: Timestamp? = null,

	@get:PropertyName("updateDate")
	@set:PropertyName("updateDate")
	var updateDate: Timestamp? = null
)
