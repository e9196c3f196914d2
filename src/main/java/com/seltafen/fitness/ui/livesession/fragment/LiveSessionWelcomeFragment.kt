/*
 * Shows the live-session welcome screen: getBindingView inflates its layout, then
 * viewInitialization hides the keyboard and wires the book and back buttons.
 */
package com.seltafen.fitness.ui.livesession.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.seltafen.fitness.databinding.FragmentLiveSessionWelcomeBinding
import com.seltafen.fitness.modules.home.view.AbstractLiveSessionWelcomeFragment
import com.seltafen.fitness.support.helper.KeyboardUtil
import com.seltafen.fitness.ui.core.BaseActivity

class LiveSessionWelcomeFragment :
    AbstractLiveSessionWelcomeFragment<FragmentLiveSessionWelcomeBinding>() {
    companion object{
        fun newInstance(): LiveSessionWelcomeFragment {
            return LiveSessionWelcomeFragment()
        }
    }
    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        // The keyboard is hidden before any listener is attached.
        KeyboardUtil.alwaysHideKeyboard(activity)
        setupListeners()
    }

    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentLiveSessionWelcomeBinding {
        return FragmentLiveSessionWelcomeBinding.inflate(inflater, container, false)
    }

    private fun setupListeners() {
        // With no binding, no listeners are attached and both buttons stay inert.
        _binding?.run {
            btnBook.setOnClickListener {
                // Book shows BookSessionFragment in the container through startWithClearBackStack;
                // the cast throws if the host activity is not a BaseActivity.
                startWithClearBackStack(
                    requireActivity() as BaseActivity<*, *>,
                    com.seltafen.fitness.ui.R.id.container,
                    BookSessionFragment.newInstance()
                )
            }

            ivBack.setOnClickListener {
                // Back goes through the activity's own back handling rather than popping this
                // fragment directly.
                requireActivity().onBackPressed()
            }
        }
    }
}
