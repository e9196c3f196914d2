/*
 * Shows a bottom sheet with one chat group's details: its image or initials, name, description and
 * a mute switch. The layout is styled with theme colors once the view exists. It is then filled
 * each time the activity-shared view model emits chatGroupDetails. Tapping the switch asks the
 * view model to toggle mute, and the sheet shows the new state only when new details arrive.
 */
package com.seltafen.fitness.ui.chat

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.seltafen.fitness.R
import com.seltafen.fitness.common.framents.BaseBottomSheetFragment
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.modules.chat.legacy.viewmodel.ChatPagedFragmentViewModel
import com.seltafen.fitness.support.extension.dpToPixels
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.support.utils.initials
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.Shadows
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.databinding.FragmentChatGroupDetailBinding
import com.seltafen.fitness.ui.extension.loadImage
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ChatGroupDetailFragment : BaseBottomSheetFragment<FragmentChatGroupDetailBinding>() {

    /**
     * Resolved from the host activity's scope, so this sheet sees the same group state as the
     * other chat fragments that share the model.
     */
    val viewModel: ChatPagedFragmentViewModel by sharedViewModel<ChatPagedFragmentViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be set in onCreate, before the dialog is created, for the custom bottom-sheet theme
        // to take effect.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentChatGroupDetailBinding =
        FragmentChatGroupDetailBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no binding there is nothing to style or observe, so setup is skipped.
        val binding = _binding ?: return

        binding.cardView.setCardBackgroundColor(Colors.bg.popup)
        binding.cardView.radius = Shadows.small.corner.dpToPixels().toFloat()

        // Dividers take the theme's separator width as their height, so they render as hairlines.
        binding.footerDivider.layoutParams.height = Theme.sepWidth
        binding.footerDivider.setBackgroundColor(Colors.strokes.regular)

        binding.footerDivider1.layoutParams.height = Theme.sepWidth
        binding.footerDivider1.setBackgroundColor(Colors.strokes.regular)

        binding.holderImage.setCardBackgroundColor(Colors.bg.popup)
        binding.holderImage.strokeWidth = Theme.sepWidth
        binding.holderImage.strokeColor = Colors.strokes.regular

        binding.placeholderInitials.setBackgroundColor(Colors.bg.translucent)

        // Runs on every emission while the view lifecycle is active, so each update fully rewrites
        // the content.
        viewModel.chatGroupDetails.observe(viewLifecycleOwner, {
            // With no image, initials are drawn instead. This branch changes no visibility, so the
            // views keep whatever visibility they already have.
            if (it.groupImage.isNullOrEmpty()) {
                val font = Font.title.bh40.font
                binding.placeholderInitials.setContent(TextContent(it.groupName.initials(3), font, Colors.fg.gray))
            } else {
                Visibility(false, binding.placeholderInitials)
                Visibility(true, binding.ivGroupImage)
                binding.ivGroupImage.loadImage(it.groupImage)
            }

            binding.groupNameTv.setContent(TextContent(it.groupName, Appearance.sheet.title, Colors.fg.primary))
            binding.groupDescTv.setContent(TextContent(it.groupDesc, Appearance.sheet.detail, Colors.fg.dark))
            // An unmuted group (isMute false) gets the groupUnMuteCTA text and a muted one gets
            // groupMuteCTA. Each is looked up by key, with a string resource as fallback.
            binding.muteSwitch.setContent(
                TextContent(
                    if (!it.isMute) context?.keyToString("groupUnMuteCTA", com.seltafen.fitness.ui.R.string.groupUnMuteCTA) else context?.keyToString("groupMuteCTA", com.seltafen.fitness.ui.R.string.groupMuteCTA),
                    Appearance.list.cta,
                    Colors.fg.primary
                )
            )
            binding.muteSwitch.trackTintList = ColorStateList.valueOf(Colors.switchTint)
            binding.muteSwitch.thumbTintList = ColorStateList.valueOf(Color.WHITE)
            // The switch is checked exactly when the group is not muted.
            binding.muteSwitch.isChecked = !it.isMute
        })

        // A click only asks the view model to toggle. The switch text and checked state are
        // rewritten only when chatGroupDetails emits again.
        binding.muteSwitch.setOnClickListener {
            viewModel.toggleMute()
        }
    }
}
