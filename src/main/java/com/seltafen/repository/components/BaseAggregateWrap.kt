package com.seltafen.repository.components

/**
 * Base of the aggregate documents of a plan or profile (aggregate/{id}).
 */
abstract class BaseAggregateWrap : Wrap
