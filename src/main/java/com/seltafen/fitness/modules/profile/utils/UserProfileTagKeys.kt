package com.seltafen.fitness.modules.profile.utils

/**
 * Field names of the user's profile object; they are also the keys of the "profile" tag texts, and
 * edits are saved under "profile.<value>".
 */
enum class UserProfileTagKeys(val value: String) {
    NAME("name"),
    GENDER("gender"),
    DOB("dob"),
    HEIGHT("height"),
    WEIGHT("weight"),
    IMAGE("image"),
    IMAGEDATA("image_data")
}
