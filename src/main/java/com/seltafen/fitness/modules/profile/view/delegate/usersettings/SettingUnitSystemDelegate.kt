/*
 * Shows a key/value settings row and reports taps on it. The delegate gets the onClick callback at
 * construction and passes it into every holder it creates. Each bind fills the key and value texts
 * and rewires the row's click so the callback gets a cell for the item currently bound.
 */
package com.seltafen.fitness.modules.profile.view.delegate.usersettings

import android.view.LayoutInflater
import android.view.ViewGroup
import com.seltafen.fitness.common.recycler.AppHolder
import com.seltafen.fitness.modules.profile.cell.usersettings.SettingUnitSystemCell
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.databinding.SettingUnitSystemBinding
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class SettingUnitSystemDelegate(private val onClick: (Cell) -> Unit) :
    AbsListItemAdapterDelegate<SettingUnitSystemCell, Cell, SettingUnitSystemDelegate.SettingUnitSystemViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): SettingUnitSystemViewHolder {
        val binding = SettingUnitSystemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return SettingUnitSystemViewHolder(binding, onClick)
    }

    override fun isForViewType(
        item: Cell,
        items: MutableList<Cell>,
        position: Int
    ): Boolean {
        return item is SettingUnitSystemCell
    }

    override fun onBindViewHolder(
        item: SettingUnitSystemCell,
        holder: SettingUnitSystemViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    /**
     * The callback is kept per holder rather than read from the delegate, so it must be supplied
     * when the holder is created.
     */
    class SettingUnitSystemViewHolder(
        val binding: SettingUnitSystemBinding,
        private val clickListener: (Cell) -> Unit
    ) : AppHolder<SettingUnitSystemBinding, SettingUnitSystemCell>(binding) {
        override fun SettingUnitSystemBinding.compose(item: SettingUnitSystemCell) {
            tvKey.text = item.key
            tvValue.text = item.value

            // The listener is set again on every bind, replacing the previous one, so a recycled
            // row never reports the item it showed before.
            clCellItem.setOnClickListener {
                // The callback gets a new SettingUnitSystemCell built from the bound key and
                // value, not the bound instance itself.
                clickListener.invoke(SettingUnitSystemCell(item.key, item.value))
            }
        }
    }
}
