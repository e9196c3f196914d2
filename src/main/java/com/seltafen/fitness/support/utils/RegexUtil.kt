package com.seltafen.fitness.support.utils

import android.util.Patterns

fun String.isValidMail(): Boolean {
    return isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(this).matches()
}
