/*
 * Callback that receives a string-to-string map when a photo is clicked.
 */
package com.seltafen.fitness.modules.profile.onboarding.interfaces

interface OnBoardingCheckinListener {
    fun onPhotoClicked(imageHashMap: HashMap<String, String>)
}
