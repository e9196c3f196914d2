/*
 * Tab callback that smoothly scrolls the pager to the chosen tab's index in the held list. A tab
 * that is not in the list gives index -1.
 */
package com.seltafen.fitness.explore

import androidx.viewpager2.widget.ViewPager2

import com.seltafen.fitness.views.FDTab

internal class HomeExplorePagerFragmentSetupViewPagerClosure2x1(
	private val viewPager: ViewPager2,
	private val fdTabs: List<FDTab>
) : Function1<FDTab, Unit> {
	override fun invoke(it: FDTab) {
		viewPager.setCurrentItem(fdTabs.indexOf(it), true)
	}
}
