package com.seltafen.fitness.ui.livesession

/** How the call screen places the two videos: the local one small over the remote one, or side by side. */
enum class LayoutStyle {
    PIP,
    SPLIT
}
