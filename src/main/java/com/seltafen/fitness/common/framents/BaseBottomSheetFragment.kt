/*
 * Bottom sheet base that gets its content view from a subclass-made binding and keeps that binding
 * only while the view exists.
 */
package com.seltafen.fitness.common.framents

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class BaseBottomSheetFragment<T : ViewBinding> : BottomSheetDialogFragment() {

    /**
     * The JVM getter is renamed so it does not clash with get_binding() below, which would
     * otherwise have the same signature.
     */
    @get:JvmName("getBindingOrNull")
    var _binding: T? = null

    /** The binding, for subclasses that call it in its getter form. */
    fun get_binding(): T? = _binding

    abstract fun getBindingView(inflater: LayoutInflater, container: ViewGroup?): T?

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = getBindingView(inflater, container)
        return _binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding lets the old view tree be released; reads after this see null.
        _binding = null
    }
}
