/*
 * Shows the theme preview binding and sets its primary button's title to Save once the view
 * exists, taking the view model from Koin as a shared view model on the first read of viewModel.
 */
package com.seltafen.fitness.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.seltafen.fitness.databinding.FragmentThemePreviewBinding

import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.parametersOf

class TestFragment : BaseVMFragment<TestViewModel, FragmentThemePreviewBinding>() {
    /**
     * Built on first access with no locking, and requireArguments() throws if the fragment has no
     * arguments bundle at that moment.
     */
    private val viewModelDelegate: Lazy<TestViewModel> = lazy(LazyThreadSafetyMode.NONE) {
        getSharedViewModel() {
            parametersOf(requireArguments().getString(""))
        }
    }

    override val viewModel: TestViewModel
        get() = viewModelDelegate.value

    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentThemePreviewBinding {
        return FragmentThemePreviewBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Nothing is set if no binding exists.
        _binding?.apply {
            fdButtonPrimary.setTitle("Save")
        }
    }
}
