/*
 * Holds one resource entry that Moshi decodes from JSON, with a link plus media and document lists
 * of MediaModel. The class extends Model.
 */
package com.seltafen.repository.model.explorehome

import com.seltafen.fitness.support.common.Model
import com.seltafen.repository.data.MediaModel
import com.squareup.moshi.Json

/**
 * link, media and document have no defaults, so Kotlin callers must pass them. They are var, so
 * they can be reassigned after parsing. The JSON key systags fills tags.
 */
data class ExploreResource(

    @Json(name = "_id")
    val _id: String? = null,
    @Json(name = "ref_name")
    val ref_name: String? = null,

    @Json(name = "title")
    val title: String? = null,

    @Json(name = "thumbnail")
    val thumbnail: String? = null,

    @Json(name = "dtype")
    val dtype: String? = null,

    @Json(name = "systags")
    val tags: List<String>? = null,

    @Json(name = "link")
    var link: String?,

    @Json(name = "media")
    var media: List<MediaModel>?,

    @Json(name = "document")
    var document: List<MediaModel>?

) : Model()
