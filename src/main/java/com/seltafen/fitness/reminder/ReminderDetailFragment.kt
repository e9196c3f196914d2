/*
 * Shows one reminder's settings as a list of editable cells and passes every edit to a view model
 * shared with the activity, which publishes new cell lists that the adapter redraws. Two live data
 * streams drive the screen: one sets the header title, the back button and a permission banner,
 * and the other supplies the cells. Tapping a cell opens a weekday sheet, a time picker or a
 * category sheet, or saves and leaves. The public onDaySelect and onMealCategoriesSelected pass
 * the chosen values back into the view model. Each resume asks the view model to refresh.
 */
package com.seltafen.fitness.reminder

import android.app.TimePickerDialog
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.seltafen.fitness.R
import com.seltafen.fitness.common.base.BaseFitbudFragment
import com.seltafen.fitness.databinding.FragmentReminderDetailBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.modules.reminder.AddMoreDetailReminderCell
import com.seltafen.fitness.modules.reminder.DayOfWeekCell
import com.seltafen.fitness.modules.reminder.ReminderHeaderCell
import com.seltafen.fitness.modules.reminder.ReminderSaveCell
import com.seltafen.fitness.modules.reminder.ReminderViewModel
import com.seltafen.fitness.modules.reminder.TimeOfDayCell
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.cell.OnCellSelectListener
import com.seltafen.fitness.ui.cell.OnCellUpdateListener
import com.seltafen.fitness.views.HeaderMediaModel
import java.util.Calendar
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import android.graphics.Color

