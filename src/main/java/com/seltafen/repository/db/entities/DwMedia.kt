/*
 * Media fields embedded as columns in DwExercise; mediaType may be null.
 */
package com.seltafen.repository.db.entities

data class DwMedia(

    val mediaUrl: String,
    val mediaDownloadableUrl: String,
    val mediaLocalUrl: String,
    val mediaType: String? = null

)
