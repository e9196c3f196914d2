/*
 * Callback contract for a single complete-profile click, passing no arguments.
 */
package com.seltafen.fitness.profile.delegates

interface OnCompleteProfileClickListener{
    fun onCompleteProfileClicked()
}
