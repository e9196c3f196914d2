/*
 * Shows a confirmation dialog whose title, message, button labels, cancelability and button layout
 * all come from the fragment arguments, and reports the pressed button through two lambda
 * properties. onStart and onConfigurationChanged size the window to a fraction of the screen width
 * and make its background transparent. viewInitialization reads the arguments, styles the views,
 * decides which buttons are visible and wires the clicks. It then calls updateButtonMode, which
 * may restack the buttons. Callers set positiveClickListener and negativeClickListener on the
 * instance they show; both do nothing by default.
 */
package com.seltafen.fitness.common.fragments

import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.FragmentQuitPopupBinding
import com.seltafen.fitness.support.extension.getColorFromRes
import com.seltafen.fitness.support.extension.screenWidth
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.core.PlainDialogFragment
import com.seltafen.fitness.ui.extension.setViewBackgroundWithoutResettingPadding

/**
 * This is the fraction of the screen width used for the dialog. For example, a screen width of
 * 1080 gives (1080 * 0.85).toInt() = 918.
 */
private const val DIALOG_WIDTH_IN_PERCENTAGE = 0.85

class QuitPopupFragment : PlainDialogFragment<FragmentQuitPopupBinding>() {

    var positiveClickListener: () -> Unit = {}
    var negativeClickListener: () -> Unit = {}

    override fun onStart() {
        super.onStart()
        val width = (screenWidth * DIALOG_WIDTH_IN_PERCENTAGE).toInt()
        dialog?.window?.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Recomputing here lets the width follow a new screenWidth, for example after rotation.
        val width = (screenWidth * DIALOG_WIDTH_IN_PERCENTAGE).toInt()
        dialog?.window?.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
    }

    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentQuitPopupBinding {
        return FragmentQuitPopupBinding.inflate(inflater, container, false)
    }

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        // Without a binding the method returns early, so no arguments are applied and no click
        // listeners are set.
        val binding = _binding ?: return
        requireArguments().apply {
            val title = getString("title")
            // The message is read as a CharSequence, so styled text can be passed. It defaults to
            // an empty message.
            val message = getCharSequence("message", "")
            val cancelable = getBoolean("cancelable", true)
            val positiveBtnTxt = getString("positive_btn_txt")
            val negativeBtnTxt = getString("negative_btn_txt")
            // When this flag is true, the negative button gets the negative_button_shape drawable.
            // Otherwise its background is made transparent. A missing flag counts as false.
            val negativeBtnDisplay = getBoolean("is_nagative_btn_positive")
            val buttonMode = PopupButtonMode.getByName(getString("buttonMode"))
            binding.root.setCardBackgroundColor(Colors.bg.card)
            binding.title.setContent(
                TextContent(
                    title,
                    Appearance.notificationCard.title,
                    color = Colors.fg.primary
                )
            )
            binding.message.setContent(
                TextContent(
                    message,
                    Appearance.notificationCard.detail,
                    color = Colors.fg.dark
                )
            )
            binding.btnYes.setTitle(positiveBtnTxt ?: "")
            // A button whose label is null or empty is hidden. Passing only a positive label
            // therefore gives a single-button dialog.
            binding.btnNo.isVisible = !negativeBtnTxt.isNullOrEmpty()
            binding.btnYes.isVisible = !positiveBtnTxt.isNullOrEmpty()
            binding.btnNo.setTitle(negativeBtnTxt ?: "")
            // When the "cancelable" argument is absent, the dialog stays cancelable.
            isCancelable = cancelable
            if (negativeBtnDisplay) {
                binding.btnNo.setViewBackgroundWithoutResettingPadding(R.drawable.negative_button_shape)
            } else {
                binding.btnNo.setBackgroundColor(requireContext().getColorFromRes(R.color.transparent))
            }
            updateButtonMode(buttonMode)
        }
        binding.btnYes.setOnClickListener {
            // Each button dismisses the dialog first and then calls its listener.
            dismiss()
            positiveClickListener.invoke()
        }
        binding.btnNo.setOnClickListener {
            dismiss()
            negativeClickListener.invoke()
        }
    }

    /**
     * For VERTICAL, both buttons lose their top, start and end anchors. btnYes is then placed
     * margin_24 below the message, and btnNo margin_12 below btnYes. Each button is pinned to both
     * parent edges with margin_24. Any other mode leaves the inflated constraints as they are.
     */
    private fun updateButtonMode(buttonMode: PopupButtonMode) {
        val binding = _binding ?: return
        if (buttonMode == PopupButtonMode.VERTICAL) {
            val constraintSet = ConstraintSet()
            // Cloning copies every current constraint in the parent. Only the anchors cleared
            // below change; bottom anchors and all other views keep theirs.
            constraintSet.clone(binding.dialogParent)
            constraintSet.clear(binding.btnYes.id, ConstraintSet.TOP)
            constraintSet.clear(binding.btnYes.id, ConstraintSet.START)
            constraintSet.clear(binding.btnYes.id, ConstraintSet.END)
            constraintSet.clear(binding.btnNo.id, ConstraintSet.TOP)
            constraintSet.clear(binding.btnNo.id, ConstraintSet.START)
            constraintSet.clear(binding.btnNo.id, ConstraintSet.END)
            constraintSet.connect(
                binding.btnYes.id,
                ConstraintSet.TOP,
                binding.message.id,
                ConstraintSet.BOTTOM,
                resources.getDimensionPixelSize(R.dimen.margin_24)
            )
            constraintSet.connect(
                binding.btnYes.id,
                ConstraintSet.START,
                binding.dialogParent.id,
                ConstraintSet.START,
                resources.getDimensionPixelSize(R.dimen.margin_24)
            )
            constraintSet.connect(
                binding.btnYes.id,
                ConstraintSet.END,
                binding.dialogParent.id,
                ConstraintSet.END,
                resources.getDimensionPixelSize(R.dimen.margin_24)
            )
            constraintSet.connect(
                binding.btnNo.id,
                ConstraintSet.TOP,
                binding.btnYes.id,
                ConstraintSet.BOTTOM,
                resources.getDimensionPixelSize(R.dimen.margin_12)
            )
            constraintSet.connect(
                binding.btnNo.id,
                ConstraintSet.START,
                binding.dialogParent.id,
                ConstraintSet.START,
                resources.getDimensionPixelSize(R.dimen.margin_24)
            )
            constraintSet.connect(
                binding.btnNo.id,
                ConstraintSet.END,
                binding.dialogParent.id,
                ConstraintSet.END,
                resources.getDimensionPixelSize(R.dimen.margin_24)
            )
            // MATCH_CONSTRAINT stretches each button between its start and end anchors, so it
            // spans the parent width minus the two margin_24 insets.
            constraintSet.constrainWidth(binding.btnYes.id, ConstraintSet.MATCH_CONSTRAINT)
            constraintSet.constrainWidth(binding.btnNo.id, ConstraintSet.MATCH_CONSTRAINT)
            constraintSet.applyTo(binding.dialogParent)
        }
    }
}
