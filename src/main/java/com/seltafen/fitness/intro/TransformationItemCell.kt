/*
 * Holds nullable story, title, url, author and photo fields for one entry; only fillWidth can be
 * reassigned after construction.
 */
package com.seltafen.fitness.intro

import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.repository.data.UserProfileUrl

data class TransformationItemCell(
    val story: String?,
    val title: String?,
    val url: String?,
    val name: String?,
    val handle: String?,
    val userTitle:String?,
    val pics: List<UserProfileUrl>?,
    var fillWidth: Boolean = false,
) : Cell
