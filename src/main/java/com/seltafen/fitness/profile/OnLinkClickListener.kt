/*
 * Callback for a tapped link, which receives its url string.
 */
package com.seltafen.fitness.profile

interface OnLinkClickListener {
    fun onLinkClicked(url: String)
}
