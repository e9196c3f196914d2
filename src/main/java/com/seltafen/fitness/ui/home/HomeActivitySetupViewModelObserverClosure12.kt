/*
 * Callback that accepts any list of GroupChatsWrap, empty or not, and ignores it.
 */
package com.seltafen.fitness.ui.home

import com.seltafen.repository.components.GroupChatsWrap

object HomeActivitySetupViewModelObserverClosure12 : (List<GroupChatsWrap>) -> Unit {
    override fun invoke(list: List<GroupChatsWrap>) {
        // Do nothing
    }
}
