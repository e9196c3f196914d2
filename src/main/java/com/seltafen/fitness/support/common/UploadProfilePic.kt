package com.seltafen.fitness.support.common

/**
 * Asks the profile editor to upload the picked picture; a null name means nothing was picked.
 */
data class UploadProfilePic(val fileName: String?) : BaseEventClass()
