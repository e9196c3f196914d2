/*
 * Shows one supplement's details: a media header, a list of cells, and a buy button that opens the
 * product link in a browser. `viewInitialization` reads the quantity and remote path from the
 * arguments and passes them to the view model. It then observes the view model's details. Each
 * delivery rebuilds `supplementInfoItemList` in a fixed section order and pushes it to
 * `SupplementDetailsAdapter`. The header view (`fdHeader`) is shared by the back button, `onStop`
 * and the fullscreen-video result, and all three forward to it.
 */
package com.seltafen.fitness.nutrition.fragments

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.common.base.BaseFitbudFragment
import com.seltafen.fitness.databinding.FragmentSupplementDetailsBinding
import com.seltafen.fitness.explore.cell.HeaderOffsetCell
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.modules.grocery.EmptyCell
import com.seltafen.fitness.modules.nutrition.FoodDetailHeaderCell
import com.seltafen.fitness.nutrition.BulletTextCell
import com.seltafen.fitness.nutrition.MediaImageCell
import com.seltafen.fitness.nutrition.NutritionInfoCell
import com.seltafen.fitness.nutrition.UnorderedPointDetailsCell
import com.seltafen.fitness.nutrition.adapters.SupplementDetailsAdapter
import com.seltafen.fitness.nutrition.vms.SupplementDetailsViewModel
import com.seltafen.fitness.support.extension.toDoubleOrInt
import com.seltafen.fitness.support.model.layoutModels.TitleModel
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.cell.layoutCells.TitleCell
import com.seltafen.fitness.ui.enums.MediaEnums
import com.seltafen.fitness.views.HeaderMediaModel
import com.seltafen.fitness.views.HeaderMediaType
import com.seltafen.repository.components.FoodRecipeWrap
import com.seltafen.repository.components.TAGS
import com.seltafen.repository.components.localUnit
import com.seltafen.repository.core.TagsRepository
import com.seltafen.repository.data.Macros
import com.seltafen.repository.data.Recipe
import org.koin.android.ext.android.inject

