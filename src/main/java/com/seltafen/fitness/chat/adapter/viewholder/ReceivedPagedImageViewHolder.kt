/*
 * Binds a received chat image message into a RecyclerView row: an optional date pill, a sized
 * image card, the send time, the sender avatar or initials, and author styling. bind drives
 * everything. It sizes ivMessage from the screen width and the media aspect, then either loads the
 * full image through Glide from a Firebase storage reference or shows only the decoded preview
 * with download and progress indicators. Author styling goes through resetNonStaffView,
 * setStaffView and applyStaffView, which swap the bubble background and re-wire the end constraint
 * of tvMessageTime. The parseColor field carries the author color from setStaffView to the author
 * label.
 */
package com.seltafen.fitness.chat.adapter.viewholder

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.chat.adapter.ChatPagedAdapter
import com.seltafen.fitness.databinding.ListitemReceiverImageBinding
import com.seltafen.fitness.modules.chat.legacy.utils.ChatUtils
import com.seltafen.fitness.support.extension.screenWidth
import com.seltafen.fitness.support.extension.getTimeInFormat
import com.seltafen.fitness.support.glide.GlideApp
import com.seltafen.fitness.support.imageCompression.ImageCompressionUtil
import com.seltafen.fitness.support.utils.UploadFileSource
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.support.utils.initials
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.Shadows
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.extension.loadImage
import com.seltafen.fitness.views.setShadow
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.db.entities.UserChatMessage
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.shape.CornerFamily
import com.google.firebase.storage.StorageReference
import kotlin.math.roundToInt

/**
 * Row holder for image messages from other senders. companyId decides whether a message can get
 * staff styling, and every tap, long press and retry is forwarded to interactionListener.
 */
