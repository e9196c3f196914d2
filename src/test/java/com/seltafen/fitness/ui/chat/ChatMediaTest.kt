/*
 * Exercises chat media through the Chat tab under Robolectric. Coach messages are seeded with the
 * file's message helper, and local copies or Storage files are put in place wherever a flow needs
 * them. The long test opens an image, a video and an audio message, downloads and opens a file,
 * then sends photos and a video through the attachment sheet, the chooser result and the preview.
 * sendPhoto drives that flow, and assertSentOnceUploaded runs the pending UploadService starts
 * through uploads() and waits for the row to show as sent. Order matters: uploads() drains the
 * started services, so each check sees only the uploads started since the previous drain. A
 * separate test checks Glide's progress reporting after a failed load, and ChatOwnMediaTest covers
 * the member's own messages.
 */
package com.seltafen.fitness.ui.chat

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.media.MediaPlayer
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.load.model.GlideUrl
import com.google.android.material.bottomsheet.BottomSheetBehavior
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import com.seltafen.fitness.R
import com.seltafen.fitness.chat.adapter.viewholder.ReceivedPagedAttachmentViewHolder
import com.seltafen.fitness.chat.adapter.viewholder.ReceivedPagedAudioViewHolder
import com.seltafen.fitness.chat.adapter.viewholder.ReceivedPagedImageViewHolder
import com.seltafen.fitness.chat.adapter.viewholder.SenderPagedAttachmentViewHolder
import com.seltafen.fitness.chat.adapter.viewholder.SenderPagedAudioViewHolder
import com.seltafen.fitness.chat.adapter.viewholder.SenderPagedImageViewHolder
import com.seltafen.fitness.modules.chat.legacy.utils.ChatUtils
import com.seltafen.fitness.support.glide.CoreAppGlideModule
import com.seltafen.fitness.support.glide.GlideImageLoader
import com.seltafen.fitness.support.glide.ImageDownloadProgress
import com.seltafen.fitness.support.utils.UploadFileSource
import com.seltafen.fitness.ui.home.HomeActivity
import com.seltafen.fitness.ui.home.HomeRun
import com.seltafen.fitness.ui.home.HomeRun.waitFor
import com.seltafen.fitness.ui.livesession.LiveSessionRun.shown
import com.seltafen.fitness.upload.UploadService
import com.seltafen.repository.db.entities.UserChatMessage
import com.seltafen.repository.platform.data.domain.config.tab.HomeTabType
import java.io.File
import java.util.Collections
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/**
 * Builds a coach message. Images keep their file data under "media" and every other type under
 * "attachment", always with completed set to true. For "vid1" the body is "vid1.file", the same
 * name later passed to the ChatUtils local-path helpers.
 */
private fun message(id: String, type: String, media: Map<String, Any>, time: Long) = hashMapOf(
    "authorId" to "coach", "body" to "$id.file", "type" to type, "timestamp" to Timestamp(Date(time)),
    (if (type == "image") "media" else "attachment") to media + ("completed" to true)
)

/** Writes the local copy a finished download leaves at [path]. */
private fun localCopy(path: String, size: Int) = File(path).apply { parentFile!!.mkdirs(); writeBytes(ByteArray(size)) }

/**
 * Chat media in the Chat tab as HomeActivity shows it: an image opens full screen, a video
 * (already on the device) opens the video player with its file, an audio message plays at a finger's tap
 * on its row, a file sent to the member downloads at a tap on its row and opens at the next, and a photo
 * picked from the gallery through the attachment sheet is previewed and sent as an image message, shown at the row's end
 * and, once uploaded, as sent; a video sent so is not uploaded again when the chat is opened anew, and a photo sent in a
 * group the coach then adds the member to shows as sent too; the rooms sheet gives a room's newest message and its time;
 * an image that fails to load keeps no progress listener.
 */
@RunWith(RobolectricTestRunner::class)
class ChatMediaTest {

    @Before
    fun setUp() = HomeRun.before()

    @After
    fun tearDown() = HomeRun.after()

