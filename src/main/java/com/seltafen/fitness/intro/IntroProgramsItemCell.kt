/*
 * One program card in a rail that carries its source explore item. Only packs is mutable, and
 * width filling and locking are off by default.
 */
package com.seltafen.fitness.intro

import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.repository.data.ExploreDataItemItems

class IntroProgramsItemCell(
    val id: String?,
    val title: String?,
    val duration: String?,
    val subtitle: String?,
    val imageUrl: String?,
    val exploreDataItem: ExploreDataItemItems,
    val fillWidth: Boolean = false,
    var packs: List<String>? = null,
    val isLocked: Boolean = false
) : Cell
