/*
 * Adds a required view model to the binding-based PlainDialogFragment, accepting any androidx
 * ViewModel.
 */
package com.seltafen.fitness.ui.core

import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding

abstract class BaseDialogFragment<VM : ViewModel,T : ViewBinding> : PlainDialogFragment<T>() {

    abstract val viewModel: VM
}
