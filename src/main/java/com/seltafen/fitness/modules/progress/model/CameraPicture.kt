package com.seltafen.fitness.modules.progress.model

/**
 * The three check-in poses in camera order; value is the page index of the pose's screen.
 */
enum class CameraPicture(val value: Int) {
    FRONT_PIC(0),
    SIDE_PIC(1),
    BACK_PIC(2)
}
