package com.seltafen.fitness.ui

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * A lifecycle observer that adds itself to, and removes itself from, a given owner's lifecycle.
 */
interface BaseLifecycleObserver : DefaultLifecycleObserver {

    fun bindToLifecycle(owner: LifecycleOwner) {
        owner.lifecycle.addObserver(this)
    }

    fun removeLifecycleObserver(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
    }
}
