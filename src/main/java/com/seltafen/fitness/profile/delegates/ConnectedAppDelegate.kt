/*
 * Renders each ConnectedAppCell as a row for a fitness tracker connection, with an icon, a name, a
 * check mark and a click area. The icon and check mark depend on the tracker type. Connection
 * state is read from GoogleFitApi or FitBitApiManager at bind time, so the mark changes only when
 * the row is bound again. A tap on the click area passes the cell to the callback given to the
 * constructor.
 */
package com.seltafen.fitness.profile.delegates

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.seltafen.fitness.R
import com.seltafen.fitness.common.recycler.AppHolder
import com.seltafen.fitness.modules.profile.cell.ConnectedAppCell
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.databinding.ItemConnectedAppBinding
import com.seltafen.fitness.ui.googlefit.GoogleFitApi
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.fitbit.FitBitApiManager
import com.seltafen.repository.util.FitnessTracker
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class ConnectedAppDelegate(
  private val setOnCellClick: (ConnectedAppCell) -> Unit,
) : AbsListItemAdapterDelegate<ConnectedAppCell, Cell, ConnectedAppDelegate.ConnectedAppViewHolder>() {

  override fun isForViewType(item: Cell, items: List<Cell>, position: Int): Boolean {
    return item is ConnectedAppCell
  }

  override fun onCreateViewHolder(parent: ViewGroup): ConnectedAppViewHolder {
    val binding = ItemConnectedAppBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    return ConnectedAppViewHolder(binding, setOnCellClick)
  }

  override fun onBindViewHolder(item: ConnectedAppCell, holder: ConnectedAppViewHolder, payloads: List<Any>) {
    holder.bind(item)
  }

  class ConnectedAppViewHolder(binding: ItemConnectedAppBinding, private val setOnCellClick: (ConnectedAppCell) -> Unit) :
    AppHolder<ItemConnectedAppBinding, ConnectedAppCell>(binding) {
    override fun ItemConnectedAppBinding.compose(item: ConnectedAppCell) {
      root.setBackgroundColor(Colors.bg.card)
      bottomBorder.separator.setBackgroundColor(Colors.strokes.regular)

      // Tracker types other than these two leave the icon and selection mark untouched.
      when(item.type) {
        FitnessTracker.GOOGLE_FIT -> {
          ivIcon.setImageDrawable(
            when {
              // If trainer is null or the flag is false, the comparison with true fails and the
              // Google Fit icon is used.
              TrainerRepository.trainer?.isGeniusWatchEnabled() == true -> {
                ContextCompat.getDrawable(root.context, R.drawable.ic_genius_watch)
              }
              else -> {
                ContextCompat.getDrawable(root.context, R.drawable.ic_google_fit)
              }
            }
          )

          // A connected tracker shows the selected mark in the toolbar colour; otherwise it shows
          // the unchecked mark in dark.
          if (GoogleFitApi.checkGoogleFitStatus(root.context)) {
            ivSelection.setImageResource(R.drawable.ic_food_selected)
            ivSelection.imageTintList = ColorStateList.valueOf(Colors.toolbar)
          } else {
            ivSelection.setImageResource(R.drawable.unchecked_checkview)
            ivSelection.imageTintList = ColorStateList.valueOf(Colors.fg.dark)
          }
        }
        FitnessTracker.FITBIT -> {

          ivIcon.setImageDrawable(ContextCompat.getDrawable(root.context, R.drawable.ic_fitbit))

          // Fitbit uses the same mark and tint scheme as Google Fit, with authorization as the
          // connected state.
          if (FitBitApiManager.isAuthorized()) {
            ivSelection.setImageResource(R.drawable.ic_food_selected)
            ivSelection.imageTintList = ColorStateList.valueOf(Colors.toolbar)
          } else {
            ivSelection.setImageResource(R.drawable.unchecked_checkview)
            ivSelection.imageTintList = ColorStateList.valueOf(Colors.fg.dark)
          }
        }
        else -> Unit
      }

      setContent(tvName, TextContent(item.displayName, Appearance.form.label, Colors.fg.dark))
      // The listener is replaced on each bind, so it always captures the item currently shown in
      // this holder.
      clickArea.setOnClickListener {
        setOnCellClick(item)
      }

    }

  }
}
