package com.seltafen.repository.components

/**
 * Base of the user's misc documents (user_profiles/{id}/misc/{id}).
 */
abstract class BaseMiscWrap : Wrap
