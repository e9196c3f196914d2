/*
 * Builds a ChatPagedFragmentViewModel on demand through Koin's getSharedViewModel, using the given
 * fragment, qualifier and parameters, so the instance is shared with the fragment's host activity
 * and can serve as a lazy factory.
 */
package com.seltafen.fitness.ui.chat

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.seltafen.fitness.modules.chat.legacy.viewmodel.ChatPagedFragmentViewModel
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class AudioChatPlayerFragmentSpecialInlinedSharedViewModelDefaultClosure(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val function: ParametersDefinition?
) : Function0<ViewModel> {
    override fun invoke(): ViewModel =
        fragment.getSharedViewModel(ChatPagedFragmentViewModel::class, qualifier, function)
}
