/*
 * Shows a bottom sheet that lists the chat groups the user can switch between. It uses the view
 * model shared with the host activity. The sheet styles its header, then hands each
 * chatGroupBriefs emission to a ChatGroupAdapter. Tapping a group closes the sheet and makes that
 * group active in the shared model, which other chat screens read.
 */
package com.seltafen.fitness.ui.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.seltafen.fitness.R
import com.seltafen.fitness.chat.adapter.ChatGroupAdapter
import com.seltafen.fitness.common.framents.BaseBottomSheetFragment
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.modules.chat.ChatGroupBrief
import com.seltafen.fitness.modules.chat.legacy.viewmodel.ChatPagedFragmentViewModel
import com.seltafen.fitness.support.extension.dpToPixels
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Shadows
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.databinding.FragmentChatGroupsBinding
import com.seltafen.fitness.ui.interfaces.OnCellClickListner
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ChatGroupsFragment : BaseBottomSheetFragment<FragmentChatGroupsBinding>(), OnCellClickListner {

    /**
     * Shared at activity scope, so setActiveGroup here changes the state seen by the other chat
     * fragments.
     */
    val viewModel: ChatPagedFragmentViewModel by sharedViewModel<ChatPagedFragmentViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentChatGroupsBinding = FragmentChatGroupsBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the binding is gone, no styling, adapter or observer is set up.
        val binding = _binding ?: return

        binding.cardView.setCardBackgroundColor(Colors.bg.popup)
        binding.cardView.radius = Shadows.small.corner.dpToPixels().toFloat()
        binding.headerDivider.setBackgroundColor(Colors.strokes.toolbar)
        binding.headerDivider.layoutParams.height = Theme.sepWidth
        // The header text is looked up by key, with a string resource as fallback.
        binding.groupChatsHeaderTv.setContent(TextContent(context?.keyToString("switchChatRooms", com.seltafen.fitness.ui.R.string.switchChatRooms), Appearance.barTitle, Colors.fg.primary))

        // This fragment acts as the adapter's click listener, so taps on rows arrive in
        // onCellClick.
        val adapter = ChatGroupAdapter(this)
        binding.recyclerView.adapter = adapter

        // Each emission replaces the adapter's data. Observing with viewLifecycleOwner stops
        // updates once the view is destroyed.
        viewModel.chatGroupBriefs.observe(viewLifecycleOwner, {
            adapter.update(it)
        })
    }

    override fun onCellClick(cell: Cell) {
        // Only ChatGroupBrief cells switch groups, and any other cell type is ignored.
        if (cell is ChatGroupBrief) {
            // The sheet is dismissed first, then the chosen group's id becomes the active group.
            dismiss()
            viewModel.setActiveGroup(cell.groupId)
        }
    }
}
