/*
 * View type ids that UpcomingInstanceAdapter uses to tell date headers from appointment cards.
 */
@file:JvmName("UpcomingInstanceAdapterKt")

package com.seltafen.fitness.groupClasses.adapter

const val DATE_ITEM = 0
const val UPCOMING_ITEM = 1
