/*
 * Dialog that shows a title, a message and up to three actions, all read from its arguments
 * bundle. In onStart the window is sized to 85% of the screen width with wrapped height and a
 * transparent background. viewInitialization fills the bound views, hides either button whose text
 * is missing, and wires each action to its callback property followed by dismiss(). The callbacks
 * default to no-ops, so a caller must assign them before the user taps for a tap to do more than
 * close the dialog.
 */
package com.seltafen.fitness.ui.views

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.isVisible
import com.seltafen.fitness.support.extension.getScreenWidth
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.ui.core.PlainDialogFragment
import com.seltafen.fitness.ui.databinding.FragmentAppDialogBinding

class AppPopupFragment : PlainDialogFragment<FragmentAppDialogBinding>() {

    /**
     * Each callback runs before dismiss() is called, while the dialog is still showing.
     */
    var positiveClickListener: () -> Unit = {}
    var negativeClickListener: () -> Unit = {}
    var endAction: () -> Unit = {}

    override fun onStart() {
        super.onStart()
        // A 1080-pixel-wide screen gives a 918-pixel dialog.
        val width = (getScreenWidth() * .85).toInt()
        val height = WindowManager.LayoutParams.WRAP_CONTENT
        dialog?.window?.setLayout(width, height)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentAppDialogBinding {
        return FragmentAppDialogBinding.inflate(inflater, container, false)
    }

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        // With no binding, nothing is filled in or wired.
        val binding = get_binding() ?: return

        val args = requireArguments()
        val title = args.getString("title")
        val message = args.getString("message")
        // A missing "cancelable" entry leaves the dialog cancelable.
        val cancelable = args.getBoolean("cancelable", true)
        val positiveTxt = args.getString("positive_btn_txt")
        val negativeTxt = args.getString("negative_btn_txt")
        val endActionTxt = args.getString("end_action_txt")

        binding.title.text = title
        binding.title.text = title
        binding.message.text = message
        binding.btnYes.text = positiveTxt
        // Null and empty texts both hide the button.
        binding.btnNo.isVisible = !negativeTxt.isNullOrEmpty()
        binding.btnYes.isVisible = !positiveTxt.isNullOrEmpty()
        binding.btnNo.text = negativeTxt
        binding.tvEndAction.text = endActionTxt
        Visibility(!endActionTxt.isNullOrBlank(), binding.tvEndAction)

        this.isCancelable = cancelable

        binding.btnYes.setOnClickListener {
            positiveClickListener()
            dismiss()
        }

        binding.btnNo.setOnClickListener {
            negativeClickListener()
            dismiss()
        }

        binding.tvEndAction.setOnClickListener {
            endAction()
            dismiss()
        }
    }

}
