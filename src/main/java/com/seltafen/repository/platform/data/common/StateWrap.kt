/*
 * Wraps a state value together with the id and path that identify it.
 */
package com.seltafen.repository.platform.data.common

interface StateWrap<out T> {
    val id: String
    val path: String
    val state: T
}
