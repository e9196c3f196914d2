package com.seltafen.fitness.support.utils

/**
 * initials for callers that pass the string as the first argument.
 */
fun initials(string: String, amount: Int = 3) = string.initials(amount)
