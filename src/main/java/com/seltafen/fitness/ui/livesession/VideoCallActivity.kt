/*
 * Runs a video call screen for one local and one remote member. It checks camera and microphone
 * permission, asks the view model for a room token and connects with it, then draws each member
 * into one of two swappable layout blocks. localBlock and remoteBlock point at whichever bindings
 * hold each feed, and setLocalBlock and setRemoteBlock reassign them, so swaps, layout changes and
 * rotations all pass through those two methods before refreshUI resizes the containers. Phone
 * calls, onStop, the disconnect dialog and the hang-up button all reach hangUp. AudioSwitch
 * handles audio routing, and its callback keeps the source icon, the popup adapter and the
 * speakerphone flag in step.
 */
package com.seltafen.fitness.ui.livesession

import android.Manifest
import android.app.PictureInPictureParams
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Typeface
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.telephony.PhoneStateListener
import android.telephony.TelephonyCallback
import android.telephony.TelephonyManager
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.util.Log
import android.util.Rational
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.PopupWindow

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration

import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ActivityVideoCallBinding
import com.seltafen.fitness.databinding.LayoutPopupRecyclerViewBinding
import com.seltafen.fitness.databinding.LayoutVideoCallMemberBinding
import com.seltafen.fitness.support.common.EventObserver
import com.seltafen.fitness.support.extension.openAppSetting
import com.seltafen.fitness.support.extension.screenHeight
import com.seltafen.fitness.support.extension.screenWidth
import com.seltafen.fitness.support.extension.showShortToast
import com.seltafen.fitness.support.helper.KeyboardUtil
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.support.utils.animateToHeight
import com.seltafen.fitness.support.utils.animateToWidth
import com.seltafen.fitness.ui.contract.FragmentNavigation
import com.seltafen.fitness.ui.core.BaseScopeActivity
import com.seltafen.fitness.ui.livesession.adapter.VideoCallAudioDeviceAdapter
import com.seltafen.fitness.ui.livesession.viewmodel.CallState
import com.seltafen.fitness.ui.livesession.viewmodel.Member
import com.seltafen.fitness.ui.livesession.viewmodel.VideoCallViewModel
import com.seltafen.fitness.views.DialogPopup
import com.seltafen.repository.core.BookingRepository
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.model.livesession.RoomTokenResponse
import com.twilio.audioswitch.AudioDevice
import com.twilio.audioswitch.AudioSwitch
import com.twilio.video.Room
import com.twilio.video.VideoScaleType
import com.twilio.video.VideoTextureView

import org.koin.android.ext.android.inject

import tvi.webrtc.RendererCommon

