package com.seltafen.fitness.support.extension

/**
 * errorCode for callers that ask for it as a function: the HTTP status of a RequestException,
 * null for any other throwable.
 */
fun Throwable.getErrorCode(): Int? = errorCode
