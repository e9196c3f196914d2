package com.seltafen.fitness.nutrition

/**
 * makeFoodTypeTagCell for callers that pass the tags as the argument.
 */
fun makeFoodTypeTagCell(tags: List<String>) = tags.toMutableList().makeFoodTypeTagCell()
