package com.seltafen.fitness.common.base

import androidx.viewbinding.ViewBinding
import com.seltafen.fitness.ui.core.BaseFragment
import com.seltafen.fitness.ui.core.BaseViewModel

/**
 * Base of the app's own detail screens (player, reminder, supplement, exercise): a BaseFragment
 * with its view model and binding.
 */
abstract class BaseFitbudFragment<VM : BaseViewModel, T : ViewBinding> : BaseFragment<VM, T>()
