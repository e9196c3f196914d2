/*
 * Holds the feature switches and settings read from a Firestore document, with each Kotlin
 * property mapped to the stored field name through `PropertyName` on both its getter and its
 * setter. Firestore's object mapper reads values through the getters when writing an instance and
 * fills them through the setters when building one from a snapshot. Any field the document lacks
 * keeps the constructor default, so the defaults decide behaviour for documents that omit a key.
 * Being a data class, it also gets value equality and `copy`.
 */
package com.seltafen.repository.data

import com.seltafen.fitness.support.common.Model
import com.google.firebase.firestore.PropertyName

data class Features(@get:PropertyName("about_trainer") @set:PropertyName("about_trainer")
                    var aboutTrainer: Boolean = false,
                    @get:PropertyName("allows_other_gender") @set:PropertyName("allows_other_gender")
                    var allowsOtherGender: Boolean = true,
                    @get:PropertyName("default_gender") @set:PropertyName("default_gender")
                    var defaultGender: String? = null,
                    @get:PropertyName("biz_hours") @set:PropertyName("biz_hours")
                    var businessHours: Boolean = false,
                    @get:PropertyName("signup_double") @set:PropertyName("signup_double")
                    var signupDouble: Boolean = false,
                    @get:PropertyName("bmi") @set:PropertyName("bmi")
                    var bmi: Boolean = true,
                    @get:PropertyName("intro_call") @set:PropertyName("intro_call")
                    var introCall: Int? = 0,
                    @get:PropertyName("intro_free") @set:PropertyName("intro_free")
                    var introFree: Boolean? = false,
                    @get:PropertyName("force_buy") @set:PropertyName("force_buy")
                    var forceBuy: Boolean? = false,
                    @get:PropertyName("feedback") @set:PropertyName("feedback")
                    var feedBack: Feedback? = null,
                    @get:PropertyName("trainers") @set:PropertyName("trainers")
                    var trainers: Boolean? = null,
                    @get:PropertyName("video_calling") @set:PropertyName("video_calling")
                    var video_calling: Boolean? = null,
                    @get:PropertyName("google_fit") @set:PropertyName("google_fit")
                    var google_fit: Boolean? = null,
                    @get:PropertyName("activity_tracking") @set:PropertyName("activity_tracking")
                    var activity_tracking: Boolean? = null,
                    @get:PropertyName("bodyfat_disabled") @set:PropertyName("bodyfat_disabled")
                    var bodyFatDisabled: Boolean? = null,
                    @get:PropertyName("foodSearch") @set:PropertyName("foodSearch")
                    var foodSearch: String? = null,
                    @get:PropertyName("browseRecipe") @set:PropertyName("browseRecipe")
                    var browseRecipe: String? = null,
                    @get:PropertyName("tnc_check") @set:PropertyName("tnc_check")
                    var tnc_check: Boolean? = null,
                    @get:PropertyName("no_fb") @set:PropertyName("no_fb")
                    var noFb: Boolean? = null,
                    @get:PropertyName("pnr") @set:PropertyName("pnr")
                    var pnr: Boolean? = null,
                    @get:PropertyName("show_plan_sticky_notif") @set:PropertyName("show_plan_sticky_notif")
                    var show_plan_sticky_notif: Boolean? = true,
                    @get:PropertyName("manage_sub") @set:PropertyName("manage_sub")
                    var manage_sub: Boolean? = true,
                    @get:PropertyName("wearable_connect_popup") @set:PropertyName("wearable_connect_popup")
                    var wearable_connect_popup: Boolean? = true,
                    @get:PropertyName("vimeo") @set:PropertyName("vimeo")
                    var vimeo: Boolean? = false,
                    @get:PropertyName("rd_playback") @set:PropertyName("rd_playback")
                    var rd_playback: String? = null,
                    @get:PropertyName("macros") @set:PropertyName("macros")
                    var macros: Boolean? = false,
                    @get:PropertyName("grocery_disabled") @set:PropertyName("grocery_disabled")
                    var grocery_disabled: Boolean? = false,
                    @get:PropertyName("no_gallery_checkin") @set:PropertyName("no_gallery_checkin")
                    var noGalleryCheckin: Boolean? = false,
                    @get:PropertyName("no_barcode_scanning") @set:PropertyName("no_barcode_scanning")
                    var noBarcodeScanning: Boolean? = false,
                    @get:PropertyName("nofdc") @set:PropertyName("nofdc")
                    var nofdc : Boolean? = false,
                    @get:PropertyName("geniusWatch") @set:PropertyName("geniusWatch")
                    var geniusWatch: Boolean? = false,
                    @get:PropertyName("has_banners") @set:PropertyName("has_banners")
                    var hasBanners: Boolean? = false,
                    @get:PropertyName("one_serving") @set:PropertyName("one_serving")
                    var one_serving: Boolean? = false,
                    @get:PropertyName("exercise_sort_date") @set:PropertyName("exercise_sort_date")
                    var exercise_sort_date: Boolean? = true,
                    @get:PropertyName("manual_workout") @set:PropertyName("manual_workout")
                    var manualWorkout: Boolean? = true,
                    @get:PropertyName("reminders") @set:PropertyName("reminders")
                    var reminders: Boolean? = false,
                    @get:PropertyName("mindbody") @set:PropertyName("mindbody")
                    var mindbody: Boolean? = false,
                    @get:PropertyName("group_class") @set:PropertyName("group_class")
                    var groupClass: GroupClass? = null,
                    @get:PropertyName("meal_first") @set:PropertyName("meal_first")
                    var mealFirst: Boolean? = false,
                    @get:PropertyName("meal_tag") @set:PropertyName("meal_tag")
                    var mealTag: Boolean? = false,
                    @get:PropertyName("workout_default_tag") @set:PropertyName("workout_default_tag")
                    var workoutDefaultTag: Boolean? = false,
                    @get:PropertyName("show_meal_percent") @set:PropertyName("show_meal_percent")
                    var showMealPercent: Boolean? = false,
                    @get:PropertyName("bodyfat_mode") @set:PropertyName("bodyfat_mode")
                    var bodyfatMode: String? = null,
                    @get:PropertyName("upsell") @set:PropertyName("upsell")
                    var upsell: Boolean? = null,
                    @get:PropertyName("one_wo_complete") @set:PropertyName("one_wo_complete")
                    var oneWoComplete: Boolean? = null
) : Model()
