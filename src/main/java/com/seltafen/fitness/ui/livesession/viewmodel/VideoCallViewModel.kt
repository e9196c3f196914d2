/*
 * Runs one live video session on the Twilio Video SDK and exposes its state to the screen through
 * LiveData. begin builds the local member with microphone and camera tracks, gets a Firebase ID
 * token and asks videoCallApi for a room token, posting the outcome to twilioLD. connect reads
 * localMember's tracks, so begin must run before it. After connect, twilioRoomListener and
 * participantListener update localMember and the remoteMembers list, matching remote participants
 * by sid, and post each change. disconnect releases the local tracks and sets isHangUp, so a
 * connection that completes afterwards is dropped at once.
 */
package com.seltafen.fitness.ui.livesession.viewmodel

import android.app.Application
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.seltafen.fitness.support.common.Event
import com.seltafen.fitness.support.common.Resource
import com.seltafen.fitness.support.exception.RequestException
import com.seltafen.fitness.support.model.Result
import com.seltafen.fitness.support.model.errorresponse.DefaultErrorResponse
import com.seltafen.fitness.support.model.errorresponse.DynamicErrorResponse
import com.seltafen.fitness.support.model.errorresponse.JsonApiErrorResponse
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.fitness.ui.livesession.CameraCapturerCompat
import com.seltafen.repository.api.VideoCallApi
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.model.livesession.RoomTokenRequest
import com.seltafen.repository.model.livesession.RoomTokenResponse
import com.seltafen.repository.prefs.AppPreference
import com.google.firebase.auth.FirebaseAuth
import com.squareup.moshi.Moshi
import com.twilio.video.AudioCodec
import com.twilio.video.ConnectOptions
import com.twilio.video.H264Codec
import com.twilio.video.IsacCodec
import com.twilio.video.LocalAudioTrack
import com.twilio.video.LocalParticipant
import com.twilio.video.LocalVideoTrack
import com.twilio.video.RemoteAudioTrack
import com.twilio.video.RemoteAudioTrackPublication
import com.twilio.video.RemoteDataTrack
import com.twilio.video.RemoteDataTrackPublication
import com.twilio.video.RemoteParticipant
import com.twilio.video.RemoteVideoTrack
import com.twilio.video.RemoteVideoTrackPublication
import com.twilio.video.Room
import com.twilio.video.TwilioException
import com.twilio.video.Video
import com.twilio.video.VideoCodec
import com.twilio.video.Vp8Codec
import com.twilio.video.Vp9Codec
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.launch
import timber.log.Timber
import tvi.webrtc.VideoCapturer

/**
 * app supplies the context for track creation and Video.connect, videoCallApi supplies the room
 * token, and appPreference holds trainerId and the permission-asked flags.
 */