    @Test
    @Config(qualifiers = "w360dp-h760dp") // a phone's height: the rooms sheet shows its groups whole
    fun imageOpensFullScreenVideoOpensItsPlayerAndAudioPlays() {
        val app = RuntimeEnvironment.getApplication()
        // The 2048-byte file goes to Storage at the chat attachment path, so the tap below has
        // something to download. The message's size field and the check on the local copy use the
        // same 2048.
        val pdf = File(app.cacheDir, "doc1.pdf").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(2048)) }
        FirebaseStorage.getInstance().getReference("user_profiles/ann1/chats/attachment/doc1.pdf").putFile(Uri.fromFile(pdf))
        val home = HomeRun.start(tab = HomeTabType.Chat) {
            document("user_profiles/ann1").update(mapOf("enable_chat" to true))
            document("user_profiles/ann1/messages/m1").set(message("img1", "image", mapOf("identifier" to "img1.jpg", "base_path" to "chats"), 1_000_000))
            document("user_profiles/ann1/messages/m2").set(message("vid1", "video", mapOf("identifier" to "vid1.mp4", "size" to 300), 2_000_000))
            document("user_profiles/ann1/messages/m3").set(message("aud1", "audio", mapOf("identifier" to "aud1.mp3", "size" to 200), 3_000_000))
            document("user_profiles/ann1/messages/m4").set(message("doc1", "attachment", mapOf("identifier" to "doc1.pdf", "size" to 2048), 4_000_000))
        }
        val chat = waitFor { home.supportFragmentManager.findFragmentById(R.id.fl_content) as? ChatPagedFragment }!!
        // Waits for exactly four loaded messages, so of() can find each seeded type.
        val messages = waitFor { chat.viewModel.chatListLiveData.value?.takeIf { it.size == 4 } }!!
        // Each type occurs once in the seed, so first picks that type's one message.
        fun of(type: String): UserChatMessage = messages.first { it.type == type }

        // The image handler is called directly on the fragment rather than through a row tap. The
        // full-screen fragment then replaces the chat in fl_content until it is popped.
        chat.onImageClicked(of("image"))
        val image = waitFor { home.supportFragmentManager.findFragmentById(R.id.fl_content) as? FullImageViewFragment }!!
        assertEquals("img1.jpg", image.requireArguments().getString("imageIdentifier"))
        home.supportFragmentManager.popBackStackImmediate()

        val videoPath = ChatUtils.getChatVideoLocalPath("vid1.mp4", "vid1.file")
        // The local copy is put in place first, and with it the video click opens
        // VideoPlayerActivity on that local path.
        localCopy(videoPath, 300)
        chat.onAttachmentClicked(of("video"), false)
        val player = waitFor { HomeRun.nextStarted()?.takeIf { it.component?.className == VideoPlayerActivity::class.java.name } }!!
        assertEquals(videoPath, player.getStringExtra(VIDEO_URL))
        // Builds the player from that intent, so its setup runs with the extras it was given.
        Robolectric.buildActivity(VideoPlayerActivity::class.java, player).setup()

        val audioPath = ChatUtils.getChatAudioLocalPath("aud1.mp3", "aud1.file")
        localCopy(audioPath, 200)
        // 65,000 ms is 65 s, which the player below writes as 1:05.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(audioPath)), ShadowMediaPlayer.MediaInfo(65_000, 0))
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val room = chat.requireView().findViewById<RecyclerView>(R.id.rvChat)!!
        val row = waitFor { (0 until room.childCount).map { room.getChildViewHolder(room.getChildAt(it)) }.firstOrNull { it is ReceivedPagedAudioViewHolder } }!!
        HomeRun.tap(row.itemView.findViewById<View>(R.id.messageView)!!)
        val audio = waitFor { chat.childFragmentManager.findFragmentById(R.id.fg_audio_chat_container) as? AudioChatPlayerFragment }!!
        val view = waitFor { audio.view }!!
        assertEquals("1:05", view.findViewById<TextView>(R.id.tv_audio_max_duration)!!.text.toString())
        // The iv_record tag tells the mode: PLAY here for an existing message, RECORD while
        // recording, as the recorder tests read it.
        assertEquals("PLAY", view.findViewById<android.view.View>(R.id.iv_record)!!.tag.toString())
        chat.viewModel.closeAudioChat()

        // the coach's file: a tap on its row downloads it, the next opens it
        fun fileRow() = waitFor { (0 until room.childCount).map { room.getChildViewHolder(room.getChildAt(it)) }.firstOrNull { it is ReceivedPagedAttachmentViewHolder } }!!.itemView
        val fileMark = fileRow().findViewById<View>(R.id.ivDownloadIcon)!!
        assertTrue("the file shows its download mark", fileMark.isShown && fileMark.width >= 24 * app.resources.displayMetrics.density)
        HomeRun.tap(fileRow().findViewById<View>(R.id.messageView)!!)
        val copy = File(ChatUtils.getChatAttachmentLocalPath("doc1.pdf", "doc1.file"))
        // The download counts as done when the local copy holds all 2048 bytes and the mark has
        // gone from the row.
        assertNotNull("a tap on the file downloads it", waitFor { copy.takeIf { it.length() == 2048L && !fileRow().findViewById<View>(R.id.ivDownloadIcon)!!.isShown } })
        HomeRun.tap(fileRow().findViewById<View>(R.id.messageView)!!)
        // The second tap must start an ACTION_VIEW with the file's uri as its data.
        assertNotNull("the next tap opens it", waitFor { HomeRun.nextStarted()?.takeIf { it.action == Intent.ACTION_VIEW && it.data != null } })

        val chatView = chat.requireView()
        val sheet = BottomSheetBehavior.from(chatView.findViewById<View>(R.id.bottom_sheet_attachment)!!)
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, sheet.state)
        // The lambda runs after the attachment tap, so the sheet must be expanded by then.
        val photoRow = sendPhoto(home, chat) { assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.state) }
        val mark = photoRow.findViewById<ImageView>(R.id.ivMessageStatus)!!
        assertTrue("the unsent photo shows its status mark", mark.isShown && mark.width > 0 && mark.drawable != null)
        val sent = photoRow.findViewById<View>(R.id.ivMessage)!!
        // The photo's right edge equals its parent's width, so it ends flush with the row's end.
        assertEquals("the sent photo sits at the row's end", (sent.parent as View).width, sent.right)
        val side = 16 * app.resources.displayMetrics.density
        fun left(v: View) = IntArray(2).also { v.getLocationInWindow(it) }[0]
        assertTrue("the sent photo stands 16 dp off the right edge", home.window.decorView.width - left(sent) - sent.width >= side)
        // Position 0 holds the newest message, so scrolling to the last adapter position brings
        // the oldest messages, among them the coach's photo, into view.
        val received = waitFor { room.scrollToPosition(room.adapter!!.itemCount - 1); (0 until room.childCount).map { room.getChildViewHolder(room.getChildAt(it)) }.firstOrNull { it is ReceivedPagedImageViewHolder } }!!
        assertTrue("the coach's photo stands 16 dp off the left edge", left(received.itemView.findViewById<View>(R.id.ivMessage)!!) >= side)
        assertSentOnceUploaded(chat)

        // the coach adds the member to a group: a photo sent there shows as sent too
        FirebaseFirestore.getInstance().document("groupChats/grpRunners").set(hashMapOf("name" to "Sunday Runners", "cid" to "sampletrainer", "total_messages" to 0))
        FirebaseFirestore.getInstance().document("user_profiles/ann1/misc/groupPartOf").set(hashMapOf("grpRunners" to hashMapOf("read" to true, "write" to true, "read_count" to 0)))
        HomeRun.tap(waitFor { chatView.findViewById<View>(R.id.clGroups)!!.takeIf { it.isShown } }!!)
        val rooms = waitFor { (home.supportFragmentManager.findFragmentByTag("javaClass") as? ChatGroupsFragment)?.view }!!
        // The time the rooms sheet should show is taken from the own photo's message and formatted
        // with the same getChatBriefDate.
        val sentAt = chat.viewModel.chatListLiveData.value!!.first { it.type == "image" && it.authorId == chat.viewModel.userId }.date
        // The time is read from the timestamp view beside the label that shows the image string.
        assertEquals("the coach room's line gives the photo sent and its time", ChatUtils.getChatBriefDate(sentAt),
            waitFor { shown(rooms, home.getString(R.string.image))?.parent as? View }?.findViewById<TextView>(R.id.timestamp)?.text?.toString())
        HomeRun.tap(waitFor { shown(rooms, "Sunday Runners", clickable = true) }!!)
        // Selecting the room must make grpRunners the chat's selected group before a photo is sent
        // there.
        assertEquals("grpRunners", waitFor { chat.viewModel.getSelectedGroupId() })
        sendPhoto(home, chat)
        assertSentOnceUploaded(chat)

        // a video from the gallery, previewed and sent; the chat opened again in a new HomeActivity uploads nothing again
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp4", "video/mp4")
        val video = File(app.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(3000)) }
        HomeRun.tap(chatView.findViewById<View>(R.id.ivAttachment)!!)
        HomeRun.tap(chatView.findViewById<View>(R.id.layoutPickGalleryVideo)!!)
        // The pick arrives through a chooser started for a result, and the result handed back
        // carries the file's uri.
        val pick = waitFor { shadowOf(home).nextStartedActivityForResult?.takeIf { it.intent.action == Intent.ACTION_CHOOSER } }!!
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(video)))
        // The preview is a second activity started for a result and flagged sending_preview, and
        // its OK result sends the video.
        val preview = waitFor { shadowOf(home).nextStartedActivityForResult?.takeIf { it.intent.getBooleanExtra("sending_preview", false) } }!!
        shadowOf(home).receiveResult(preview.intent, Activity.RESULT_OK, null)
        // The video must start exactly one upload.
        assertEquals(1, waitFor { uploads().takeIf { it.isNotEmpty() } }!!.size)
        waitFor { chat.viewModel.chatListLiveData.value?.firstOrNull { it.type == "video" && it.authorId == chat.viewModel.userId && it.media?.completed == true } }!!
        // Drains every intent started so far, so later nextStarted calls see only what the
        // reopened chat starts.
        generateSequence { HomeRun.nextStarted() }.forEach { }
        val again = HomeRun.launch(HomeTabType.Chat)
        val reopened = waitFor { again.supportFragmentManager.findFragmentById(R.id.fl_content) as? ChatPagedFragment }!!
        waitFor { reopened.viewModel.chatListLiveData.value?.firstOrNull { it.type == "video" && it.authorId == chat.viewModel.userId } }!!
        // Ten idle rounds with short real sleeps give background work time to start an upload
        // before the check.
        repeat(10) { HomeRun.idle(); Thread.sleep(50) }
        // The earlier uploads() call drained the started services, so only services started since
        // then count here.
        assertEquals("the reopened chat starts no upload", emptyList<Intent>(), uploads())
    }

    /** Picks a photo through the attachment sheet ([sheetOpen] checked once it is open), sends it from the preview and gives its row. */
    private fun sendPhoto(home: HomeActivity, chat: ChatPagedFragment, sheetOpen: () -> Unit = {}): View {
        val chatView = chat.requireView()
        HomeRun.tap(chatView.findViewById<View>(R.id.ivAttachment)!!)
        sheetOpen()
        HomeRun.tap(chatView.findViewById<View>(R.id.layoutPickGalleryPhoto)!!)
        val pick = waitFor { shadowOf(home).nextStartedActivityForResult?.takeIf { it.intent.action == Intent.ACTION_CHOOSER } }!!
        // The jpg mapping is added before the file is handed back, so the picked photo's type
        // resolves to image/jpeg.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpeg")
        val photo = File(home.cacheDir, "picked.jpg").apply {
            // A real 40 × 30 JPEG is written, so image decoding on the picked file has valid data.
            outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        val preview = waitFor { home.supportFragmentManager.findFragmentById(R.id.fl_content) as? ImagePreviewPagedFragment }!!
        assertEquals("the preview hides the chat under it", PixelFormat.OPAQUE, waitFor { preview.view }!!.background?.opacity)
        HomeRun.tap(preview.requireView().findViewById<View>(R.id.ivSend)!!)
        // After sending, the same chat fragment instance is back in fl_content, and its list holds
        // the new row.
        assertEquals(chat, waitFor { home.supportFragmentManager.findFragmentById(R.id.fl_content) as? ChatPagedFragment })
        return sentRow(chatView.findViewById(R.id.rvChat)!!)!!
    }

    /**
     * Scrolls to position 0, the newest row, and gives the first own-image row laid out there; the
     * safe call passes null through if none is found.
     */
    private fun sentRow(room: RecyclerView): View? =
        waitFor { room.scrollToPosition(0); (0 until room.childCount).map { room.getChildViewHolder(room.getChildAt(it)) }.firstOrNull { it is SenderPagedImageViewHolder } }?.itemView

    @Test
    fun anImageThatFailsToLoadLeavesNoProgressListenerBehind() {
        // A loopback URL that is expected to fail to load.
        val url = "http://127.0.0.1:9/img1.jpg"
        // The list is synchronized because Glide may report progress from its own threads.
        val reported = Collections.synchronizedList(ArrayList<Int>())
        val view = ImageView(RuntimeEnvironment.getApplication()).apply { layoutParams = ViewGroup.LayoutParams(100, 100) }
        GlideImageLoader.loadImage(GlideUrl(url), view, object : ImageDownloadProgress {
            override fun onDownloadingProgress(url: String, progress: Int) { reported += progress }
        })
        // The load is over once 100 is reported, even though it failed.
        waitFor { reported.takeIf { 100 in it } }
        // A later progress update for the same URL is sent through a fresh
        // DispatchingProgressListener. If the failed load's listener were still registered, it
        // would record 10 and the list would no longer be just 0 and 100.
        CoreAppGlideModule.DispatchingProgressListener().update(url, 10, 100)
        HomeRun.idle()
        assertEquals(listOf(0, 100), reported.toList())
    }

    /** Runs the uploads the app started, as the system runs its UploadService, and gives their intents. */
    private fun uploads(): List<Intent> = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedService }
        .filter { it.component?.className == UploadService::class.java.name }.toList()
        .onEach { Robolectric.buildService(UploadService::class.java, it).create().startCommand(0, 1) }

    /** Once the photo's upload has run, its row shows it sent (no upload spinner, no status mark) from the sized copies the server made. */
    private fun assertSentOnceUploaded(chat: ChatPagedFragment) {
        // The photo must start exactly one upload.
        assertEquals(1, waitFor { uploads().takeIf { it.isNotEmpty() } }!!.size)
        val room = chat.requireView().findViewById<RecyclerView>(R.id.rvChat)!!
        assertNotNull("the sent photo shows as sent", waitFor {
            sentRow(room)?.takeIf { !it.findViewById<View>(R.id.uploadingProgress)!!.isShown && !it.findViewById<View>(R.id.ivMessageStatus)!!.isShown }
        })
        // Once uploaded, the message's media data names the files whose download references are
        // checked below.
        val media = chat.viewModel.chatListLiveData.value!!.first { it.type == "image" && it.authorId == chat.viewModel.userId }.media!!
        assertTrue(media.completed)
        // Both the full-size copy and the smaller copy must exist in Storage, so the download URL
        // task of each has succeeded.
        listOf(false, true).forEach { fullView ->
            assertTrue(ChatUtils.getDownloadStorageRef(media.identifier, fullView, UploadFileSource.CHAT, media.baseUrl ?: "").downloadUrl.isSuccessful)
        }
    }
}

