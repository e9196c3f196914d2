/*
 * Renders the log-workout card in the home list: the delegate claims LogWorkoutCell items, and
 * each bind sets the fixed title text and forwards taps on the title to the click callback.
 */
package com.seltafen.fitness.ui.home.cardView.adapter.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.LogWorkoutDelegateBinding
import com.seltafen.fitness.modules.home.cell.homeActivity.LogWorkoutCell
import com.seltafen.fitness.ui.cell.Cell
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.seltafen.fitness.ui.R as UiR

class LogWorkoutDelegate(
    private val onCellClick: (Cell) -> Unit,
) :
    AbsListItemAdapterDelegate<LogWorkoutCell, Cell, LogWorkoutDelegate.LogWorkoutViewHolder>() {

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int) = item is LogWorkoutCell

    override fun onCreateViewHolder(parent: ViewGroup): LogWorkoutViewHolder {
        return LogWorkoutViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.log_workout_delegate, parent, false), onCellClick)
        }

    override fun onBindViewHolder(item: LogWorkoutCell, holder: LogWorkoutViewHolder, payloads: MutableList<Any>) {
        holder.bind(item)
    }

    /**
     * Not inner, since it needs none of the delegate's state, only the click callback passed in by
     * onCreateViewHolder.
     */
    class LogWorkoutViewHolder(
        itemView: View,
        val onCellClick: (Cell) -> Unit,
        private val logWorkoutDelegate: LogWorkoutDelegateBinding = LogWorkoutDelegateBinding.bind(itemView)
    ) : RecyclerView.ViewHolder(itemView) {

        /**
         * The cell's own data is not displayed; the item is used only as the argument for the
         * click callback.
         */
        fun bind(item: LogWorkoutCell) {
            logWorkoutDelegate.apply {
                tvTitle.text = root.context.getString(UiR.string.logWorkoutTitle)
                tvTitle.setOnClickListener {
                    onCellClick(item)
                }
            }
            }
        }
    }
