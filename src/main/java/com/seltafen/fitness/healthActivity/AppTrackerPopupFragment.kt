/*
 * Shows a dialog with fitness-tracker connection buttons and an optional end action, built from
 * arguments the caller puts in the bundle. onStart sizes the window to a fraction of the screen
 * width. viewInitialization reads the title, message, cancelable flag, end action text and enable
 * flags. When the current trainer has the watch feature enabled, the Google Fit button is reused
 * for the watch and the Fitbit button is hidden. The listeners are read at click time, so they can
 * be assigned any time before a tap, and each click runs its listener and then dismisses the
 * dialog.
 */
package com.seltafen.fitness.healthActivity

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.FragmentAppTrackerDialogBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.support.extension.getScreenWidth
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.core.PlainDialogFragment
import com.seltafen.repository.core.TrainerRepository

class AppTrackerPopupFragment : PlainDialogFragment<FragmentAppTrackerDialogBinding>() {


    companion object {
        /**
         * This is the fraction of the screen width used for the dialog: a width of 1080 gives 1080
         * * 0.85 = 918.0, which is truncated to 918.
         */
        private const val DIALOG_WIDTH_IN_PERCENTAGE = 0.85
    }

    /**
     * Each listener defaults to a no-op, so a click with no listener assigned only dismisses the
     * dialog.
     */
    var googleFitListener: () -> Unit = {}
    var fitbitListener: () -> Unit = {}
    var endAction: () -> Unit = {}

    override fun onStart() {
        super.onStart()
        // The dialog's window exists by onStart, so the layout can be set here. The transparent
        // background means only the root view's card colour is visible.
        val width = (getScreenWidth() * DIALOG_WIDTH_IN_PERCENTAGE)
        dialog?.window?.setLayout(width.toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentAppTrackerDialogBinding {
        return FragmentAppTrackerDialogBinding.inflate(inflater, container, false)
    }

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        // Returns early when the binding is not set, leaving the dialog unpopulated.
        val binding = _binding ?: return
        // requireArguments throws IllegalStateException when no arguments were set, so callers
        // must always supply a bundle.
        val bundle = requireArguments()
        binding.root.setBackgroundColor(Colors.bg.card)
        val title = bundle.getString("title")
        val message = bundle.getString("message")
        // Cancelable defaults to true when the key is absent, while the three strings may be null.
        val isCancelable = bundle.getBoolean("cancelable", true)
        val endActionText = bundle.getString("end_action_txt")
        setContent(
            binding.title,
            TextContent(
                title,
                Font.title.h17,
                Colors.fg.primary
            )
        )
        setContent(
            binding.message,
            TextContent(
                message,
                Font.body.regular,
                Colors.fg.dark
            )
        )
        // Only an explicit true takes the watch branch; a null trainer falls through to the
        // tracker branch.
        if (TrainerRepository.getTrainer()?.isGeniusWatchEnabled() == true) {
            binding.btnGoogleFit.visibility = View.VISIBLE
            binding.btnFitBit.visibility = View.GONE
            context?.let {
                binding.btnGoogleFit.textView?.setAutoSizeTextTypeWithDefaults(
                    TextView.AUTO_SIZE_TEXT_TYPE_NONE
                )
                // Auto-size is switched off first, then set to uniform sizing from 8sp to 16sp in
                // 1sp steps.
                binding.btnGoogleFit.textView?.setAutoSizeTextTypeUniformWithConfiguration(8,
                    16,
                    1,
                    TypedValue.COMPLEX_UNIT_SP)
                binding.btnGoogleFit.setTitle(it.keyToString("geniusWatchCTA", R.string.geniusWatchCTA))
                binding.btnGoogleFit.setIcon(ContextCompat.getDrawable(it, R.drawable.ic_genius_watch))
            }

        } else {
            binding.btnGoogleFit.setTitle(requireContext().keyToString("connectGoogleFit", R.string.connectGoogleFit))
            // The enable flags default to false when absent, so each tracker button stays hidden
            // unless its key is set to true.
            binding.btnGoogleFit.visibility = if (bundle.getBoolean("google_fit_enable")) View.VISIBLE else View.GONE
            binding.btnFitBit.visibility = if (bundle.getBoolean("fitbit_enable")) View.VISIBLE else View.GONE
        }
        // This title is set in both branches, even though the watch branch hides this button.
        binding.btnFitBit.setTitle(requireContext().keyToString("connectFitbit", R.string.connectFitbit))

        setContent(
            binding.tvEndAction,
            TextContent(
                endActionText,
                Font.button.heavy,
                Colors.fg.primary
            )
        )

        // The end action is shown only for non-blank text; null, empty or whitespace text hides
        // it.
        Visibility(!endActionText.isNullOrBlank(), binding.tvEndAction)
        setCancelable(isCancelable)
        binding.btnGoogleFit.removeIconTint()
        binding.btnFitBit.removeIconTint()
        binding.btnGoogleFit.setTextColor(Colors.fg.primary)
        binding.btnFitBit.setTextColor(Colors.fg.primary)
        binding.btnGoogleFit.setOnClickListener {
            googleFitListener.invoke()
            this@AppTrackerPopupFragment.dismiss()
        }
        binding.btnFitBit.setOnClickListener {
            fitbitListener.invoke()
            this@AppTrackerPopupFragment.dismiss()
        }
        binding.tvEndAction.setOnClickListener {
            endAction.invoke()
            this@AppTrackerPopupFragment.dismiss()
        }
    }
}
