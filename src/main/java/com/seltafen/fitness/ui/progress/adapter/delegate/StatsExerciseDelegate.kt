/*
 * Renders StatsExerciseCell rows of a RecyclerView list through the adapterdelegates library.
 * isForViewType claims only StatsExerciseCell items, onCreateViewHolder inflates cell_stats_log,
 * and onBindViewHolder hands the item to the holder's bind. bind styles the dividers and date, and
 * fills the optional middle text and the last text from getSpannedString, which cuts a "value
 * unit" string into separately styled TextContent pieces. A tap on the row passes the bound item
 * to onCellClick.
 */
package com.seltafen.fitness.ui.progress.adapter.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.CellStatsLogBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.modules.progress.cell.StatsExerciseCell
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.StatsCardAppearance
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.theme.setContents
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.extension.setSafeOnClickListener
import com.seltafen.repository.platform.data.domain.ExerciseTypeKeys
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

/**
 * onCellClick receives the bound cell on each tap of a row.
 */
class StatsExerciseDelegate(
  val onCellClick: ((Cell) -> Unit),
) : AbsListItemAdapterDelegate<StatsExerciseCell, Cell, StatsExerciseDelegate.StatsLogViewHolder>() {
  /**
   * The view is inflated with attachToRoot false because RecyclerView attaches it itself.
   */
  override fun onCreateViewHolder(parent: ViewGroup): StatsLogViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    return StatsLogViewHolder(
      inflater.inflate(
        R.layout.cell_stats_log,
        parent,
        false
      ),
      onCellClick
    )
  }

  override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
    return item is StatsExerciseCell
  }

  override fun onBindViewHolder(
    item: StatsExerciseCell,
    holderStats: StatsLogViewHolder,
    payloads: MutableList<Any>
  ) {
    holderStats.bind(item)
  }

  inner class StatsLogViewHolder(itemView: View, private val onClick: ((Cell) -> Unit)) :
    RecyclerView.ViewHolder(itemView) {
    fun bind(item: StatsExerciseCell) {
      // The binding is rebuilt from itemView on each bind rather than kept in the holder.
      val binding = CellStatsLogBinding.bind(itemView)
      binding.divider.setBackgroundColor(Colors.strokes.regular)
      binding.dividerFull.setBackgroundColor(Colors.strokes.regular)
      binding.tvDate.setContent(TextContent(item.date, Appearance.form.label, Colors.fg.dark))

      // The middle text is shown only when middleValue has non-blank text; its content is still
      // set below even when hidden.
      Visibility(item.middleValue.isNotBlank(), binding.tvMiddle)
      binding.tvMiddle.setContents(
        *getSpannedString(
          binding.root.context,
          item.middleType ?: item.lastType,
          item.middleValue + " " + item.middleUnit
        ).toTypedArray()
      )
      binding.tvLast.setContents(
        *getSpannedString(
          binding.root.context,
          item.lastType,
          (item.lastValue.ifBlank { "-" }) + " " + item.lastUnit
        ).toTypedArray()
      )
      // Exactly one divider is visible: the full-width one on the last row, the short one on every
      // other row.
      Visibility(item.isLast, binding.dividerFull)
      Visibility(item.isLast.not(), binding.divider)
      binding.root.setSafeOnClickListener { onCellClick(item) }
    }
  }

  // Splits a "value unit" string into separately styled value and unit parts
  private fun getSpannedString(context: Context, type: String?, s: String): MutableList<TextContent> {
    val data = mutableListOf<TextContent>()
    // Duration and pace strings are styled piece by piece; any other type is cut once at its first
    // space.
    if (type == ExerciseTypeKeys.DURATION.value || type == ExerciseTypeKeys.PACE.value) {
      val array = s.split(" ")
      array.forEach {
        // A piece containing the localized "min" or "sec" key, or the literal text when the key
        // has no translation, or simply "m" or "s", gets value styling, ignoring case. So "05m
        // 30s" gives two value-styled pieces.
        if (it.contains(context.keyToString("min") ?: "min", true)
          || it.contains(
            "m",
            true
          )
        ) {
          data.add(StatsCardAppearance.logsValueAtts(it.trim()))
        } else if (it.contains(context.keyToString("sec") ?: "sec", true) || it.contains(
            "s",
            true
          )
        ) {
          data.add(StatsCardAppearance.logsValueAtts(it.trim()))
        } else {
          data.add(StatsCardAppearance.logsUnitAtts(it.trim()))
        }
      }
    } else {
      // For example, "42 kg" yields value "42" and unit "kg", and "3 x 10" yields value "3" and
      // unit "x 10".
      if (s.contains(" ")) {
        val value = s.substring(0, s.indexOf(" "))
        data.add(StatsCardAppearance.logsValueAtts(value.trim()))
        // This substring starts at the space, so trim drops it.
        val unit = s.substring(s.indexOf(" "), s.length)
        data.add(StatsCardAppearance.logsUnitAtts(unit.trim()))
      } else {
        // A string with no space, such as "42", becomes a single value piece.
        data.add(StatsCardAppearance.logsValueAtts(s.trim()))
      }
    }
    return data
  }
}
