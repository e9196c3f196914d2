/*
 * Renders the delete-account row in the profile list. The delegate matches DeleteAccountCell
 * items, inflates ItemDeleteAccountBinding and binds it through an inner holder. That holder
 * styles the label and its icon grey and forwards taps on the whole row to the shared
 * OnCellClickListner with the bound cell.
 */
package com.seltafen.fitness.profile.delegates

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.widget.TextViewCompat
import com.seltafen.fitness.R
import com.seltafen.fitness.common.recycler.AppHolder
import com.seltafen.fitness.modules.profile.cell.profilequestionnairecell.DeleteAccountCell
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.databinding.ItemDeleteAccountBinding
import com.seltafen.fitness.ui.interfaces.OnCellClickListner
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class DeleteAccountDelegate(private val onCellClickListner: OnCellClickListner) :
    AbsListItemAdapterDelegate<DeleteAccountCell, Cell, DeleteAccountDelegate.DeleteAccountViewHolder>() {

    /**
     * Only DeleteAccountCell matches; other Cell types fall through to the adapter's other
     * delegates.
     */
    override fun isForViewType(item: Cell, items: List<Cell>, position: Int) =
        item is DeleteAccountCell

    override fun onCreateViewHolder(parent: ViewGroup): DeleteAccountViewHolder {
        return DeleteAccountViewHolder(
            ItemDeleteAccountBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(
        item: DeleteAccountCell,
        holder: DeleteAccountViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    /**
     * Being inner lets the holder reach the delegate's onCellClickListner directly, whereas the
     * reminder holder takes its callback as a constructor argument.
     */
    inner class DeleteAccountViewHolder(binding: ItemDeleteAccountBinding) :
        AppHolder<ItemDeleteAccountBinding, DeleteAccountCell>(binding) {
        override fun ItemDeleteAccountBinding.compose(item: DeleteAccountCell) {
            tvDeleteAccount.setContent(
                TextContent(
                    root.context.getString(R.string.deleteAccount),
                    Font.body.infoHeavySmall,
                    Colors.fg.gray
                )
            )

            // This tints the TextView's compound drawables with the same grey as the text; if the
            // layout sets no drawables, there is nothing to tint.
            TextViewCompat.setCompoundDrawableTintList(
                tvDeleteAccount,
                ColorStateList.valueOf(Colors.fg.gray)
            )
            // The listener is replaced on each bind so it captures the current item, and a
            // recycled holder reports the cell it last showed.
            itemView.setOnClickListener {
                onCellClickListner.onCellClick(item)
            }
        }
    }
}
