package com.seltafen.fitness.nutrition

import com.seltafen.fitness.ui.cell.Cell

/**
 * The button closing a local result list that sends the query to the server search.
 */
class SearchCell(val query: String) : Cell
