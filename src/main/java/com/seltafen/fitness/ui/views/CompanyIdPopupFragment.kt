/*
 * Cancelable dialog that asks for a company id. When the confirm button is tapped, the trimmed
 * text is written to the trainerId preference and the dialog closes. The window is sized in
 * onStart to 85% of the screen width, with wrapped height and a transparent background.
 */
package com.seltafen.fitness.ui.views

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams
import com.seltafen.fitness.support.extension.getScreenWidth
import com.seltafen.fitness.ui.core.PlainDialogFragment
import com.seltafen.fitness.ui.databinding.FragmentCompanyIdPopupBinding
import com.seltafen.repository.prefs.AppPreference
import org.koin.android.ext.android.inject

class CompanyIdPopupFragment : PlainDialogFragment<FragmentCompanyIdPopupBinding>() {
    private val preference: AppPreference by inject()
    override fun onStart() {
        super.onStart()
        val width = (getScreenWidth() * .85).toInt()
        val height = LayoutParams.WRAP_CONTENT
        dialog?.window?.setLayout(width, height)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentCompanyIdPopupBinding {
        return FragmentCompanyIdPopupBinding.inflate(inflater, container, false)
    }

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        this.isCancelable = true
        get_binding()?.apply {
            btnYes.setOnClickListener {
                // Leading and trailing whitespace is removed. Empty text, or a missing binding,
                // stores an empty string, which overwrites any earlier value.
                val companyId = get_binding()?.etCompanyId?.text?.trim()?.toString() ?: ""
                preference.trainerId = companyId
                dismiss()
            }
        }
    }
}
