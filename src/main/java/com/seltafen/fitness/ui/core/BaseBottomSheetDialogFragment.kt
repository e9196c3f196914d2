package com.seltafen.fitness.ui.core

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet base with a required view model and the binding handling of PlainDialogFragment:
 * the binding lives from onCreateView to onDestroyView, and the view hooks run once it exists.
 */
abstract class BaseBottomSheetDialogFragment<VM : BaseViewModel, T : ViewBinding> :
    BottomSheetDialogFragment() {

    var _binding: T? = null

    abstract val viewModel: VM

    abstract fun getBindingView(inflater: LayoutInflater, container: ViewGroup?): T?

    fun fragmentTag(): String {
        return this::class.java.name
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = getBindingView(inflater, container)
        return _binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewInitialization(view)
        onPreparationFinished(view)
    }

    /**
     * Called before the view preparation, used to initialize the view
     */
    open fun viewInitialization(view: View) {

    }

    /**
     * Called after the view preparation, for data related work
     */
    open fun onPreparationFinished(view: View) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
