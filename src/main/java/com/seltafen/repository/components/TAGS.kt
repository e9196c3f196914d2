package com.seltafen.repository.components

/**
 * Document ids of the "tags" collection (a trainer may override each in its app config).
 */
enum class TAGS(val value: String) {
    BODYPARTS("body_parts"),
    EQUIPMENTS("equipments"),
    MUSCLEGROUPS("muscle_groups"),
    MEAL_CATEGORIES("meal_categories"),
    SUPPLEMENT_CATEGORIES("supplement_categories"),
    MEASUREMENTS("measurements"),
    PHOTOS("photos"),
    PROFILE("profile"),
    REMINDERS("reminders"),
    SERVING("serving"),
    SIDES("sides"),
    UNITS("units"),
    WOSUBTYPES("wo_subtypes"),
    GC_TYPES("gc_types"),
    MANUAL_WORKOUTS("manual_workouts"),
    ALT_WO("alt_wo"),
    NUTRITION("nutrition")
}
