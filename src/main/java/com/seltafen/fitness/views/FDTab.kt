/*
 * A tab for FDTabBar; its name becomes the tab text, and tag is free and mutable.
 */
package com.seltafen.fitness.views

data class FDTab(val id: String, val name: String, var tag: Any? = null)
