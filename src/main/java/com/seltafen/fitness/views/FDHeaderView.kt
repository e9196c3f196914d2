package com.seltafen.fitness.views

const val FD_VIDEO_LANDSCAPE_RATIO = "2"
const val FD_VIDEO_SQUARE_RATIO = "1"
const val FD_VIDEO_LANDSCAPE_SQUEEZE_RATIO = "2"
