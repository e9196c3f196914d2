/*
 * Observer for Resource<VimeoConfig> updates whose empty body ignores each update.
 */
package com.seltafen.fitness.nutrition.fragments

import com.seltafen.fitness.support.common.Resource
import com.seltafen.repository.data.vimeo.VimeoConfig

internal object FoodDetailFragmentVimeoObserverClosure : Function1<Resource<VimeoConfig>, Unit> {
  override fun invoke(it: Resource<VimeoConfig>) {
  }
}
