package com.seltafen.fitness.support.common

/**
 * Tells listening screens to reload their data, e.g. after the unit system changed.
 */
class ReloadData : BaseEventClass()
