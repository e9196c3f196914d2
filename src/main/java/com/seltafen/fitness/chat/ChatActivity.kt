/*
 * Hosts the chat screen by placing a ChatPagedFragment, built with instance(true), into
 * chatContainer through startWithClearBackStack when the activity is created. The layout comes
 * from the inflated ActivityChatBinding, and the view model is resolved through Koin. Closing the
 * activity plays a slide animation.
 */
package com.seltafen.fitness.chat

import android.os.Bundle
import android.view.LayoutInflater
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ActivityChatBinding
import com.seltafen.fitness.modules.chat.legacy.viewmodel.ChatPagedFragmentViewModel
import com.seltafen.fitness.ui.chat.ChatPagedFragment
import com.seltafen.fitness.ui.contract.FragmentNavigation
import com.seltafen.fitness.ui.core.BaseActivity
import com.seltafen.fitness.ui.core.BaseFragment
import kotlin.LazyThreadSafetyMode
import org.koin.androidx.viewmodel.ext.android.getViewModel

class ChatActivity : BaseActivity<ChatPagedFragmentViewModel, ActivityChatBinding>(),
    FragmentNavigation {

    /**
     * Koin resolves the view model on first access; NONE adds no locking, so reads are expected on
     * one thread.
     */
    override val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<ChatPagedFragmentViewModel>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startWithClearBackStack(this, R.id.chatContainer, ChatPagedFragment.instance(true))
    }

    override fun getBindingView(inflater: LayoutInflater): ActivityChatBinding {
        return ActivityChatBinding.inflate(inflater)
    }

    override fun finish() {
        super.finish()
        // Called after super.finish so these animations replace the default exit transition for
        // this close.
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right)
    }
}
