package com.seltafen.fitness.ui.checkin.view

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.seltafen.fitness.R
import com.seltafen.fitness.ui.core.BaseActivity
import com.seltafen.fitness.ui.core.BaseViewModel

/** Stands for HomeActivity in the check-in tests: a BaseActivity whose content is the overlay container. */
class OverlayHostActivity : BaseActivity<BaseViewModel, ViewBinding>() {
    override val viewModel: BaseViewModel get() = error("no view model")

    override fun getBindingView(inflater: LayoutInflater): ViewBinding {
        setTheme(R.style.AppTheme)
        val root = FrameLayout(this).apply { id = R.id.fl_content_overlay }
        return ViewBinding { root }
    }
}
