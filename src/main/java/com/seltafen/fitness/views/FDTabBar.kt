package com.seltafen.fitness.views

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import androidx.transition.TransitionManager
import com.seltafen.fitness.support.extension.dpToPixels
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.FDFont
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.theme.setFont
import com.seltafen.fitness.views.FDTabBar.EdgeMargin
import com.seltafen.fitness.views.FDTabBar.LayoutType
import com.seltafen.fitness.views.FDTabBar.SelectionStyle
import com.seltafen.fitness.views.FDTabBar.TextSize

fun posesTabbedConfig() =
  FDTabBar.Config(
    FDTabBar.LayoutType.Auto,
    normalFont = Font.body.infoHeavy.font,
    backgroundColor = 0,
    normalTextColor = Colors.yellowFlash,
    selectedTextColor = Colors.fg.primary(Theme.Style.Dark),
    selectionStyle = FDTabBar.SelectionStyle.None,
    sideMargin = FDTabBar.EdgeMargin.Extended
  )

/**
 * Builds a tab bar config; textSize picks the fonts, selectionStyle picks the colours and edge margin.
 */
fun tabbedConfig(
  textSize: TextSize,
  selectionStyle: SelectionStyle = SelectionStyle.RoundedRect,
  layoutType: LayoutType
): FDTabBar.Config {
  val font: FDFont
  val fontSelected: FDFont

  when (textSize) {
    TextSize.Large -> {
      font = Appearance.barTitleUnselected
      fontSelected = Appearance.barTitle
    }
    TextSize.Regular -> {
      font = Font.button.small.font
      fontSelected = Font.button.small.font
    }
    // Selected tabs use a heavier font than unselected ones here, unlike Regular.
    TextSize.RegularProminent -> {
      font = Font.button.light.font
      fontSelected = Font.button.small.font
    }
  }

  val textColor: Int
  val textColorSelected: Int
  val highlightColor: Int?
  val edgeMargin: EdgeMargin

  when (selectionStyle) {
    SelectionStyle.Underline -> {
      highlightColor = Colors.progress()
      textColorSelected = Colors.toolbar
      textColor = Colors.fg.gray
      edgeMargin = EdgeMargin.Normal
    }
    SelectionStyle.RoundedRect -> {
      highlightColor = Colors.bg.translucent
      textColorSelected = Colors.toolbar
      textColor = Colors.fg.gray
      // Left-aligned rounded tabs get a short edge margin, all other layouts an extended one.
      edgeMargin = if (layoutType == LayoutType.Left) {
        EdgeMargin.Short
      } else {
        EdgeMargin.Extended
      }
    }
    SelectionStyle.None -> {
      textColorSelected = Colors.toolbar
      textColor = Colors.fg.gray
      edgeMargin = EdgeMargin.Normal
      // No selection style means no highlight colour at all.
      highlightColor = null
    }
  }

  return FDTabBar.Config(
    layoutType,
    font,
    fontSelected, 0,
    textColor,
    textColorSelected,
    selectionStyle,
    highlightColor,
    edgeMargin
  )
}

/**
 * A row of text tabs with one selected tab. The selection is marked by an underline or a rounded
 * rectangle behind the tab (or only by the text style), moved with a bounds transition. Tabs share
 * the spare width evenly in [LayoutType.Auto] when they fit and start at the left edge in
 * [LayoutType.Left]; a row wider than the bar scrolls.
 */
class FDTabBar @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr) {

  enum class LayoutType { Auto, Left }

  enum class SelectionStyle { Underline, RoundedRect, None }

  /** Inset of the tabs from the bar's edges, in dp. */
  enum class EdgeMargin(val dp: Int) { Tiny(2), Short(8), Normal(16), Extended(20) }

  enum class TextSize { Large, Regular, RegularProminent }

  class Config(
    val layoutType: LayoutType,
    val normalFont: FDFont,
    val selectedFont: FDFont = normalFont,
    val backgroundColor: Int = 0,
    val normalTextColor: Int,
    val selectedTextColor: Int,
    val selectionStyle: SelectionStyle,
    val selectionColor: Int? = null,
    val sideMargin: EdgeMargin = EdgeMargin.Normal,
    val bottomMargin: EdgeMargin? = null
  ) {
    /** When true the bar is at least as tall as the theme's action bar. */
    @set:JvmName("updateActionBarHeight")
    var actionBarHeight: Boolean = true

    fun setActionBarHeight(value: Boolean) {
      actionBarHeight = value
    }
  }

  private val container = FrameLayout(context)
  private val indicator = View(context)
  private val tabsLayout = LinearLayout(context)

  private var items: List<FDTab> = emptyList()
  private var tabViews: List<TextView> = emptyList()
  private var config: Config? = null
  private var onTabSelected: ((FDTab) -> Unit)? = null
  private var animationEnabled = true
  private val actionBarSize: () -> Int = FDTabBarActionBarSizeClosure2(context, this)
  private val transition = FDTabBarTransitionClosure2

