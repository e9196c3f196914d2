/*
 * Three input modes for an edit field: text, whole number and decimal.
 */
package com.seltafen.fitness.ui.enums

enum class EditInputTypeMode {
    TYPE_TEXT,
    TYPE_NUMBER,
    TYPE_DECIMAL
}
