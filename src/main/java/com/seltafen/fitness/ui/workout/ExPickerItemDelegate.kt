/*
 * Binds one exercise row of a workout picker list through an adapter delegate that claims only
 * ExerciseCell items, inflates item_ex_picker_cell and passes each item to its view holder's bind.
 * bind sets the content of each view it handles, and the visibility of most of them, from the cell
 * and a lazily built theme, so a recycled row keeps no state from an earlier item. It first
 * decides whether the exercise counts as completed. It then fills the name, the set counter or
 * duration, the segment labels, the completion marker, and the logged or target counts. AMRAP
 * cells sum up all their collective logs as a count and a min-to-max range. Row taps go to the
 * optional onCellClick and info-icon taps go to exPickerItemListener.
 */
package com.seltafen.fitness.ui.workout

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ItemExPickerCellBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.support.utils.getMinuteSecondNotation
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.theme.setContents
import com.seltafen.fitness.theme.withAlpha
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.repository.data.ExerciseTypeWo
import com.seltafen.repository.data.WorkoutSetType
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class ExPickerItemDelegate(
  private val onCellClick: ((Cell) -> Unit)?,
  private val exPickerItemListener: ExPickerItemListener,
) : AbsListItemAdapterDelegate<ExerciseCell, Cell, ExPickerItemDelegate.CellViewHolder>() {
  /**
   * Built by the given lazy initializer on first access and then reused by every holder, since
   * CellViewHolder is an inner class reading this field.
   */
  private val theme: Theme.Style by lazy(ExPickerItemDelegateThemeClosure2)

  /**
   * attachToRoot is false because the RecyclerView attaches the row view itself.
   */
  override fun onCreateViewHolder(parent: ViewGroup): CellViewHolder {
    return CellViewHolder(
      LayoutInflater.from(parent.context).inflate(R.layout.item_ex_picker_cell, parent, false),
    )
  }

  /**
   * Only ExerciseCell items are routed to this delegate.
   */
  override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean =
    item is ExerciseCell

  /**
   * Payloads are ignored, so a partial update rebinds the whole row.
   */
  override fun onBindViewHolder(item: ExerciseCell, holder: CellViewHolder, payloads: MutableList<Any>) {
    holder.bind(item)
  }

  /**
   * Inner class so bind can read the delegate's theme and listeners; the binding defaults to one
   * built from itemView.
   */
  inner class CellViewHolder(
    itemView: View,
    private val itemExPickerCellBinding: ItemExPickerCellBinding = ItemExPickerCellBinding.bind(itemView)
  ) :
    RecyclerView.ViewHolder(itemView) {

    fun bind(cell: ExerciseCell) {
      val context = itemExPickerCellBinding.root.context

      // Connector dot + lines
      itemExPickerCellBinding.dotFilled.backgroundTintList =
        ColorStateList.valueOf(Colors.connectorDot(theme))
      Colors.connectorLine(theme).let { color ->
        itemExPickerCellBinding.vVerticalBar.setBackgroundColor(color)
        itemExPickerCellBinding.tVerticalBar.setBackgroundColor(color)
        itemExPickerCellBinding.bVerticalBar.setBackgroundColor(color)
      }

      (if (cell.isFocused) Colors.bg.translucent(theme) else Color.TRANSPARENT)
        .let {
          itemExPickerCellBinding.exerciseInfo.setBackgroundColor(
            it
          )
        }

      // The set container shows only for the exercise at index 0 of its group, so the later
      // exercises in the group show no second header.
      Visibility(
        cell.indexOfExerciseInGroup() == 0,
        itemExPickerCellBinding.setContainer,
      )

      Visibility(
        false,
        itemExPickerCellBinding.ivInfo,
      )

      // AMRAP cells count as completed once any collective log is completed; other cells use their
      // single exerciseLog, and a null log or list gives false through == true.
      val isCompleted = when {
        cell.isAmrap() -> cell.collectiveLogs?.any { it.completed } == true
        else -> cell.exerciseLog?.completed == true
      }
      val heroColor = Colors.fg.primary(theme)

      // Name
      setContent(
        itemExPickerCellBinding.tvName,
        TextContent(
          cell.exWrap()?.exDetail?.getNameLocalized()?.trim() ?: "--",
          Appearance.list.title,
          heroColor,
        ),
      )

      // Segment type
      val currentExerciseType = cell.group.type ?: ""

      // Current set / total sets.
      setContents(
        itemExPickerCellBinding.tvSetValueText,
        arrayOf(
          TextContent(cell.currentSet.toString(), Appearance.form.title, heroColor),
          TextContent("/ ${cell.group.sets()}", Appearance.form.unit, heroColor),
        ),
      )
      setContent(
        itemExPickerCellBinding.tvDuration,
        TextContent(
          getMinuteSecondNotation(cell.group.duration),
          Appearance.form.title,
          heroColor,
        ),
      )
      // AMRAP groups show the duration; any other group shows the current/total set counter and
      // its label instead, so one of the two is visible.
      Visibility(currentExerciseType == WorkoutSetType.AMRAP.value, itemExPickerCellBinding.tvDuration)
      Visibility(
        currentExerciseType != WorkoutSetType.AMRAP.value,
        itemExPickerCellBinding.tvSetValueText,
        itemExPickerCellBinding.tvSetText,
      )

      // Reads "round" only when the type resolves and its segment config reports isSet() false; an
      // unknown type makes the chain null, and null == false is false, so it falls back to "set".
      val ss = if (ExerciseTypeWo.from(currentExerciseType)?.segmentConfig()?.isSet() == false) {
        itemExPickerCellBinding.root.context.resources.getString(com.seltafen.fitness.ui.R.string.round)
      } else {
        itemExPickerCellBinding.root.context.resources.getString(com.seltafen.fitness.ui.R.string.set)
      }

      setContent(
        itemExPickerCellBinding.tvSetText,
        TextContent(
          ss,
          Appearance.form.unit,
          Colors.fg.gray(theme),
        ),
      )

      // The tag needs showsTag to be true; otherwise the view gets an empty text rather than being
      // hidden.
      val showsSegmentTag = ExerciseTypeWo.from(currentExerciseType)?.segmentConfig()?.showsTag == true
      setContent(
        itemExPickerCellBinding.tvSetTagText,
        TextContent(if (showsSegmentTag) itemExPickerCellBinding.root.context.keyToString(currentExerciseType) else "",
          Appearance.form.tag,
          Colors.tints.workout),
      )

      // Complete marker
      val textDrawable = ContextCompat.getDrawable(
        context,
        if (isCompleted) R.drawable.ex_picker_circle_filled else R.drawable.ex_picker_circle,
      )
      // The wrapped copy is what gets tinted, so setTint works across API levels.
      val unwrapped = DrawableCompat.wrap(textDrawable!!)
      unwrapped.setTint(Colors.connectorDot(theme))
      itemExPickerCellBinding.exCompleteMarker.setBackgroundDrawable(unwrapped)
      // The tick is set only for completed rows and cleared otherwise, because the same holder may
      // have shown a completed row before.
      if (isCompleted) {
        itemExPickerCellBinding.exCompleteMarker.setImageResource(com.seltafen.fitness.ui.R.drawable.ic_tick)
        itemExPickerCellBinding.exCompleteMarker.imageTintList = ColorStateList.valueOf(
          withAlpha(
            android.graphics.Color.WHITE,
            Theme.overlayOpacityLight
          )
        )
      } else {
        itemExPickerCellBinding.exCompleteMarker.setImageDrawable(null)
      }

      // Cell click.
      itemExPickerCellBinding.exerciseInfo.setOnClickListener {
        onCellClick?.invoke(cell)
      }

      // Prefers the cell's secondary target and falls back to the logged secondary value; if both
      // are empty, the dot, secondary count and notation are hidden.
      val secondaryCount = cell.secondaryValue().ifEmpty { cell.exerciseLog?.secondaryLoggedDisplayValue(context) ?: "" } ?: ""
      Visibility(secondaryCount.isNotEmpty(), itemExPickerCellBinding.dot, itemExPickerCellBinding.secondaryCount, itemExPickerCellBinding.secondaryNotation)

      // Number size switches based on completion state.
      val numberSize = if (isCompleted) Font.number.sm2 else Font.number.md3
      // Completed rows show the logged number in sm2 and gray next to a lighter "/ target"; open
      // rows use md3 in the primary color.
      val assignedSize = if (isCompleted) Font.number.md3Light else Font.number.mdUnit
      val unitSize = Font.number.mdUnit
      val secondaryColor =
        if (isCompleted) Colors.fg.gray(theme) else Colors.fg.primary(theme)
      val assignedColor = Colors.fg.gray(theme)

      // These are first-pass visibilities: the not-completed block below hides both assigned
      // counts again and re-shows primaryNotation.
      Visibility(true, itemExPickerCellBinding.primaryAssignedCount)
      Visibility(!cell.isPrimaryDuration(), itemExPickerCellBinding.primaryNotation)
      Visibility(cell.secondaryValue().isNotEmpty(), itemExPickerCellBinding.secondaryAssignedCount)

      if ((cell as BaseExCell).isAmrap()) {
        val logs = cell.collectiveLogs
        // Progress
        val progress = logs?.size.toString()
        setContent(
          itemExPickerCellBinding.roundCount,
          TextContent(progress, numberSize, secondaryColor),
        )

        Visibility(!logs.isNullOrEmpty(), itemExPickerCellBinding.roundCount, itemExPickerCellBinding.roundCountNotation, itemExPickerCellBinding.roundCountDot, itemExPickerCellBinding.fakeSpace)

        if (logs != null) {
          // One log shows its own value; several logs show a range ordered by getPrimaryValue,
          // e.g. logs of 8, 12 and 10 give "8 - 12" in each log's display format.
          val currentPrimaryText = when {
            logs.size == 1 -> logs.firstOrNull()?.let {
              it.primaryLoggedDisplayValue(context)
            } ?: "--"
            else -> {
              val minCompleted = logs.minByOrNull { log -> log.getPrimaryValue(context) }
              val maxCompleted = logs.maxByOrNull { log -> log.getPrimaryValue(context) }
              "${minCompleted?.primaryLoggedDisplayValue(context)} - ${maxCompleted?.primaryLoggedDisplayValue(context)}"
            }
          }
          setContent(
            itemExPickerCellBinding.primaryCount,
            TextContent(currentPrimaryText, numberSize, secondaryColor),
          )

          // Same single-or-range rule as the primary count, ordered by getSecondaryValue.
          val currentSecondaryText = when {
            logs.size == 1 -> logs.firstOrNull()?.let {
              it.secondaryLoggedDisplayValue(context)
            } ?: "--"
            else -> {
              val minCompleted = logs.minByOrNull { log -> log.getSecondaryValue(context) }
              val maxCompleted = logs.maxByOrNull { log -> log.getSecondaryValue(context) }
              "${minCompleted?.secondaryLoggedDisplayValue(context)} - ${maxCompleted?.secondaryLoggedDisplayValue(context)}"
            }
          }
          setContent(
            itemExPickerCellBinding.secondaryCount,
            TextContent(currentSecondaryText, numberSize, secondaryColor),
          )

          // The "/ " prefix lets a completed row read as the logged value over the target, e.g.
          // "10" then "/ 12".
          val currentPrimaryAssignedText = "/ ${cell.primaryText()}"
          setContent(
            itemExPickerCellBinding.primaryAssignedCount,
            TextContent(currentPrimaryAssignedText, unitSize, assignedColor),
          )

          val currentSecondaryAssignedText = "/ $secondaryCount"
          setContent(
            itemExPickerCellBinding.secondaryAssignedCount,
            TextContent(currentSecondaryAssignedText, unitSize, assignedColor),
          )
        }
      } else {
        // Only AMRAP cells keep a round counter, so a recycled row hides it here.
        Visibility(
          false,
          itemExPickerCellBinding.roundCount,
          itemExPickerCellBinding.roundCountNotation,
          itemExPickerCellBinding.roundCountDot,
          itemExPickerCellBinding.fakeSpace,
        )
        // Primary counts.
        val currentPrimaryText = cell.exerciseLog?.primaryLoggedDisplayValue(context) ?: "--"
        setContent(itemExPickerCellBinding.primaryCount, TextContent(currentPrimaryText, numberSize, secondaryColor))
        val currentSecondaryText = cell.exerciseLog?.secondaryLoggedDisplayValue(context) ?: "--"
        setContent(itemExPickerCellBinding.secondaryCount, TextContent(currentSecondaryText, numberSize, secondaryColor))

        val currentPrimaryAssignedText = "/ ${cell.primaryText()}"
        setContent(
          itemExPickerCellBinding.primaryAssignedCount,
          TextContent(currentPrimaryAssignedText, unitSize, assignedColor),
        )
        val currentSecondaryAssignedText = "/ $secondaryCount"
        setContent(
          itemExPickerCellBinding.secondaryAssignedCount,
          TextContent(currentSecondaryAssignedText, unitSize, assignedColor),
        )
      }

      // Not completed yet: show the assigned values in place of the logged ones.
      if (!isCompleted) {
        Visibility(true, itemExPickerCellBinding.primaryNotation)
        Visibility(false, itemExPickerCellBinding.primaryAssignedCount, itemExPickerCellBinding.secondaryAssignedCount)

        setContent(
          itemExPickerCellBinding.primaryCount,
          TextContent(cell.primaryText(), numberSize, secondaryColor),
        )
        setContent(
          itemExPickerCellBinding.secondaryCount,
          TextContent(secondaryCount, numberSize, secondaryColor),
        )
      }

      // Units.
      val perLong = itemExPickerCellBinding.primaryNotation.context.getString(com.seltafen.fitness.ui.R.string.perLong)
      // Read through keyToString with the key woPerSideSymbol and the perShort resource.
      val perShort = itemExPickerCellBinding.primaryNotation.context.keyToString("woPerSideSymbol", com.seltafen.fitness.ui.R.string.perShort)
      // The unit is lowercased and the long per-side word is swapped for the short symbol;
      // showIndex is passed only for rows not yet completed.
      val primaryUnit = cell.primaryUnit(itemExPickerCellBinding.primaryNotation.context, showIndex = !isCompleted).lowercase().replace(perLong, perShort)
      setContent(itemExPickerCellBinding.primaryNotation, TextContent(primaryUnit, unitSize, assignedColor))

      setContent(
        itemExPickerCellBinding.secondaryNotation,
        TextContent(cell.secondaryUnit(), unitSize, assignedColor),
      )

      itemExPickerCellBinding.ivInfo.setColorFilter((0xFFFF00FF).toInt())

      // The bottom connector bar is drawn only when the cell asks for it through showBottomBar.
      Visibility(cell.showBottomBar, itemExPickerCellBinding.bVerticalBar)

      // Info-icon taps pass this row's cell to exPickerItemListener.onMoreInfoClick.
      itemExPickerCellBinding.ivInfo.setOnClickListener {
        exPickerItemListener.onMoreInfoClick(cell)
      }
    }
  }
}