  var selectedIndex: Int = -1
    private set

  init {
    isHorizontalScrollBarEnabled = false
    isFillViewport = true
    tabsLayout.orientation = LinearLayout.HORIZONTAL
    container.addView(indicator, FrameLayout.LayoutParams(0, 0))
    container.addView(
      tabsLayout,
      FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    )
    addView(
      container,
      LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    )
  }

  fun setAnimationEnabled(enabled: Boolean) {
    animationEnabled = enabled
  }

  /**
   * Replaces the tabs, applies the config and selects [selectedIndex] (clamped into the list),
   * reporting that tab to [onTabSelected] as the first selection.
   */
  fun setItems(
    items: List<FDTab>,
    config: Config,
    selectedIndex: Int = 0,
    onTabSelected: (FDTab) -> Unit
  ) {
    this.items = items
    this.config = config
    this.onTabSelected = onTabSelected
    this.selectedIndex = -1

    setBackgroundColor(config.backgroundColor)
    val side = dpToPixels(config.sideMargin.dp)
    val vertical = config.bottomMargin?.let { dpToPixels(it.dp) } ?: 0
    container.setPadding(side, vertical, side, vertical)
    container.minimumHeight = if (config.actionBarHeight) actionBarSize() else 0

    tabsLayout.removeAllViews()
    tabsLayout.gravity = if (config.layoutType == LayoutType.Left) {
      Gravity.START or Gravity.CENTER_VERTICAL
    } else {
      Gravity.CENTER
    }
    tabViews = items.mapIndexed { index, tab ->
      TextView(context).apply {
        text = tab.name
        gravity = Gravity.CENTER
        maxLines = 1
        val padding = dpToPixels(12)
        setPadding(padding, dpToPixels(6), padding, dpToPixels(6))
        setOnClickListener { setCurrentItem(index) }
        tabsLayout.addView(this, tabLayoutParams(config))
      }
    }

    indicator.background = when (config.selectionStyle) {
      SelectionStyle.RoundedRect -> GradientDrawable().apply {
        cornerRadius = dpToPixels(8).toFloat()
        setColor(config.selectionColor ?: 0)
      }
      SelectionStyle.Underline -> GradientDrawable().apply { setColor(config.selectionColor ?: 0) }
      SelectionStyle.None -> null
    }
    indicator.visibility = if (config.selectionStyle == SelectionStyle.None) View.GONE else View.VISIBLE

    if (items.isNotEmpty()) {
      select(selectedIndex.coerceIn(0, items.size - 1), animate = false)
    }
  }

  /**
   * Selects the tab at [index]; a new selection is reported to the listener, an index outside
   * the list or the current one changes nothing.
   */
  fun setCurrentItem(index: Int) {
    if (index !in items.indices || index == selectedIndex) return
    select(index, animationEnabled)
  }

  private fun select(index: Int, animate: Boolean) {
    selectedIndex = index
    val config = config ?: return
    tabViews.forEachIndexed { i, view ->
      val selected = i == index
      view.setFont(if (selected) config.selectedFont else config.normalFont)
      view.setTextColor(if (selected) config.selectedTextColor else config.normalTextColor)
      view.isSelected = selected
    }
    // the tabs' bounds are animated without a layout, so the indicator is placed again on their final bounds
    if (animate) TransitionManager.beginDelayedTransition(container, transition().addListener(object : TransitionListenerAdapter() {
      override fun onTransitionEnd(transition: Transition) = placeIndicator()
    }))
    placeIndicator()
    scrollToTab(index)
    onTabSelected?.invoke(items[index])
  }

  private fun tabLayoutParams(config: Config): LinearLayout.LayoutParams =
    if (config.layoutType == LayoutType.Auto) {
      LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
    } else {
      LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

  /**
   * Puts the indicator over the selected tab: the full tab for a rounded rect, a 2dp line along
   * its bottom for an underline. Runs again after every layout, as tab bounds are known only then.
   */
  private fun placeIndicator() {
    val tab = tabViews.getOrNull(selectedIndex) ?: return
    val style = config?.selectionStyle ?: return
    if (style == SelectionStyle.None) return
    val params = indicator.layoutParams as FrameLayout.LayoutParams
    val width = tab.width
    val height = if (style == SelectionStyle.Underline) dpToPixels(2) else tab.height
    val left = tab.left
    val top = if (style == SelectionStyle.Underline) tab.bottom - height else tab.top
    indicator.translationX = left.toFloat()
    if (params.width != width || params.height != height || params.topMargin != top) {
      params.width = width
      params.height = height
      params.topMargin = top
      indicator.layoutParams = params
    }
  }

  private fun scrollToTab(index: Int) {
    val tab = tabViews.getOrNull(index) ?: return
    post { smoothScrollTo(tab.left - (width - tab.width) / 2, 0) }
  }

  override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
    super.onLayout(changed, l, t, r, b)
    // Tab bounds are final only now; moving the indicator asks for one more layout pass.
    post { placeIndicator() }
  }
}