class VideoCallActivity : BaseScopeActivity<VideoCallViewModel, ActivityVideoCallBinding>(),
    FragmentNavigation {

    override fun getBindingView(inflater: LayoutInflater): ActivityVideoCallBinding {
        return ActivityVideoCallBinding.inflate(inflater)
    }

    val TAG = "VideoCallActivity"

    override val viewModel: VideoCallViewModel by inject()

    /**
     * Bindings currently showing the local and remote feed, null until setupView runs. They move
     * between primaryBlock, secondaryBlock and the split blocks, and each block's root.tag holds
     * the Member drawn into it, which toggleBlocks reads back.
     */
    private var localBlock: LayoutVideoCallMemberBinding? = null
    private var remoteBlock: LayoutVideoCallMemberBinding? = null

    // Layout
    private var currentLayoutStyle: LayoutStyle = LayoutStyle.PIP
    /**
     * Remembered scale for the remote view when it sits in the primary block in PIP style. Only
     * updateAspectRatio assigns it, setting ASPECT_FIT for a landscape feed. rearrangeBlocks
     * reapplies it when returning to PIP.
     */
    private var remoteViewScaleType: VideoScaleType = VideoScaleType.ASPECT_FILL

    // Audio Device
    var audioManager: AudioManager? = null
    var audioSwitch: AudioSwitch? = null

    // Audio Source Dialog Popup
    var popupWindow: PopupWindow? = null
    /**
     * Created once in setupView with an empty list; the AudioSwitch callback fills it.
     */
    var audioAdapter: VideoCallAudioDeviceAdapter? = null

    // Phone Listeners
    var telephonyManager: TelephonyManager? = null
    /**
     * Mirrors whether roomLD reports Room.State.CONNECTED; checkAudioOutput reads it.
     * setLocalBlock and setRemoteBlock declare their own local isConnected, which hides this field
     * inside them.
     */
    var isConnected = false

    // Telephony Listener
    private val phoneStateListener = object : PhoneStateListener() {
        override fun onCallStateChanged(state: Int, incomingNumber: String?) {
            super.onCallStateChanged(state, incomingNumber)
            if (state == TelephonyManager.CALL_STATE_RINGING || state == TelephonyManager.CALL_STATE_OFFHOOK) {
                hangUp()
            }
        }
    }
    /**
     * Lazy because it is only touched in the API S branches, so the TelephonyCallback object is
     * never built on older versions. It is registered only when READ_PHONE_STATE is granted.
     */
    private val telephonyCallback by lazy {
        object : TelephonyCallback(), TelephonyCallback.CallStateListener {
            override fun onCallStateChanged(state: Int) {
                if (state == TelephonyManager.CALL_STATE_RINGING || state == TelephonyManager.CALL_STATE_OFFHOOK) {
                    hangUp()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // requestWindowFeature has to be called before a content view is attached, so it comes
        // ahead of super.onCreate. The blocks are assigned in setupView before the observers can
        // fire. setupAudioSwitch runs last because its callback fills the adapter that setupView
        // creates.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        makeFullScreen()
        setupListener()
        setupView(savedInstanceState)
        setupViewModelObserver()
        setupAudioSwitch()
    }

    /**
     * Any stop of the activity disconnects, stamps the end time and finishes it.
     */
    override fun onStop() {
        super.onStop()
        hangUp()
    }

    /**
     * Make this screen full screen
     */
    private fun makeFullScreen() {
        val window = window
        // Lets the layout extend under a transparent status bar, and keeps the soft keyboard
        // hidden.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = Color.TRANSPARENT
        KeyboardUtil.alwaysHideKeyboard(this)
    }

    private fun setupView(savedInstanceState: Bundle?) {
        // Without a binding nothing is assigned, which also skips creating the audio adapter.
        val binding = _binding ?: return
        // On a fresh start the local feed goes to the primary block and the permission and
        // connection flow begins. On recreation the mapping is restored from the view model, and
        // the connection is not started again; the observers redraw from the LiveData values they
        // receive when they attach.
        if (savedInstanceState == null) {
            localBlock = binding.primaryBlock
            remoteBlock = binding.secondaryBlock
            verifyRequiredPermissions()
        } else {
            // configChange / inPictureMode
            if (viewModel.isLocalBlockPrimary) {
                localBlock = binding.primaryBlock
                remoteBlock = binding.secondaryBlock
            } else {
                localBlock = binding.secondaryBlock
                remoteBlock = binding.primaryBlock
            }
        }
        setupAudioAdapter()
    }

    /**
     * Verify required permissions
     */
    private fun verifyRequiredPermissions() {
        // With both permissions granted the connection starts at once; otherwise permission is
        // requested, and the result comes back through onRequestPermissionsResult.
        if (hasPermissions()) {
            initConnection()
        } else {
            requestPermissionForCameraAndMicrophone()
        }
    }

    private fun setupAudioAdapter() {
        // Starts with an empty device list and no selection; a tap on a row calls the
        // onAudioDeviceChanged lambda.
        audioAdapter = VideoCallAudioDeviceAdapter(
            mutableListOf(),
            null,
            onAudioDeviceChanged()
        )
    }

    /**
     * Setup Listener
     */
    private fun setupListener() {
        val binding = _binding ?: return
        // ivHangUp.tag stores whether the controls are currently hidden. A null tag counts as
        // false, so the first tap on the primary block hides them.
        binding.ivHangUp.setOnClickListener { hangUp() }
        binding.primaryBlock.dummyView.setOnClickListener {
            val value = (binding.ivHangUp.tag as? Boolean) ?: false
            hideControls(!value)
        }
        // A tap on the small block swaps the local and remote feeds.
        binding.secondaryBlock.dummyView.setOnClickListener {
            toggleBlocks()
        }
        binding.ivRearrange.setOnClickListener {
            rearrangeBlocks()
        }
        binding.ivAudioSource.setOnClickListener { showAudioSelectionDialog() }
        binding.ivWindowSwitch.setOnClickListener {
            // The icon turns 180 degrees on each switch, so two switches return it to its starting
            // angle.
            binding.ivWindowSwitch.animate().rotationBy(180f).start()
            viewModel.requestSwitchCamera()
        }
        binding.ivMute.setOnClickListener {
            viewModel.toggleMute()
        }
        // After toggling video, a local feed in the primary block is swapped out, so the remote
        // member fills the screen. refreshUI then hides the secondary container if local video is
        // now off.
        binding.ivVideo.setOnClickListener {
            viewModel.toggleVideo()
            if (localBlock == binding.primaryBlock) {
                toggleBlocks()
            }
            refreshUI()
        }

        // Setup Phone Call State Listener
        telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        // From API S onward call state comes through TelephonyCallback and needs READ_PHONE_STATE;
        // older versions use the PhoneStateListener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.READ_PHONE_STATE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                telephonyManager?.registerTelephonyCallback(mainExecutor, telephonyCallback)
            }
        } else {
            telephonyManager?.listen(phoneStateListener, android.telephony.PhoneStateListener.LISTEN_CALL_STATE)
        }
    }

    override fun onDestroy() {
        // Stops AudioSwitch, then unregisters telephony using the same version and permission
        // checks as registration, so the unregister branch matches the one that registered.
        super.onDestroy()
        audioSwitch?.stop()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.READ_PHONE_STATE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                telephonyManager?.unregisterTelephonyCallback(telephonyCallback)
            }
        } else {
            telephonyManager?.listen(
                phoneStateListener,
                android.telephony.PhoneStateListener.LISTEN_NONE
            )
        }
    }

    private fun setupViewModelObserver() {
        viewModel.twilioLD.observe(this) {
            // A successful response that carries both a token and a room name is handed to
            // connect. A missing token or room name, or a failed call, shows a dialog whose OK
            // button finishes the activity.
            if (it.isSuccessful()) {
                val response = it.data() as? RoomTokenResponse
                response?.let { res ->
                    if (res.data.token != null && res.data.roomName != null) {
                        viewModel.connect(res.data.token!!, res.data.roomName!!)
                    } else {
                        showMessageDialog(
                            getString(R.string.live_session_call_get_token_error)
                        ) { finish() }
                    }
                }
            } else {
                showMessageDialog(
                    getString(R.string.live_session_call_get_token_error)
                ) { finish() }
            }
        }

        // Local member updates redraw whichever binding currently holds the local feed.
        viewModel.localMemberLD.observe(this) {
            localBlock?.let { block ->
                setLocalBlock(block, it)
            }
        }
        // Each remote update also re-checks the audio route, since the room may have just
        // connected while the earpiece is selected.
        viewModel.remoteMemberLD.observe(this) {
            remoteBlock?.let { block ->
                setRemoteBlock(block, it)
                checkAudioOutput()
            }
        }
        viewModel.roomLD.observe(this) {
            isConnected = it.state == Room.State.CONNECTED
        }
        // EventObserver handles each disconnect event once. A true value shows a non-cancellable
        // dialog whose OK button runs hangUp.
        viewModel.disconnectException.observe(this, EventObserver {
            if (it) {
                showMessageDialog(
                    getString(com.seltafen.fitness.ui.R.string.callDisconnectedMessage)
                ) { hangUp() }
            }
        })
    }

    /**
     * Setup UI for Primary Block
     */
    private fun setLocalBlock(
        binding: LayoutVideoCallMemberBinding,
        localMember: Member
    ) {
        // Clears any frame listener, because after a swap this block may still carry the remote
        // member's aspect-ratio listener. The local feed is always drawn with ASPECT_FILL.
        binding.videoView.setVideoScaleType(VideoScaleType.ASPECT_FILL)
        binding.videoView.setListener(null)

        val isConnected = localMember.callState == CallState.CONNECTED
        // The reconnecting overlay is visible whenever the local member is not CONNECTED. The
        // waiting text belongs only to a remote block, so it is hidden here.
        Visibility(!isConnected, _binding?.reconnectingBlock)
        Visibility(false, binding.tvWaiting)

        // In PIP style, a connected local member makes the small card visible again. Lines further
        // down may hide it when the camera is off or PiP is active.
        if (isConnected && currentLayoutStyle == LayoutStyle.PIP) {
            Visibility(true, _binding?.secondaryBlockCard)
        }

        _binding?.tvMessage?.apply {
            // CONNECTED falls into the else branch and gets the connecting text, but the overlay
            // is hidden in that state anyway.
            text = when (localMember.callState) {
                CallState.CONNECTING -> getString(com.seltafen.fitness.ui.R.string.connectingPlaceholder)
                CallState.RECONNECTING -> getString(com.seltafen.fitness.ui.R.string.reconnectingPlaceholder)
                else -> getString(com.seltafen.fitness.ui.R.string.connectingPlaceholder)
            }
        }

        // Other View
        binding.tvUserName.text = localMember.name
        // The mic icon follows the local audio track's enabled flag.
        localMember.audioTrack?.let { audioTrack ->
            _binding?.ivMute?.setImageResource(if (audioTrack.isEnabled) R.drawable.ic_call_mic_on else R.drawable.ic_call_mic_off)
        }

        localMember.videoTrack?.let { videoTrack ->
            if (videoTrack.sinks.getOrNull(0) != binding.videoView) {
                videoTrack.sinks.forEach { sink ->
                    videoTrack.removeSink(sink)
                }
                videoTrack.addSink(binding.videoView)
            }
            _binding?.ivVideo?.setImageResource(if (videoTrack.isEnabled) R.drawable.ic_video_on else R.drawable.ic_video_off)

            val sourceType = viewModel.getCurrentCameraSource()
            // Only the front camera is mirrored, so the user sees a mirror image of themselves.
            binding.videoView.mirror = sourceType == CameraCapturerCompat.Source.FRONT_CAMERA

            // With the camera off in PIP style, the small card is hidden along with the block and
            // its video view on the next line.
            if (!videoTrack.isEnabled && currentLayoutStyle == LayoutStyle.PIP) {
                Visibility(false, _binding?.secondaryBlockCard)
            }
            Visibility(videoTrack.isEnabled, binding.root, binding.videoView)
        }

        // Saving the member on the root tag lets toggleBlocks and rearrangeBlocks rebind it later.
        // isLocalBlockPrimary is kept in the view model so setupView can restore the same layout
        // after recreation.
        binding.root.tag = localMember
        localBlock = binding
        viewModel.isLocalBlockPrimary = localBlock == _binding?.primaryBlock

        // isInPictureInPictureMode needs API N. Inside the PiP window the small card is hidden, so
        // only the primary block shows.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) return
        if (isInPictureInPictureMode) {
            Visibility(!isInPictureInPictureMode, _binding?.secondaryBlockCard)
        }
    }

    /**
     * Setup UI for Secondary View
     */
    private fun setRemoteBlock(
        binding: LayoutVideoCallMemberBinding,
        remoteMember: Member?
    ) {
        // Waiting View, Visibility, Name
        val isConnected = remoteMember?.callState == CallState.CONNECTED
        // A null remote member counts as not connected, so the block shows the waiting text and
        // hides the mic, name and video.
        Visibility(isConnected, binding.ivMic, binding.tvUserName, binding.videoView)
        Visibility(!isConnected, binding.tvWaiting)

        // Waiting
        binding.tvWaiting.text = String.format(
            getString(com.seltafen.fitness.ui.R.string.waitingForMessage),
            // Name
            TrainerRepository.getTrainer()?.trainer?.profile?.let { profile ->
                profile.trainerName?.let {
                    // The waiting name is chosen in order: a non-empty trainerName, then the
                    // profile name, then "No Name". An empty trainerName with profile name "A"
                    // gives "A". If the inner chain yields null, the outer elvis tries the profile
                    // name again and finally "No Name".
                    if (it.isEmpty()) {
                        TrainerRepository.getTrainer()?.trainer?.profile?.name ?: "No Name"
                    } else {
                        it
                    }
                } ?: TrainerRepository.getTrainer()?.trainer?.profile?.name
            } ?: TrainerRepository.getTrainer()?.trainer?.profile?.name ?: "No Name"
        )

        // The label under the video uses only the profile name, not trainerName.
        binding.tvUserName.text = TrainerRepository.getTrainer()?.trainer?.profile?.name ?: "No Name"

        // Tracks, Audio, Video
        if (isConnected) {
            // Tracks are bound only while the remote member is connected; otherwise the views keep
            // whatever they showed before.
            remoteMember?.audioTrack?.let { track ->
                binding.ivMic.setImageResource(if (track.isEnabled) R.drawable.ic_mic_on else R.drawable.ic_mic_off)
            }

            if (remoteMember?.videoTrack != null) {
                // The same sink swap as for the local feed, so the remote video draws only in this
                // block.
                if (remoteMember.videoTrack?.sinks?.getOrNull(0) != binding.videoView) {
                    remoteMember.videoTrack?.sinks?.forEach { sink ->
                        remoteMember.videoTrack?.removeSink(sink)
                    }
                    remoteMember.videoTrack?.addSink(binding.videoView)
                }
                Visibility(remoteMember.videoTrack?.isEnabled == true, binding.videoView)
                // The remote feed is never mirrored, and a disabled remote track hides the view.
                binding.videoView.mirror = false
            } else {
                Visibility(false, binding.videoView)
            }
        }

        binding.root.tag = remoteMember
        remoteBlock = binding

        // Setup Video View Listener
        val isCallConnected = isConnected
        binding.videoView.setListener(object : RendererCommon.RendererEvents {
            override fun onFirstFrameRendered() {}
            // updateAspectRatio posts its work to the UI thread itself, so this callback can hand
            // over the raw frame size directly.
            override fun onFrameResolutionChanged(width: Int, height: Int, rotation: Int) {
                val isConnected = isCallConnected
                val isVideoEnabled =
                    remoteMember?.videoTrack != null && remoteMember?.videoTrack?.isEnabled == true
                val view = binding.videoView
                updateAspectRatio(isConnected, isVideoEnabled, width, height, view)

            }
        })
    }

    /**
     * Check Audio Output
     */
    private fun checkAudioOutput() {
        // When the room is connected but the earpiece is selected, the first speakerphone found is
        // applied through the same path as a manual choice; with no speakerphone nothing changes.
        if (isConnected && audioSwitch?.selectedAudioDevice is AudioDevice.Earpiece) {
            val device = audioSwitch?.availableAudioDevices?.firstOrNull { it is AudioDevice.Speakerphone }
            device?.let {
                onAudioDeviceChanged().invoke(it)
            }
        }
    }

    /**
     * Toggle Local and Remote Blocks
     */
    private fun toggleBlocks() {
        // Swap
        val primary = localBlock?.root?.tag as Member
        // The remote tag is null until a remote member arrives, so the safe cast gives null and
        // the swapped block shows the waiting state. The local tag must already be set by
        // setLocalBlock. After a swap, a local feed that was in primary sits in secondary and the
        // remote feed is in primary.
        val secondary = remoteBlock?.root?.tag
        val secondaryMember = secondary as? Member
        val previousLocalBlock = localBlock

        remoteBlock?.let {
            setLocalBlock(it, primary)
        }
        // setLocalBlock above reassigns localBlock to the former remote block, so the remote
        // member is rendered into the block that held the local feed before the swap.
        setRemoteBlock(previousLocalBlock!!, secondaryMember)
    }

    /**
     * reArrange Blocks
     */
    private fun rearrangeBlocks() {
        // Going to split style first ensures the remote feed is in the primary block. It then
        // moves the local member into the split block for the current orientation. Going back to
        // PIP rebinds the local member to secondaryBlock, and the remote view gets the remembered
        // scale type if the remote feed is in the primary block.
        val binding = _binding ?: return
        // Switch to Split Screen
        if (currentLayoutStyle == LayoutStyle.PIP) {
            if (localBlock == binding.primaryBlock) {
                toggleBlocks()
            }

            binding.ivRearrange.setImageResource(R.drawable.ic_call_rearrange_pip)

            val secondaryBlock = secondarySplitBlock()
            setLocalBlock(secondaryBlock, localBlock?.root?.tag as Member)
            // Fill Secondary block by default
            remoteBlock?.videoView?.setVideoScaleType(VideoScaleType.ASPECT_FILL)
            currentLayoutStyle = LayoutStyle.SPLIT

        } else {
            // Switch to PIP
            setLocalBlock(binding.secondaryBlock, localBlock?.root?.tag as Member)
            binding.ivRearrange.setImageResource(R.drawable.ic_call_rearrange)

            // Local not in primary means remote is in primary, where the remembered fill or fit
            // choice applies.
            if (localBlock != binding.primaryBlock) {
                remoteBlock?.videoView?.setVideoScaleType(remoteViewScaleType)
            }
            currentLayoutStyle = LayoutStyle.PIP
        }

        // Update UI
        refreshUI()
    }

    private fun refreshUI() {
        // Hides every secondary container first, then shows only the one that matches the style
        // and orientation, so leftovers from the previous layout never stay visible.
        val binding = _binding ?: return
        Visibility(
            false,
            binding.secondaryBlockCard,
            binding.secondaryBlock.root,
            binding.secondarySplitBlock.root,
            binding.secondarySplitLandscapeBlock.root
        )

        val orientation = resources.configuration.orientation
        if (currentLayoutStyle == LayoutStyle.PIP) {
            Visibility(
                viewModel.isLocalVideoEnabled(),
                binding.secondaryBlockCard,
                binding.secondaryBlock.root
            )
            // In PIP style the primary block fills the screen. The card's dimensions are swapped
            // in landscape, so the width resource becomes its height and the card keeps the same
            // orientation relative to the screen.
            animateToHeight(binding.primaryBlock.root, screenHeight)
            animateToWidth(binding.primaryBlock.root, screenWidth)

            val secondaryHeight =
                resources.getDimensionPixelOffset(R.dimen.video_call_secondary_block_height)
            val secondaryWidth =
                resources.getDimensionPixelOffset(R.dimen.video_call_secondary_block_width)

            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                animateToHeight(binding.secondaryBlockCard, secondaryHeight)
                animateToWidth(binding.secondaryBlockCard, secondaryWidth)
            } else {
                animateToHeight(binding.secondaryBlockCard, secondaryWidth)
                animateToWidth(binding.secondaryBlockCard, secondaryHeight)
            }

        } else {
            // In portrait split style with local video on, both blocks take half the height: a
            // 2000 px screen gives 1000 px each. With video off, the primary block takes the full
            // height.
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                Visibility(viewModel.isLocalVideoEnabled(), binding.secondarySplitBlock.root)
                if (viewModel.isLocalVideoEnabled()) {
                    animateToHeight(binding.primaryBlock.root, screenHeight / 2)
                } else {
                    animateToHeight(binding.primaryBlock.root, screenHeight)
                }
                animateToWidth(binding.primaryBlock.root, screenWidth)
                animateToHeight(binding.secondarySplitBlock.root, screenHeight / 2)
                animateToWidth(binding.secondarySplitBlock.root, screenWidth)

            } else {
                Visibility(
                    viewModel.isLocalVideoEnabled(),
                    binding.secondarySplitLandscapeBlock.root
                )
                // In landscape split style the halves are side by side, for example 1000 px wide
                // each on a 2000 px wide screen.
                if (viewModel.isLocalVideoEnabled()) {
                    animateToWidth(binding.primaryBlock.root, screenWidth / 2)
                } else {
                    animateToWidth(binding.primaryBlock.root, screenWidth)
                }
                animateToHeight(binding.primaryBlock.root, screenHeight)
                animateToHeight(binding.secondarySplitLandscapeBlock.root, screenHeight)
                animateToWidth(binding.secondarySplitLandscapeBlock.root, screenWidth / 2)
            }
        }
    }

    /**
     * Check permissions
     */
    private fun hasPermissions(): Boolean {
        // Both camera and microphone must be granted; either one missing returns false.
        val permissionCameraApproved =
            ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) ==
                    PackageManager.PERMISSION_GRANTED
        val permissionMicrophoneApproved =
            ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) ==
                    PackageManager.PERMISSION_GRANTED
        return permissionCameraApproved && permissionMicrophoneApproved
    }

    /**
     * Request camera and microphone permission
     */
    private fun requestPermissionForCameraAndMicrophone() {
        // A permission counts as rejected once it has been asked for before and the system no
        // longer offers a rationale. Only when both are rejected does the settings dialog appear;
        // otherwise both permissions are requested again.
        val isCameraRejected =
            viewModel.isCameraPermissionAsked() && !ActivityCompat.shouldShowRequestPermissionRationale(
                this,
                Manifest.permission.CAMERA
            )
        val isMicRejected =
            viewModel.isMicPermissionAsked() && !ActivityCompat.shouldShowRequestPermissionRationale(
                this,
                Manifest.permission.RECORD_AUDIO
            )
        if (isCameraRejected && isMicRejected) {
            // The message adds the label of each permission that is still missing. Cancel finishes
            // the activity and the positive button opens the app settings.
            var message = getString(R.string.live_session_permission_required)
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.CAMERA
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                val camera =
                    SpannableString(getString(R.string.live_session_permission_camera)).apply {
                        setSpan(
                            StyleSpan(Typeface.BOLD),
                            0,
                            length,
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE
                        )
                    }
                message += camera
            }
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.RECORD_AUDIO
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                val microphone =
                    SpannableString(getString(R.string.live_session_permission_microphone)).apply {
                        setSpan(
                            StyleSpan(Typeface.BOLD),
                            0,
                            length,
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE
                        )
                    }
                message += microphone
            }

            DialogPopup.setTitle(getString(com.seltafen.fitness.ui.R.string.alert))
                .setMessage(message)
                .isCancellable(false)
                .setPositiveButtonText(getString(com.seltafen.fitness.ui.R.string.open_settings)) {
                    openAppSetting(this)
                }
                .setNegativeButtonText(getString(com.seltafen.fitness.ui.R.string.cancel)) {
                    finish()
                }
                .show(supportFragmentManager)
            return
        } else {
            // Both permissions are requested together, and both asked flags are set so that a
            // later denial can count as rejected.
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO),
                RC_CAMERA_MIC
            )
            viewModel.setCameraPermissionAsked(true)
            viewModel.setMicPermissionAsked(true)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The request code is not checked; permissions are simply re-checked. While either is
        // missing, a toast appears and verifyRequiredPermissions runs again, which asks once more
        // or shows the settings dialog.
        if (hasPermissions()) {
            initConnection()
        } else {
            showShortToast(this, getString(R.string.live_session_permission_required))
            verifyRequiredPermissions()
        }
    }

    /**
     * Init Connection
     */
    private fun initConnection() {
        // The extra stored under KEY_MEETING_ID is used as the booking id. A missing extra becomes
        // "", takeIf yields null, the run block is skipped and the toast appears. A non-empty
        // value is stored as bookingId and passed to begin, whose token result arrives through
        // twilioLD.
        val date = intent?.getStringExtra(KEY_MEETING_ID) ?: ""
        (this.takeIf {
            date.isNotEmpty()
        } ?: run {
            // Invalid Params
            null
        })?.run {
            // Get Room Token and Connect
            viewModel.bookingId = date
            viewModel.begin(date)
        } ?: showShortToast(this, "Date/Slot is not defined")

    }

    /**
     * Enable Controls
     */
    private fun enableControls(enable: Boolean) {
        val binding = _binding ?: return
        // Shows or hides all six call buttons. It then re-runs identifyExternalDevice, because the
        // generic show would make the audio source button visible even when no headset is
        // connected.
        Visibility(
            enable,
            binding.ivMute,
            binding.ivVideo,
            binding.ivHangUp,
            binding.ivRearrange,
            binding.ivAudioSource,
            binding.ivWindowSwitch
        )
        audioSwitch?.let { identifyExternalDevice(it.availableAudioDevices) }
    }

    /**
     * Hide Controls
     */
    private fun hideControls(hide: Boolean) {
        val binding = _binding ?: return
        // A positive translation moves mute, video and hang-up down by dimen_200 and the other
        // three buttons up by the same amount; 0 brings them back. The tag records the state for
        // the next tap.
        val translation = (if (hide) resources.getDimensionPixelOffset(com.seltafen.fitness.ui.R.dimen.dimen_200) else 0)
            .toFloat()
        val negativeTranslations = translation.times(-1)
        binding.ivMute.animate().translationY(translation).start()
        binding.ivVideo.animate().translationY(translation).start()
        binding.ivHangUp.animate().translationY(translation).start()
        binding.ivRearrange.animate().translationY(negativeTranslations).start()
        binding.ivAudioSource.animate().translationY(negativeTranslations).start()
        binding.ivWindowSwitch.animate().translationY(negativeTranslations).start()
        binding.ivHangUp.tag = hide
    }

    /**
     * Hide User from Block in PIP mode
     */
    private fun hideSelf(hide: Boolean) {
        // Hides or shows the small card together with its block and video view; it is used when
        // entering and leaving PiP.
        val binding = _binding ?: return
        val isVisible = !hide
        Visibility(
            isVisible,
            binding.secondaryBlockCard,
            binding.secondaryBlock.root,
            binding.secondaryBlock.videoView
        )
    }

    /**
     * Hang Up - Disconnect Call and Logic For Session Booking
     */
    fun hangUp(addEndTime: Boolean = true) {
        // The end timestamp is written only when a booking id exists, meaning initConnection ran,
        // and addEndTime is true. Every caller in this class uses the default true.
        viewModel.disconnect()
        val bookingId = viewModel.bookingId
        if (bookingId != null && addEndTime) {
            BookingRepository.addSessionEndTimestamp(bookingId)
        }
        finish()
    }

    /**
     * Return Secondary Block For Split View based on current configuration
     */
    private fun secondarySplitBlock(): LayoutVideoCallMemberBinding {
        // With no binding, the right-hand side of the elvis also dereferences the missing binding.
        // Otherwise portrait selects secondarySplitBlock and landscape selects
        // secondarySplitLandscapeBlock.
        val binding = _binding ?: return _binding!!.secondarySplitBlock
        val orientation = resources.configuration.orientation
        return if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            binding.secondarySplitBlock
        } else {
            binding.secondarySplitLandscapeBlock
        }
    }

    /**
     * Update UI when device rotate
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // While in PiP the controls are hidden, split style collapses back to PIP and the local
        // block is hidden. Any other configuration change rebinds the local member to the split
        // block for the new orientation, then resizes everything.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (isInPictureInPictureMode) {
                enableControls(!isInPictureInPictureMode)
                if (currentLayoutStyle == LayoutStyle.SPLIT) {
                    rearrangeBlocks()
                }

                hideSelf(isInPictureInPictureMode)
                return
            }
        }

        if (currentLayoutStyle == LayoutStyle.SPLIT) {
            val binding = secondarySplitBlock()
            setLocalBlock(binding, localBlock?.root?.tag as Member)
        }
        refreshUI()
    }

    override fun onPictureInPictureModeChanged(
        isInPictureInPictureMode: Boolean,
        newConfig: Configuration,
    ) {
        // The two-argument super overload exists from API O; below that the one-argument form is
        // used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        } else {
            super.onPictureInPictureModeChanged(isInPictureInPictureMode)
        }

        // Leaving PiP restores the controls and the small block. Entering PiP swaps the feeds when
        // the local one is primary, so the PiP window shows the remote member.
        if (!isInPictureInPictureMode) {
            enableControls(!isInPictureInPictureMode)
            hideSelf(isInPictureInPictureMode)
        } else {
            if (viewModel.isLocalBlockPrimary) {
                toggleBlocks()
            }
        }
    }

    /**
     * Handle Home and Other transtion for Pip
     */
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        // Home and similar transitions enter PiP on API O and above with a 9:16 portrait aspect
        // ratio.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val parameters = PictureInPictureParams.Builder()
                .setAspectRatio(Rational(9, 16))
                .build()
            enterPictureInPictureMode(parameters)
        }
    }

    /**
     * =======================================================
     * ================== Audio Source =======================
     * =======================================================
     */

    /**
     * Audio Source Setup
     */
    private fun setupAudioSwitch() {
        audioManager = getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        // AudioSwitch prefers Bluetooth, then a wired headset, then speakerphone. start registers
        // the callback that reports device lists and the current selection.
        audioSwitch = AudioSwitch(
            applicationContext,
            preferredDeviceList = listOf(
                AudioDevice.BluetoothHeadset::class.java,
                AudioDevice.WiredHeadset::class.java,
                AudioDevice.Speakerphone::class.java
            )
        ).also {
            it.start(onAudioSwitchCallback())
        }
    }

    private fun onAudioSwitchCallback(): ((List<AudioDevice>, AudioDevice?) -> Unit) {
        // The callback updates the source button's visibility and icon, and gives the adapter the
        // device list without the earpiece. If the earpiece is chosen it switches to a
        // speakerphone when one exists, and sets the speakerphone flag to match the selected
        // device.
        return { audioDevices: List<AudioDevice>, selectedDevice: AudioDevice? ->

            identifyExternalDevice(audioDevices)
            showSelectedAudioDevice(selectedDevice)
            audioAdapter?.updateAudioSource(
                audioDevices.filter { it !is AudioDevice.Earpiece }.toMutableList(),
                selectedDevice
            )
            if (selectedDevice is AudioDevice.Earpiece) {
                audioDevices.firstOrNull { it is AudioDevice.Speakerphone }?.let {
                    audioSwitch?.selectDevice(it)
                    audioSwitch?.activate()
                }
            }

            audioManager?.apply {
                this.isSpeakerphoneOn = selectedDevice is AudioDevice.Speakerphone
            }

        }
    }

    private fun identifyExternalDevice(audioDevices: List<AudioDevice>) {
        // The source button shows only while a Bluetooth or wired headset is among the available
        // devices.
        val hasBluetoothOrHeadphone = audioDevices.any {
            it is AudioDevice.BluetoothHeadset || it is AudioDevice.WiredHeadset
        }
        Visibility(hasBluetoothOrHeadphone, _binding?.ivAudioSource)
    }

    /**
     * Show Popup for audio source selection
     */
    private fun showAudioSelectionDialog() {
        val binding = _binding ?: return
        // Each open inflates a new list and popup that reuse the shared adapter. The popup is 90%
        // of the screen width, for example 972 px on a 1080 px screen, and drops down below
        // ivRearrange.
        val recyclerViewBinding = LayoutPopupRecyclerViewBinding.inflate(
            layoutInflater,
            binding.layoutParent,
            false
        )
        recyclerViewBinding.rvDevices.adapter = audioAdapter
        recyclerViewBinding.rvDevices.addItemDecoration(
            DividerItemDecoration(
                recyclerViewBinding.rvDevices.context,
                DividerItemDecoration.VERTICAL
            )
        )

        popupWindow = PopupWindow(
            recyclerViewBinding.root,
            (screenWidth * 0.9).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        ).apply {
            elevation = 12f
        }

        popupWindow?.showAsDropDown(_binding?.ivRearrange)
    }

    /**
     * Manually select device to avoid device disconnection
     */
    private fun onAudioDeviceChanged(): ((AudioDevice) -> Unit) {
        // Selects and activates the device, then dismisses the popup. checkAudioOutput uses the
        // same lambda, in which case there may be no popup showing.
        return { audioDevice: AudioDevice ->
            audioSwitch?.selectDevice(audioDevice)
            audioSwitch?.activate()
            popupWindow?.dismiss()
        }
    }

    /**
     * Show Selected Audio Device Icon
     */
    private fun showSelectedAudioDevice(audioDevice: AudioDevice?) {
        val binding = _binding ?: return
        // The earpiece, a null selection and any other device type all fall back to the speaker
        // icon.
        if (audioDevice is AudioDevice.BluetoothHeadset) {
            binding.ivAudioSource.setImageResource(R.drawable.ic_call_bluetooth)
        } else if (audioDevice is AudioDevice.WiredHeadset) {
            binding.ivAudioSource.setImageResource(R.drawable.ic_call_headphones)
        } else if (audioDevice is AudioDevice.Speakerphone) {
            binding.ivAudioSource.setImageResource(R.drawable.ic_call_speaker)
        } else {
            binding.ivAudioSource.setImageResource(R.drawable.ic_call_speaker)
        }
    }


    /**
     * Alert Dialog Box With Default Button Text and Title
     */
    private fun showMessageDialog(message: String, onPositiveButtonClick: () -> Unit) {
        // The dialog cannot be cancelled, so its callback runs only when the user taps OK.
        DialogPopup.setTitle(getString(com.seltafen.fitness.ui.R.string.alert))
            .setMessage(message)
            .isCancellable(false)
            .setPositiveButtonText(getString(com.seltafen.fitness.ui.R.string.okay)) {
                onPositiveButtonClick()
            }
            .show(supportFragmentManager)
    }

    /**
     * Update video call remoteview to manage aspect fill and fit
     */
    private fun updateAspectRatio(
        isCallConnected: Boolean,
        isVideoEnabled: Boolean,
        videoWidth: Int,
        videoHeight: Int,
        videoView: VideoTextureView
    ) {
        runOnUiThread {
            // The scale type is left alone until the call is connected and the remote track is
            // enabled.
            if (!isCallConnected || !isVideoEnabled) {
                return@runOnUiThread
            }
            // In split style, and when the local feed is primary (so the remote feed is in the
            // small card), the remote view is always filled.
            if (currentLayoutStyle == LayoutStyle.SPLIT) {
                videoView.setVideoScaleType(VideoScaleType.ASPECT_FILL)
                return@runOnUiThread
            }
            if (localBlock == _binding?.primaryBlock) {
                videoView.setVideoScaleType(VideoScaleType.ASPECT_FILL)
                return@runOnUiThread
            }
            // A zero dimension would make the aspect division meaningless, so the frame is
            // skipped.
            if (videoWidth == 0 || videoHeight == 0) {
                return@runOnUiThread
            }
            // Only feedAspect takes part in the decision; viewAspect is only logged. A 640x480
            // feed gives about 1.33, which stores ASPECT_FIT. The stored value is applied last, so
            // it sets the final scale for every feed that reaches this point.
            val feedAspect = (videoWidth.toDouble() / videoHeight)
            val viewAspect = (videoView.measuredWidth.toDouble() / videoView.measuredHeight)
            Log.e("VIDEO CALL", "updateAspectRatio: feedAspect -> $feedAspect: viewAspect -> $viewAspect")

            if (feedAspect < 1) {
                videoView.setVideoScaleType(VideoScaleType.ASPECT_FILL)
            } else {
                remoteViewScaleType = VideoScaleType.ASPECT_FIT
            }
            videoView.setVideoScaleType(remoteViewScaleType)

        }
    }

    override fun navigationBarColor(): Int {
        // Returns a color resource id, not a resolved color value.
        return com.seltafen.fitness.ui.R.color.black
    }

    /**
     * Back does nothing, so the call is left through hang-up or by leaving the screen through a
     * PiP transition.
     */
    override fun onBackPressed() {
        // NO-OP as of now
    }

    companion object {
        /**
         * KEY_MEETING_ID is the intent extra that initConnection reads as the booking id.
         * RC_CAMERA_MIC is the request code sent with the permission request.
         */
        const val KEY_MEETING_ID = "key_meeting_date"
        const val RC_CAMERA_MIC = 0x123
    }
}
