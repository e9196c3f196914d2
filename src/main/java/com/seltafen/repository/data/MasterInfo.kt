package com.seltafen.repository.data

/**
 * A class which used to store the meta data of items in master list
 */
data class MasterInfo(
    val id: String,
    val start: Int,
    val duration: Int,
    val offset: Int,
    val restricted: String? = null,
    val hidden: String? = null
)
