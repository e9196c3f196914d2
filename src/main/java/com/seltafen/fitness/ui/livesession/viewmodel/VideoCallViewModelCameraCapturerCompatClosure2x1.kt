package com.seltafen.fitness.ui.livesession.viewmodel

/**
 * Re-posts the local member whenever the camera capturer reports a change.
 */
internal class VideoCallViewModelCameraCapturerCompatClosure2x1 constructor(private val viewModel: VideoCallViewModel) :
    (String) -> Unit {

    /**
     * The camera string is ignored; any capturer change just re-posts the local member.
     */
    override fun invoke(it: String) {
        viewModel.postLocalMember()
    }
}
