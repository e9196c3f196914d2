/*
 * Base for water screens: subclasses choose the view binding, while Koin supplies a WaterViewModel
 * scoped to this activity.
 */
package com.seltafen.fitness.modules.home.view

import androidx.viewbinding.ViewBinding
import com.seltafen.fitness.modules.home.viewmodel.WaterViewModel
import com.seltafen.fitness.ui.core.BaseScopeActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class AbstractWaterActivity<T : ViewBinding> : BaseScopeActivity<WaterViewModel, T>() {

    override val viewModel by viewModel<WaterViewModel>()

}
