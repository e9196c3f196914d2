/*
 * Hosts a free-text question by inflating its own layout into the shared text-field base fragment,
 * which handles the rest of the behaviour.
 */
package com.seltafen.fitness.questionaire

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.seltafen.fitness.databinding.TextFieldFragmentBinding
import com.seltafen.fitness.modules.profile.onboarding.view.stepAbstractfragments.AbstractTextFieldFragment

class TextFieldQuestFragment : AbstractTextFieldFragment<TextFieldFragmentBinding>() {

    companion object {
        /**
         * Takes no question argument, unlike the scale fragment's factory.
         */
        fun newInstance() = TextFieldQuestFragment()
    }

    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): TextFieldFragmentBinding = TextFieldFragmentBinding.inflate(inflater, container, false)

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
    }
}
