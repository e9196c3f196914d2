/*
 * Item decoration with no overrides, so it adds no offsets or drawing.
 */
package com.seltafen.fitness.home.dashboard

import androidx.recyclerview.widget.RecyclerView

class HomeDecoration : RecyclerView.ItemDecoration()
