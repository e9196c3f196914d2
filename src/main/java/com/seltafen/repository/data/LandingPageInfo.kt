/*
 * Holds landing page text and media fields that Firestore maps to snake_case keys through
 * PropertyName on both getter and setter, plus localized read-only views of three text fields.
 * Each localized getter hands its base string and locale map to the localized extension.
 */
package com.seltafen.repository.data

import com.seltafen.fitness.support.common.Model
import com.seltafen.repository.extension.localized
import com.google.firebase.firestore.PropertyName

/**
 * Every parameter has a default, so Kotlin also generates the no-argument constructor Firestore
 * needs before it calls the setters.
 */
data class LandingPageInfo(

    @get:PropertyName("cta_name")
    @set:PropertyName("cta_name")
    var ctaName: String? = null,

    @get:PropertyName("cta_name_locales")
    @set:PropertyName("cta_name_locales")
    var ctaNameLocales: Map<String, String>? = null,

    @get:PropertyName("splash_title")
    @set:PropertyName("splash_title")
    var splashTitle: String? = null,

    @get:PropertyName("splash_title_locales")
    @set:PropertyName("splash_title_locales")
    var splashTitleLocales: Map<String, String>? = null,

    @get:PropertyName("splash_subtitle")
    @set:PropertyName("splash_subtitle")
    var splashSubTitle: String? = null,

    @get:PropertyName("splash_subtitle_locales")
    @set:PropertyName("splash_subtitle_locales")
    var splashSubTitleLocales: Map<String, String>? = null,

    @get:PropertyName("thumbnail")
    @set:PropertyName("thumbnail")
    var thumbnail: String? = null,


    @get:PropertyName("video")
    @set:PropertyName("video")
    var video: String? = null

) : Model() {
    /**
     * Yields an empty string whenever ctaName is null, even if ctaNameLocales has entries, because
     * localized runs only on a non-null base.
     */
    val ctaNameLocalized: String
        get() = ctaName?.localized(ctaNameLocales) ?: ""

    val splashTitleLocalized: String
        get() = splashTitle?.localized(splashTitleLocales) ?: ""

    val splashSubTitleLocalized: String
        get() = splashSubTitle?.localized(splashSubTitleLocales) ?: ""
}
