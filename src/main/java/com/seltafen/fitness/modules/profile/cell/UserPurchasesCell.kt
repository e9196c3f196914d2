/*
 * Holds five plan strings as a Cell; name, status and expiry can be reassigned after creation.
 */
package com.seltafen.fitness.modules.profile.cell

import com.seltafen.fitness.ui.cell.Cell

class UserPurchasesCell(
    var planName: String,
    var planStatus: String,
    var planExpiry: String,
    val planType: String,
    val dateLast: String
) : Cell
