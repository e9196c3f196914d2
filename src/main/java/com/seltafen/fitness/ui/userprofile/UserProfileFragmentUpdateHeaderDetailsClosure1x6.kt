/*
 * A RecyclerView touch listener that only watches touches. It writes the header container's
 * measured height into the fragment's initialViewGroupHeight and never consumes a touch event.
 */
package com.seltafen.fitness.ui.userprofile

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.databinding.FragmentUserProfileBinding

class UserProfileFragmentUpdateHeaderDetailsClosure1x6 internal constructor(private val binding: FragmentUserProfileBinding, private val fragment: UserProfileFragment) : RecyclerView.OnItemTouchListener {
    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
    }
    override fun onTouchEvent(rv: RecyclerView, event: MotionEvent) {
    }
    // Remembers the header's height the first time the list is touched
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        val headerHeight = binding.headerContainer.measuredHeight
        // The value -1 means not yet recorded, so later touches keep the first height even if the
        // header changes size.
        if (fragment.initialViewGroupHeight == -1) {
            fragment.initialViewGroupHeight = headerHeight
        }
        // Returning false means the listener never takes the gesture. The list scrolls as usual,
        // and this listener's onTouchEvent is not called.
        return false
    }
}