class ReminderDetailFragment :
  BaseFitbudFragment<ReminderViewModel, FragmentReminderDetailBinding>(),
  OnCellSelectListener,
  OnCellUpdateListener {

  companion object {
    fun instance() = ReminderDetailFragment()
  }

  /**
   * Holds the day cell whose weekday sheet is open, so onDaySelect knows which cell to change; it
   * is cleared after one use.
   */
  private var selectedDayOfWeekCell: DayOfWeekCell? = null

  /**
   * Resolved through Koin from the activity's scope, so other fragments of the same activity get
   * the same instance.
   */
  override val viewModel: ReminderViewModel by sharedViewModel()

  override fun getBindingView(
    inflater: LayoutInflater,
    container: ViewGroup?
  ) = FragmentReminderDetailBinding.inflate(inflater, container, false)

  override fun viewInitialization(view: View) {
    super.viewInitialization(view)
    // Returns early when the view binding is already gone.
    val binding = _binding ?: return
    with(binding) {
      root.setBackgroundColor(Colors.bg.secondary)
      permissionBanner.setBackgroundColor(Colors.bgTint)
      tvEnable.setBackgroundColor(Colors.bg.translucent)
      tvEnable.setImageTintList(ColorStateList.valueOf(Colors.iconTintProminent))
      viewModel.reminderDetailHeaderLD.observe(viewLifecycleOwner) {
        setupHeader(it.headerText, it.canGoBack)
        // The banner is visible only when the header allows it and at least one permission is
        // missing; for example showPermissionBanner true, alarm granted and notification denied
        // shows it.
        Visibility(it.showPermissionBanner
            && (!it.alarmPermission || !it.notificationPermission ), permissionBanner)
        // A missing alarm permission takes precedence over a missing notification permission; when
        // both are granted the text is empty.
        val tag = when {
          !it.alarmPermission -> context?.keyToString("alarmsDenied", R.string.alarmsDenied)
          !it.notificationPermission -> context?.keyToString(
            "notificationDenied",
            R.string.notificationDenied
          )
          else -> ""
        }
        tvPermissionDesc.setContent(
          TextContent(
            tag,
            Font.body.info,
            Colors.fg.primary
          )
        )
      }
      val adapter = ReminderDetailAdapter(this@ReminderDetailFragment, this@ReminderDetailFragment)
      with(recyclerView) {
        // No animation runs when update replaces the cells.
        itemAnimator = null
        this.adapter = adapter
      }
      viewModel.reminderDetailLD.observe(viewLifecycleOwner) {
        adapter.update(it)
      }
      // Opens the system settings screen for whichever permission is still missing
      permissionBanner.setOnClickListener {
        // Flags come from reminderListHeaderLD; if its value is null or not a ReminderHeaderCell,
        // both count as false and the alarm branch runs.
        val alarmPermission =
          (viewModel.reminderListHeaderLD.value as? ReminderHeaderCell)?.alarmPermission == true
        val notificationPermission =
          (viewModel.reminderListHeaderLD.value as? ReminderHeaderCell)?.notificationPermission == true
        when {
          !alarmPermission -> {
            // The exact-alarm settings action exists only from API 31, so on older devices a tap
            // does nothing here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
              startActivity(
                Intent(
                  Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM,
                  Uri.parse("package:${requireContext().packageName}")
                )
              )
            }
          }
          !notificationPermission -> {
            // Below API 26 this branch opens nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
              startActivity(
                Intent(
                  Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                  Uri.parse("package:${requireContext().packageName}")
                )
              )
            }
          }
        }
      }
    }
  }

  private fun setupHeader(
    title: String,
    canGoBack: Boolean
  ) {
    val binding = _binding ?: return
    val fdHeader = binding.fdHeader
    val recyclerView = binding.recyclerView
    fdHeader.setTopLevelViewRef(recyclerView, requireActivity())
    fdHeader.setHeaderModel(
      HeaderMediaModel.getHeaderModel(title),
      Colors.bg.secondary,
      Colors.bg.default,
      separatorColor = Color.TRANSPARENT
    )
    // setupHeader runs on every header emission, and the back button is added only when canGoBack
    // is true.
    if (canGoBack) {
      fdHeader.setLeftButton(
        R.drawable.ic_fd_back
      ) { activity?.onBackPressed() }
    }
  }

  override fun onResume() {
    super.onResume()
    viewModel.requestRefresh()
  }

  override fun onCellSelected(cell: Cell) {
    when (cell) {
      is DayOfWeekCell -> {
        // Stored before the sheet opens, because onDaySelect needs it. The sheet gets the current
        // key in lowercase, so "Monday" becomes "monday".
        selectedDayOfWeekCell = cell;
        WeekdaySheetFragment.instance(
          true,
          ArrayList(listOf(cell.dayOfWeekKey.lowercase(Locale.getDefault())))
        ).show(childFragmentManager,
            "WeekdaySheetFragment")
      }
      is TimeOfDayCell -> openTimePickerDialog(cell)
      is AddMoreDetailReminderCell -> {
        CategorySheetFragment.instance(
          true,
          ArrayList(cell.selectedCategories)
        ).show(childFragmentManager, "CategorySheetFragment")
      }
      is ReminderSaveCell -> {
        // Saves through the view model, then closes the screen.
        viewModel.saveReminder(false)
        activity?.onBackPressed()
      }
    }
  }

  /**
   * Also called by the time picker with a copied cell.
   */
  override fun onCellUpdated(cell: Cell) {
    viewModel.onCellUpdate(cell)
  }

  private fun openTimePickerDialog(timeOfDayCell: TimeOfDayCell) {
    // Parses the cell's "HH:mm" text, so "07:30" gives hour 7 and minute 30. The dialog uses a
    // 12-hour display.
    val time = DateHelper.getCalender("HH:mm", timeOfDayCell.value)

    val hour = time.get(Calendar.HOUR_OF_DAY)
    val min = time.get(Calendar.MINUTE)
    val timePickerDialog = TimePickerDialog(
        requireContext(), { _, hourOfDay, minute ->
      time[Calendar.HOUR_OF_DAY] = hourOfDay
      time[Calendar.MINUTE] = minute
      // The picked time is written into the same Calendar and formatted back, so picking 19:05
      // sends a copy with value "19:05".
      onCellUpdated(timeOfDayCell.copy(value = DateHelper.format(time.time, "HH:mm")))
    }, hour, min, false
    )
    timePickerDialog.show()
  }

  fun onDaySelect(dayOfWeekIds: List<String>) {
    selectedDayOfWeekCell?.let { cell ->
      cell.dayOfWeekKey = dayOfWeekIds.first().toString()
      viewModel.onCellUpdate(cell)
      selectedDayOfWeekCell = null
    }
  }

  fun onMealCategoriesSelected(categories: List<String>) {
    // The chosen categories go straight to the view model; no cell is kept for this path.
    viewModel.addMealCategories(categories)
  }
}
