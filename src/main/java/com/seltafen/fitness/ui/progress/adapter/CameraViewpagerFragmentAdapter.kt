package com.seltafen.fitness.ui.progress.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.seltafen.fitness.modules.progress.model.CameraPicture
import com.seltafen.fitness.modules.progress.view.camera.fragment.AbstractBodyFragment
import com.seltafen.fitness.ui.progress.camera.BackBodyFragment
import com.seltafen.fitness.ui.progress.camera.FrontBodyFragment
import com.seltafen.fitness.ui.progress.camera.SideBodyFragment

/**
 * The front, side and back pages of the check-in camera, in CameraPicture order. The grid overlay
 * shows on the pages that have no picture yet, and follows the user's gender.
 */
class CameraViewpagerFragmentAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    private val pages = arrayOfNulls<AbstractBodyFragment<*>>(CameraPicture.values().size)
    private var gender: String = ""
    private var gridVisible = true

    override fun getItemCount(): Int = CameraPicture.values().size

    override fun createFragment(position: Int): Fragment {
        val page: AbstractBodyFragment<*> = when (position) {
            CameraPicture.SIDE_PIC.value -> SideBodyFragment()
            CameraPicture.BACK_PIC.value -> BackBodyFragment()
            else -> FrontBodyFragment()
        }
        page.gender = gender
        pages[position] = page
        return page
    }

    fun setGender(gender: String?) {
        this.gender = gender ?: ""
        pages.forEach { page ->
            page?.gender = this.gender
            if (page?.isAdded == true) page.updateView()
        }
    }

    /**
     * Shows or hides the grid; a page whose picture is taken keeps it hidden.
     */
    fun toggleGrid(show: Boolean, clickedEntries: BooleanArray) {
        gridVisible = show
        pages.forEachIndexed { index, page ->
            if (page?.isAdded == true) page.toggleGrid(show && !clickedEntries.getOrElse(index) { false })
        }
    }

    /**
     * The page's picture is dropped, so its grid comes back as the user has it.
     */
    fun retake(position: Int) {
        pages.getOrNull(position)?.takeIf { it.isAdded }?.toggleGrid(gridVisible)
    }
}
