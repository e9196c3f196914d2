/*
 * Declares the intent extra keys that callers share with VideoPlayerActivity, and the activity
 * itself. The activity builds its layout in code: a black FrameLayout holding either an ExoPlayer
 * view or a YouTube player view, plus an OK button when it is previewing a video to send. The
 * ExoPlayer sits in exoPlayer, and the send button, finish and onDestroy each release it;
 * releasePlayer nulls the field, so repeated calls do nothing. For YouTube, listener callbacks
 * record position and playing state in fields, because finish reads them to build its result.
 */
package com.seltafen.fitness.ui.chat

const val VIDEO_URL = "video_url"
const val KEY_YOUTUBE_VIDEO_ID = "key_youtube_video_id"
const val KEY_DEFAULT_PLAY = "key_default_play"
/**
 * Written only into the result that finish returns.
 */
const val KEY_PLAYBACK_STATE = "key_playback_state"
/**
 * In milliseconds, both as the starting point read in onCreate and as the position returned by
 * finish.
 */
const val KEY_PLAYBACK_POSITION = "key_playback_position"
const val LOOP_PLAYBACK = "key_loop_playback"

const val KEY_FORCE_MUTE = "key_force_mute"
const val KEY_FORCE_SQUARE = "key_force_square"

const val SENDING_PREVIEW = "sending_preview"

/**
 * Full-screen player of one video: a URL (played with ExoPlayer) or a YouTube id. It starts at
 * KEY_PLAYBACK_POSITION (milliseconds), plays at once when KEY_DEFAULT_PLAY is set and loops with
 * LOOP_PLAYBACK. On leaving, it answers the position and whether it was playing, so the opening
 * screen resumes where the user left off; a SENDING_PREVIEW run answers OK only when sent.
 */
class VideoPlayerActivity : androidx.appcompat.app.AppCompatActivity() {

    /**
     * Null while playing YouTube, or once released.
     */
    private var exoPlayer: com.google.android.exoplayer2.ExoPlayer? = null
    /**
     * Last second the YouTube player reported; it is seeded from the start position, so a finish
     * before any report returns that start, e.g. 90500 ms becomes 90.5 s and then 90500 ms again.
     */
    private var youTubeSeconds = 0f
    /**
     * Only the PLAYING state counts; buffering, paused and ended all leave it false.
     */
    private var youTubePlaying = false

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        val root = android.widget.FrameLayout(this)
        root.setBackgroundColor(android.graphics.Color.BLACK)
        setContentView(root)
        val startMs = intent.getLongExtra(KEY_PLAYBACK_POSITION, 0L)
        // Absent extras mean: play at once, no looping, start at 0.
        val play = intent.getBooleanExtra(KEY_DEFAULT_PLAY, true)
        val loop = intent.getBooleanExtra(LOOP_PLAYBACK, false)
        val url = intent.getStringExtra(VIDEO_URL)
        val youTubeId = intent.getStringExtra(KEY_YOUTUBE_VIDEO_ID)
        // A URL takes precedence over a YouTube id; with neither, the screen stays black, holding
        // at most the OK button.
        if (!url.isNullOrEmpty()) {
            val player = com.google.android.exoplayer2.ExoPlayer.Builder(this).build()
            player.setMediaItem(com.google.android.exoplayer2.MediaItem.fromUri(url))
            // REPEAT_MODE_ONE replays the single media item indefinitely.
            player.repeatMode = if (loop) com.google.android.exoplayer2.Player.REPEAT_MODE_ONE
            else com.google.android.exoplayer2.Player.REPEAT_MODE_OFF
            // Muting is done through volume 0, so the audio track is still decoded.
            player.volume = if (intent.getBooleanExtra(KEY_FORCE_MUTE, false)) 0f else 1f
            // The seek and the play flag are set before prepare, so playback begins at the
            // requested position.
            player.seekTo(startMs)
            player.playWhenReady = play
            player.prepare()
            exoPlayer = player
            root.addView(com.google.android.exoplayer2.ui.StyledPlayerView(this).also { it.player = player })
        } else if (!youTubeId.isNullOrEmpty()) {
            val view = com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView(this)
            // Lets the YouTube view follow the activity's lifecycle events.
            lifecycle.addObserver(view)
            view.addYouTubePlayerListener(object :
                com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener() {
                override fun onReady(youTubePlayer: com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer) {
                    // loadVideo starts playback and cueVideo only loads the video; milliseconds
                    // become seconds, e.g. 4500 ms starts at 4.5 s.
                    if (play) youTubePlayer.loadVideo(youTubeId, startMs / 1000f)
                    else youTubePlayer.cueVideo(youTubeId, startMs / 1000f)
                }

                override fun onCurrentSecond(
                    youTubePlayer: com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer,
                    second: Float
                ) {
                    youTubeSeconds = second
                }

                override fun onStateChange(
                    youTubePlayer: com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer,
                    state: com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState
                ) {
                    youTubePlaying = state == com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState.PLAYING
                    // The YouTube player has no repeat mode here, so looping is done by seeking to
                    // 0 and playing again on ENDED.
                    if (loop && state == com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState.ENDED) {
                        youTubePlayer.seekTo(0f)
                        youTubePlayer.play()
                    }
                }
            })
            youTubeSeconds = startMs / 1000f
            root.addView(view)
        }
        if (intent.getBooleanExtra(SENDING_PREVIEW, false)) {
            val send = android.widget.Button(this)
            send.setText(android.R.string.ok)
            send.setOnClickListener {
                // Returns the launching intent as data and calls super.finish directly, skipping
                // the overridden finish, so no position result replaces the OK.
                setResult(RESULT_OK, intent)
                releasePlayer()
                super.finish()
            }
            root.addView(
                send, android.widget.FrameLayout.LayoutParams(
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                    android.view.Gravity.BOTTOM or android.view.Gravity.END
                )
            )
        }
    }

    override fun finish() {
        // In send-preview mode nothing is set here, so leaving any way other than the button gives
        // the caller RESULT_CANCELED.
        if (!intent.getBooleanExtra(SENDING_PREVIEW, false)) {
            val player = exoPlayer
            // ExoPlayer's position is used when present, otherwise the YouTube seconds scaled up,
            // e.g. 12.5 s becomes 12500 ms.
            val position = player?.currentPosition ?: (youTubeSeconds * 1000).toLong()
            val playing = player?.isPlaying ?: youTubePlaying
            setResult(RESULT_OK, android.content.Intent().apply {
                putExtra(KEY_PLAYBACK_POSITION, position)
                putExtra(KEY_PLAYBACK_STATE, playing)
            })
        }
        // Released only after the position and state have been read, since releasing nulls
        // exoPlayer.
        releasePlayer()
        super.finish()
    }

    override fun onPause() {
        super.onPause()
        // Only ExoPlayer is paused here; the YouTube view receives lifecycle events through its
        // observer.
        exoPlayer?.pause()
    }

    override fun onDestroy() {
        // Covers destruction without finish, such as a configuration change; onCreate then builds
        // a new player from the same extras.
        releasePlayer()
        super.onDestroy()
    }

    private fun releasePlayer() {
        exoPlayer?.release()
        exoPlayer = null
    }
}
