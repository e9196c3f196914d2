/*
 * Renders an ActivitiesCell as a home card in a RecyclerView built from adapter delegates.
 * isForViewType claims only ActivitiesCell items, onCreateViewHolder inflates the card layout, and
 * onBindViewHolder passes the cell to the holder's bind. A payload that is a list of ActivityModel
 * first replaces the cell's activities, so partial updates still go through the full bind. bind
 * then shows one of two states: an empty-state card that forwards clicks to onCellClick, or a
 * nested grid backed by ActivitiesGridAdapter. Both states share one gradient built from
 * configured colors.
 */
package com.seltafen.fitness.ui.home.cardView.adapter.delegate

import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ActivitiesDelagateBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.modules.home.cell.homeActivity.ActivitiesCell
import com.seltafen.fitness.modules.home.model.ActivityModel
import com.seltafen.fitness.support.extension.dipToPixels
import com.seltafen.fitness.support.utils.ViewUtils
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.home.cardView.adapter.ActivitiesGridAdapter
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.util.ConfigUtils
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

/**
 * onCellClick is called only from the empty-state card; the grid adapter is built without any
 * click callback.
 */
class ActivitiesDelegate(private val onCellClick: (Cell) -> Unit
) : AbsListItemAdapterDelegate<ActivitiesCell, Cell,
    ActivitiesDelegate.ActivitiesDelegateViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): ActivitiesDelegateViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.activities_delagate, parent, false)
        return ActivitiesDelegateViewHolder(
            view
        )
    }

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is ActivitiesCell
    }

    override fun onBindViewHolder(
            item: ActivitiesCell,
            holder: ActivitiesDelegateViewHolder,
            payloads: MutableList<Any>
    ) {
        // Both branches end in the same full bind, so a payload changes only the data, not how
        // much of the view is refreshed.
        if (payloads.isEmpty()) {
            holder.bind(item, onCellClick)
        } else {
            (payloads.getOrNull(0) as? MutableList<ActivityModel>)?.let {
                item.activities = it
            }
            holder.bind(item, onCellClick)
        }
    }

    class ActivitiesDelegateViewHolder(
        itemView: View,
        private val activitiesDelagateBinding: ActivitiesDelagateBinding = ActivitiesDelagateBinding.bind(
            itemView
        )
    ) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: ActivitiesCell, onCellClick: (Cell) -> Unit) {

            // The gradient is rebuilt on every bind from the colors ConfigUtils returns. Its last
            // argument is 12dp converted to pixels for the current display density.
            val googleFitColors=ConfigUtils.getGoogleFitColors()
            val fitStepsGradient = ViewUtils.getGradientDrawable(googleFitColors, GradientDrawable.Orientation.TR_BL, activitiesDelagateBinding.root.context.dipToPixels(
                12f).toFloat())

            activitiesDelagateBinding.let {


                Visibility(
                    item.showsHomeCardPattern, it.ivOverlayIconRest, it.ivOverlayGlossRest
                )

                // An empty activity list selects the empty state. The grid is hidden, and the card
                // gets the gradient and a click listener.
                if (item.activities.isEmpty()) {
                    it.layoutNoGoogleFit.visibility = View.VISIBLE
                    it.layoutNoGoogleFit.background = fitStepsGradient
                    it.gridsLayout.visibility = View.GONE

                    it.layoutNoGoogleFit.setOnClickListener {
                        onCellClick(item)
                    }

                    it.activitiesCardHead.text = item.noActivityText
                    // Comparing with true lets a null trainer fall through to the default
                    // description. Only an enabled watch uses the keyed string, with
                    // R.string.connectWearableHomeDescGenius passed as its fallback resource.
                    it.activitiesCardValue.text = if (TrainerRepository.getTrainer()
                            ?.isGeniusWatchEnabled() == true
                    )
                        with(activitiesDelagateBinding.root.context) {
                            this.keyToString(
                                "connectWearableHomeDescGenius",
                                R.string.connectWearableHomeDescGenius
                            )
                        } else
                            activitiesDelagateBinding.root.context.getString(R.string.connectWearableHomeDesc)
                } else {
                    it.layoutNoGoogleFit.visibility = View.GONE
                    it.gridsLayout.visibility = View.VISIBLE

                    // A new adapter and layout manager are created on every bind. A recycled
                    // holder therefore drops whatever grid it showed before.
                    val atc = ActivitiesGridAdapter(
                            item.activities,
                            fitStepsGradient, itemView.context
                    )
                    // Span count example: one activity gives one column spanning the card, while
                    // three activities give two columns.
                    it.gridsLayout.layoutManager = GridLayoutManager(
                            itemView.context,
                            if (item.activities.size == 1) 1 else 2
                    )   // single column when there is only one activity
                    it.gridsLayout.adapter = atc
                }
                // The outline shadow color setters exist only from API 28. On older devices the
                // card keeps the elevation and shadow from its layout. This block runs in both
                // states.
                if (Build.VERSION.SDK_INT >= 28) {
                    it.layoutNoGoogleFit.cardElevation =
                            activitiesDelagateBinding.root.resources.getDimension(com.seltafen.fitness.ui.R.dimen.margin_6)
                    it.layoutNoGoogleFit.outlineAmbientShadowColor = ContextCompat.getColor(
                            activitiesDelagateBinding.root.context,
                            com.seltafen.fitness.ui.R.color.black_shadow
                    )
                    it.layoutNoGoogleFit.outlineSpotShadowColor = ContextCompat.getColor(
                            activitiesDelagateBinding.root.context,
                            com.seltafen.fitness.ui.R.color.black_shadow
                    )
                }
            }
        }
    }
}
