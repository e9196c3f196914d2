/*
 * Shows a bottom sheet with one text field, prefilled from the "pre_text" argument that
 * newInstance stores, and hands the edited text to a TextReceiver when the sheet is dismissed.
 * While the sheet is set up, the host activity's window is switched to pan mode for the keyboard,
 * and onDestroy switches it to resize mode. onStart posts a focus request so the keyboard opens on
 * the field. A caller must register its receiver with addTextWatcher before the sheet closes,
 * because onDismiss reports the text once and then drops the receiver.
 */
package com.seltafen.fitness.common.fragments

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.LayoutBottomSheetEditTextBinding
import com.seltafen.fitness.support.helper.KeyboardUtil
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.core.BaseBottomSheetDialogFragment
import com.seltafen.fitness.ui.core.BaseViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class EditTextBottomSheetDialogFragment : BaseBottomSheetDialogFragment<BaseViewModel, LayoutBottomSheetEditTextBinding>() {

    private var textWatcher: TextReceiver? = null

    override val viewModel: BaseViewModel by viewModel()

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        // The mode is set on the activity's window, not the dialog's, so it stays in force after
        // the sheet closes until onDestroy changes it.
        updateSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        setDialog()
    }

    override fun getBindingView(inflater: LayoutInflater, container: ViewGroup?): LayoutBottomSheetEditTextBinding {
        return LayoutBottomSheetEditTextBinding.inflate(inflater, container, false)
    }

    private fun updateSoftInputMode(inputModeFlag: Int) {
        requireActivity().window?.setSoftInputMode(inputModeFlag)
    }

    private fun setDialog() {
        _binding?.root?.setBackgroundColor(Colors.bg.card)
        _binding?.edtReview?.setContent(
            TextContent(
                typeface = Font.body.regular2.font,
                color = Colors.fg.primary
            )
        )
        // Appending places the cursor after the prefilled text. A missing argument leaves the
        // field empty.
        _binding?.edtReview?.append(arguments?.getString("pre_text") ?: "")
        isCancelable = true
        _binding?.btnDone?.setOnClickListener {
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        openKeyboard()
    }

    private fun openKeyboard() {
        // Posting queues the focus and keyboard request on the field's message queue instead of
        // running it during onStart.
        _binding?.edtReview?.post {
            _binding?.edtReview?.requestFocus()
            _binding?.edtReview?.let { KeyboardUtil.showKeyboard(it) }
        }
    }

    override fun getTheme(): Int = R.style.CustomBottomSheetDialog

    override fun onDestroy() {
        super.onDestroy()
        updateSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    /*
* Callback receiving the entered text when this bottom sheet is dismissed
* */
    interface TextReceiver {
        fun onTextReceived(text: String)
    }

    /*
    * Method invoked on dismiss of this bottom sheet dialog
    * */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The receiver gets the text as it is at dismissal, or an empty string if the binding is
        // already null. Clearing the receiver afterwards means a later dismissal reports nothing
        // unless a receiver is added again.
        textWatcher?.onTextReceived(_binding?.edtReview?.text?.toString() ?: "")
        removeTextWatcher()
    }

    /*
    * method to add text watcher
    * */
    fun addTextWatcher(receiver: TextReceiver) {
        this.textWatcher = receiver
    }

    /*
* Method to remove text watcher when user no longer need this callback
* */
    fun removeTextWatcher() {
        this.textWatcher = null
    }

    companion object {
        const val TAG = "EditTextBottomSheetDialogFragment"
        fun newInstance(previousText: String): EditTextBottomSheetDialogFragment {
            return EditTextBottomSheetDialogFragment().apply {
                arguments = bundleOf(
                    "pre_text" to previousText
                )
            }
        }
    }
}
