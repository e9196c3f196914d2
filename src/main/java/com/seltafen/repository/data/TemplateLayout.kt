/*
 * Holds one template layout record as Firestore reads and writes it: text such as headings and
 * labels, flags, selected indexes, colours, video settings, nested thumbnail, item, category and
 * link objects, and a media list. Firestore fills an instance through its setters and reads it
 * back through its getters, so the class does no work beyond carrying these values.
 */
package com.seltafen.repository.data

import com.google.firebase.firestore.PropertyName

/**
 * Every property is nullable and defaults to null, so Kotlin generates the no-argument constructor
 * that Firestore's object mapping needs, and a field missing from a document simply stays null.
 * Each annotation is placed on both getter and setter because Firestore looks at the accessors;
 * with only one, reads or writes would fall back to the Kotlin name. Stored keys such as
 * "editorGroupLable" must stay spelled exactly as in existing documents. imageUrls has no
 * annotation, so it maps under its own name.
 */
data class TemplateLayout(
    @get:PropertyName("button_name")
    @set:PropertyName("button_name")
    var buttonName: String? = null,
    @get:PropertyName("editorGroupLable")
    @set:PropertyName("editorGroupLable")
    var editorGroupLabel: String? = null,
    @get:PropertyName("editorLabel")
    @set:PropertyName("editorLabel")
    var editorLabel: String? = null,
    @get:PropertyName("enabled")
    @set:PropertyName("enabled")
    var enabled: Boolean? = null,
    @get:PropertyName("heading")
    @set:PropertyName("heading")
    var heading: String? = null,

    @get:PropertyName("selected_slider")
    @set:PropertyName("selected_slider")
    var selectedSlider: Int? = null,

    @get:PropertyName("selected_image")
    @set:PropertyName("selected_image")
    var selectedImage: Int? = null,

    @get:PropertyName("selected_testimonial")
    @set:PropertyName("selected_testimonial")
    var selectedTestimonial: Int? = null,

    @get:PropertyName("sub_heading")
    @set:PropertyName("sub_heading")
    var subHeading: String? = null,
    @get:PropertyName("type")
    @set:PropertyName("type")
    var type: String? = null,

    @get:PropertyName("sub_type")
    @set:PropertyName("sub_type")
    var subType: String? = null,

    @get:PropertyName("background")
    @set:PropertyName("background")
    var background: String? = null,
    @get:PropertyName("accent_color")
    @set:PropertyName("accent_color")
    var accentColor: String? = null,

    @get:PropertyName("video_url")
    @set:PropertyName("video_url")
    var videoUrl: String? = null,

    @get:PropertyName("video_type")
    @set:PropertyName("video_type")
    var videoType: String? = null,

    @get:PropertyName("video_enabled")
    @set:PropertyName("video_enabled")
    var videoEnabled: Boolean? = null,

    /**Selected thumbnail url*/
    @get:PropertyName("videoThumbnail")
    @set:PropertyName("videoThumbnail")
    var videoThumbnail: String? = null,

    @get:PropertyName("thumbnail")
    @set:PropertyName("thumbnail")
    var thumbnail: UserProfileUrl? = null,

    @get:PropertyName("items")
    @set:PropertyName("items")
    var templateItems: List<TemplateItem>? = null,

    @get:PropertyName("name")
    @set:PropertyName("name")
    var name: String? = null,

    @get:PropertyName("designation")
    @set:PropertyName("designation")
    var designation: String? = null,

    @get:PropertyName("description")
    @set:PropertyName("description")
    var description: String? = null,

    @get:PropertyName("categories")
    @set:PropertyName("categories")
    var categories: Categories? = null,

    @get:PropertyName("other_links")
    @set:PropertyName("other_links")
    var otherLinks: Links? = null,

    @get:PropertyName("social_links")
    @set:PropertyName("social_links")
    var socialLinks: Links? = null,

    var imageUrls: List<TemplateMedia>? = null,
)
