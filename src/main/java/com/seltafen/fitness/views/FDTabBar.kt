package com.seltafen.fitness.views

import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.FDFont
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.views.FDTabBar.EdgeMargin
import com.seltafen.fitness.views.FDTabBar.LayoutType
import com.seltafen.fitness.views.FDTabBar.SelectionStyle
import com.seltafen.fitness.views.FDTabBar.TextSize

fun posesTabbedConfig() =
  FDTabBar.Config(
    FDTabBar.LayoutType.Auto,
    textSize = Font.body.infoHeavy.font,
    backgroundColor = 0,
    textColor = Colors.yellowFlash,
    textColorSelected = Colors.fg.primary(Theme.Style.Dark),
    selectionStyle = FDTabBar.SelectionStyle.None,
    edgeMargin = FDTabBar.EdgeMargin.Extended
  )

/**
 * Builds a tab bar config; size picks the fonts, style picks the colours and edge margin.
 */
fun tabbedConfig(
  size: TextSize,
  style: SelectionStyle = SelectionStyle.RoundedRect,
  layout: LayoutType
): FDTabBar.Config {
  val font: FDFont
  val fontSelected: FDFont

  when (size) {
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

  when (style) {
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
      edgeMargin = if (layout == LayoutType.Left) {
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
    layout,
    font,
    fontSelected, 0,
    textColor,
    textColorSelected,
    style,
    highlightColor,
    edgeMargin
  )
}
