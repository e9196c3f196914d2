package com.seltafen.fitness.modules.profile.cell

import com.seltafen.fitness.modules.profile.models.ProfileFooter
import com.seltafen.fitness.ui.cell.Cell

/**
 * The last row of the profile and trainer lists: the footer texts (powered-by line, version).
 */
class UserProfileFooter(val footer: ProfileFooter) : Cell
