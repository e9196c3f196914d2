/*
 * Exception subclass with no message or cause of its own.
 */
package com.seltafen.repository.util

class NoInternetException : Exception()
