/*
 * Chooses the placeholder drawable and optional tint colour for empty and error screens, keyed by
 * PlaceHolderImage. When the trainer overrides the app logo, DEFAULT_ERROR and PLAN_UNAVAILABLE
 * show the splash logo instead. That logo is tinted unless the trainer asks for no tint. Every
 * other type gets its own drawable with the Colors.fg.light tint. The trainer flags are read once,
 * when the companion is first initialised.
 */
package com.seltafen.fitness.views

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

import com.seltafen.fitness.R
import com.seltafen.fitness.theme.Colors
import com.seltafen.repository.core.TrainerRepository

class FBError {
  companion object {
    private val defaultLogoType = listOf(PlaceHolderImage.DEFAULT_ERROR, PlaceHolderImage.PLAN_UNAVAILABLE)
    /**
     * A missing trainer counts as false for both flags.
     */
    private val useLogo = TrainerRepository.trainer?.overrideAppLogo() ?: false
    private val logoNoTint = TrainerRepository.trainer?.appLogoNoTint() ?: false

    @ColorInt
    fun tintColor(type: PlaceHolderImage): Int? {
      // null is returned only for a logo type when logoNoTint is set. It means no tint colour is
      // supplied for the image.
      return if (useLogo && defaultLogoType.contains(type)) {
        if (logoNoTint.not()) {
          Colors.fg.light
        } else {
          null
        }
      } else {
        Colors.fg.light
      }
    }

    @DrawableRes
    fun image(type: PlaceHolderImage): Int {
      return if (useLogo && defaultLogoType.contains(type)) {
        // This pairs with tintColor: the no-tint drawable goes with a null tint, and the plain
        // logo goes with Colors.fg.light.
        if (logoNoTint) {
          R.drawable.ic_splash_logo_notint
        } else {
          R.drawable.ic_splash_logo
        }
      } else {
        // DEFAULT_ERROR reaches the else branch here when the logo override is off, and so gets
        // ic_default_error.
        when(type) {
          PlaceHolderImage.PLAN_UNAVAILABLE -> R.drawable.ic_no_plan_placeholder
          PlaceHolderImage.OB_INCOMPLETE -> R.drawable.ic_complete_ob_placeholder
          PlaceHolderImage.NO_PURCHASABLE_PLANS -> R.drawable.ic_zero_plans_placeholder
          PlaceHolderImage.NO_MESSAGES_IN_THREAD -> R.drawable.ic_no_message
          PlaceHolderImage.NO_EXERCISES -> R.drawable.ic_no_fav_workout
          PlaceHolderImage.NO_FOOD_ITEMS -> R.drawable.ic_no_fav_recipe
          PlaceHolderImage.NO_INTERNET -> R.drawable.ic_img_no_internet
          PlaceHolderImage.NO_SEARCH_RESULT -> R.drawable.ic_no_search_result
          PlaceHolderImage.NO_STATS_TRENDS -> R.drawable.ic_no_stats_placeholder
          PlaceHolderImage.NO_GROUP_CLASS -> R.drawable.ic_group_class_placeholder
          else -> R.drawable.ic_default_error
        }
      }
    }
  }

  enum class PlaceHolderImage {
    DEFAULT_ERROR,
    PLAN_UNAVAILABLE,
    OB_INCOMPLETE,
    NO_PURCHASABLE_PLANS,
    NO_MESSAGES_IN_THREAD,
    NO_EXERCISES,
    NO_FOOD_ITEMS,
    NO_INTERNET,
    NO_SEARCH_RESULT,
    NO_STATS_TRENDS,
    NO_GROUP_CLASS
  }
}
