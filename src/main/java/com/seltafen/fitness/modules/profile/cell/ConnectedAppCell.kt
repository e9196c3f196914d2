/*
 * Cell for one connected fitness tracker, identified by type and display name; bottomBar defaults
 * to true.
 */
package com.seltafen.fitness.modules.profile.cell

import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.repository.util.FitnessTracker

class ConnectedAppCell(val type: FitnessTracker, val displayName: String, val bottomBar: Boolean = true) : Cell