class ReceivedPagedImageViewHolder(
    val companyId: String,
    view: View,
    val interactionListener: ChatPagedAdapter.ChatInteractionListener,
    private val listitemReceiverImageBinding: ListitemReceiverImageBinding =
        ListitemReceiverImageBinding.bind(
            view
        )
) : RecyclerView.ViewHolder(view) {
    /**
     * Computed once per holder on first use, so every later bind reuses the same factor in the
     * size calculation.
     */
    private val multiplier by lazy {
        multiplierFactor()
    }
    /**
     * Shared between bind and setStaffView: bind resets it, setStaffView may replace it, and bind
     * finally uses it as the author label color.
     */
    var parseColor = Colors.fg.dark

    /**
     * A null chat hides the whole row. Otherwise every view is restyled on each call, because
     * recycled holders still carry the previous message's state.
     */
    fun bind(chat: UserChatMessage?, shouldShowDate: Boolean) {
        chat?.run {
            if (shouldShowDate) {
                listitemReceiverImageBinding.mcvTopTime.visibility = View.VISIBLE
                listitemReceiverImageBinding.tvMessageDate.setContent(
                    TextContent(
                        ChatUtils.getChatDate(date = chat.date, format = "dd MMM yyyy"),
                        Appearance.chat.dateFont,
                        Colors.fg.dark
                    )
                )
            } else {
                listitemReceiverImageBinding.mcvTopTime.visibility = View.GONE
            }
            // Reset before the staff branch so a recycled holder does not keep the previous
            // message's author color.
            parseColor = Colors.fg.dark
            listitemReceiverImageBinding.mcvTopTime.let { view ->
                view.setCardBackgroundColor(Colors.bg.offPrimary)
                view.setShadow(Shadows.pill)
                // The height is only known after layout, so the radius is set in a posted runnable
                // to get a fully rounded pill.
                view.post {
                    view.radius = (view.height / 2).toFloat()
                }

                if (Shadows.pill.hasOutline) {
                    view.strokeColor = Colors.strokes.prominent
                    view.strokeWidth = Theme.sepWidth
                } else {
                    view.strokeWidth = 0
                }
            }

            listitemReceiverImageBinding.holderImage.setCardBackgroundColor(Colors.bg.translucent)
            listitemReceiverImageBinding.holderImage.strokeWidth = Theme.sepWidth
            listitemReceiverImageBinding.holderImage.strokeColor = Colors.strokes.regular

            (listitemReceiverImageBinding.fakeView.background as? GradientDrawable)?.setColor(
                ColorStateList.valueOf(Colors.red)
            )

            listitemReceiverImageBinding.downloadingProgress.apply {
                progressStartColor = Colors.progress()
                progressEndColor = Colors.progress()
                progressBackgroundColor = Colors.track()
            }

            val params = listitemReceiverImageBinding.ivMessage.layoutParams as ConstraintLayout.LayoutParams

            // Image size follows 70% of the screen width and the media aspect ratio
            val maxWidth = 0.7 * screenWidth
            // Worked example: with a screen width of 1000, maxWidth is 700. With aspect 1.0 the
            // value is multiplier·700/4, so a multiplier of 2 gives 350 × 350. A missing aspect
            // falls back to 0.68, giving multiplier·700/3.36, with the width 0.68 times that.
            val aspect =
                (multiplier * maxWidth) / (2 * (1 + (chat.media?.aspect?.toFloat() ?: 0.68f)))
            // Both sides are capped at maxWidth independently, so a capped side can change the
            // displayed aspect ratio.
            params.height = aspect.coerceAtMost(maxWidth).roundToInt()
            params.width = ((chat.media?.aspect?.toFloat() ?: 0.68f) * aspect)
                .coerceAtMost(maxWidth).roundToInt()


            // A completed upload is fetched in full. Otherwise only the locally embedded preview
            // is shown, with both the download icon and the progress indicator visible.
            if (chat.media!!.completed) {
                val pathReference: StorageReference = ChatUtils.getDownloadStorageRef(
                    chat.media!!.identifier,
                    false,
                    UploadFileSource.CHAT,
                    chat.media?.baseUrl ?: ""
                )
                //glide loads the full image from the storage reference, showing the embedded preview as thumbnail
                Visibility(false, listitemReceiverImageBinding.mcvDownloadIcon)
                Visibility(true, listitemReceiverImageBinding.downloadingProgress)
                GlideApp.with(listitemReceiverImageBinding.ivMessage)
                    .asBitmap()
                    .load(pathReference)
                    .thumbnail(
                        GlideApp.with(listitemReceiverImageBinding.ivMessage).asBitmap()
                            .load(ImageCompressionUtil.decode(chat.media!!.imageData))
                    )
                    .addListener(object : RequestListener<Bitmap> {
                        // Swaps the spinner for the download icon so the user can retry. Returning
                        // false lets Glide continue its normal failure handling on the target.
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Bitmap>?,
                            isFirstResource: Boolean
                        ): Boolean {
                            Visibility(true, listitemReceiverImageBinding.mcvDownloadIcon)
                            Visibility(false, listitemReceiverImageBinding.downloadingProgress)
                            return false
                        }

                        // This listener is attached to the main request only, so the spinner hides
                        // when the full image arrives. Returning false lets Glide still place the
                        // bitmap into ivMessage.
                        override fun onResourceReady(
                            resource: Bitmap?,
                            model: Any?,
                            target: Target<Bitmap>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean
                        ): Boolean {
                            Visibility(false, listitemReceiverImageBinding.downloadingProgress)
                            return false
                        }
                    })
                    .into(listitemReceiverImageBinding.ivMessage)
            } else {
                listitemReceiverImageBinding.ivMessage.loadImage(
                    ImageCompressionUtil.decode(chat.media!!.imageData)
                )
                Visibility(true, listitemReceiverImageBinding.mcvDownloadIcon)
                Visibility(true, listitemReceiverImageBinding.downloadingProgress)
            }
            listitemReceiverImageBinding.tvMessageTime.setContent(
                TextContent(
                    getTimeInFormat(date, "hh:mm a"),
                    Appearance.chat.timeFont,
                    Colors.fg.gray
                )
            )
            listitemReceiverImageBinding.ivMessage.setOnClickListener {
                interactionListener.onImageClicked(chat)
            }
            listitemReceiverImageBinding.ivMessage.setOnLongClickListener {
                interactionListener.onChatLongPress(this)
                true
            }
            listitemReceiverImageBinding.ivDownloadIcon.setOnClickListener {
                // bindingAdapterPosition is read at click time, so it reflects the current
                // position. It can be RecyclerView.NO_POSITION if the holder is no longer bound.
                interactionListener.onImageRetryClicked(this, bindingAdapterPosition)
            }

            // Three corners use dimen_10 and the bottom-left uses dimen_0, so the image card has
            // one square corner at the bottom left.
            val topLeftCornerRadius = listitemReceiverImageBinding.root.resources.getDimension(R.dimen.dimen_10)
            val topRightCornerRadius = listitemReceiverImageBinding.root.resources.getDimension(R.dimen.dimen_10)
            val bottomLeftCornerRadius = listitemReceiverImageBinding.root.resources.getDimension(R.dimen.dimen_0)
            val bottomRightCornerRadius = listitemReceiverImageBinding.root.resources.getDimension(R.dimen.dimen_10)

            val imageCardRadius = listitemReceiverImageBinding.ivMessage.shapeAppearanceModel
                .toBuilder()
                .setTopLeftCorner(CornerFamily.ROUNDED, topLeftCornerRadius)
                .setTopRightCorner(CornerFamily.ROUNDED, topRightCornerRadius)
                .setBottomLeftCorner(CornerFamily.ROUNDED, bottomLeftCornerRadius)
                .setBottomRightCorner(CornerFamily.ROUNDED, bottomRightCornerRadius)
                .build()
            listitemReceiverImageBinding.ivMessage.shapeAppearanceModel = imageCardRadius

            // Staff styling is attempted only for messages authored by companyId that carry a
            // non-empty staffId. All others get the plain bubble.
            if (chat.authorId == companyId) {
                if (chat.staffId.isNullOrEmpty()) {
                    resetNonStaffView(listitemReceiverImageBinding, itemView)
                } else {
                    setStaffView(listitemReceiverImageBinding, chat, itemView)
                }
            } else {
                resetNonStaffView(listitemReceiverImageBinding, itemView)
            }


            val userName = chat.senderName
            // ivPic shows when either an image URL or embedded image data exists. The initials
            // placeholder depends only on senderImage being empty.
            Visibility(chat.showImage, listitemReceiverImageBinding.holderImage)
            Visibility(
                chat.senderImage.isNullOrEmpty().not() || !chat.senderImageData.isNullOrEmpty() == true,
                listitemReceiverImageBinding.ivPic
            )
            Visibility(chat.senderImage.isNullOrEmpty(), listitemReceiverImageBinding.placeholderInitials)

            // The remote URL wins over embedded data. If neither exists, ivPic is not reloaded.
            when {
                !chat.senderImage.isNullOrEmpty() -> {
                    listitemReceiverImageBinding.ivPic.loadImage(chat.senderImage!!)
                }
                chat.senderImageData != null -> {
                    listitemReceiverImageBinding.ivPic.loadImage(
                        ImageCompressionUtil.decode((chat.senderImageData!!))
                    )
                }
            }
            // The text is the result of initials(3) on the sender name, or null when there is no
            // name.
            listitemReceiverImageBinding.placeholderInitials.setContent(
                TextContent(
                    (userName?.initials(3)),
                    Font.title.cap10.font,
                    Colors.fg.gray
                )
            )

            // This runs after the staff branch, so a non-null name always shows the author label
            // and anchors the time to the bubble, even after resetNonStaffView hid it. A null name
            // hides it again.
            if (userName != null) {
                listitemReceiverImageBinding.tvMessageAuthor.setContent(
                    TextContent(
                        userName,
                        font = Appearance.chat.nameLabelFont,
                        color = parseColor
                    )
                )
                applyStaffView(listitemReceiverImageBinding, itemView)
            } else {
                listitemReceiverImageBinding.tvMessageAuthor.text = ""
                resetNonStaffView(listitemReceiverImageBinding, itemView)
            }

            listitemReceiverImageBinding.root.setOnLongClickListener {
                interactionListener.onChatLongPress(this)
                true
            }

            // Set explicitly because a recycled holder may have been hidden by an earlier null
            // bind.
            itemView.visibility = View.VISIBLE
        } ?: run {
            itemView.visibility =
                View.GONE
        }

    }

    /**
     * Restores the default bubble drawable, hides the author label and frees the end of
     * tvMessageTime. The ConstraintSet is applied only when the time view's parent is a
     * ConstraintLayout.
     */
    private fun resetNonStaffView(
        binding: ListitemReceiverImageBinding,
        itemView: View
    ) {
        // A fresh drawable replaces any bordered staff background left from a previous bind before
        // it is tinted.
        binding.fakeView.background =
            ContextCompat.getDrawable(
                itemView.context,
                R.drawable.bg_receiver_text
            )
        (binding.fakeView.background as? GradientDrawable)?.setColor(
            ColorStateList.valueOf(
                Colors.red
            )
        )
        Visibility(false, binding.tvMessageAuthor)
        val cSet = ConstraintSet()
        (binding.tvMessageTime.parent as? ConstraintLayout)?.let { cl ->
            cSet.clone(cl)
            cSet.clear(R.id.tvMessageTime, ConstraintSet.END)
            cSet.applyTo(cl)
        }
    }

    /**
     * The counterpart of resetNonStaffView: it shows the author and pins the end of tvMessageTime
     * to the end of fakeView.
     */
    private fun applyStaffView(
        binding: ListitemReceiverImageBinding,
        itemView: View
    ) {
        Visibility(true, binding.tvMessageAuthor)
        val cSet = ConstraintSet()
        (binding.tvMessageTime.parent as? ConstraintLayout)?.let { cl ->
            cSet.clone(cl)
            cSet.connect(R.id.tvMessageTime, ConstraintSet.END, R.id.fakeView, ConstraintSet.END)
            cSet.applyTo(cl)
        }
    }

    /**
     * Applies staff colors from the trainer's chat author data. It returns without changing
     * anything when there is no trainer or no color entry, leaving the plain styling from bind in
     * place.
     */
    private fun setStaffView(
        binding: ListitemReceiverImageBinding,
        chat: UserChatMessage,
        itemView: View
    ) {
        val trainer = TrainerRepository.getTrainer() ?: return
        val data = trainer.getChatAuthorColor(
            chat.isGroupChatMessage,
            chat.staffId ?: "",
            Theme.style == Theme.Style.Dark
        ) ?: return

        // Called before parsing, so the author label and the time anchoring are in place even if
        // the later styling steps throw.
        applyStaffView(binding, itemView)
        try {
            // An unparseable color string falls back to rawGray instead of aborting the styling.
            // For example, an empty staffId lookup result with a bad string still yields a gray
            // author name.
            parseColor = try {
                Color.parseColor(data.first)
            } catch (e: Exception) {
                e.printStackTrace()
                Colors.fg.rawGray.color
            }
            // A white author color is replaced by Colors.fg.dark and the plain bubble, so the name
            // is not drawn white.
            if (parseColor != Color.WHITE) {
                // Only an explicit false selects the borderless drawable. True or null gets the
                // bordered drawable with a stroke in the author color.
                if (data.third == false) {
                    binding.fakeView.background =
                            ContextCompat.getDrawable(itemView.context, R.drawable.bg_receiver_text_no_border)

                } else {
                    binding.fakeView.background =
                            ContextCompat.getDrawable(itemView.context, R.drawable.bg_receiver_text_border)
                    (binding.fakeView.background as? GradientDrawable)?.setStroke(
                        Theme.sepWidth,
                        ColorStateList.valueOf(parseColor)
                    )

                }
                (binding.fakeView.background as? GradientDrawable)?.setColor(
                    ColorStateList.valueOf(
                        Colors.red
                    )
                )
            } else {
                parseColor = Colors.fg.dark
                resetNonStaffView(binding, itemView)
            }
        } catch (e: Exception) {

            // Any other failure during styling is only logged, leaving whatever background and
            // color were already set.
            e.printStackTrace()
        }
    }
}
