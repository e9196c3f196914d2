/*
 * Base for profile image preview fragments, generic over view model and binding, leaving display
 * to subclasses.
 */
package com.seltafen.fitness.modules.profile.view.userprofilefragments

import androidx.viewbinding.ViewBinding
import com.seltafen.fitness.ui.core.BaseFragment
import com.seltafen.fitness.ui.core.BaseViewModel

abstract class AbstractProfileImagePreviewFragment<VM : BaseViewModel,T:ViewBinding>: BaseFragment<VM, T>() {
    abstract fun showImagePreview(destinationPath: String)
}
