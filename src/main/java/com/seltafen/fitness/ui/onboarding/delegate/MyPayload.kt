/*
 * Data holder whose only property is an input type string.
 */
package com.seltafen.fitness.ui.onboarding.delegate

data class MyPayload(val inputType : String)
