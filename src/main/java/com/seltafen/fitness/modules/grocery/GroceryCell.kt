/*
 * Member-less marker interface over Cell that grocery cell types implement.
 */
package com.seltafen.fitness.modules.grocery

import com.seltafen.fitness.ui.cell.Cell

interface GroceryCell : Cell
