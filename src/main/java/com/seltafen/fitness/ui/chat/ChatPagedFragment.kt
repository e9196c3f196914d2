/*
 * Chat screen for the home activity that fills in the hooks of AbstractChatPagedFragment. It reads
 * the room id, last-seen, active-group and upcoming-booking data from the view model shared with
 * the activity. Message taps are routed to full-screen image views, the video player, an
 * audio-chat child fragment, the system file opener, downloads, or upload retries.
 * isAudioChatDirectPlay and audioFilePath carry state between calls: openChatMediaAttachment sets
 * them just before openAudioChatFragment reads and resets them. Pushed screens go into the
 * container that holds this fragment's view, so that container must have an id.
 */
package com.seltafen.fitness.ui.chat

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.seltafen.fitness.databinding.FragmentChatMessagesBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.modules.chat.legacy.local.DownloadingStatus
import com.seltafen.fitness.modules.chat.legacy.local.MessageType
import com.seltafen.fitness.modules.chat.legacy.utils.AudioChatMode
import com.seltafen.fitness.modules.chat.legacy.utils.ChatUtils
import com.seltafen.fitness.modules.home.viewmodel.HomeActivityViewModel
import com.seltafen.fitness.profile.TrainerProfileFragment
import com.seltafen.fitness.support.common.ContentType
import com.seltafen.fitness.support.common.FileSource
import com.seltafen.fitness.support.extension.openAppSetting
import com.seltafen.fitness.support.helper.KeyboardUtil
import com.seltafen.fitness.support.model.DataState
import com.seltafen.fitness.support.utils.FileUtils
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.contract.FragmentNavigation
import com.seltafen.fitness.ui.core.BaseActivity
import com.seltafen.fitness.ui.home.HomeActivity
import com.seltafen.fitness.ui.livesession.LiveSessionActivity
import com.seltafen.fitness.upload.ImageUploadUtils
import com.seltafen.fitness.utils.deeplink.DeepLinkNavigator
import com.seltafen.fitness.views.DialogPopup
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.db.entities.UploadFile
import com.seltafen.repository.db.entities.UserChatMessage
import com.seltafen.repository.prefs.AppPreference
import com.seltafen.repository.util.FirestoreUtils
import com.google.firebase.storage.StorageReference
import java.io.File
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ChatPagedFragment : AbstractChatPagedFragment<FragmentChatMessagesBinding>(),
  FragmentNavigation {
  /**
   * Scoped to the host activity, so this fragment shares one instance with the activity and its
   * other fragments.
   */
  private val homeViewModel by sharedViewModel<HomeActivityViewModel>()
  private val appPreference by inject<AppPreference>()
  /**
   * Becomes false only when a posted action from a last-seen update runs, so it stays true for
   * about one second after the first update.
   */
  var isInitialShot = true

  override fun statusBarParsedColor(): Int? {
    return Colors.bg.default
  }

  override fun navigationBarParsedColor(): Int? =
      Colors.bg.default

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Set in onCreate so the chat view model knows its room before the view is built and its
    // observers start.
    viewModel.roomName = homeViewModel.getRoomId()
  }

  override fun viewInitialization(view: View) {
    super.viewInitialization(view)
    // Every emission posts a clear. While the flag is still true each post waits 1000 ms, and
    // after that the delay is 0, so the value only ever changes from true to false once.
    homeViewModel.getLastSeenLiveData().observe(viewLifecycleOwner) {
      // The first update is given a short delay before the flag is cleared
      view.postDelayed({
        isInitialShot = false
      }, if (isInitialShot) 1000L else 0)
    }
    val fragmentManager = requireActivity().supportFragmentManager
    // Registered on the activity's manager, not this fragment's. When the back stack drops to
    // exactly one entry, for example on returning from a pushed image view, the status and
    // navigation bar setup is applied again.
    val backStackListener = FragmentManager.OnBackStackChangedListener {
      if (fragmentManager.backStackEntryCount == 1) {
        initStatusAndNavigationBar()
      }
    }
    fragmentManager.addOnBackStackChangedListener(backStackListener)
    // The removal is tied to the view's ON_DESTROY, so each recreated view adds one listener and
    // removes it. Otherwise listeners would pile up on the activity and keep destroyed views
    // reachable.
    viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
      if (event == Lifecycle.Event.ON_DESTROY) {
        fragmentManager.removeOnBackStackChangedListener(backStackListener)
      }
    })
    (activity as? BaseActivity<*, *>)?.setupKeyboardListener { isKeyboardVisible: Boolean, _: WindowInsetsCompat ->
      if (isVisible) {
        if (isKeyboardVisible) {
          (activity as? HomeActivity)?.hideBottomNavigation()
        } else {
          (activity as? HomeActivity)?.showBottomNavigation()
        }
      }
    }
    setupLiveSessionVisibility(homeViewModel.getBookingCount())

    // A null value is ignored. A non-null group is passed to the chat view model once and then
    // cleared, so a later re-observation does not apply it again.
    homeViewModel.getActiveGroupLiveData().observe(viewLifecycleOwner) {
      it?.let {
        viewModel.setActiveGroup(it)
        homeViewModel.clearActiveGroup()
      }
    }
  }

  override val chatTitle: String? get() {
    return keyToString(requireActivity(),
        "chatTitle",
        R.string.chatTitle) }

  /**
   * Posted to the UI thread so callers on other threads can use it. It is skipped after the state
   * is saved so that no fragment transaction runs after onSaveInstanceState; the container id
   * lookup throws if the view is detached.
   */
  override fun showImagePreview() {
    requireActivity().runOnUiThread {
      if (isStateSaved) return@runOnUiThread
      val fragment = ImagePreviewPagedFragment()
      startFragment(requireActivity() as BaseActivity<*, *>, (view?.parent as? ViewGroup)?.id!!,
          fragment, true, false, true)
    }
  }

  /**
   * The extras open the player in sending-preview mode with looping, and the result returns under
   * videoPreviewRequestCode.
   */
  override fun showVideoPreview(filePath: String) {
    val intent = Intent(activity, VideoPlayerActivity::class.java)
    intent.putExtra("video_url", filePath)
    intent.putExtra("sending_preview", true)
    intent.putExtra("key_loop_playback", true)
    startActivityForResult(intent, videoPreviewRequestCode)
  }

  override val companyId: String get() {
    return appPreference.trainerId
  }

  /**
   * The bottom navigation is hidden in every case, but the profile screen is pushed only when
   * TrainerRepository holds a trainer.
   */
  override fun openGroupDetails() {
    (activity as? HomeActivity)?.hideBottomNavigation()
    if (TrainerRepository.getTrainer() != null) {
      addFragments(activity as BaseActivity<*, *>, TrainerProfileFragment(),
          contentId = (view?.parent as? ViewGroup)?.id!!, addToBackStack = true,
          animation = true, replaceFragment = true)
    }
  }

  /**
   * DialogPopup is set up through its setters before show, and it is made non-cancellable so the
   * user must pick settings or cancel.
   */
  override fun openSettingsDialog(message: StringBuilder) {
    DialogPopup.setTitle(getString(R.string.txt_alert))
    DialogPopup.setMessage(message.toString())
    DialogPopup.isCancellable(false)
    DialogPopup.setPositiveButtonText(getString(R.string.txt_open_settings)) {
      openAppSetting(requireActivity())
    }
    DialogPopup.setNegativeButtonText(getString(R.string.txt_cancel))
    DialogPopup.show(childFragmentManager)
  }

  /**
   * The upload starts only when the uri's path points to an existing file. Otherwise the call does
   * nothing and reports no error.
   */
  override fun uploadFile(storageReference: StorageReference, uri: Uri, date: String, type: ContentType) {
    if (File(uri.path).exists()) {
      val uploadFiles = ArrayList<UploadFile>()
      uploadFiles.add(
          UploadFile(
              storageReference, uri, fileSource = FileSource.CHAT, contentType = type, date = date,
              userDocId = FirestoreUtils.getUserDocReference().id))
      ImageUploadUtils.uploadImages(uploadFiles)
    }
  }

  /**
   * Message types other than attachment, video and audio are ignored.
   */
  override fun saveToStorage(userChatMessage: UserChatMessage) {
    when {
      userChatMessage.type == MessageType.ATTACHMENT.value -> saveAttachmentToFileSystem(userChatMessage)
      userChatMessage.type == MessageType.VIDEO.value -> saveVideoToFileSystem(userChatMessage)
      userChatMessage.type == MessageType.AUDIO.value -> saveAudioToFileSystem(userChatMessage)
    }
  }

  /**
   * listenBookingChanges works as a one-shot gate. The first Success opens the live session with
   * its data and the first Failure opens it as having no booking; both close the gate, and loading
   * or other states leave it open.
   */
  override fun checkUpcomingBooking() {
    homeViewModel.getUpcomingLiveSessionBooking().observe(viewLifecycleOwner) {
      if (listenBookingChanges) {
        when (it) {
          is DataState.Success -> {
            listenBookingChanges = false
            openLiveSession(it.data)
          }
          is DataState.Failure -> {
            listenBookingChanges = false
            openLiveSession(false)
          }
          else -> {
            // Ignore Other states
          }
        }
      }
    }
  }

  override fun openLiveSession(hasUpcomingBooking: Boolean) {
    val intent = Intent(requireActivity(), LiveSessionActivity::class.java)
    intent.putExtra("booking_available", hasUpcomingBooking)
    startActivity(intent)
  }

  override fun getBindingView(inflater: LayoutInflater, container: ViewGroup?): FragmentChatMessagesBinding {
    return FragmentChatMessagesBinding.inflate(inflater, container, false)
  }

  /**
   * The body runs only once the audio permission check passes. Example: tapping a downloaded audio
   * message sets the flag and path, giving DIRECT_AUDIO_PLAY with that file. The flag and path are
   * then reset, so a later opening with the flag false and an empty path gets RECORD_PLAY_SEND.
   */
  override fun openAudioChatFragment() {
    checkPermissionAndExecute(
        this, audioRecorderPermission, audioRecordPermissionRequestCode
    ) {
      disableChatRecyclerView()
      val mode = if (isAudioChatDirectPlay) AudioChatMode.DIRECT_AUDIO_PLAY else AudioChatMode.RECORD_PLAY_SEND
      val fragment = AudioChatPlayerFragment.newInstance(audioFilePath, mode)
      // Added to the child container and put on the back stack, so Back removes the player and
      // leaves the chat underneath.
      val ft = childFragmentManager.beginTransaction()
      ft.add(com.seltafen.fitness.R.id.fg_audio_chat_container, fragment, fragment.fragmentTag())
      ft.addToBackStack(null)
      ft.commit()
      isAudioChatDirectPlay = false
      audioFilePath = ""
    }
  }

  /**
   * Media fields that are missing fall back to empty strings and a 0.6f aspect ratio, so the
   * viewer always receives values.
   */
  override fun showFullView(userChatMessage: UserChatMessage) {
    KeyboardUtil.hideKeyboard(requireActivity())
    val fragment = FullImageViewFragment.newInstance(
        userChatMessage.media?.baseUrl?: "", userChatMessage.media?.identifier ?: "",
        userChatMessage.media?.aspect?.toFloat() ?: 0.6f, userChatMessage.date.time)
    startFragment(requireActivity() as BaseActivity<*, *>, (view?.parent as? ViewGroup)?.id!!,
        fragment, true, false, true)
  }

  override fun onImageClicked(userChatMessage: UserChatMessage) {
    showFullView(userChatMessage)
  }

  /**
   * While a download is running, the user gets a wait message instead of a second save.
   */
  override fun onSaveClicked(userChatMessage: UserChatMessage, position: Int) {
    if (userChatMessage.downloadingStatus == DownloadingStatus.DOWNLOADING.value) {
      showToast(getString(R.string.please_wait))
    } else {
      saveToStorage(userChatMessage)
    }
  }

  /**
   * The market: URI opens the store app directly. When no activity handles it, the web listing is
   * opened instead.
   */
  override fun onUnknownClicked(userChatMessage: UserChatMessage) {
    val uri = Uri.parse("market://details?id=com.example.coachapp")
    val goToMarket = Intent(Intent.ACTION_VIEW, uri)

    val flags = Intent.FLAG_ACTIVITY_NO_HISTORY or
        Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
        Intent.FLAG_ACTIVITY_MULTIPLE_TASK

    goToMarket.addFlags(flags)
    try {
      startActivity(goToMarket)
    } catch (e: ActivityNotFoundException) {
      startActivity(
          Intent(
              Intent.ACTION_VIEW,
              Uri.parse("http://play.google.com/store/apps/details?id=com.example.coachapp")))
    }
  }

  override fun onChatDeepLinkAction(clickedUrl: String) {
    DeepLinkNavigator.navigateToDeepLinkDestination(clickedUrl, activity as BaseActivity<*, *>)
  }

  /**
   * The dialog is shown only for messages the view model allows to be reported. Each text is
   * looked up by key, with the string resource as fallback.
   */
  override fun onChatLongPress(userChatMessage: UserChatMessage) {
    if (viewModel.canReport(userChatMessage)) {
      val report = keyToString(requireContext(), "reportMessageReport", R.string.reportMessageReport)
      val reportTitle = keyToString(requireContext(), "reportMessageTitle", R.string.reportMessageTitle)
      val reportDescription = keyToString(requireContext(), "reportMessageDescription", R.string.reportMessageDescription)
      val reportSent = keyToString(requireContext(), "reportSent", R.string.reportSent)
      AlertDialog.Builder(requireContext())
          .setTitle(reportTitle)
          .setMessage(reportDescription)
          .setPositiveButton(report) { dialog, _ ->
            dialog.dismiss()
            viewModel.report(userChatMessage)
            showToast(reportSent)
          }
          .setNegativeButton(R.string.reportMessageCancel, null)
          .setIcon(android.R.drawable.ic_dialog_alert)
          .show()
    }
  }

  /**
   * Completed media is opened and failed uploads are retried. Any other state, such as still
   * uploading or not yet downloaded, is ignored.
   */
  override fun onAttachmentClicked(userChatMessage: UserChatMessage, saveToStorage: Boolean) {
    if (userChatMessage.media?.completed == true) {
      openChatMediaAttachment(userChatMessage, saveToStorage)
    } else if (userChatMessage.downloadingStatus == DownloadingStatus.UPLOADING_FAILED.value) {
      uploadChatMediaAttachment(userChatMessage)
    }
  }

  /**
   * Returns early when the media has no identifier. For each type, a local copy is opened if
   * present; otherwise it is downloaded, with saveToStorage passed through.
   */
  private fun openChatMediaAttachment(chatMessage: UserChatMessage, saveToStorage: Boolean) {
    val fileName = chatMessage.media?.identifier ?: return
    when {
      chatMessage.type == MessageType.VIDEO.value -> {
        if (ChatUtils.isVideoLocalCopyAvailable(chatMessage)) {
          openVideoPlayer(fileName, chatMessage)
        } else {
          startMediaDownload(chatMessage, saveToStorage)
        }
      }
      chatMessage.type == MessageType.AUDIO.value -> {
        if (ChatUtils.isAudioLocalCopyAvailable(chatMessage)) {
          isAudioChatDirectPlay = true
          // The message body is used as the local file name when present, with the identifier as
          // fallback, matching the video and attachment paths.
          audioFilePath = ChatUtils.getChatAudioLocalPath(fileName, chatMessage.body ?: fileName)
          openAudioChatFragment()
        } else {
          startMediaDownload(chatMessage, saveToStorage)
        }
      }else -> {
        if (ChatUtils.isAttachmentLocalCopyAvailable(chatMessage)) {
          val attachmentPath =
              ChatUtils.getChatAttachmentLocalPath(fileName, chatMessage.body ?: fileName)
          FileUtils.openFile(attachmentPath, requireContext())
        } else {
          startMediaDownload(chatMessage, saveToStorage)
        }
      }
    }
  }

  /**
   * launch has no receiver, so the coroutine runs in this fragment's own CoroutineScope. The
   * download steps live in the closure object.
   */
  private fun startMediaDownload(chatMessage: UserChatMessage, saveToStorage: Boolean) {
      launch(block = ChatPagedFragmentStartMediaDownloadClosure(chatMessage, this, saveToStorage))
  }

  private fun openVideoPlayer(fileName: String, chatMessage: UserChatMessage) {
    val intent = Intent(activity, VideoPlayerActivity::class.java)
    intent.putExtra(
        "video_url",
        ChatUtils.getChatVideoLocalPath(fileName, chatMessage.body ?: fileName)
    )
    startActivity(intent)
  }

  companion object {
    /**
     * The flag is stored in the arguments Bundle rather than a constructor, so it survives the
     * fragment being recreated by the system.
     */
    fun instance(forceSupportChannel: Boolean): ChatPagedFragment {
      return ChatPagedFragment().apply {
        arguments = Bundle().apply {
          putBoolean("key_support_channel", forceSupportChannel)
        }
      }
    }
  }
}
