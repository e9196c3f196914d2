/*
 * Callback that receives a map from each GroupChatsWrap key to a list of ChatWrap and leaves it
 * unread.
 */
package com.seltafen.fitness.ui.home

import com.seltafen.repository.components.ChatWrap
import com.seltafen.repository.components.GroupChatsWrap

object HomeActivitySetupViewModelObserverClosure13 : (Map<GroupChatsWrap, List<ChatWrap>>) -> Unit {
    override fun invoke(map: Map<GroupChatsWrap, List<ChatWrap>>) {
        // Do nothing
    }
}
