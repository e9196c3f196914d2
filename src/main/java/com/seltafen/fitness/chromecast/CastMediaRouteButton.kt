/*
 * Opens the route chooser only when the device is flagged as connected and is on Wi-Fi; in every
 * other case it shows a network-error toast.
 */
package com.seltafen.fitness.chromecast

import android.content.Context
import android.util.AttributeSet
import android.widget.Toast
import androidx.mediarouter.app.MediaRouteButton
import com.seltafen.fitness.R
import com.seltafen.repository.util.NetworkUtils

class CastMediaRouteButton: MediaRouteButton {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun performClick(): Boolean {
        if (!isInternetConnected) {
            showNoWifiToast()

        } else if (NetworkUtils.isOnWifi()) {
            super.performClick()

        } else {
            showNoWifiToast()
        }
        // Returns true on every path, so the click counts as handled even when the chooser did not
        // open.
        return true
    }

    private fun showNoWifiToast() {
        Toast.makeText(context, context.getString(R.string.castErrorNetworkTitle), Toast.LENGTH_LONG).show()
    }

    /**
     * The owner sets this; it starts as true, so at first Wi-Fi is the only check.
     */
    var isInternetConnected: Boolean = true
}
