/*
 * Receives KeyboardVisibilityDetector's keyboard state on first layout and each change.
 */
package com.seltafen.fitness.ui.helper

interface KeyboardVisibilityListener {
    fun onKeyboardVisibilityChanged(keyboardVisible: Boolean)
}
