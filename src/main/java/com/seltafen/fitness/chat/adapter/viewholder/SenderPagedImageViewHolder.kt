/*
 * Binds one outgoing image message in a paged chat list: an optional date pill, an image sized
 * from screen width and media aspect ratio, upload state, a timestamp, a click handler and corner
 * shapes. The adapter calls bind with a nullable message and a date flag; a null message hides the
 * whole row. Completed media loads through a local-file-or-remote model, and once a local copy
 * exists it starts a remote load in the background and deletes the file. Pending media shows the
 * local file or decoded inline image data, with a spinner only in its first minute. updateSeen
 * toggles the seen marker on its own, without rebinding.
 */
package com.seltafen.fitness.chat.adapter.viewholder

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.chat.adapter.ChatPagedAdapter
import com.seltafen.fitness.databinding.ListitemSenderImageBinding
import com.seltafen.fitness.modules.chat.legacy.utils.ChatUtils
import com.seltafen.fitness.support.extension.getScreenWidth
import com.seltafen.fitness.support.extension.getTimeInFormat
import com.seltafen.fitness.support.glide.GlideApp
import com.seltafen.fitness.support.glide.LocalStorageFile
import com.seltafen.fitness.support.imageCompression.ImageCompressionUtil
import com.seltafen.fitness.support.utils.UploadFileSource
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Shadows
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.extension.loadImage
import com.seltafen.fitness.views.setShadow
import com.seltafen.repository.db.entities.UserChatMessage
import com.google.android.material.shape.CornerFamily
import java.io.File
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * The binding defaults to binding the given view, but a caller can pass one in instead.
 */
