/*
 * Reads a public field by name through reflection. It throws on a null receiver or a missing
 * field, and extractString also throws when the value is not a String.
 */
package com.seltafen.fitness.support.extension

fun Any?.extract(fieldName: String): Any {
    if (this == null) throw NullPointerException("Cannot get field $fieldName from a null object")
    val klass = this::class.java
    val field = klass.getField(fieldName)
    return field.get(this)
}

fun Any?.extractString(fieldName: String): String {
    return extract(fieldName) as String
}
