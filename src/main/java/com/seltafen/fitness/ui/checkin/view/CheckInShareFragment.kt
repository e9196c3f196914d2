/*
 * A fragment that shows a before and an after progress photo side by side, lets the user pick an
 * overlay option that changes the captions under each photo, and shares a bitmap of that
 * comparison. newInstance stores the photo map and image index in the arguments. onViewCreated
 * then styles the screen, wires the share button, and runs setViews, which hands the map to the
 * view model, loads both photos and writes the day-difference label. setAdapter runs last, filling
 * the option list and preselecting an option, so that selection can read viewModel.photoMap when
 * it fills the captions. Each later overlay click goes through onOverlayClick, which updates the
 * selection state and rewrites the captions from the chosen key.
 */
package com.seltafen.fitness.ui.checkin.view

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.drawToBitmap
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.seltafen.fitness.databinding.FragmentCheckinShareBinding
import com.seltafen.fitness.home.configureTag
import com.seltafen.fitness.modules.checkin.delegate.ShareOverlayCell
import com.seltafen.fitness.modules.checkin.models.ComparePhotosModel
import com.seltafen.fitness.modules.checkin.models.ShareOverlayModel
import com.seltafen.fitness.modules.checkin.view.AbstractCheckInShareFragment
import com.seltafen.fitness.modules.progress.ProgressUtils
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.support.imageCompression.ImageCompressionUtil
import com.seltafen.fitness.support.utils.ImageReferenceUtils
import com.seltafen.fitness.support.utils.NumberFormatter
import com.seltafen.fitness.support.utils.UploadFileSource
import com.seltafen.fitness.support.utils.ViewUtils
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.ButtonAppearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.StatsCardAppearance
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.theme.setContents
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.checkin.adapter.CheckInShareAdapter
import com.seltafen.fitness.views.HeaderMediaModel
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder

import timber.log.Timber

