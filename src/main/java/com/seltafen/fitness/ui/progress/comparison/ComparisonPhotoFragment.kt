/*
 * Shows one before/after photo pair, picked by index from a map keyed "before" and "after", inside
 * a comparison card. newInstance packs index, source and the map into the arguments bundle, and
 * viewInitialization reads them back, styles the card by source and then calls setImageData.
 * setImageData reads the sticky FileUploadData event to decide, for each side, whether to load the
 * photo's path or only the thumbnail decoded from poseData.imageData, and sets each side's
 * background to match. The fragment is registered with FitnessEventBus only between onStart and
 * onStop.
 */
package com.seltafen.fitness.ui.progress.comparison

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.LayoutCheckInComparePhotosBinding
import com.seltafen.fitness.modules.checkin.models.ComparePhotosModel
import com.seltafen.fitness.modules.progress.view.AbstractComparisonPhotoFragment
import com.seltafen.fitness.support.common.BaseEventClass
import com.seltafen.fitness.support.common.FileUploadData
import com.seltafen.fitness.support.common.FitnessEventBus
import com.seltafen.fitness.support.common.UploadState
import com.seltafen.fitness.support.extension.dipToPixels
import com.seltafen.fitness.support.imageCompression.ImageCompressionUtil
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.ui.checkin.view.CheckInShareFragment
import com.seltafen.fitness.ui.contract.FragmentNavigation
import com.seltafen.fitness.ui.core.BaseActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.signature.ObjectKey
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Parent view host fragment for printing photos in comparison card
 */
