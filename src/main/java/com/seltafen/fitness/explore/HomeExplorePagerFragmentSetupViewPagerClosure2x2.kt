/*
 * Page-change callback that, on each page selection, restyles the pager header from the
 * ExploreConfig at that position: the search icon, the bookmark icon and the title text. No state
 * is kept between calls.
 */
package com.seltafen.fitness.explore

import android.view.View
import androidx.viewpager2.widget.ViewPager2

import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.FragmentHomeExplorePagerBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.data.ExploreConfig

class HomeExplorePagerFragmentSetupViewPagerClosure2x2 internal constructor(
	private val tabList: List<ExploreConfig>,
	private val binding: FragmentHomeExplorePagerBinding,
	private val fragment: HomeExplorePagerFragment
) : ViewPager2.OnPageChangeCallback() {

	override fun onPageSelected(position: Int) {
		super.onPageSelected(position)

		// getOrNull gives null instead of throwing when the position is outside tabList.
		val item = tabList.getOrNull(position)

		// Search shows only when no explore purchase is offered and the tab allows searching
		val isPurchaseEnabled = UserRepository.getCurrentUser()?.showExplorePurchase()
		// With no current user, isPurchaseEnabled is null, which counts as no purchase offered.
		// localSearchEnabled must be exactly true, so a null tab hides search.
		Visibility(
			isPurchaseEnabled != true
				&& item?.search_disabled != true
				&& item?.localSearchEnabled == true,
			binding.ivSearch
		)
		// A null tab or null flag counts as bookmark enabled. With no user, the lock check is not
		// false, so the icon becomes INVISIBLE and keeps its layout space.
		binding.ivBookmark.setVisibility(
			if (item?.localBookmarkEnabled != false && UserRepository.getCurrentUser()?.isExploreLocked() == false) View.VISIBLE else View.INVISIBLE
		)
		// Falls back to the exploreTitle key via keyToString when the tab has no
		// onlyTitleLocalized; with no context, the text is null.
		binding.tvHeaderText.setContent(
			content = TextContent(
				text = item?.onlyTitleLocalized ?: fragment.context?.keyToString(
					"exploreTitle",
					R.string.exploreTitle
				),
				font = Appearance.explore.title.font,
				color = Colors.fg.primary,
			)
		)
	}
}
