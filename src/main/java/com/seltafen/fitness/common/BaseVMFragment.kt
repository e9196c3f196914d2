/*
 * Adds nothing to BaseFragment: onCreate only forwards to the superclass, keeping both type
 * parameters as they are.
 */
package com.seltafen.fitness.common

import android.os.Bundle

import androidx.viewbinding.ViewBinding

import com.seltafen.fitness.ui.core.BaseFragment
import com.seltafen.fitness.ui.core.BaseViewModel

abstract class BaseVMFragment<VM : BaseViewModel, T : ViewBinding> : BaseFragment<VM, T>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
