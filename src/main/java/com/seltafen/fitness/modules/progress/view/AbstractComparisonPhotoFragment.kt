/*
 * Base for comparison photo screens whose ComparisonPhotoViewModel comes from Koin's
 * sharedViewModel, so it is the activity-scoped instance also seen by other fragments of that
 * activity.
 */
package com.seltafen.fitness.modules.progress.view

import androidx.viewbinding.ViewBinding
import com.seltafen.fitness.modules.progress.viewmodel.ComparisonPhotoViewModel
import com.seltafen.fitness.ui.core.BaseFragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

abstract class AbstractComparisonPhotoFragment<T : ViewBinding> :
    BaseFragment<ComparisonPhotoViewModel, T>() {

    override val viewModel: ComparisonPhotoViewModel by sharedViewModel()
}
