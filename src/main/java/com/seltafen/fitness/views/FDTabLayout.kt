/*
 * TabLayout styled at creation with no ripple, the secondary background, gray and toolbar text
 * colours and a card-coloured indicator; setup reapplies these with overrides. hasSameTabs is true
 * only when the tab count matches and each tab's tag equals the string at the same index, and it
 * never looks at the tab text.
 */
package com.seltafen.fitness.views

import android.content.Context
import android.util.AttributeSet
import com.seltafen.fitness.theme.Colors
import com.google.android.material.tabs.TabLayout

class FDTabLayout @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet
) : TabLayout(context, attrs) {

  init {
    setTabRippleColor(null)
    setBackgroundColor(Colors.bg.secondary)
    minimumWidth = 0
    setTabTextColors(Colors.fg.gray, Colors.toolbar)
    setSelectedTabIndicatorColor(Colors.bg.card)
  }

  fun setup(
    bgColor: Int = Colors.bg.secondary,
    selectedColor: Int = Colors.toolbar,
    unselectedColor: Int = Colors.fg.gray,
    selectedIndicatorColor: Int = Colors.bg.card
  ) {
    setBackgroundColor(bgColor)
    setTabTextColors(unselectedColor, selectedColor)
    setSelectedTabIndicatorColor(selectedIndicatorColor)
    invalidate()
  }
}

fun FDTabLayout.hasSameTabs(tabList: List<String>): Boolean {
  if (tabCount != tabList.size) {
    return false
  }

  tabList.onEachIndexed { index, s ->
    val tab = getTabAt(index)
    if (tab?.tag != s) {
      return false
    }
  }

  return true
}