class SenderPagedImageViewHolder(
    view: View,
    val interactionListener: ChatPagedAdapter.ChatInteractionListener,
    private val listitemSenderImageBinding : ListitemSenderImageBinding = ListitemSenderImageBinding.bind(view)
) :

    RecyclerView.ViewHolder(view) {
    /**
     * Twelve-hour clock with an AM/PM marker, used for the per-message time label.
     */
    private val timeFormat = "hh:mm a"
    /**
     * Fixed ratio of about 3.333, used below to scale the image box from the maximum width.
     */
    private val multiplier by lazy {
        5.0 / 1.5
    }


    fun bind(chat: UserChatMessage?, shouldShowDate: Boolean) {

        if (chat != null) {

            if (shouldShowDate) {
                listitemSenderImageBinding.mcvTopTime.isVisible = true
                listitemSenderImageBinding.tvMessageDate.setContent(
                    TextContent(
                        ChatUtils.getChatDate(
                            chat.date,
                            "dd MMM yyyy"
                        ), Appearance.chat.dateFont, Colors.fg.dark
                    )
                )
            } else {
                listitemSenderImageBinding.mcvTopTime.isVisible = false
            }

            listitemSenderImageBinding.run {

                messageBody.setBackgroundColor(Colors.bg.primary)
                mcvTopTime.setCardBackgroundColor(Colors.bg.offPrimary)


                mcvTopTime.setShadow(Shadows.pill)
                // The height is only known after layout, so the radius is set in a posted block to
                // make the card a pill, at half its height.
                mcvTopTime.post {
                    mcvTopTime.radius = (mcvTopTime.height / 2).toFloat()
                }

                // The stroke width is reset to 0 when there is no outline, because a recycled
                // holder may still carry the stroke from an earlier bind.
                if(Shadows.pill.hasOutline) {
                    mcvTopTime.strokeColor = Colors.strokes.prominent
                    mcvTopTime.setStrokeWidth(Theme.sepWidth)
                } else{
                    mcvTopTime.setStrokeWidth(0)
                }

                val params = ivMessage.layoutParams as ConstraintLayout.LayoutParams

                val widthMax =
                    (getScreenWidth() * 0.7)
                // This local shadows the lazy field. Example with a 1080 px screen: widthMax is
                // 756; with no aspect (0.64) the value is 3.333·756/(2·1.64) ≈ 768.3, so height is
                // min(756, 768.3) = 756 and width is min(768.3·0.64 ≈ 491.7, 756) → 492. With
                // aspect 1 both come out as 630.
                val multiplier = (multiplier * widthMax) / (2 * (1 + (chat.media?.aspect?.toFloat()
                    ?: 0.64f)))
                params.height = widthMax.coerceAtMost(multiplier).roundToInt()
                params.width =
                    (multiplier * (chat.media?.aspect?.toFloat() ?: 0.64f)).coerceAtMost(widthMax)
                        .roundToInt()

                if (chat.media?.completed == true) {


                    val resourceIdentifier = chat.media?.identifier ?: ""
                    val storageRef = resourceIdentifier.let {
                        ChatUtils.getDownloadStorageRef(
                            it,
                            false,
                            UploadFileSource.CHAT,
                            chat.media?.baseUrl ?: ""
                        )
                    }

                    // Clears the recycled image so another message's picture does not show while
                    // this one loads.
                    ivMessage.setImageDrawable(null)

                    val imagePath = ChatUtils.getChatImagePath(chat.media?.identifier ?: "")
                    ivMessage.loadImage(
                        LocalStorageFile(
                            imagePath,
                            storageRef
                        ), chat.media?.imageData ?: ""
                    ){
                        // Once the local copy exists, cache the remote image and drop the local file
                        val file = File(imagePath)
                        // The second ref is built with the flag set to true. Glide is given the
                        // same local-or-remote model off the main thread before the local file is
                        // deleted.
                        if (file.exists()) {
                            val storageRef =  ChatUtils.getDownloadStorageRef(chat.media?.identifier ?: "",true, UploadFileSource.CHAT,
                                chat.media?.baseUrl ?: ""
                            )
                            CoroutineScope(Dispatchers.Default).launch {
                                GlideApp.with(ivMessage)
                                    .load(LocalStorageFile(imagePath, storageRef))
                                    .submit()
                                file.delete()
                            }
                        }


                    }

                    // Completed uploads hide both the progress spinner and the status icon.
                    uploadingProgress.isVisible = false
                    ivMessageStatus.isVisible = false
                } else {

                    // Pending branch: the local file is preferred, and the inline compressed image
                    // data is decoded only when no file is on disk.
                    val imagePath = ChatUtils.getChatImagePath(chat.media?.identifier ?: "")

                    if (File(imagePath).exists()) {
                        ivMessage.loadImage(imagePath)
                    } else {
                        ivMessage.loadImage(
                            ImageCompressionUtil.decode(chat.media?.imageData ?: "")
                        )
                    }

                    // 60000 ms is one minute. A pending message newer than that shows the spinner,
                    // while an older one shows only the status icon.
                    if (chat.date.time + 60000 > Date().time) {
                        uploadingProgress.isVisible = true
                    } else {
                        uploadingProgress.isVisible = false
                    }

                    ivMessageStatus.isVisible = true
                }

                tvMessageTime.setContent(
                    TextContent(
                        getTimeInFormat(chat.date, timeFormat),
                        Appearance.chat.timeFont,
                        Colors.fg.gray
                    )
                )

                // The whole message is handed to the listener, not just its media.
                ivMessage.setOnClickListener {
                    interactionListener.onImageClicked(chat)
                }

                // Three corners are rounded with dimen_10 and the bottom-right corner uses
                // dimen_0.
                ivMessage.shapeAppearanceModel =
                    ivMessage.shapeAppearanceModel.toBuilder().setTopRightCorner(
                        CornerFamily.ROUNDED, root.resources.getDimension(R.dimen.dimen_10)
                    ).setTopLeftCorner(
                        CornerFamily.ROUNDED,
                        root.resources.getDimension(R.dimen.dimen_10)
                    ).setBottomLeftCorner(
                        CornerFamily.ROUNDED,
                        root.resources.getDimension(R.dimen.dimen_10)
                    ).setBottomRightCorner(
                        CornerFamily.ROUNDED,
                        root.resources.getDimension(R.dimen.dimen_0)
                    ).build()
            }

            // Visibility is set on both paths because holders are reused between null and non-null
            // items.
            itemView.isVisible = true

        } else {
            itemView.isVisible = false
        }


    }

    /**
     * Changes only the seen marker, so the adapter can update it without rebinding the image.
     */
    fun updateSeen(shouldShow: Boolean) {
        listitemSenderImageBinding.run {
            layoutSeen.isVisible = shouldShow
        }

    }


}
