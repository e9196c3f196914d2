/*
 * Fragment counterpart: inflates the subclass binding in onCreateView, then connects the view
 * model's loading and toast LiveData to showLoading and showToast once the view exists. The
 * observers are bound to viewLifecycleOwner, so they stop with the view. The binding is valid only
 * between onCreateView and onDestroyView.
 */
package com.seltafen.fitness.ui.core

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

abstract class BaseFragment<VM : BaseViewModel,T : ViewBinding> : PlainFragment() {

   /**
    * The JvmName rename avoids a JVM signature clash with get_binding below.
    */
   @get:JvmName("getBindingOrNull")
   var _binding: T? = null

   /** The binding, for subclasses that call it in its getter form. */
   fun get_binding(): T? = _binding

    abstract val viewModel: VM

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = getBindingView(inflater, container)
        return _binding?.root
    }

    abstract fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): T

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.loadDataLD.observe(viewLifecycleOwner) {
            // A null value hides loading, the same as false.
            showLoading(it == true)
        }
        viewModel.showToast.observe(viewLifecycleOwner) {
            // Null or blank messages are ignored. The toast is reset after showing, so it does not
            // repeat when the view is recreated and observes again.
            if (it.isNullOrBlank().not()) {
                showToast(it)
                viewModel.resetToast()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
