/*
 * Holds workout settings that are read from and written to Firestore. Each property's getter and
 * setter carry the same PropertyName, so each stored key, often a short snake_case name, maps to
 * one Kotlin property in both directions. Nested values, such as the segment map keyed by string,
 * the RPE level list and the body-part feedback block, are typed objects that the mapper converts
 * along with the rest. Every property is a nullable var, so callers must treat null as "not set"
 * rather than as false or zero.
 */
package com.seltafen.repository.data

import com.seltafen.fitness.support.common.Model
import com.google.firebase.firestore.PropertyName

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor, which
 * the Firestore mapper needs before it calls the setters; a key absent from the stored document
 * leaves the default in place. Most defaults are null, but exerciseThreshold starts at 0,
 * showThumbnailInWorkoutProgress and startsInListMode start at false, and mainWoBtn and
 * viewMoreType start at the value strings of WoMainButtonType.TILE and
 * HomeCardViewType.NO_VIEW_ALL. A key that is present with an explicit null overrides these
 * non-null defaults.
 */
data class WorkoutConfig(
    @get:PropertyName("bg_ex_thresh")
    @set:PropertyName("bg_ex_thresh")
    var exerciseThreshold: Int? = 0,
    @get:PropertyName("showThumbnailInWorkoutProgress")
    @set:PropertyName("showThumbnailInWorkoutProgress")
    var showThumbnailInWorkoutProgress: Boolean? = false,

    @get:PropertyName("amrap_threshold")
    @set:PropertyName("amrap_threshold")
    var amrapThreshold: Int? = null,
    @get:PropertyName("audio_cues")
    @set:PropertyName("audio_cues")
    var audioCues: Boolean? = null,
    @get:PropertyName("exercise_ding")
    @set:PropertyName("exercise_ding")
    var exerciseDing: Boolean? = null,
    @get:PropertyName("log_reps_weight")
    @set:PropertyName("log_reps_weight")
    var logRepsWeight: Boolean? = null,
    @get:PropertyName("mute_by_default")
    @set:PropertyName("mute_by_default")
    var muteByDefault: Boolean? = null,
    @get:PropertyName("auto_forward")
    @set:PropertyName("auto_forward")
    var autoForward: Boolean? = null,
    @get:PropertyName("utterance_muted")
    @set:PropertyName("utterance_muted")
    var utteranceMuted: Boolean? = null,
    @get:PropertyName("main_wo_btn")
    @set:PropertyName("main_wo_btn")
    var mainWoBtn: String? = WoMainButtonType.TILE.value,
    @get:PropertyName("view_more_type")
    @set:PropertyName("view_more_type")
    var viewMoreType: String? = HomeCardViewType.NO_VIEW_ALL.v,
    @get:PropertyName("seg_types")
    @set:PropertyName("seg_types")
    var segTypes: HashMap<String, SegmentConfig>? = null,

    @get:PropertyName("wearable_connect_threshold")
    @set:PropertyName("wearable_connect_threshold")
    var wearable_connect_threshold: Int? = null,

    @get:PropertyName("dl_follow_along")
    @set:PropertyName("dl_follow_along")
    var dl_follow_along: Boolean? = null,
    @get:PropertyName("dl_structured")
    @set:PropertyName("dl_structured")
    var dl_structured: Boolean? = null,
    @Deprecated("Can be remove")
    @get:PropertyName("dl_explore")
    @set:PropertyName("dl_explore")
    var dl_explore: Boolean? = null,

    @get:PropertyName("sc_on_share_image")
    @set:PropertyName("sc_on_share_image")
    var sc_on_share_image: Boolean? = null,
    @get:PropertyName("logo_overlay_on_share_image")
    @set:PropertyName("logo_overlay_on_share_image")
    var logo_overlay_on_share_image: Boolean? = null,

    @get:PropertyName("rpe")
    @set:PropertyName("rpe")
    var rpe: Boolean? = null,

    @get:PropertyName("rpe_default")
    @set:PropertyName("rpe_default")
    var rpeDefault: Int? = null,
    @get:PropertyName("rpe_levels")
    @set:PropertyName("rpe_levels")
    var rpeLevels: List<RPELevel>? = null,

    @get:PropertyName("bp_feedback")
    @set:PropertyName("bp_feedback")
    var bp_feedback: BodyPartFeedbackConfig? = null,

    @get:PropertyName("wvc")
    @set:PropertyName("wvc")
    var wvc: Boolean? = null,
    @get:PropertyName("ex_start_delay")
    @set:PropertyName("ex_start_delay")
    var exerciseStartDelay: Int? = null,
    @get:PropertyName("ex_dropdown")
    @set:PropertyName("ex_dropdown")
    var exDropdown: Boolean? = null,

    @get:PropertyName("no_loop_mute")
    @set:PropertyName("no_loop_mute")
    var noLoopMute: Boolean? = null,
    @get:PropertyName("starts_list")
    @set:PropertyName("starts_list")
    var startsInListMode: Boolean? = false,
) : Model()
