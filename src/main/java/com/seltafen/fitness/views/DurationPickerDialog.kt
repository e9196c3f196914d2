/*
 * A non-cancelable dialog lets the user pick a duration under 24 hours from the lvDuration list
 * and passes the chosen minutes to the result callback. onCreate builds DurationItem entries for
 * every minute from 0 to 1439, or only for multiples of intervalMins when it is above 1. It labels
 * each entry with formatText and loads the labels into the list. Set reports the selection and
 * closes the dialog, while Cancel only closes it.
 */
package com.seltafen.fitness.views

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window

import androidx.core.content.ContextCompat

import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.DialogPickerDurationBinding

class DurationPickerDialog(
  context: Context,
  private val initialValue: Int,
  private val intervalMins: Int = -1,
  private val result: (Int) -> Unit
) : Dialog(context) {

  data class DurationItem(val value: Int, val text: String)

  private var durationItems: List<DurationItem>? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    requestWindowFeature(Window.FEATURE_NO_TITLE)
    val binding = DialogPickerDurationBinding.inflate(LayoutInflater.from(context), null, false)
    setContentView(binding.root)
    setCancelable(false)

    val durationList = mutableListOf<DurationItem>()
    for (value in 0 until 1440) {
      if (intervalMins > 1) {
        if (value % intervalMins == 0) {
          durationList.add(DurationItem(value, formatText(value)))
        }
      } else {
        durationList.add(DurationItem(value, formatText(value)))
      }
    }
    durationItems = durationList

    binding.lvDuration.setItems(durationItems!!.map { it.text })
    binding.lvDuration.setCenterTextColor(ContextCompat.getColor(context, R.color.black))
    binding.lvDuration.setOuterTextColor(ContextCompat.getColor(context, R.color.grey))
    binding.lvDuration.setDividerColor(Color.TRANSPARENT)
    binding.lvDuration.setItemsVisibleCount(5)
    binding.lvDuration.setTextSize(22f)
    // indexOfFirst gives -1 when initialValue is not in the list, e.g. 7 with intervalMins 5,
    // because only multiples of 5 are listed.
    binding.lvDuration.setInitPosition(durationItems!!.indexOfFirst { it.value == initialValue })

    binding.btnCancel.setOnClickListener {
      dismiss()
    }

    binding.btnSet.setOnClickListener {
      val selectValue = binding.lvDuration.selectedItem
      // selectedItem is scaled as a list position. With intervalMins 15, position 3 becomes 45
      // minutes, which matches that item's value. Without an interval, the position already equals
      // the minutes.
      result(if (intervalMins > 1) selectValue * intervalMins else selectValue)
      dismiss()
    }
  }

  /**
   * For example, 1 gives "1 min", 45 gives "45 mins", 60 gives "1 hr", 61 gives "1 hr 1 min" and
   * 125 gives "2 hrs 5 mins". Whole hours above one, such as 120, give "2 hrs " with a trailing
   * space.
   */
  private fun formatText(minutes: Int): String {
    return if (minutes < 60) {
      if (minutes == 1) "1 min" else "$minutes mins"
    } else {
      if (minutes == 60) {
        "1 hr"
      } else {
        "${minutes / 60} ${if(minutes / 60 == 1) "hr" else "hrs"} ${if(minutes % 60 == 0) "" else if(minutes % 60 == 1) "1 min" else "${minutes % 60} mins"}"
      }
    }
  }

  override fun show() {
    super.show()
    // After showing, the window is stretched to full width and its height follows the content.
    window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
  }
}
