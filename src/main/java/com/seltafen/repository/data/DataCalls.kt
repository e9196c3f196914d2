package com.seltafen.repository.data

/**
 * The extensions of this package for callers that pass the receiver as the first argument.
 */
fun planLoggableEndDate(plan: Plan) = plan.planLoggableEndDate()

fun shouldSearchExploreType(config: ExploreConfig) = config.shouldSearchExploreType()

fun shouldBookmarkExploreType(config: ExploreConfig) = config.shouldBookmarkExploreType()