class SupplementDetailsFragment :
    BaseFitbudFragment<SupplementDetailsViewModel, FragmentSupplementDetailsBinding>() {

    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ) = FragmentSupplementDetailsBinding.inflate(inflater, container, false)

    override val viewModel: SupplementDetailsViewModel by inject()
    /**
     * Cell list owned by this fragment and handed to the adapter. It is cleared and refilled in
     * place on each details delivery.
     */
    private val supplementInfoItemList = ArrayList<Cell>()
    /**
     * Assigned in `viewInitialization`, after the details observer is registered.
     * `onSupplementDetailsReceived` calls `update` on it, so it must be set before the first value
     * is delivered.
     */
    private lateinit var supplementDetailsAdapter: SupplementDetailsAdapter
    /**
     * Holds whatever `setBuyButton` last received. `onBuyNowButtonClicked` reads it.
     */
    private var buySupplementUrl: String? = null

    /**
     * The header is set up before any data arrives, with an empty title, so the header view exists
     * while the request is pending.
     */
    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        val binding = get_binding() ?: return
        binding.root.setBackgroundColor(Colors.bg.primary)
        setupHeader()

        binding.btnBuyNow.setOnClickListener { onBuyNowButtonClicked() }
        binding.btnBuyNow.setTitle(requireContext().keyToString("purchaseButton"))
        // The double stored under `SUPPLEMENT_QTY` is passed to the view model as `supplementId`.
        // Both arguments must be present, because each `!!` throws on a missing key.
        val supplementId = arguments?.getDouble(SUPPLEMENT_QTY)!!
        val supplementRemotePath: String = arguments?.getString(SUPPLEMENT_ID)!!
        getSupplementDetails(supplementId, supplementRemotePath)
        supplementDetailsAdapter =
            SupplementDetailsAdapter(supplementInfoItemList, viewLifecycleOwner)
        val linearLayoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.rvSupplementDetail.layoutManager = linearLayoutManager
        binding.rvSupplementDetail.adapter = supplementDetailsAdapter
    }

    private fun setupHeader() {
        val binding = get_binding() ?: return
        binding.fdHeader.setTopLevelViewRef(binding.rvSupplementDetail, requireActivity())
        // Placeholder header with an empty name. `updateFoodHeader` replaces it once details
        // arrive, but only if a video or image URL is found.
        binding.fdHeader.setHeaderModel(HeaderMediaModel.getHeaderModel(""))
        binding.fdHeader.setLeftButton(R.drawable.ic_fd_back) { goBack() }
    }

    private fun goBack() {
        // Header resources are released before navigating back. `onStop` repeats the release for
        // every other way of leaving.
        get_binding()?.fdHeader?.releaseResources()
        activity?.onBackPressed()
    }

    override fun onStop() {
        super.onStop()
        get_binding()?.fdHeader?.releaseResources()
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for the same request code used by `openFullscreenVideo` is
        // handled, and only if it carries a playback position.
        if (resultCode != Activity.RESULT_OK ||
            requestCode != 57005 ||
            data == null ||
            !data.hasExtra("key_playback_position")
        ) {
            return
        }

        val videoPosition = data.getLongExtra("key_playback_position", 0)
        val isPlayback = data.getBooleanExtra("key_playback_state", false)
        // The header receives the returned position and the negation of the returned playback
        // state.
        get_binding()?.fdHeader?.onVideoFullScreenResult(videoPosition, !isPlayback)
    }

    /**
     * Picks a video header when a video URL is given, otherwise a plain titled header. Returns
     * null only when the binding is gone, and callers fall back to `HeaderMediaType.NONE`.
     */
    private fun updateFoodHeader(
        foodName: String,
        videoUrlPair: String? = null,
    ): HeaderMediaModel? {
        val binding = get_binding() ?: return null
        val headerMediaModel: HeaderMediaModel
        if (videoUrlPair != null) {
            headerMediaModel =
                HeaderMediaModel.getVideoHeaderMediaModel(foodName, videoUrlPair, { intent ->
                    openFullscreenVideo(intent)
                })
            binding.fdHeader.setHeaderModel(headerMediaModel)
        } else {
            headerMediaModel = HeaderMediaModel.getHeaderModel(foodName)
            binding.fdHeader.setHeaderModel(headerMediaModel)
        }
        return headerMediaModel
    }

    private fun openFullscreenVideo(intent: Intent) {
        startActivityForResult(intent, 57005)
    }

    private fun getSupplementDetails(
        supplementId: Double,
        supplementRemotePath: String,
    ) {
        // The quantity is stored in the view model before the details are requested.
        // `setSupplementAdditionalInfo` later reads it back as `assignedQuantity`.
        viewModel.setSupplementData(supplementId)
        viewModel
            .getSupplementDetails(supplementRemotePath)
            .observe(this, this::onSupplementDetailsReceived)
    }

    private fun onSupplementDetailsReceived(supplementDetails: FoodRecipeWrap) {
        val supplement = supplementDetails.recipe
        // Clearing first makes each delivery a full rebuild, so repeated deliveries do not
        // duplicate cells.
        supplementInfoItemList.clear()
        initStatusAndNavigationBar()

        // Any media entry whose type is not the image type counts as video. For images, the recipe
        // thumbnail wins and the first image-type media entry is used only when the thumbnail is
        // null or empty.
        val videoUrl = supplementDetails.recipe.media.find { it.type != MediaEnums.IMAGE.value }?.urls
        val imageUrl = if (supplementDetails.recipe.thumbnail.isNullOrEmpty()) {
            supplementDetails.recipe.media.find { it.type == MediaEnums.IMAGE.value }?.urls
        } else supplementDetails.recipe.thumbnail

        // Video takes priority over image. With neither, no offset cell is added and the
        // placeholder header stays.
        if (videoUrl.isNullOrEmpty().not()) {
            val headerMediaModel = updateFoodHeader(supplementDetails.recipe.displayNameLocalized ?: "", videoUrl)
            supplementInfoItemList.add(0, HeaderOffsetCell(headerMediaModel?.mediaType ?: HeaderMediaType.NONE))
        } else if (imageUrl.isNullOrEmpty().not()) {
            updateFoodHeader(supplementDetails.recipe.displayNameLocalized ?: "")
            supplementInfoItemList.add(0, MediaImageCell(imageUrl!!, true))
            // Inserted at index 0 after the image cell, so the list starts with the offset cell
            // followed by the image cell.
            supplementInfoItemList.add(0, HeaderOffsetCell(HeaderMediaType.NONE, true))
        }
        setSupplementHeadingAndDescription(
            supplementDetails.recipe.displayNameLocalized ?: "",
            supplementDetails.recipe.descriptionLocalized ?: "",
        )
        // Sections are appended in display order: heading, nutrition, serving size, product
        // details, then four trailing empty cells.
        setBuyButton(supplement.link)
        setProductNutritionInfo(supplement)
        setSupplementAdditionalInfo(supplementDetails)
        setProductDetails(supplement.steps)
        supplementInfoItemList.add(EmptyCell())
        supplementInfoItemList.add(EmptyCell())
        supplementInfoItemList.add(EmptyCell())
        supplementInfoItemList.add(EmptyCell())
        // The adapter is refreshed only once, after the whole list is rebuilt.
        supplementDetailsAdapter.update(supplementInfoItemList)
    }

    private fun setBuyButton(buyLinkUrl: String) {
        // A blank link hides the button. The link is still stored, and nothing here makes the
        // button visible again.
        if (buyLinkUrl.isBlank()) {
            get_binding()?.btnBuyNow?.visibility = View.GONE
        }
        buySupplementUrl = buyLinkUrl
    }

    private fun setSupplementHeadingAndDescription(
        supplementName: String,
        description: String,
    ) {
        val foodDetailHeaderCell = FoodDetailHeaderCell(supplementName, description)
        supplementInfoItemList.add(foodDetailHeaderCell)
    }

    private fun setProductNutritionInfo(supplementData: Recipe) {
        // Without macros, the product-info section is skipped entirely, including its title.
        if (supplementData.macro == null) {
            return
        }
        val titleModel = TitleModel(getString(R.string.productInfo))
        val sectionTitleCell = TitleCell(titleModel)
        supplementInfoItemList.add(sectionTitleCell)

        val servingTypeTag = TagsRepository.getTagWrap(TAGS.SERVING.value)
        // The serving value is translated through the serving tag lookup. It becomes an empty
        // string when no tag wrap exists or the lookup yields null.
        val servingType = servingTypeTag?.valueOf(supplementData.serving) ?: ""
        val nutritionInfoCell =
            NutritionInfoCell(
                1.0,
                servingType,
                supplementData.servingSize,
                supplementData.servingUnit,
                supplementData.macro ?: Macros(),
            )
        supplementInfoItemList.add(nutritionInfoCell)
    }

    private fun setSupplementAdditionalInfo(supplement: FoodRecipeWrap) {
        val titleModel = TitleModel(getString(R.string.servingSize))
        val sectionTitleCell = TitleCell(titleModel)
        // The serving-size title is always added, even when no bullet lines follow.
        supplementInfoItemList.add(sectionTitleCell)

        // Bullets are added only when the recipe has a tag value and the view model holds an
        // assigned quantity.
        if (!supplement.tagValue.isNullOrEmpty() && viewModel.assignedQuantity != null) {
            val unitValue = viewModel.assignedQuantity ?: 1.0
            val tagValueBulletTextCell =
                BulletTextCell("${unitValue.toDoubleOrInt()} ${supplement.tagValue ?: ""}")
            supplementInfoItemList.add(tagValueBulletTextCell)

            val servingType = supplement.recipe.servingType
            val servingSize = supplement.recipe.servingSize
            // A second line is added when the serving type's local unit differs from the tag value
            // and the serving size is nonzero. For example, a quantity of 2.0 with a serving size
            // of 30.0 converts the product 60.0 into the serving type's local unit.
            if (servingType.localUnit() != supplement.tagValue &&
                servingSize != 0.0
            ) {
                val localUnit = (unitValue * servingSize).localUnit(servingType).toDoubleOrInt()
                val servingTypeInd =
                    "$localUnit ${servingType.localUnit() ?: ""}"
                val localUnitBulletTextCell = BulletTextCell(servingTypeInd)
                supplementInfoItemList.add(localUnitBulletTextCell)
            }
        }
    }

    private fun setProductDetails(productDetails: ArrayList<String>?) {
        if (productDetails.isNullOrEmpty()) {
            return
        }
        val titleModel = TitleModel(getString(R.string.productDetails))
        val sectionTextCell = TitleCell(titleModel)
        supplementInfoItemList.add(sectionTextCell)

        for (detail in productDetails) {
            val unorderedPointDetailsCell = UnorderedPointDetailsCell(detail)
            supplementInfoItemList.add(unorderedPointDetailsCell)
        }
    }

    private fun onBuyNowButtonClicked() {
        if (!URLUtil.isHttpUrl(buySupplementUrl) && !URLUtil.isHttpsUrl(buySupplementUrl)) {
            openUrlInBrowser("http://$buySupplementUrl")
        } else {
            openUrlInBrowser(buySupplementUrl!!)
        }
    }

    private fun openUrlInBrowser(url: String) {
        // `ACTION_VIEW` on the parsed URI lets the system pick a handler for the link. The slide
        // animation is applied to this activity right after the start.
        val defaultBrowser = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        startActivity(defaultBrowser)
        activity?.overridePendingTransition(
            R.anim.slide_in_from_right,
            R.anim.slide_out_to_left,
        )
    }

    companion object {
        /**
         * Argument keys shared by `newInstance` and `viewInitialization`. The remote path is
         * stored under `SUPPLEMENT_ID` and the quantity under `SUPPLEMENT_QTY`.
         */
        const val SUPPLEMENT_ID = "supplement_id"
        const val SUPPLEMENT_QTY = "supplement_qty"

        /**
         * Creates the fragment for the supplement at the given remote path with its assigned quantity
         */
        fun newInstance(
            quantity: Double,
            remotePath: String,
        ): SupplementDetailsFragment {
            val fragment = SupplementDetailsFragment()
            val args: Bundle =
                bundleOf(
                    SUPPLEMENT_ID to remotePath,
                    SUPPLEMENT_QTY to quantity,
                )
            fragment.arguments = args
            return fragment
        }
    }
}
