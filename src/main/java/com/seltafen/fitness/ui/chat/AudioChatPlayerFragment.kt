/*
 * Shows a popup that either records a voice message to a new local file, plays it back and sends
 * it through the shared chat view model, or plays an existing audio file at once, depending on the
 * mode passed in the arguments. The current step is kept as an AudioPlayerState in the tag of the
 * record button, and each tap reads that tag to choose between starting or stopping a recording
 * and starting, pausing or resuming playback. A recording session moves from IDLE to RECORD to
 * STOP, after which STOP, PLAY and PAUSE cycle through playback, while the direct mode starts at
 * STOP and begins playing immediately. A timer object drives the recording progress and a
 * self-reposting handler task drives the playback seek bar. Both, along with the recorder and
 * player, are torn down in onDestroy.
 */
package com.seltafen.fitness.ui.chat

import android.content.res.ColorStateList
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.FragmentAudioChatBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.modules.chat.legacy.local.MessageType
import com.seltafen.fitness.modules.chat.legacy.utils.AudioChatAttachment
import com.seltafen.fitness.modules.chat.legacy.utils.AudioChatMode
import com.seltafen.fitness.modules.chat.legacy.utils.AudioConfig
import com.seltafen.fitness.modules.chat.legacy.utils.AudioRecorderUtils
import com.seltafen.fitness.modules.chat.legacy.utils.ChatAudioType
import com.seltafen.fitness.modules.chat.legacy.utils.ChatUtils
import com.seltafen.fitness.modules.chat.legacy.viewmodel.ChatPagedFragmentViewModel
import com.seltafen.fitness.support.extension.dpToPixels
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Shadows
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.core.BaseFragment
import com.seltafen.fitness.ui.core.BaseViewModel
import com.seltafen.repository.core.TrainerRepository
import java.io.File
import java.util.UUID
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class AudioChatPlayerFragment :
    BaseFragment<BaseViewModel, FragmentAudioChatBinding>() {

    companion object {
        /**
         * Argument keys written by newInstance and read back in viewInitialization; the path key
         * is only read in DIRECT_AUDIO_PLAY mode.
         */
        const val KEY_AUDIO_FILE_PATH = "audio_path"
        const val KEY_DIRECT_PLAY_AUDIO = "play_audio"

        /**
         * With the defaults the fragment records a new message; the empty default path is never
         * read in that mode, because the path is built from the generated name and identifier
         * instead.
         */
        fun newInstance(
            audioFilePath: String = "",
            playDirectAudio: AudioChatMode = AudioChatMode.RECORD_PLAY_SEND
        ): AudioChatPlayerFragment {
            return AudioChatPlayerFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_AUDIO_FILE_PATH, audioFilePath)
                    putSerializable(KEY_DIRECT_PLAY_AUDIO, playDirectAudio)
                }
            }
        }
    }

    override val viewModel: ChatPagedFragmentViewModel by sharedViewModel()
    private lateinit var mode: AudioChatMode
    /**
     * Generated once per fragment instance and sent as the attachment body, so every recording
     * made by one instance shares this name.
     */
    private var audioFileName: String =
        "rec_${System.currentTimeMillis()}.${ChatAudioType.MP3.extension}"
    /**
     * A random UUID keeps the identifier distinct per instance. It is used both to build the local
     * file path and as the identifier of the sent attachment.
     */
    private var audioFileIdentifier: String =
        "${UUID.randomUUID()}.${ChatAudioType.MP3}"
    private lateinit var audioFilePath: String
    private var audioPlayer: MediaPlayer? = null
    private var audioRecorder: MediaRecorder? = null

    private var audioChatMaxDurationInSecs =
        TrainerRepository.getChatAudioMaxDuration()

    /**
     * One second is added to the configured limit, so a limit of 60 seconds gives 61000 ms.
     */
    var audioChatMaxDurationInMillis = (audioChatMaxDurationInSecs + 1) * 1000

    /**
     * Created on first access with the millisecond limit as it stands at that moment, so later
     * changes to audioChatMaxDurationInMillis do not reach an existing timer.
     */
    private val recordTimer by lazy {
        AudioChatPlayerFragmentRecordTimerClosure2x1(
            this,
            audioChatMaxDurationInMillis.toLong()
        )
    }


    /**
     * Stored as the tag of the record button rather than in a field; controlAudioPlaybackState and
     * onStop read the tag to decide what to do.
     */
    private enum class AudioPlayerState {
        IDLE, RECORD, STOP, PLAY, PAUSE
    }

    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentAudioChatBinding {
        return FragmentAudioChatBinding.inflate(inflater, container, false)
    }

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        // All setup is skipped when the view binding is already gone.
        val binding = _binding ?: return
        // Requires the arguments set by newInstance. A missing bundle or key yields null, and the
        // cast to a non-null type then throws.
        mode =
            arguments?.getSerializable(KEY_DIRECT_PLAY_AUDIO) as AudioChatMode
        binding.bgView.setBackgroundColor(Colors.bg.popup)
        binding.cardView.setCardBackgroundColor(Colors.bg.popup)
        binding.cardView.setRadius(Shadows.small.corner.dpToPixels().toFloat())
        binding.mcvRecord.setCardBackgroundColor(Colors.bg.translucent)
        binding.mcvRecord.strokeWidth = Theme.sepWidth
        binding.mcvRecord.strokeColor = Colors.bg.separator
        binding.ivRecord.imageTintList = ColorStateList.valueOf(Colors.red)
        binding.seekBar.progressTintList = ColorStateList.valueOf(Colors.progress())
        binding.seekBar.progressBackgroundTintList =
            ColorStateList.valueOf(Colors.track())
        binding.tvTitle.setContent(
            TextContent(
                context?.keyToString(
                    "recorderTitle", com.seltafen.fitness.ui.R.string.recorderTitle
                ),
                Appearance.barTitle,
                Colors.fg.primary
            )
        )
        binding.tvBottomText.setContent(
            TextContent(
                context?.keyToString(
                    "startRecording", com.seltafen.fitness.ui.R.string.startRecording
                ),
                Appearance.chat.filenameFont, Colors.fg.primary
            )
        )
        when (mode) {
            AudioChatMode.RECORD_PLAY_SEND -> {
                binding.ivRecord.tag = AudioPlayerState.IDLE
                // Record mode only computes where the file will go; the recorder itself is created
                // later in onStart.
                audioFilePath = ChatUtils.getChatAudioLocalPath(
                    audioFileIdentifier,
                    audioFileName
                )
            }
            AudioChatMode.DIRECT_AUDIO_PLAY -> {
                binding.ivRecord.setImageResource(R.drawable.ic_play)
                binding.ivRecord.imageTintList =
                    ColorStateList.valueOf(Colors.fg.primary)
                Visibility(false, binding.ivSend)
                Visibility(false, binding.tvBottomText)
                binding.ivRecord.tag = AudioPlayerState.STOP
                // An absent path falls back to an empty string, which will fail in
                // initializeAudioPlayer and close the screen.
                audioFilePath = arguments?.getString(KEY_AUDIO_FILE_PATH) ?: ""
                initializeAudioPlayer()
                Visibility(
                    true,
                    binding.seekBar,
                    binding.tvAudioMaxDuration,
                    binding.tvAudioCurrentDuration
                )
                // The seek bar counts whole seconds, with the remainder dropped. A 95500 ms clip
                // gives a max of 95 and a label of 1:35. If the player could not be prepared, both
                // fall back to 0.
                binding.seekBar.max =
                    (audioPlayer?.duration?.div(1000) ?: 0)
                binding.seekBar.progress = 0
                setAudioMaxDuration(
                    String.format("%01d:%02d", (audioPlayer?.duration?.div(1000) ?: 0).div(60), (audioPlayer?.duration?.div(1000) ?: 0).rem(60))
                )
                setAudioCurrentDuration(
                    String.format("%01d:%02d", (0).div(60), (0).rem(60))
                )
                // Direct mode plays without waiting for a tap, moving the tag from STOP to PLAY.
                startPlayingAudio()
            }
            else -> {}
        }
        setClickListeners()
    }

    override fun onStart() {
        super.onStart()
        // The recorder is created in onStart, which runs after viewInitialization has set
        // audioFilePath. It is created once and kept when the fragment starts again.
        when(mode) {
            AudioChatMode.RECORD_PLAY_SEND -> if (audioRecorder == null) initializeAudioRecorder()
            else -> {}
        }
    }

    private fun setClickListeners() {
        _binding?.apply {
            ivRecord.setOnClickListener {
                controlAudioPlaybackState(it)
            }
            ivSend.setOnClickListener {
                sendAudioAttachmentMessage()
            }
            ivClose.setOnClickListener {
                viewModel.closeAudioChat()
            }
        }
    }

    private fun sendAudioAttachmentMessage() {
        val audioFile = File(audioFilePath)
        // Sending is allowed only for a file that exists and is non-empty; otherwise the tap does
        // nothing and the popup stays open.
        if(audioFile.exists() && audioFile.length() > 0) {
            viewModel.apply {
                sendAudioAttachment(
                    AudioChatAttachment(
                        body = audioFileName,
                        messageType = MessageType.AUDIO,
                        identifier = audioFileIdentifier,
                        fileSize = audioFile.length(),
                        duration = audioPlayer?.duration?.div(1000)?:0
                    )
                )
                // The popup is closed right after handing the attachment to the view model.
                closeAudioChat()
            }
        }
    }

    private fun controlAudioPlaybackState(it: View) {
        val binding = _binding ?: return
        when (it.tag) {
            AudioPlayerState.IDLE -> {
                // A recorder that fails to start closes the screen with a message, as a player
                // that fails to play does.
                try {
                    audioRecorder?.let {
                        with(AudioRecorderUtils) { it.startAudioRecording() }
                    }
                } catch (e: Exception) {
                    showToast(getString(R.string.error_something_went_wrong))
                    viewModel.closeAudioChat()
                    return
                }
                Visibility(false, binding.tvBottomText)
                binding.ivRecord.setImageResource(R.drawable.ic_stop)
                binding.ivRecord.imageTintList =
                    ColorStateList.valueOf(Colors.red)
                // The timer is started only after recording has begun successfully.
                startRecordingProgress()
                binding.ivRecord.tag = AudioPlayerState.RECORD
            }
            AudioPlayerState.RECORD -> {
                stopAudioRecording()
            }
            AudioPlayerState.STOP -> {
                startPlayingAudio()
            }
            // Pausing keeps the player position, so PAUSE resumes through playAudio instead of
            // restarting from zero.
            AudioPlayerState.PLAY -> {
                pauseAudio()
            }
            AudioPlayerState.PAUSE -> {
                playAudio()
            }
        }
    }

    private fun pauseAudio() {
        val binding = _binding ?: return
        pauseAudioPlayer()
        binding.ivRecord.setImageResource(R.drawable.ic_play)
        binding.ivRecord.imageTintList =
            ColorStateList.valueOf(Colors.fg.primary)
        binding.ivRecord.tag = AudioPlayerState.PAUSE
    }

    /**
     * Resumes from the paused position. It does not reset the seek bar or post a new progress
     * task, because the task started by startPlayingAudio is still scheduled.
     */
    private fun playAudio() {
        val binding = _binding ?: return
        startAudioPlayer()
        binding.ivRecord.setImageResource(R.drawable.ic_pause)
        binding.ivRecord.imageTintList =
            ColorStateList.valueOf(Colors.fg.primary)
        binding.ivRecord.tag = AudioPlayerState.PLAY
    }

    /**
     * Used from STOP, where the position is already at zero. It resets the seek bar and label
     * first, then starts both the player and a fresh progress task.
     */
    private fun startPlayingAudio() {
        val binding = _binding ?: return
        binding.seekBar.progress = 0
        setAudioCurrentDuration(String.format("%01d:%02d", (0).div(60), (0).rem(60)))
        startAudioPlayer()
        startSeekBarProgress()
        binding.ivRecord.setImageResource(R.drawable.ic_pause)
        binding.ivRecord.imageTintList =
            ColorStateList.valueOf(Colors.fg.primary)
        binding.ivRecord.tag = AudioPlayerState.PLAY
    }

    private fun startSeekBarProgress() {
        val binding = _binding ?: return
        // The task reads the player position in whole seconds and reposts itself every 950 ms, a
        // little more often than once per second. It keeps running until
        // stopSeekBarProgressUpdates clears the handler on completion or release. Before the
        // player is created, or after it is released, it shows 0.
        handler.post(object : Runnable {
            override fun run() {
                val progress = (audioPlayer?.currentPosition?.div(1000) ?: 0)
                binding.seekBar.progress = progress
                setAudioCurrentDuration(String.format("%01d:%02d", (progress).div(60), (progress).rem(60)))
                handler.postDelayed(this, 950)
            }
        })
    }

    private fun startRecordingProgress() {
        val binding = _binding ?: return
        Visibility(
            true,
            binding.seekBar,
            binding.tvAudioMaxDuration,
            binding.tvAudioCurrentDuration
        )

        // The limit is shown in minutes and two-digit seconds, so 90 seconds reads 1:30. The seek
        // bar max is the same number of seconds.
        setAudioMaxDuration(String.format("%01d:%02d", (audioChatMaxDurationInSecs).div(60), (audioChatMaxDurationInSecs).rem(60)))
        binding.seekBar.max = audioChatMaxDurationInSecs

        recordTimer.start()
    }

    /**
     * Takes elapsed whole seconds and sets the label and seek bar to match. For example, 75 gives
     * 1:15 and progress 75. It does nothing once the binding is gone.
     */
    fun updateRecordingProgress(recordingCompletedInSecs: Int) {
        val binding = _binding ?: return
        setAudioCurrentDuration(String.format("%01d:%02d", (recordingCompletedInSecs).div(60), (recordingCompletedInSecs).rem(60)))
        binding.seekBar.progress = recordingCompletedInSecs
    }

    /**
     * Cancels the timer before stopping the recorder. It then prepares a player on the recorded
     * file so the user can review it, and sets the tag to STOP for the next tap.
     */
    fun stopAudioRecording() {
        val binding = _binding ?: return
        cancelRecordTimer()
        audioRecorder?.let {
            with(AudioRecorderUtils) { it.stopAudioRecording() }
        }
        if(mode == AudioChatMode.RECORD_PLAY_SEND)
            Visibility(true, binding.ivSend)

        // If the recorded file cannot be prepared, this shows the invalid-format toast and closes
        // the popup. The lines that follow then fall back to zero durations.
        initializeAudioPlayer()
        Visibility(
            true,
            binding.seekBar,
            binding.tvAudioMaxDuration,
            binding.tvAudioCurrentDuration
        )
        binding.seekBar.max = (audioPlayer?.duration?.div(1000) ?: 0)
        binding.seekBar.progress = 0
        setAudioMaxDuration(String.format("%01d:%02d", (audioPlayer?.duration?.div(1000) ?: 0).div(60), (audioPlayer?.duration?.div(1000) ?: 0).rem(60)))
        setAudioCurrentDuration(String.format("%01d:%02d", (0).div(60), (0).rem(60)))
        binding.ivRecord.setImageResource(R.drawable.ic_play)
        binding.ivRecord.imageTintList =
            ColorStateList.valueOf(Colors.fg.primary)
        binding.ivRecord.tag = AudioPlayerState.STOP
    }

    private fun initializeAudioRecorder() {
        // audio source, output format and encoder as MediaRecorder codes
        val audioConfig =
            AudioConfig(
                audioFilePath,
                1,
                2,
                4
            )
        // Called from onStart, when the fragment is attached, so requireContext does not throw
        // here.
        audioRecorder =
            AudioRecorderUtils.getMediaRecorderInstance(
                requireContext(),
                audioConfig
            )
    }

    private fun initializeAudioPlayer() {
        val binding = _binding ?: return
        try {
            // The assignment happens only after prepare succeeds. An exception anywhere in the
            // block leaves audioPlayer at its previous value, which is null on first use.
            audioPlayer = MediaPlayer().apply {
                setAudioAttributes(
                    AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .build()
                )
                setDataSource(requireContext(), Uri.parse(audioFilePath))
                // On completion the task is stopped and the player is rewound to zero with the tag
                // set to STOP. The next tap then goes through startPlayingAudio, which posts a new
                // progress task.
                setOnCompletionListener {
                    stopSeekBarProgressUpdates()
                    binding.seekBar.progress = binding.seekBar.max
                    binding.ivRecord.setImageResource(R.drawable.ic_play)
                    binding.ivRecord.imageTintList =
                        ColorStateList.valueOf(Colors.fg.primary)
                    binding.ivRecord.tag = AudioPlayerState.STOP
                    seekTo(0)
                    setAudioCurrentDuration(String.format("%01d:%02d", (0).div(60), (0).rem(60)))
                    binding.seekBar.progress = 0
                }
                // Prepares synchronously on the calling thread, so the duration is available as
                // soon as this returns.
                prepare()
            }
        } catch (e: Exception){
            showToast(getString(R.string.txt_invalid_media_format))
            viewModel.closeAudioChat()
        }
    }

    private fun startAudioPlayer() {
        try {
            // MediaPlayer.start throws IllegalStateException when the player is in a state that
            // cannot start. That case is reported and the popup is closed.
            audioPlayer?.start()
        } catch (e: Exception){
            showToast(getString(R.string.txt_invalid_media_format))
            viewModel.closeAudioChat()
        }
    }

    private fun pauseAudioPlayer() {
        audioPlayer?.pause()
    }

    private fun releaseAudioPlayer() {
        audioPlayer?.release()
        // Dropping the reference turns later calls made through ?. into no-ops.
        audioPlayer = null
    }

    private fun setAudioCurrentDuration(value: String) {
        // Both label setters use a monospaced font, so the text keeps its width as the digits
        // change. They are ignored once the binding is cleared.
        _binding?.tvAudioCurrentDuration?.setContent(
            TextContent(
                value, Appearance.chat.filenameFont.monospaced(),
                Colors.fg.primary
            )
        )
    }

    private fun setAudioMaxDuration(value: String) {
        _binding?.tvAudioMaxDuration?.setContent(
            TextContent(
                value, Appearance.chat.filenameFont.monospaced(),
                Colors.fg.primary
            )
        )
    }

    override fun onStop() {
        super.onStop()
        // When playing, onStop pauses and sets the tag to PAUSE, so the next tap resumes from the
        // same position.
        if (_binding?.ivRecord?.tag == AudioPlayerState.PLAY) pauseAudio()
    }

    override fun onDestroy() {
        // Resources are released before the base class handles destruction.
        release()
        super.onDestroy()
    }

    private fun release() {
        releaseAudioRecorder()
        releaseAudioPlayer()
        stopSeekBarProgressUpdates()
        // recordTimer is lazy, so on a fragment that never recorded this call first creates the
        // timer and then cancels it.
        cancelRecordTimer()
    }

    private fun cancelRecordTimer() {
        recordTimer.cancel()
    }

    private fun stopSeekBarProgressUpdates() {
        // Passing null removes every pending callback and message on this handler, which includes
        // the self-reposting progress task.
        handler.removeCallbacksAndMessages(null)
    }

    private fun releaseAudioRecorder() {
        // The recorder is released and its reference dropped here.
        audioRecorder?.release()
        audioRecorder = null
    }

    /**
     * Created on first use through the given lazy initializer, and shared by the progress task and
     * stopSeekBarProgressUpdates.
     */
    private val handler: Handler by lazy(AudioChatPlayerFragmentHandlerClosure2)
}
