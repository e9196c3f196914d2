package com.seltafen.fitness.chat.adapter.viewholder

/**
 * Size factor of a chat image bubble, the same as the sender side's (5 / 1.5): the bubble's
 * height is factor x 70% of the screen width / (2 x (1 + aspect)).
 */
internal fun multiplierFactor(): Double = 5.0 / 1.5
