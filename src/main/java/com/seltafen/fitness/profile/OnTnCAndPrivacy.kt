/*
 * Callback for a tapped content item, which receives its name and data string.
 */
package com.seltafen.fitness.profile

interface OnTnCAndPrivacy {
    fun onContentClicked(name: String, data: String)
}