class ComparisonPhotoFragment : AbstractComparisonPhotoFragment<LayoutCheckInComparePhotosBinding>(),
    View.OnClickListener, FragmentNavigation {

    /**
     * Only the "before" and "after" keys are read; each entry's imageList is indexed by index, so
     * both lists are expected to line up by position.
     */
    private var photoMap = HashMap<String, ComparePhotosModel>()
    private var index = 0
    /**
     * This default and the getInt fallback are the same value, so a fragment built without
     * arguments takes the card-styling branch below.
     */
    private var source = 5645

    companion object {
        fun newInstance(
            index: Int,
            source: Int,
            hashMap: HashMap<String, ComparePhotosModel>
        ): ComparisonPhotoFragment {
            val fragment = ComparisonPhotoFragment()
            val args = Bundle()
            // The same three keys are read back in viewInitialization, so a key renamed here must
            // be renamed there too.
            args.putSerializable("photoMap", hashMap)
            args.putInt("index", index)
            args.putInt("source", source)
            fragment.arguments = args
            return fragment
        }
    }


    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): LayoutCheckInComparePhotosBinding =
        LayoutCheckInComparePhotosBinding.inflate(inflater, container, false)

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        _binding?.run {

            root.setBackgroundColor(Colors.bg.primary)
            cvComparison.setCardBackgroundColor(Colors.bg.card)

            // Fields keep their defaults when no arguments are set, so photoMap stays empty and no
            // image loads.
            arguments?.let { bundle ->
                index = bundle.getInt("index", 0)
                photoMap = bundle.getSerializable("photoMap") as HashMap<String, ComparePhotosModel>
                source = bundle.getInt("source", 5645)
            }

            // Only two source values are handled; any other value leaves the card and share icon
            // as inflated.
            when (source) {
                5645 -> {
                    val params = cvComparison.layoutParams as ConstraintLayout.LayoutParams

                    context?.let {
                        // Sets 15dp margins on the left, top and right with no bottom margin.
                        params.setMargins(
                            it.dipToPixels(15f),
                            it.dipToPixels(15f),
                            it.dipToPixels(15f),
                            0
                        )
                        cvComparison.radius = it.dipToPixels(12f).toFloat()
                    }
                    ivShare.visibility = View.GONE
                    // The listener is attached before setShareButton runs, which sets the icon's
                    // visibility from the pose data.
                    ivShare.setOnClickListener(this@ComparisonPhotoFragment)
                    setShareButton()
                }
                56435 -> {
                    ivShare.visibility = View.GONE
                }
            }
            setImageData()
        }


    }

    private fun setShareButton() {
        _binding?.run {
            // True only when both lists have an entry at index and both entries carry poseData.
            if ((photoMap["before"]?.imageList?.size ?: 0) > index && photoMap["before"]?.imageList?.get(
                    index
                )?.poseData != null
            && (photoMap["after"]?.imageList?.size ?: 0) > index && photoMap["after"]?.imageList?.get(
                    index
                )?.poseData != null
            ) {
                ivShare.visibility = View.GONE
            } else {
                ivShare.visibility = View.GONE
            }
        }
    }

    private fun setImageData() {

        // A sticky event holds the last posted upload state, so an upload that started before this
        // fragment existed is still seen.
        val uploadState: FileUploadData? = FitnessEventBus.getStickyEvent(FileUploadData::class.java)

        // While an upload is pending, the photo matching the uploaded file is not loaded from its path
        val colorWhite =
            if (uploadState != null && uploadState.uploadState != UploadState.UPLOADED) {
                // getOrNull gives null for a list shorter than index+1 instead of throwing.
                val beforeModel = photoMap["before"]?.imageList?.getOrNull(index)
                val afterModel = photoMap["after"]?.imageList?.getOrNull(index)
                // A side becomes false when fileName contains the model's bottomText (ignoring
                // case) and its identifier cut at the last dot. For example, identifier
                // "front_1.png" becomes "front_1", so fileName "Before_front_1.jpg" with
                // bottomText "before" makes that side false. A null model gives an empty cut
                // string, which any non-null fileName contains. A null fileName leaves the side
                // true.
                mutableListOf(
                    !(uploadState.fileName?.contains(beforeModel?.bottomText ?: "", true) == true
                            && uploadState.fileName?.contains(beforeModel?.identifier?.substring(
                        0,
                        if (beforeModel?.identifier?.lastIndexOf(".")
                            == -1
                        ) beforeModel?.identifier?.length ?: 0 else beforeModel?.identifier?.lastIndexOf(".") ?: 0
                    ).orEmpty()) == true),
                    !(uploadState.fileName?.contains(afterModel?.bottomText ?: "", true) == true
                            && uploadState.fileName?.contains(afterModel?.identifier?.substring(
                        0,
                        if (afterModel?.identifier?.lastIndexOf(".")
                            == -1
                        ) afterModel?.identifier?.length ?: 0 else afterModel?.identifier?.lastIndexOf(".") ?: 0
                    ).orEmpty()) == true)
                )
            } else {
                // With no upload, or one already uploaded, both sides start as loadable.
                mutableListOf(true, true)
            }


        _binding?.run {

            // This one tinted drawable is shared by both requests and always uses the dark stroke
            // colour.
            val placeholder =
                resources.getDrawable(com.seltafen.fitness.ui.R.drawable.ic_comparison_placeholder).also {
                    it.setTintList(
                        ColorStateList.valueOf(Colors.strokes.regular(Theme.Style.Dark))
                    )
                }

            if ((photoMap["before"]?.imageList?.size ?: 0) > index) {

                val model = photoMap["before"]?.imageList?.get(index)

                // A side stays loadable only if its model has poseData; otherwise it is switched
                // to false here.
                colorWhite[0] = if (colorWhite[0] && model?.poseData == null) false else colorWhite[0]

                // The cache signature is the pose image data, or an empty string when there is
                // none, so a changed pose image is not served from an old cache entry. When the
                // side is false, an empty string is loaded instead of bestPath(), so the path is
                // not fetched.
                Glide.with(ivBefore)
                    .asBitmap()
                    .signature(ObjectKey(model?.poseData?.imageData ?: ""))
                    .load(if (colorWhite[0]) model?.bestPath() else "")
                    .thumbnail(getRequestBuilder(ivBefore, photoMap["before"]?.imageList?.get(index)?.poseData?.imageData))
                    .placeholder(placeholder)
                    .into(ivBefore)
            }
            if ((photoMap["after"]?.imageList?.size ?: 0) > index) {

                val model = photoMap["after"]?.imageList?.get(index)

                colorWhite[1] = if (colorWhite[1] && model?.poseData == null) false else colorWhite[1]

                Glide.with(ivAfter)
                    .asBitmap()
                    .signature(ObjectKey(model?.poseData?.imageData ?: ""))
                    .load(if (colorWhite[1]) model?.bestPath() else "")
                    .thumbnail(getRequestBuilder(ivAfter, photoMap["after"]?.imageList?.get(index)?.poseData?.imageData))
                    .placeholder(placeholder)
                    .into(ivAfter)
            }

            // These colours use the flags as they stand after the checks above; a side whose list
            // is too short keeps the flag from the upload check.
            ivBefore.setBackgroundColor(if (colorWhite[0]) Color.WHITE else Colors.bg.card(Theme.Style.Dark))
            ivAfter.setBackgroundColor(if (colorWhite[1]) Color.WHITE else Colors.bg.card(Theme.Style.Dark))
        }

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_share -> {
                // Opens the share screen in fl_content with the same index and map. The cast
                // requires the host activity to be a BaseActivity.
                startFragment(
                    activity as BaseActivity<*, *>,
                    contentId = R.id.fl_content,
                    newFragment = CheckInShareFragment.newInstance(index, photoMap))
            }
        }
    }

    /**
     * Returns null when there is no base64 data, which gives the main request no thumbnail.
     */
    private fun getRequestBuilder(imageView: ImageView, base64String: String?): RequestBuilder<Bitmap>? {
        return base64String?.let {
            Glide.with(imageView)
                .asBitmap()
                .load(ImageCompressionUtil.decode(it))
        }
    }

    override fun onStart() {
        super.onStart()
        // Registering here and unregistering in onStop limits event delivery to the time the
        // fragment is started.
        FitnessEventBus.subscribe(this)
    }

    override fun onStop() {
        super.onStop()
        FitnessEventBus.unSubscribe(this)
    }

    /**
     * Events are delivered on the main thread while the fragment is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUploadStateEvent(event: BaseEventClass) {

    }
}
