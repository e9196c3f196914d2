package com.seltafen.fitness.healthActivity

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Builds and shows the "connect a tracker" popup (AppTrackerPopupFragment) from anywhere, like
 * DialogPopup. setTitle starts a new popup, so call it first.
 *
 * e.g. AppTrackerPopup.setTitle(title).setMessage(message)
 * .setGoogleFitListener(enabled) { fragment -> }.setFitbitListener(enabled) { fragment -> }
 * .setEndActionText(text) {}.show(fragmentManager)
 *
 * A tracker listener receives the fragment that showed the popup (the popup itself when it was
 * shown from an activity's fragment manager), so it can start the connection from there.
 */
object AppTrackerPopup {

    private var popupFragment = AppTrackerPopupFragment()
    private var bundle = Bundle()

    fun setTitle(title: String): AppTrackerPopup {
        popupFragment = AppTrackerPopupFragment()
        bundle = Bundle()
        bundle.putString("title", title)
        return this
    }

    fun setMessage(message: String): AppTrackerPopup {
        bundle.putString("message", message)
        return this
    }

    fun isCancellable(cancellable: Boolean = true): AppTrackerPopup {
        bundle.putBoolean("cancelable", cancellable)
        return this
    }

    /**
     * The Google Fit button shows only when enabled is true.
     */
    fun setGoogleFitListener(enabled: Boolean, listener: (Fragment) -> Unit): AppTrackerPopup {
        bundle.putBoolean("google_fit_enable", enabled)
        val fragment = popupFragment
        fragment.googleFitListener = { listener(fragment.parentFragment ?: fragment) }
        return this
    }

    /**
     * The Fitbit button shows only when enabled is true.
     */
    fun setFitbitListener(enabled: Boolean, listener: (Fragment) -> Unit): AppTrackerPopup {
        bundle.putBoolean("fitbit_enable", enabled)
        val fragment = popupFragment
        fragment.fitbitListener = { listener(fragment.parentFragment ?: fragment) }
        return this
    }

    /**
     * The text action under the buttons (e.g. cancel); a blank text hides it.
     */
    fun setEndActionText(text: String, action: () -> Unit = {}): AppTrackerPopup {
        bundle.putString("end_action_txt", text)
        popupFragment.endAction = action
        return this
    }

    fun build(): AppTrackerPopupFragment {
        popupFragment.arguments = bundle
        return popupFragment
    }

    /**
     * Shows the popup unless one is already on screen in this fragment manager.
     */
    fun show(fragmentManager: FragmentManager) {
        if (fragmentManager.findFragmentByTag(AppTrackerPopupFragment::class.java.name) == null) {
            build().show(fragmentManager, AppTrackerPopupFragment::class.java.name)
        }
    }
}
