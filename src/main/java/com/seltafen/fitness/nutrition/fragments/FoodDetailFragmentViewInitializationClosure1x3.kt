/*
 * Takes each cell list for the food detail screen and moves image, multi-image and video media
 * into the fragment's header via updateFoodHeader. It puts a HeaderOffsetCell at the top for each
 * such media, then hands the list to the adapter and scrolls to the top. On the first delivery
 * only, guarded by the shared detailsFetched flag, it picks IDs and the enabled flag by the
 * concrete food type and asks the view model to fetch details. If no fetch is started, it turns
 * the loading indicator off instead.
 */
package com.seltafen.fitness.nutrition.fragments

import android.text.TextUtils
import com.seltafen.fitness.databinding.FragmentFoodDetailBinding
import com.seltafen.fitness.explore.cell.HeaderOffsetCell
import com.seltafen.fitness.modules.nutrition.FoodDetailHeaderCell
import com.seltafen.fitness.nutrition.MediaImageCell
import com.seltafen.fitness.nutrition.MediaMultiImageCell
import com.seltafen.fitness.nutrition.adapters.FoodDetailAdapter
import com.seltafen.fitness.nutrition.vms.SECTION
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.views.HeaderMediaType
import com.seltafen.repository.components.FoodRecipeWrap
import com.seltafen.repository.components.UserFoodItemWrap
import com.seltafen.repository.data.ExploreFood
import com.seltafen.repository.data.Food
import com.seltafen.repository.data.FoodType
import com.seltafen.repository.data.hasOtherServings
import com.seltafen.repository.model.search.SearchFoodItem
import java.util.concurrent.atomic.AtomicReference

internal class FoodDetailFragmentViewInitializationClosure1x3(
  private val adapter: FoodDetailAdapter,
  private val binding: FragmentFoodDetailBinding,
  private val detailsFetched: AtomicReference<Boolean?>,
  private val food: Food?,
  private val mode: Int,
  private val fragment: FoodDetailFragment) : Function1<List<Cell>, Unit> {

  override fun invoke(list: List<Cell>) {
    val cls = list.toMutableList()
    // Title from the first FoodDetailHeaderCell, or an empty string if there is none. It is passed
    // to every updateFoodHeader call below.
    val headerName = cls.find { it is FoodDetailHeaderCell }?.let {
      it as FoodDetailHeaderCell
    }?.header ?: ""

    cls.find { it is MediaImageCell }?.let {
      cls.remove(it)
      val mediaImage = it as MediaImageCell
      val model = fragment.updateFoodHeader(headerName, image = mediaImage)
      // The image cell is always removed, but a low-res image goes back in at index 0, so it stays
      // in the list as well as in the header.
      if (mediaImage.isLowRes) {
        cls.add(0, it)
      }
      // Inserted at 0 after the re-added image, so the offset sits above it. Its media type is
      // NONE when updateFoodHeader returns null.
      cls.add(0, HeaderOffsetCell(model?.mediaType ?: HeaderMediaType.NONE, mediaImage.isLowRes))
    }

    // Multi-image cells are removed for good; only their offset cell goes back in.
    cls.find { it is MediaMultiImageCell }?.let {
      cls.remove(it)
      val mediaMultiImageCell = it as MediaMultiImageCell
      val model = fragment.updateFoodHeader(headerName, imageMulti = mediaMultiImageCell)
      cls.add(0, HeaderOffsetCell(model?.mediaType ?: HeaderMediaType.NONE))
    }

    // Each block inserts at index 0, so later blocks land above earlier ones. With both an image
    // and a video, the list starts video offset, image offset.
    if (!fragment.viewModel.mVideoUrl.isNullOrEmpty()) {
      val model = fragment.updateFoodHeader(headerName, videoUrl = fragment.viewModel.mVideoUrl)
      cls.add(0, HeaderOffsetCell(model?.mediaType ?: HeaderMediaType.NONE))
    }

    adapter.update(cls)
    binding.recyclerView.smoothScrollToPosition(0)

    // Everything above runs on every delivery, while the fetch below runs at most once. A null
    // flag counts as not yet fetched.
    if (detailsFetched.get() == true) return

    // The flag is set before fetching, so a list delivered during the fetch does not start a
    // second one.
    detailsFetched.set(true)

    //fetch details
    if (food?.hasOtherServings() == true) {
      // These defaults are what each branch overwrites. Only the else branch leaves shouldFetch
      // false without setting IDs.
      var mFoodID = ""
      var enabled = false
      var shouldFetch = true
      var mFoodType = ""
      var mFdcId = ""
      when {
        food is SearchFoodItem -> {
          mFoodID = food.id()
          mFoodType = food.getType() ?: ""
          mFdcId = food.fdcId()
          // The mode is compared by ordinal, so it must hold a SECTION ordinal.
          enabled =
            mode == SECTION.BROWSE_RECIPE.ordinal || mode == SECTION.TRAINER_FOOD.ordinal
        }
        food is UserFoodItemWrap -> {
          mFoodID = food.id
          mFoodType = food.getType() ?: ""
          mFdcId = (food.fdcId())
          enabled = food.foodItem.isTrainerFoodItem ?: false
          // User items with no fdcId are fetched only when they are recipes.
          if (TextUtils.isEmpty(mFdcId) && food.getType() != FoodType.RECIPE.value) {
            shouldFetch = false
          }
        }
        food is FoodRecipeWrap -> {
          mFoodID = food.id
          mFoodType = food.getType() ?: ""
          mFdcId = food.fdcId() ?: ""
          // Recipe wraps are fetched only with a non-empty fdcId.
          shouldFetch = !TextUtils.isEmpty(mFdcId)
          enabled = true
        }
        food is ExploreFood -> {
          mFoodID = food.id()
          mFoodType = food.getType() ?: ""
          mFdcId = food.fdcId()
          enabled = true
        }
        else -> shouldFetch = false
      }
      if (shouldFetch) {
        fragment.viewModel.fetchFoodDetail(
          mFoodID, mFoodType, mFdcId, enabled
        )
      } else {
        // No fetch will follow, so loading is switched off here.
        fragment.showLoading(false)
      }
    } else {
      fragment.showLoading(false)
    }
  }
}