class CheckInShareFragment :
    AbstractCheckInShareFragment<FragmentCheckinShareBinding>(), View.OnClickListener,
    CheckInShareAdapter.ShareOverlayListener {

    /**
     * The fragment passes itself as the ShareOverlayListener, so option clicks in the list come
     * back to onOverlayClick.
     */
    private val adapter = CheckInShareAdapter(this)

    /**
     * Assigned only in setAdapter; changeSelectedValue indexes into it, so no selection can happen
     * before the adapter is set.
     */
    private lateinit var overlayList: List<Cell>
    /**
     * Holds the key of the most recently clicked overlay option; it is written after the captions
     * have already been redrawn.
     */
    var fireStoreKey: String? = null
    /**
     * Position in both the before and after imageList, so the same pose slot is compared on each
     * side; it is read from the arguments and defaults to 0.
     */
    private var index: Int = 0

    companion object {
        /**
         * The map is stored as a Serializable under "photoMap"; setViews later reads its "before"
         * and "after" entries.
         */
        fun newInstance(index: Int, hashMap: HashMap<String, ComparePhotosModel>) =
            CheckInShareFragment().also {
                it.arguments = Bundle().apply {
                    putSerializable("photoMap", hashMap)
                    putInt("index", index)
                }
            }
    }

    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentCheckinShareBinding {
        // The third argument is false, so the layout is not attached to the container here; the
        // fragment system attaches the returned root itself.
        return FragmentCheckinShareBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
        setListeners()
        setViews()
        setAdapter()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    private fun setAdapter() {
        _binding?.run {
            // The options are laid out as a vertical, non-reversed list.
            rvOptions.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            rvOptions.adapter = adapter
            // toMutableList copies only the list, so the ShareOverlayModel objects whose
            // isSelected flags change later are the same objects the view model holds.
            overlayList = viewModel.overlayList.toMutableList()
            adapter.setData(overlayList)
            // Preselect the third overlay option when it exists
            if (overlayList.size > 2) {
                // The cast assumes the item is a ShareOverlayCell; passing position 2 makes
                // selectedIndex 2, so later clicks deselect that item first.
                onOverlayClick(2, (overlayList[2] as ShareOverlayCell).shareOverlayModel)
            }

        }

    }

    private fun setViews() {
        arguments?.run {
            index = getInt("index", 0)
            // The unchecked cast trusts that newInstance stored a HashMap; if there are no
            // arguments, neither the index nor the map is set.
            viewModel.setPhotoMapAndGenerateCellList(getSerializable("photoMap") as HashMap<String, ComparePhotosModel>)
        }

        _binding?.run {
            // A bias of 0 pushes the before captions to the left, and a bias of 1 below pushes the
            // after captions to the right, so each caption sits toward the outer edge of its
            // photo.
            layoutComparePhotos.layoutBottomBefore.tvDate.updateLayoutParams<ConstraintLayout.LayoutParams> { horizontalBias = 0f }
            layoutComparePhotos.layoutBottomBefore.tvDay.updateLayoutParams<ConstraintLayout.LayoutParams> { horizontalBias = 0f }
            layoutComparePhotos.layoutBottomAfter.tvDate.updateLayoutParams<ConstraintLayout.LayoutParams> { horizontalBias = 1f }
            layoutComparePhotos.layoutBottomAfter.tvDay.updateLayoutParams<ConstraintLayout.LayoutParams> { horizontalBias = 1f }

            // getOrNull returns null when index is past the end of the list, so a missing pose
            // loads nothing. Otherwise the full image comes from the storage reference named
            // poseType_identifier, and the decoded imageData serves as the Glide thumbnail that is
            // shown until the full image arrives.
            viewModel.photoMap["before"]?.imageList?.getOrNull(index)?.poseData?.let {
                Glide.with(layoutComparePhotos.ivBefore)
                    .asBitmap()
                    .load(ImageReferenceUtils.getDownloadStorageRef(UploadFileSource.CHECK_IN,
                        "${viewModel.photoMap["before"]?.imageList?.getOrNull(index)?.poseType}_${viewModel.photoMap["before"]?.imageList?.getOrNull(index)?.identifier}",
                       false))
                    .thumbnail(getRequestBuilder(layoutComparePhotos.ivBefore, viewModel.photoMap["before"]?.imageList?.getOrNull(index)?.poseData?.imageData))
                    .into(layoutComparePhotos.ivBefore)
            }
            viewModel.photoMap["after"]?.imageList?.getOrNull(index)?.poseData?.let {
                Glide.with(layoutComparePhotos.ivAfter)
                    .asBitmap()
                    .load(ImageReferenceUtils.getDownloadStorageRef(UploadFileSource.CHECK_IN,
                        "${viewModel.photoMap["after"]?.imageList?.getOrNull(index)?.poseType}_${viewModel.photoMap["after"]?.imageList?.getOrNull(index)?.identifier}",
                        false))
                    .thumbnail(getRequestBuilder(layoutComparePhotos.ivAfter, viewModel.photoMap["after"]?.imageList?.getOrNull(index)?.poseData?.imageData))
                    .into(layoutComparePhotos.ivAfter)
            }

            // The day gap between the after and before dates, both parsed as dd MMM yyyy, is
            // turned into text by ProgressUtils. That text is split on single spaces, and each
            // word gets its own style. For a text such as "3 weeks 2 days", the words "3" and "2"
            // pass toIntOrNull and get the first attribute's font and color, while "weeks" and
            // "days" get the last one's.
            layoutComparePhotos.tvDayDiff.setContents(

                    *
                    ProgressUtils.getProgressionDayDurationValue(
                        DateHelper.getDaysDifference(
                            viewModel.photoMap["after"]?.date,
                            viewModel.photoMap["before"]?.date,
                            "dd MMM yyyy"
                        )
                    ).let {
                        // Numeric words use the first style, the rest use the last one
                        val contents = StatsCardAppearance.compareInDaysAtts("","").let { attributes->
                            mutableListOf<TextContent>().also { content ->
                                it.split(" ").forEach { word ->
                                    if (word.toIntOrNull() != null) {
                                        content.add(
                                            TextContent(word.trim(),
                                                attributes.first().font,
                                                attributes.first().color
                                            )
                                        )
                                    } else {
                                        content.add(
                                            TextContent(word.trim(),
                                                attributes.last().font,
                                                attributes.last().color
                                            )
                                        )
                                    }
                                }
                            }
                        }
                        // The list is turned into an array so it can be spread into the vararg
                        // setContents.
                        contents.toTypedArray()
                    }

            )

            Visibility(true, layoutComparePhotos.cardDayDiff)
            // Gives the day-difference card a transparent fill with a one-unit outline in
            // blurringOpacityColor, and rounds it with the button corner radius.
            layoutComparePhotos.cardDayDiff.configureTag(cardBackgroundColor = android.graphics.Color.TRANSPARENT,  radius =  ButtonAppearance.Style.corner.toInt(), strokeWidth =  1, strokeColor = Colors.blurringOpacityColor)

        }
    }

    private fun setListeners() {
        _binding?.run {
            // Only the share button is registered here; onClick then dispatches on the view id.
            btnShare.setOnClickListener(this@CheckInShareFragment)
        }
    }

    private fun setupView() {
        _binding?.run {
            root.setBackgroundColor(Colors.bg.primary)
            fdHeader.setHeaderModel(HeaderMediaModel.getHeaderModel(getString(R.string.shareProgressTitle)), backgroundColor = Colors.bg.default)
            // The header's back arrow follows the same back path as the iv_back branch in onClick.
            fdHeader.setLeftButton(com.seltafen.fitness.R.drawable.ic_fd_back) { activity?.onBackPressed() }
            btnShare.setTitle(getString(R.string.share))
        }
    }

    /**
     * Ids that match neither branch are ignored, and a null view falls through the when as a null
     * id.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            com.seltafen.fitness.R.id.iv_back -> activity?.onBackPressed()
            com.seltafen.fitness.R.id.btn_share -> createBitmapAndShare()
        }
    }

    /**
     * A value of -1 means no option has been selected yet; changeSelectedValue relies on it to
     * tell the first selection from a switch.
     */
    private var selectedIndex = -1
    /**
     * The bitmap is drawn from the comparison layout only, so the header, the option list and the
     * button never appear in the shared image. drawToBitmap throws if that view has not been laid
     * out yet. Because shareImage runs inside the try, a failure to start the share activity is
     * caught and logged too, and a null cache Uri simply skips sharing.
     */
    private fun createBitmapAndShare() {
        try {
            _binding?.run {
                val imageUri = ViewUtils.saveImageToCache(layoutComparePhotos.root.drawToBitmap())
                imageUri?.let { shareImage(it) }
            }

        } catch (e: Exception) {
            // Only the message of the original exception is carried into the new Exception that is
            // logged.
            Timber.e(Exception(e.message))
        }
    }

    /**
     * The Uri goes out as EXTRA_STREAM with a read grant so the receiving app can open the cached
     * file. The intent is started directly rather than through a chooser.
     */
    private fun shareImage(uri: Uri) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.type = "image/jpg"
        startActivity(intent)
    }


    /**
     * The selection is updated before the captions are redrawn; the key is stored last.
     */
    override fun onOverlayClick(position: Int, shareOverlayModel: ShareOverlayModel) {
        changeSelectedValue(position)
        changeViews(shareOverlayModel.firestoreKey)
        fireStoreKey = shareOverlayModel.firestoreKey
    }

    private fun changeViews(firestoreKey: String?) {
        // The literal key "NONE" switches the captions to date-only mode; any other key, including
        // null, is looked up as a measurement.
        if (firestoreKey == "NONE") {
            onNoneSelected()
        } else {
            onMeasurementSelected(firestoreKey)
        }

    }

    /**
     * In measurement mode the day line shows the stored date string unchanged, and the number line
     * shows the value and unit for firestoreKey on each side. A missing map entry or value formats
     * as "0", which blanks both the value and the unit, so that side shows no number.
     */
    private fun onMeasurementSelected(firestoreKey: String?) {
        _binding?.run {
            layoutComparePhotos.layoutBottomBefore.tvDay.setContent(

               TextContent(text = viewModel.photoMap["before"]?.date
                    ?: getString(com.seltafen.fitness.R.string.empty_text),
                    StatsCardAppearance.current.infoFont,
                    StatsCardAppearance.current.infoColor(Theme.Style.Dark)
                )

            )

            layoutComparePhotos.layoutBottomAfter.tvDay.setContent(
                    TextContent(text = viewModel.photoMap["after"]?.date
                        ?: getString(com.seltafen.fitness.R.string.empty_text),
                        StatsCardAppearance.current.infoFont,
                        StatsCardAppearance.current.infoColor(Theme.Style.Dark)
                    )

            )


            // A missing entry becomes null here, and getFormattedText turns that null into "0".
            val beforeVal =
                viewModel.photoMap["before"]?.measurementMap?.get(firestoreKey)?.value.getFormattedText()
            val beforeUnit = getString(
                R.string.string_with_space,
                viewModel.photoMap["before"]?.measurementMap?.get(firestoreKey)?.unitType?.unit
            )

            val afterVal =
                viewModel.photoMap["after"]?.measurementMap?.get(firestoreKey)?.value.getFormattedText()
            val afterUnit = getString(
                R.string.string_with_space,
                viewModel.photoMap["after"]?.measurementMap?.get(firestoreKey)?.unitType?.unit
            )

            val beforeText = listOf(
                TextContent(text = if (beforeVal == "0") "" else beforeVal, StatsCardAppearance.current.numberFont, StatsCardAppearance.current.titleColor(
                    Theme.Style.Dark)),
                TextContent(text = if (beforeVal == "0") "" else beforeUnit, StatsCardAppearance.current.unitFont, StatsCardAppearance.current.titleColor(
                    Theme.Style.Dark))
            )
            val afterText = listOf(

                TextContent(  text = if (afterVal == "0") "" else afterVal, StatsCardAppearance.current.numberFont, StatsCardAppearance.current.titleColor(
                    Theme.Style.Dark)),
                TextContent(  text = if (afterVal == "0") "" else afterUnit, StatsCardAppearance.current.unitFont, StatsCardAppearance.current.titleColor(
                    Theme.Style.Dark))
            )

            layoutComparePhotos.layoutBottomBefore.tvDate.setContents(*beforeText.toTypedArray())
            layoutComparePhotos.layoutBottomAfter.tvDate.setContents(*afterText.toTypedArray())


        }
    }

    /**
     * In date-only mode each stored date, read as dd MMM yyyy, is split in two: the day line gets
     * the month and year (MMM yyyy), and the number line gets the two-digit day of the month (dd).
     * If formatDate returns null, the empty_text string is shown instead.
     */
    private fun onNoneSelected() {
        _binding?.run {
            layoutComparePhotos.layoutBottomBefore.tvDay.setContent(

                TextContent(
                    text = DateHelper.formatDate(
                        "dd MMM yyyy",
                        "MMM yyyy",
                        viewModel.photoMap["before"]?.date
                    )
                        ?: getString(com.seltafen.fitness.R.string.empty_text),
                    StatsCardAppearance.current.infoFont,
                    StatsCardAppearance.current.infoColor(Theme.Style.Dark)
                )

            )


            layoutComparePhotos.layoutBottomAfter.tvDay.setContent(
                TextContent(
                    text = DateHelper.formatDate(
                        "dd MMM yyyy",
                        "MMM yyyy",
                        viewModel.photoMap["after"]?.date
                    )
                        ?: getString(com.seltafen.fitness.R.string.empty_text),
                    StatsCardAppearance.current.infoFont,
                    StatsCardAppearance.current.infoColor(Theme.Style.Dark)
                )
            )

            val dateBefore =
                DateHelper.formatDate(
                    "dd MMM yyyy",
                    "dd",
                    viewModel.photoMap["before"]?.date
                ) ?: getString(com.seltafen.fitness.R.string.empty_text)

            val dateAfter =
                DateHelper.formatDate(
                    "dd MMM yyyy",
                    "dd",
                    viewModel.photoMap["after"]?.date
                ) ?: getString(com.seltafen.fitness.R.string.empty_text)

            layoutComparePhotos.layoutBottomBefore.tvDate.setContent(
                TextContent(
                    text = dateBefore,
                    StatsCardAppearance.current.numberFont,
                    StatsCardAppearance.current.titleColor(Theme.Style.Dark)
                )
            )

            layoutComparePhotos.layoutBottomAfter.tvDate.setContent(
                TextContent(
                    text = dateAfter,
                    StatsCardAppearance.current.numberFont,
                    StatsCardAppearance.current.titleColor(Theme.Style.Dark)
                )
            )
        }
    }

    /**
     * There are three cases. With nothing selected, the clicked item is marked and becomes
     * selectedIndex. With a different item selected, the old one is cleared and the new one
     * marked; for example, if 2 is selected and 4 is clicked, item 2 becomes false, item 4 becomes
     * true and selectedIndex becomes 4. Clicking the item that is already selected changes
     * nothing, so a choice can never be cleared. Each notifyItemChanged makes the adapter rebind
     * only the row that changed.
     */
    private fun changeSelectedValue(position: Int) {
        if (position != selectedIndex && selectedIndex != -1) {
            (overlayList[selectedIndex] as ShareOverlayCell).shareOverlayModel.isSelected = false
            adapter.notifyItemChanged(selectedIndex)
            (overlayList[position] as ShareOverlayCell).shareOverlayModel.isSelected = true
            adapter.notifyItemChanged(position)
            selectedIndex = position

        } else if (selectedIndex == -1) {
            (overlayList[position] as ShareOverlayCell).shareOverlayModel.isSelected = true
            adapter.notifyItemChanged(position)
            selectedIndex = position

        }
    }

    /**
     * With no base64 data there is no thumbnail request; otherwise the string is decoded by
     * ImageCompressionUtil and the result is loaded as a bitmap bound to this ImageView.
     */
    private fun getRequestBuilder(imageView: ImageView, base64String: String?): RequestBuilder<Bitmap>? {
        return if (base64String != null) {
            Glide.with(imageView)
                .asBitmap()
                .load((ImageCompressionUtil.decode(base64String)))
        } else {
            null
        }
    }

    /**
     * A null value becomes "0", which onMeasurementSelected treats as having no value to show.
     */
    private fun Double?.getFormattedText(): String {
        return if (this == null) "0" else NumberFormatter.formatNumber(this)
    }

}