class VideoCallViewModel(
    val app: Application,
    private val videoCallApi: VideoCallApi,
    private val appPreference: AppPreference
) : BaseScopeViewModel(app) {

    /**
     * Tag for the Log.d calls in both listeners.
     */
    private val TAG = "VideoCallViewModel"

    // state
    private var roomToken: String? = null
    /**
     * connect stores this and roomToken so that onDisconnected can reconnect with the same values.
     */
    private var roomName: String? = null
    var bookingId: String? = null
    /**
     * disconnect sets this to true; onConnected reads it to drop a room whose connection finishes
     * after hang-up.
     */
    var isHangUp = false

    // sessions
    private var room: Room? = null
    /**
     * Null until begin creates it, so connect and the toggles see no tracks before then.
     */
    private var localMember: Member? = null

    // derive remote members just for book keeping
    private val remoteMembers = arrayListOf<Member>()

    // live data
    val roomLD = MutableLiveData<Room>()
    /**
     * Every post carries the same localMember instance, so observers receive the mutated object
     * each time, not a snapshot.
     */
    val localMemberLD = MutableLiveData<Member>()
    /**
     * Carries only the most recently changed remote member; the full list stays private in
     * remoteMembers.
     */
    val remoteMemberLD = MutableLiveData<Member>()
    /**
     * Outcome of fetchRoomToken: either the RoomTokenResponse or an Exception with a user-facing
     * message.
     */
    val twilioLD = MutableLiveData<Resource<RoomTokenResponse>>()
    /**
     * Posted with Event(true) when the room drops with an error that does not trigger the
     * automatic reconnect.
     */
    val disconnectException = MutableLiveData<Event<Boolean>>()

    // features
    var isLocalBlockPrimary = true

    // get audio codec to use
    private val audioCodec: AudioCodec
        get() {
            // Always prefers iSAC for audio.
            return IsacCodec()
        }

    // get video codec to use
    private val videoCodec: VideoCodec
        get() {
            // Fixed to "H264", so the H264 branch below is the one taken.
            val codecName = "H264"

            // If codecName were "VP9" a Vp9Codec would be returned, and any other string falls
            // through to Vp8Codec.
            return if (codecName == "H264") {
                H264Codec()
            } else if (codecName == "VP9") {
                Vp9Codec()
            } else {
                Vp8Codec()
            }
        }

    /**
     * Reading this creates the lazy capturer if it does not exist yet.
     */
    fun getCurrentCameraSource(): CameraCapturerCompat.Source {
        return cameraCapturerCompat.cameraSource
    }

    // camera capturer
    private val cameraCapturerCompat: CameraCapturerCompat by lazy {
        // Built on first use (begin, requestSwitchCamera or getCurrentCameraSource), starting on
        // the front camera; the closure object receives this view model.
        CameraCapturerCompat(app.baseContext, CameraCapturerCompat.Source.FRONT_CAMERA, VideoCallViewModelCameraCapturerCompatClosure2x1(this))
    }

    // twilio room listener
    private val twilioRoomListener = object : Room.Listener {
        // Recording start and stop events are ignored.
        override fun onRecordingStopped(room: Room) {}
        override fun onRecordingStarted(room: Room) {}

        // Only the local member moves to RECONNECTING; remote members keep their last state until
        // other events arrive.
        override fun onReconnecting(room: Room, twilioException: TwilioException) {
            Log.d(TAG, "twilioRoomListener-> onReconnecting $twilioException")
            this@VideoCallViewModel.room = room
            // set reconnecting state
            localMember?.callState = CallState.RECONNECTING
            postLocalMember()
            postRoom(room)

        }

        // Runs once the room from connect has joined; it binds the local participant, publishes
        // local video and sets up the remote slot.
        override fun onConnected(room: Room) {
            Log.d(TAG, "twilioRoomListener-> onConnected")

            // if isHangUp is already set when room is connecting then we disconnect immediately after connected
            if (isHangUp) {
                // Returns before storing or posting the room, so the room field and the LiveData
                // values stay as they were.
                room.disconnect()
                return
            }

            this@VideoCallViewModel.room = room

            localMember?.apply {
                // we assign room local participant as this members participant
                participant = room.localParticipant
                callState = CallState.CONNECTED

                // publish this member's video track
                participant = room.localParticipant
                // Publishes only when a video track exists; the safe cast skips publishing if the
                // participant is not a LocalParticipant.
                if (videoTrack != null) {
                    (participant as? LocalParticipant)?.publishTrack(videoTrack as LocalVideoTrack)
                }
            }

            postRoom(room)
            postLocalMember()

            // do we already have a remote participant in this room?
            room.remoteParticipants.firstOrNull()?.also {
                // Only the first remote participant is turned into a member here. If the room has
                // none, a DISCONNECTED placeholder with an empty name is posted so the screen
                // still has a remote slot.
                addRemoteParticipant(it)
            } ?: postRemoteMember(makeInitialRemoteMember())
        }

        // Restores the local member to CONNECTED after onReconnecting; remote members are not
        // touched.
        override fun onReconnected(room: Room) {
            Log.d(TAG, "twilioRoomListener-> onReconnected")

            this@VideoCallViewModel.room = room

            // set connected state
            localMember?.callState = CallState.CONNECTED
            // post local update
            postLocalMember()
            postRoom(room)

        }

        // Posts the room only; localMember keeps its CONNECTING state.
        override fun onConnectFailure(room: Room, twilioException: TwilioException) {
            Log.d(TAG, "twilioRoomListener-> onConnectFailure $twilioException")
            this@VideoCallViewModel.room = room
            postRoom(room)
        }

        // An existing member with the same sid is updated in place, so observers keep the same
        // object and its tracks across a rejoin.
        override fun onParticipantConnected(room: Room, remoteParticipant: RemoteParticipant) {
            Log.d(TAG, "twilioRoomListener-> onParticipantConnected")

            this@VideoCallViewModel.room = room

            // has this member already connected
            val possibleRemoteMember = remoteMembers.filter {
                it.participant?.sid == remoteParticipant.sid
            }.firstOrNull()

            // A new member gets the participant listener and joins remoteMembers before being
            // posted.
            val remoteMember = possibleRemoteMember ?: Member(
                callState = CallState.CONNECTED,
                name = remoteParticipant.identity,
                participant = remoteParticipant,
                room = room
            ).apply {
                remoteParticipant.setListener(participantListener)
                remoteMembers.add(this)
            }

            remoteMember.apply {
                callState = CallState.CONNECTED
                participant = remoteParticipant
            }

            remoteParticipant.setListener(participantListener)

            postRemoteMember(remoteMember)
        }

        // An unknown participant is still recorded, as DISCONNECTED, so later lookups by sid find
        // it.
        override fun onParticipantDisconnected(room: Room, remoteParticipant: RemoteParticipant) {
            Log.d(TAG, "twilioRoomListener-> onParticipantDisconnected")
            this@VideoCallViewModel.room = room

            val possibleRemoteMember = remoteMembers.filter {
                it.participant?.sid == remoteParticipant.sid
            }.firstOrNull()

            val remoteMember = possibleRemoteMember ?: Member(
                callState = CallState.DISCONNECTED,
                name = remoteParticipant.identity,
                participant = remoteParticipant,
                room = room
            ).apply { remoteMembers.add(this) }

            remoteMember.apply {
                callState = CallState.DISCONNECTED
                participant = remoteParticipant
            }

            postRemoteMember(remoteMember)
        }

        // With an error, the call either reconnects or reports the error. Without one, the room
        // and local participant are cleared.
        override fun onDisconnected(room: Room, twilioException: TwilioException?) {
            Log.d(TAG, "twilioRoomListener-> onDisconnected $twilioException")

            this@VideoCallViewModel.room = room
            postRoom(room)
            twilioException?.let {
                // Reconnects only when both saved values exist and the exception code equals
                // 53405; any other code posts disconnectException.
                if(roomToken != null && roomName != null &&it.code == 53405) {
                    // Starts a fresh Video.connect with the stored token and name; its events
                    // arrive through the same twilioRoomListener.
                    connect(roomToken!!, roomName!!)
                }
                else{
                    disconnectException.postValue(Event(true))
                }
            } ?: run {
                // disconnected without an error, clear the room
                nullify()
            }
        }
    }

    /**
     * postValue can be called from any thread, which suits the SDK callbacks. When several posts
     * happen before the main thread runs, observers see only the last value.
     */
    private fun postRoom(room: Room) {
        roomLD.postValue(room)
    }

    private fun postRemoteMember(member: Member) {
        remoteMemberLD.postValue(member)
    }

    /**
     * Also called after each toggle, so the screen re-reads the enabled state of the tracks.
     */
    internal fun postLocalMember() {
        localMemberLD.postValue(localMember)
    }

    // create participant listener
    private val participantListener = object : RemoteParticipant.Listener {
        override fun onDataTrackUnsubscribed(remoteParticipant: RemoteParticipant, remoteDataTrackPublication: RemoteDataTrackPublication, remoteDataTrack: RemoteDataTrack) {
            Log.d(TAG, "participantListener-> onDataTrackUnsubscribed")
        }

        override fun onVideoTrackUnpublished(remoteParticipant: RemoteParticipant, remoteVideoTrackPublication: RemoteVideoTrackPublication) {
            Log.d(TAG, "participantListener-> onVideoTrackUnpublished")
        }

        override fun onVideoTrackEnabled(remoteParticipant: RemoteParticipant, remoteVideoTrackPublication: RemoteVideoTrackPublication) {
            Log.d(TAG, "participantListener-> onVideoTrackEnabled")
            // Passes no tracks, so the member is re-posted unchanged and observers can re-read the
            // track's enabled flag.
            updateRemoteMember(remoteParticipant, null, null)
        }

        override fun onDataTrackPublished(remoteParticipant: RemoteParticipant, remoteDataTrackPublication: RemoteDataTrackPublication) {
            Log.d(TAG, "participantListener-> onDataTrackPublished")
        }

        override fun onAudioTrackUnsubscribed(remoteParticipant: RemoteParticipant, remoteAudioTrackPublication: RemoteAudioTrackPublication, remoteAudioTrack: RemoteAudioTrack) {
            Log.d(TAG, "participantListener-> onAudioTrackUnsubscribed")
            // Passes the unsubscribed track; updateRemoteMember stores any non-null track it
            // receives.
            updateRemoteMember(remoteParticipant, null, remoteAudioTrack)
        }

        override fun onVideoTrackUnsubscribed(remoteParticipant: RemoteParticipant, remoteVideoTrackPublication: RemoteVideoTrackPublication, remoteVideoTrack: RemoteVideoTrack) {
            Log.d(TAG, "participantListener-> onVideoTrackUnsubscribed")
            // Uses updateRemoteMemberVideo because only that method assigns null;
            // updateRemoteMember skips null arguments.
            updateRemoteMemberVideo(remoteParticipant, null)
        }

        override fun onDataTrackSubscriptionFailed(remoteParticipant: RemoteParticipant, remoteDataTrackPublication: RemoteDataTrackPublication, twilioException: TwilioException) {
            Log.d(TAG, "participantListener-> onDataTrackSubscriptionFailed")
        }

        override fun onAudioTrackSubscribed(remoteParticipant: RemoteParticipant, remoteAudioTrackPublication: RemoteAudioTrackPublication, remoteAudioTrack: RemoteAudioTrack) {
            Log.d(TAG, "participantListener-> onAudioTrackSubscribed")
            // Stores the newly subscribed audio track on the matching member and posts it.
            updateRemoteMember(remoteParticipant, null, remoteAudioTrack)
        }

        override fun onVideoTrackSubscriptionFailed(remoteParticipant: RemoteParticipant, remoteVideoTrackPublication: RemoteVideoTrackPublication, twilioException: TwilioException) {
            Log.d(TAG, "participantListener-> onVideoTrackSubscriptionFailed")
        }

        override fun onAudioTrackSubscriptionFailed(remoteParticipant: RemoteParticipant, remoteAudioTrackPublication: RemoteAudioTrackPublication, twilioException: TwilioException) {
            Log.d(TAG, "participantListener-> onAudioTrackSubscriptionFailed")
        }

        override fun onDataTrackSubscribed(remoteParticipant: RemoteParticipant, remoteDataTrackPublication: RemoteDataTrackPublication, remoteDataTrack: RemoteDataTrack) {
            Log.d(TAG, "participantListener-> onDataTrackSubscribed")
        }

        override fun onAudioTrackEnabled(remoteParticipant: RemoteParticipant, remoteAudioTrackPublication: RemoteAudioTrackPublication) {
            Log.d(TAG, "participantListener-> onAudioTrackEnabled")
            updateRemoteMember(remoteParticipant, null, null)
        }

        override fun onAudioTrackPublished(remoteParticipant: RemoteParticipant, remoteAudioTrackPublication: RemoteAudioTrackPublication) {
            Log.d(TAG, "participantListener-> onAudioTrackPublished")
        }

        override fun onVideoTrackPublished(remoteParticipant: RemoteParticipant, remoteVideoTrackPublication: RemoteVideoTrackPublication) {
            Log.d(TAG, "participantListener-> onVideoTrackPublished")
        }

        override fun onVideoTrackDisabled(remoteParticipant: RemoteParticipant, remoteVideoTrackPublication: RemoteVideoTrackPublication) {
            Log.d(TAG, "participantListener-> onVideoTrackDisabled")
            updateRemoteMember(remoteParticipant, null, null)
        }

        override fun onAudioTrackDisabled(remoteParticipant: RemoteParticipant, remoteAudioTrackPublication: RemoteAudioTrackPublication) {
            Log.d(TAG, "participantListener-> onAudioTrackDisabled")
            updateRemoteMember(remoteParticipant, null, null)
        }

        override fun onDataTrackUnpublished(remoteParticipant: RemoteParticipant, remoteDataTrackPublication: RemoteDataTrackPublication) {
            Log.d(TAG, "participantListener-> onDataTrackUnpublished")
        }

        override fun onAudioTrackUnpublished(remoteParticipant: RemoteParticipant, remoteAudioTrackPublication: RemoteAudioTrackPublication) {
            Log.d(TAG, "participantListener-> onAudioTrackUnpublished")
        }

        override fun onVideoTrackSubscribed(remoteParticipant: RemoteParticipant, remoteVideoTrackPublication: RemoteVideoTrackPublication, remoteVideoTrack: RemoteVideoTrack) {
            Log.d(TAG, "participantListener-> onVideoTrackSubscribed")
            // Stores the newly subscribed video track; with automatic subscription enabled this
            // follows a remote publish.
            updateRemoteMember(remoteParticipant, remoteVideoTrack, null)
        }
    }

    /**
     * Saves the token and name first so that onDisconnected can reuse them. Video.connect returns
     * the Room at once, and joining completes later through twilioRoomListener.
     */
    fun connect(token: String, roomName: String) {
        roomToken = token
        this@VideoCallViewModel.roomName = roomName

        Video.connect(app.baseContext, ConnectOptions.Builder(token)
                .roomName(roomName)
                // local audio track
                .audioTracks(listOf(localMember?.audioTrack as? LocalAudioTrack))
                // local video track
                .videoTracks(listOf(localMember?.videoTrack as? LocalVideoTrack))
                // automatically subscribe to tracks
                .enableAutomaticSubscription(true)
                // setup codecs
                .preferAudioCodecs(listOf(audioCodec))
                .preferVideoCodecs(listOf(videoCodec))
                .build(), twilioRoomListener).also { room ->
            roomLD.postValue(room)

            // Wraps each remote participant already listed on the returned room as a CONNECTED
            // member, sets its listener and posts it.
            room.remoteParticipants.forEach { remoteParticipant ->
                    val remoteMember = Member(
                            callState = CallState.CONNECTED,
                            name = remoteParticipant.identity,
                            participant = remoteParticipant,
                            room = room
                    )

                    remoteParticipant.setListener(participantListener)
                    remoteMembers.add(remoteMember)
                    postRemoteMember(remoteMember)

            }
        }
    }

    // create a disconnected participant with no remote member id.
    private fun makeInitialRemoteMember(): Member {
        // Placeholder used by onConnected when nobody else is in the room yet; having no
        // participant means no sid lookup can match it.
        return Member(
                callState = CallState.DISCONNECTED,
                name = "",
                participant = null,
                room = this.room
        )
    }

    /**
     * enable sets the starting state of both tracks, e.g. begin(id, false) starts muted with the
     * camera off.
     */
    fun begin(id: String, enable: Boolean = true) {
        // create the local member, then fetch the twilio token
        val name = UserRepository.getCurrentUser()?.user?.profile?.name ?: "No name"
        // The currentTimeMillis suffix gives the tracks from each begin call distinct names.
        // Creating the video track also creates the lazy camera capturer.
        localMember = Member(
                callState = CallState.CONNECTING,
                name = name,
                audioTrack = LocalAudioTrack.create(
                        app.baseContext,
                        enable,
                        "microphone-${System.currentTimeMillis()}"
                ),

                videoTrack = LocalVideoTrack.create(
                        app.baseContext,
                        enable,
                        cameraCapturerCompat as VideoCapturer,
                        "camera-${System.currentTimeMillis()}"
                )
        )
        // Posted before the token fetch so the local preview can show while the request runs.
        postLocalMember()

        // getIdToken(false) may return a cached token. With no signed-in user, a null token or a
        // failed task, no fetch starts and twilioLD is not posted.
        FirebaseAuth.getInstance().currentUser?.getIdToken(false)?.addOnSuccessListener { result ->
            result.token?.let { fbToken ->
                // fetch twilio token
                fetchRoomToken(fbToken, id)
            }
        }
    }

    // fetch room token from api
    private fun fetchRoomToken(fbToken: String, id: String) {
        // Runs in the coroutine scope provided by BaseScopeViewModel.
        launch {
            // The request pairs appPreference.trainerId with the id passed to begin.
            val deferred = videoCallApi.getRoomToken(fbToken, RoomTokenRequest(appPreference.trainerId, id))
            // The try expression turns the response or a thrown exception into a Result, which the
            // when below maps to twilioLD.
            when (val result = try {
                val response = deferred.await()
                if (response.isSuccessful) {
                    // A successful response may still carry a null body; that case is handled
                    // below.
                    Result.Success(response.body(), response.code())
                } else {
                    // The error body is read once into a string, and all three parsers below work
                    // on that string.
                    val errorString = response.errorBody()?.source()?.readUtf8()
                    Timber.e(errorString)
                    val moshi = Moshi.Builder().build()

                    // Each parse has its own try, so a body in one error shape does not stop the
                    // other two attempts.
                    val defaultError = try {
                        moshi
                                .adapter(DefaultErrorResponse::class.java)
                                .fromJson(errorString)?.message
                    } catch (e: Exception) {
                        null
                    }

                    val dynamicError = try {
                        moshi
                                .adapter(DynamicErrorResponse::class.java)
                                .fromJson(errorString)!!.errors.values.flatten().joinToString(", ")
                    } catch (e: Exception) {
                        null
                    }

                    val jsonApiErrorResponse = try {
                        moshi.adapter(JsonApiErrorResponse::class.java).fromJson(errorString)
                    } catch (e: Exception) {
                        null
                    }

                    val errorList = jsonApiErrorResponse?.errorList

                    // A JSON:API error list takes priority and is keyed by source parameter, or ""
                    // when there is none. associate keeps the last detail for a repeated key.
                    if (errorList != null) {
                        Result.Failure(RequestException(response.code(), errorList.associate {
                            (it.source?.parameter ?: "") to it.detail.capitalize()
                        }))
                    } else
                        Result.Failure(RequestException(response.code(), mapOf(("" to (defaultError
                                ?: dynamicError ?: "")))))
                }
            } catch (e: Exception) {
                // Common network exceptions skip logging, other exceptions are logged, and both
                // become Result.Failure.
                when (e) {
                    is UnknownHostException,
                    is SocketException,
                    is SocketTimeoutException,
                    is TimeoutException,
                    is ConnectException
                    -> {

                    }
                    else -> {
                        Timber.tag("Network Request").e(e)
                    }
                }
                Result.Failure(e)
            }) {

                is Result.Success -> {
                    // A null body posts nothing. Otherwise the body's success flag chooses between
                    // the response and its message.
                    result.body?.let { roomTokenResponse ->
                        if (result.body?.success == true) {
                            twilioLD.postValue(Resource(roomTokenResponse))
                        } else {
                            twilioLD.postValue(Resource(Exception(result.body?.message
                                    ?: "Failed to get token and room name from bff")))
                        }
                    }
                }
                else -> {
                    // Every failure, whether HTTP or an exception, reaches the screen as this one
                    // generic message; the parsed RequestException is not forwarded.
                    twilioLD.postValue(Resource(Exception("Failed to connect. Please try again later")))
                }
            }
        }

    }

    // toggle mute
    fun toggleMute() {
        // Flips the track's current enabled flag, e.g. enabled true becomes enable(false). Without
        // a local audio track nothing changes, but the member is still posted.
        localMember?.audioTrack?.isEnabled?.not()?.also {
            (localMember?.audioTrack as? LocalAudioTrack)?.enable(it)
        }

        postLocalMember()
    }


    // toggle video
    fun toggleVideo() {
        // Same flip for the camera track; disabling it does not release the capturer.
        localMember?.videoTrack?.isEnabled?.not()?.also {
            (localMember?.videoTrack as? LocalVideoTrack)?.enable(it)
        }

        postLocalMember()
    }

    // is local video enabled
    fun isLocalVideoEnabled(): Boolean {
        // Reports false when begin has not created a local member yet.
        return localMember?.videoTrack?.isEnabled ?: false
    }

    // request switch camera
    fun requestSwitchCamera() {
        // Delegates to the capturer, creating it first if needed.
        cameraCapturerCompat.switchCamera()
    }

    // add remote participant
    private fun addRemoteParticipant(remoteParticipant: RemoteParticipant) {
        // set listener on participant
        remoteParticipant.setListener(participantListener)

        // if there is a video track we pick
        val videoTrack = remoteParticipant.remoteVideoTracks?.firstOrNull()?.takeIf {
            // Takes only the first video publication and only when it is already subscribed;
            // otherwise the track stays null until onVideoTrackSubscribed fills it.
            it.isTrackSubscribed
        }?.remoteVideoTrack

        val audioTrack = remoteParticipant.remoteAudioTracks?.firstOrNull()?.takeIf {
            it.isTrackSubscribed
        }?.remoteAudioTrack

        // Built with the view model's stored room, which onConnected has just set.
        Member(
                callState = CallState.CONNECTED,
                name = remoteParticipant.identity,
                participant = remoteParticipant,
                videoTrack = videoTrack,
                audioTrack = audioTrack,
                room = this.room
        ).also {
            // Added to the list before posting, so later track events for this sid find the
            // member.
            remoteMembers.add(it)
            remoteMemberLD.postValue(it)
        }
    }

    /**
     * Does nothing when no member matches the sid. Null arguments leave the existing tracks in
     * place, so passing two nulls only re-posts.
     */
    private fun updateRemoteMember(remoteParticipant: RemoteParticipant, videoTrack: RemoteVideoTrack?, audioTrack: RemoteAudioTrack?) {
        remoteMembers.firstOrNull {
            it.participant?.sid == remoteParticipant.sid
        }?.apply {
            if (videoTrack != null) {
                this.videoTrack = videoTrack
            }

            if (audioTrack != null) {
                this.audioTrack = audioTrack
            }

        }?.also {
            postRemoteMember(it)
        }
    }

    /**
     * Unlike updateRemoteMember, this assigns even null, which is how a video track gets cleared.
     */
    private fun updateRemoteMemberVideo(remoteParticipant: RemoteParticipant, videoTrack: RemoteVideoTrack?) {
        remoteMembers.firstOrNull {
            it.participant?.sid == remoteParticipant.sid
        }?.apply {
            this.videoTrack = videoTrack
        }?.also {
            postRemoteMember(it)
        }
    }


    /**
     * localMember keeps its tracks, so toggles still work after a clean disconnect.
     */
    fun nullify() {
        room = null
        localMember?.participant = null
    }

    // disconnect from call
    fun disconnect() {
        // disconnect call
        room?.disconnect()

        // release local audio track
        val audioTrack = localMember?.audioTrack
        // Only a LocalAudioTrack is released; the cast yields null when begin never ran.
        val lat = audioTrack as? LocalAudioTrack
        lat?.release()
        // release local video track
        val videoTrack = localMember?.videoTrack
        // The local video track is released the same way as the audio track.
        val vat = videoTrack as? LocalVideoTrack
        // release reference
        vat?.release()

        // Set after room.disconnect so that a connection still in progress is dropped in
        // onConnected.
        this.isHangUp = true
        // clear room and local participant
        nullify()
    }

    /**
     * The permission-asked flags are read and written through appPreference, not held in this view
     * model.
     */
    fun isCameraPermissionAsked(): Boolean {
        return appPreference.camera_permission_asked
    }

    fun setCameraPermissionAsked(value: Boolean) {
        appPreference.camera_permission_asked = value
    }

    fun isMicPermissionAsked(): Boolean {
        return appPreference.mic_permission_asked
    }

    fun setMicPermissionAsked(value: Boolean) {
        appPreference.mic_permission_asked = value
    }
}
