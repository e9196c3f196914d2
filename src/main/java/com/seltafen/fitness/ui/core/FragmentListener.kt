package com.seltafen.fitness.ui.core

import android.content.Intent

/**
 * Implemented by a host activity that wants to know when a PlainFragment has finished preparing
 * its view.
 */
interface FragmentListener {
    fun onFragmentShowed()
}

/**
 * Implemented by a fragment that receives actions from a child fragment, each carried as an
 * Intent whose action names it and whose extras carry its values.
 */
interface ChildFragmentListener {
    fun setupFragmentAction(intent: Intent)
}
