/*
 * Shows a bottom sheet listing the feedback channels passed in through its arguments, followed by
 * a cancel row. instance stores the list in a Bundle under KEY_FEEDBACK_CHANNELS. onViewCreated
 * reads it back, wraps each channel in a FeedbackChannelCell, appends a CancelCell and hands the
 * list to the adapter, which gets this dialog as its click listener. onCellClick opens a channel's
 * url when there is one, and the sheet closes after either kind of tap.
 */
package com.seltafen.fitness.account

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.seltafen.fitness.common.framents.BaseBottomSheetFragment
import com.seltafen.fitness.databinding.DialogFeedbackChannelsBinding
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.ui.cell.CancelCell
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.interfaces.OnCellClickListner
import com.seltafen.repository.data.FeedbackChannel

class FeedbackChannelsDialog : BaseBottomSheetFragment<DialogFeedbackChannelsBinding>(),
    OnCellClickListner {


    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogFeedbackChannelsBinding {
        return DialogFeedbackChannelsBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        get_binding()?.root?.setBackgroundColor(Colors.bg.card)
        val adapter = FeedbackChannelAdapter(this)
        get_binding()?.recyclerView?.adapter = adapter
        // With no arguments or no stored list, setData is never called, so not even the cancel row
        // is added.
        arguments?.let {
            val data =
                it.getParcelableArrayList<FeedbackChannel>(KEY_FEEDBACK_CHANNELS)
            data?.let {
                val channels = data.map {
                    return@map FeedbackChannelCell(it)
                }.toMutableList<Cell>()
                channels.add(CancelCell())
                adapter.setData(channels)
            }

        }
    }

    override fun onCellClick(cell: Cell) {
        if (cell is FeedbackChannelCell) {
            // A channel with a null url only closes the sheet.
            cell.channel.url?.let {
                openLink(it)
            }
            dismiss()
        } else if (cell is CancelCell) {
            dismiss()
        }
    }

    private fun openLink(link: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setData(Uri.parse(link))
        // If no installed app can handle the link, the exception is caught and the sheet still
        // dismisses.
        try {
            startActivity(intent);
        } catch (e: ActivityNotFoundException) {
        }

    }

    companion object {
        fun instance(channels: ArrayList<FeedbackChannel>): FeedbackChannelsDialog {
            return FeedbackChannelsDialog().also {
                val bundle = Bundle()
                bundle.putParcelableArrayList(KEY_FEEDBACK_CHANNELS, channels)
                it.arguments = bundle
            }
        }

        const val KEY_FEEDBACK_CHANNELS = "key_feedback_channels"
    }
}