/** The member's own media: their voice message plays and their file opens at a finger's tap on its bubble (a JVM of its own: the chat's state outlives a test). */
@RunWith(RobolectricTestRunner::class)
class ChatOwnMediaTest {

    @Before
    fun setUp() = HomeRun.before()

    @After
    fun tearDown() = HomeRun.after()

    @Test
    @Config(qualifiers = "w360dp-h760dp")
    fun ownVoiceMessageAndFilePlayAndOpenAtATap() {
        val home = HomeRun.start(tab = HomeTabType.Chat) {
            document("user_profiles/ann1").update(mapOf("enable_chat" to true))
            // Overwriting authorId with the member's uid makes these the member's own messages,
            // which are shown with sender holders.
            document("user_profiles/ann1/messages/m1").set(message("aud2", "audio", mapOf("identifier" to "aud2.mp3", "size" to 200), 1_000_000).apply { put("authorId", "ann-uid") })
            document("user_profiles/ann1/messages/m2").set(message("doc2", "attachment", mapOf("identifier" to "doc2.pdf", "size" to 300), 2_000_000).apply { put("authorId", "ann-uid") })
        }
        // Local copies of both files are in place before the taps, so the audio plays and the file
        // opens without a download.
        localCopy(ChatUtils.getChatAudioLocalPath("aud2.mp3", "aud2.file"), 200)
        localCopy(ChatUtils.getChatAttachmentLocalPath("doc2.pdf", "doc2.file"), 300)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val chat = waitFor { home.supportFragmentManager.findFragmentById(R.id.fl_content) as? ChatPagedFragment }!!
        val room = chat.requireView().findViewById<RecyclerView>(R.id.rvChat)!!
        // Waits for a laid-out row whose holder is of the given class and gives that row's view.
        fun own(type: Class<*>) = waitFor { (0 until room.childCount).map { room.getChildViewHolder(room.getChildAt(it)) }.firstOrNull { type.isInstance(it) } }!!.itemView
        HomeRun.tap(own(SenderPagedAudioViewHolder::class.java).findViewById<View>(R.id.messageView)!!)
        val audio = waitFor { (chat.childFragmentManager.findFragmentById(R.id.fg_audio_chat_container) as? AudioChatPlayerFragment)?.view }!!
        // PLAY on iv_record means the player opened on the existing voice message.
        assertEquals("the own voice message plays", "PLAY", audio.findViewById<View>(R.id.iv_record)!!.tag.toString())
        chat.viewModel.closeAudioChat()
        HomeRun.tap(own(SenderPagedAttachmentViewHolder::class.java).findViewById<View>(R.id.messageView)!!)
        assertEquals("the own file opens", Intent.ACTION_VIEW, waitFor { HomeRun.nextStarted()?.takeIf { it.action == Intent.ACTION_VIEW } }?.action)
    }
}
