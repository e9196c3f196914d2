/*
 * Bundles an index with a list of integers as one immutable value.
 */
package com.seltafen.fitness.modules.home.viewmodel

data class DotDataResource(val index: Int, val dotList: List<Int>)
