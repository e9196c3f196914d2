/*
 * Holds app-wide settings read from a Firestore document, mapped onto a Kotlin data class. Each
 * field carries PropertyName on both its getter and setter, so the same document key is used when
 * Firestore reads the object and when it writes it back, whatever the Kotlin property is called.
 * Any key missing from the document keeps its constructor default. Nested settings such as
 * reminders, onboarding, nutrition and fallback images are stored as maps inside the document and
 * filled into their own classes.
 */
package com.seltafen.repository.data

import com.seltafen.fitness.support.common.Model
import com.google.firebase.firestore.PropertyName

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor,
 * which Firestore needs to build the object before calling its setters. The defaults fall into
 * three kinds: non-null Ints such as weekThresholdLimit (1), grocery_thres (4) and planGracePeriod
 * (0) always hold a number; nullable flags like showsHomeCardPattern start at true or false; other
 * nullable fields start at null, so callers can tell an absent key from a stored value. Empty
 * HashMaps and ArrayLists are created fresh for each instance. shouldUpdateLastCheckInWeight has
 * no PropertyName, so it is stored under its own Kotlin name.
 */
data class AppConfig(
        @get:PropertyName("alert_days_before_expiry")
        @set:PropertyName("alert_days_before_expiry")
        var alert_days_before_expiry: Int? = null,

        @get:PropertyName("client_chat_file_max_size")
        @set:PropertyName("client_chat_file_max_size")
        var client_chat_file_max_size: Double? = null,

        @get:PropertyName("email_login_text")
        @set:PropertyName("email_login_text")
        var email_login_text: String? = null,


        @get:PropertyName("shows_home_card_pattern")
        @set:PropertyName("shows_home_card_pattern")
        var showsHomeCardPattern: Boolean? = true,

        @get:PropertyName("sc_record")
        @set:PropertyName("sc_record")
        var scRecord: Boolean? = false,

        @get:PropertyName("logo_placeholder")
        @set:PropertyName("logo_placeholder")
        var logoPlaceholder: Boolean? = false,


        @get:PropertyName("logo_notint")
        @set:PropertyName("logo_notint")
        var logoNoTint: Boolean? = false,

        @get:PropertyName("week_threshold_limit")
        @set:PropertyName("week_threshold_limit")
        var weekThresholdLimit: Int = 1,


        @get:PropertyName("grocery_thres")
        @set:PropertyName("grocery_thres")
        var grocery_thres: Int = 4,

        @get:PropertyName("strings_config")
        @set:PropertyName("strings_config")
        var stringsConfig: HashMap<String, String>? = HashMap<String, String>(),


        @get:PropertyName("reminders_config")
        @set:PropertyName("reminders_config")
        var remindersConfig: RemindersConfig? = null,

        @get:PropertyName("ob_config")
        @set:PropertyName("ob_config")
        var obConfig: OBConfig? = OBConfig(),


        @get:PropertyName("plan_grace_period")
        @set:PropertyName("plan_grace_period")
        var planGracePeriod: Int = 0,

        @get:PropertyName("exclusive_login_limit")
        @set:PropertyName("exclusive_login_limit")
        var exclusiveLoginLimit: Int? = null,

        @get:PropertyName("nutrition")
        @set:PropertyName("nutrition")
        var nutrition: NutritionConfig? = null,

        @get:PropertyName("progression")
        @set:PropertyName("progression")
        var progression: HashMap<String, Any>? = HashMap<String, Any>(),

        @get:PropertyName("spcl_authors")
        @set:PropertyName("spcl_authors")
        var spclAuthors: HashMap<String, Any>? = HashMap<String, Any>(),

        @get:PropertyName("activities")
        @set:PropertyName("activities")
        var activities: List<String>? = ArrayList<String>(),

        @get:PropertyName("macroAuto")
        @set:PropertyName("macroAuto")
        var macroAuto: Boolean? = null,

        @get:PropertyName("woAuto")
        @set:PropertyName("woAuto")
        var woAuto: Boolean? = null,


        @get:PropertyName("fallbackImages")
        @set:PropertyName("fallbackImages")
        var fallbackImages: FallBackImages? = null,


        @get:PropertyName("app_icon_off")
        @set:PropertyName("app_icon_off")
        var appIconOff: Boolean? = null,

        @get:PropertyName("desktop_timeout_interval")
        @set:PropertyName("desktop_timeout_interval")
        var desktopTimeoutInterval: Int? = null,

        @get:PropertyName("tags")
        @set:PropertyName("tags")
        var tags: HashMap<String, Any>? = null,

        @get:PropertyName("fbApp")
        @set:PropertyName("fbApp")
        var fbApp: String? = null,

        @get:PropertyName("ing_mode")
        @set:PropertyName("ing_mode")
        var ing_mode: String? = null,

        @get:PropertyName("sqr_img")
        @set:PropertyName("sqr_img")
        var sqrImg: Boolean? = null,

        @get:PropertyName("connect_on_plans")
        @set:PropertyName("connect_on_plans")
        var connectOnPlans: Boolean? = null,

        @get:PropertyName("staff_authors")
        @set:PropertyName("staff_authors")
        var staffAuthors: Boolean? = null,

        @get:PropertyName("show_trial_notification")
        @set:PropertyName("show_trial_notification")
        var showTrialNotification: Boolean? = null,

        var shouldUpdateLastCheckInWeight: Boolean = true
) : Model()
