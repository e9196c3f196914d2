/*
 * An abstract Wrap base whose companion holds two shared key strings, exercises and favorites.
 */
package com.seltafen.repository.components

abstract class BaseAppInfoWrap : Wrap {
    companion object {
        val EXERCISES = "exercises"
        val FAVORITES = "favorites"
    }
}
