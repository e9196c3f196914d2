/*
 * Event that carries a HomeTab value, built on the shared BaseEventClass.
 */
package com.seltafen.fitness.utils

import com.seltafen.fitness.support.common.BaseEventClass
import unnamed.HomeTab

class HomeTabEvent(val homeTab: HomeTab) : BaseEventClass()
