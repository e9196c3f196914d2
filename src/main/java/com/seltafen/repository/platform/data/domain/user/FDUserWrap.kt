/*
 * Pairs a Firestore document id and path with a User, exposing that User as the StateWrap state.
 */
package com.seltafen.repository.platform.data.domain.user

import com.seltafen.repository.data.User
import com.seltafen.repository.platform.data.common.StateWrap

class FDUserWrap(override val id: String, override val path: String, val user: User) :
    StateWrap<User> {
    override val state: User
        get() = user
}
