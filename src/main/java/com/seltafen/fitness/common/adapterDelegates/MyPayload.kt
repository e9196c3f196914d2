/*
 * Wraps an input-type string in a value type that compares by its content.
 */
package com.seltafen.fitness.common.adapterDelegates

data class MyPayload(val inputType: String)
