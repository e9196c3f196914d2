/*
 * Lists three tag display states, each holding a lowercase string value.
 */
package com.seltafen.repository.data

enum class GCTagDisplayState(val value: String) {
    NONE("none"),
    NUMBER("number"),
    TEXT("text")
}
