package com.seltafen.repository.data

/**
 * A regular membership pack or an add-on; add-ons are told apart by their add-on type.
 */
enum class PackType(val value: String) {
    REGULAR("regular"),
    ADD_ON("add_on"),
    ADD_ON_ONE_TO_ONE("add_on_one_to_one"),
    ADD_ON_GROUP_CLASS("add_on_group_class")
}
