/*
 * A profile list cell holding a trainer's social links, possibly null.
 */
package com.seltafen.fitness.profile

import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.repository.data.Link

class TrainerSocialLinksCell(val list: List<Link>? = null) : Cell
