package com.seltafen.repository.data

/**
 * The kind of an add-on pack: 1:1 video sessions or group classes.
 */
enum class PackAddonType(val value: String) {
    ONE_TO_ONE("one_to_one"),
    GROUP_CLASS("group_class")
}
