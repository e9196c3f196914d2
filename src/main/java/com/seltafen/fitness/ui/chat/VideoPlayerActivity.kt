package com.seltafen.fitness.ui.chat

/**
 * Intent extra keys for the video player; the sender and the reader must use the same strings.
 */
const val VIDEO_URL = "video_url"
const val KEY_YOUTUBE_VIDEO_ID = "key_youtube_video_id"
const val KEY_DEFAULT_PLAY = "key_default_play"
const val KEY_PLAYBACK_STATE = "key_playback_state"
const val KEY_PLAYBACK_POSITION = "key_playback_position"
const val LOOP_PLAYBACK = "key_loop_playback"

const val KEY_FORCE_MUTE = "key_force_mute"
const val KEY_FORCE_SQUARE = "key_force_square"

const val SENDING_PREVIEW = "sending_preview"
