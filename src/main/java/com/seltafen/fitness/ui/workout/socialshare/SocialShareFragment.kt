/*
 * Builds a shareable workout summary card and sends it out as a JPEG image. During setup the
 * fragment reads a SocialShareInfo from its arguments and picks one of two card layouts by theme
 * template. It fills the card with the workout photo or a gradient, the exercise name, the current
 * time, the trainer handle and up to four stats, then adds it into the rounded card view. Which
 * stat labels and values appear depends on how many of distance, duration, calories and heart rate
 * are positive. On a share tap the card view is drawn to a bitmap, scaled to fit 1080x1920 and
 * saved once to public storage. The saved Uri goes either to the Instagram story intent or to the
 * system chooser, chosen by an installation check redone in onStart, and the source photo is then
 * deleted through the view model.
 */
package com.seltafen.fitness.ui.workout.socialshare

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.drawToBitmap
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.FragmentSocialShareBinding
import com.seltafen.fitness.databinding.LayoutSocialShareRegularBinding
import com.seltafen.fitness.databinding.LayoutSocialShareSilbeBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.support.extension.dpToPixels
import com.seltafen.fitness.support.extension.format
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.support.utils.ClipBoardUtils
import com.seltafen.fitness.support.utils.CustomTypefaceSpan
import com.seltafen.fitness.support.utils.FileUtils
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.support.utils.toSpannableString
import com.seltafen.fitness.theme.CardColor
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.Shadows
import com.seltafen.fitness.theme.StatsCardAppearance
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.theme.setContents
import com.seltafen.fitness.ui.core.BaseFragment
import com.seltafen.fitness.ui.home.HomeActivity
import com.seltafen.fitness.ui.workout.BaseWorkoutViewModel
import com.seltafen.fitness.ui.workout.formatMinutesOfExercise
import com.seltafen.fitness.utils.isAppInstalled
import com.seltafen.fitness.utils.startSocialShareActivity
import com.seltafen.fitness.views.getGradientDrawable
import com.seltafen.fitness.views.setShadow
import com.seltafen.repository.components.localUnit
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.platform.data.domain.config.theme.ThemeConfig
import com.seltafen.repository.util.AnalyticsUtils
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import java.util.Locale

class SocialShareFragment : BaseFragment<BaseWorkoutViewModel, FragmentSocialShareBinding>() {
    /**
     * Uri of the saved JPEG. It stays null until the first share tap; once set, later taps reuse
     * it, so the card is written to public storage at most once per fragment instance.
     */
    private var imageUri: Uri? = null
    /**
     * Written in onStart by modifyUiIfInstagramNotInstalled and read by the Instagram button's
     * click, so a click acts on the result of the most recent start.
     */
    private var isInstagramAppInstalled = false
    /**
     * Parsed from the arguments in viewInitialization. If it is null, setInfo returns early and
     * deleteFile and restartCameraFlow do nothing, but the share buttons still render and send
     * whatever the card holds.
     */
    private var socialShareInfo: SocialShareInfo? = null

    /**
     * Used both when saving the bitmap and as the type of both share intents, so the stored file
     * and the declared intent type match.
     */
    private val MIME_TYPE_JPEG = "image/jpeg"
    /**
     * Intent action for adding an image to an Instagram story; shareToInstagram checks that
     * something resolves it before launching.
     */
    private val SHARE_ON_INSTAGRAM_STORY_ACTION = "com.instagram.share.ADD_TO_STORY"
    /**
     * Package name that isAppInstalled checks in onStart to choose between the story share and the
     * generic chooser.
     */
    private val INSTAGRAM_PACKAGE_NAME = "com.instagram.android"
    /**
     * Extra key under which shareToInstagram passes the app id taken from the trainer's app
     * config.
     */
    private val SOURCE_APPLICATION = "source_application"
    /**
     * Text copied to the clipboard, with a confirmation message, before either share path runs, so
     * the user can paste it next to the posted image.
     */
    private val TRAINER_APP_LINK = "https://coach-app.example/app"

    /**
     * Koin's sharedViewModel resolves the ViewModel scoped to the host activity, so deleteFile
     * runs on the same instance the activity's other fragments use.
     */
    override val viewModel: SocialShareViewModel by sharedViewModel()

    companion object {
        // Only supported way to pass the share data in; the "share_info" key must match the one
        // read back in viewInitialization, or socialShareInfo stays null.
        fun getInstance(socialShareInfo: SocialShareInfo): SocialShareFragment {
            val socialShareFragment = SocialShareFragment()
            val bundle = Bundle().apply {
                putParcelable("share_info", socialShareInfo)
            }
            socialShareFragment.arguments = bundle
            return socialShareFragment
        }
    }

    /**
     * Inflates without attaching to the container, leaving attachment to the fragment framework as
     * View bindings for fragments require.
     */
    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentSocialShareBinding {
        return FragmentSocialShareBinding.inflate(inflater, container, false)
    }

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        // Must run before the layout is filled, since both setInfo variants are given this field
        // and also read it directly.
        socialShareInfo = arguments?.getParcelable("share_info")

        _binding?.apply {
            root.setBackgroundColor(Colors.bg.secondary)
            tvDone.setTitle(requireContext().keyToString("done", com.seltafen.fitness.ui.R.string.done))
            cvShareImg.setShadow(Shadows.noShadow)
            // Same 20dp corner radius that createBitmapWithRadius clips to.
            cvShareImg.radius = dpToPixels(20f).toFloat()

            // Exactly one of the two card layouts is inflated, without a parent, and added as a
            // child of cvShareImg. The share clicks draw cvShareImg to a bitmap, so whatever
            // setInfo puts into this child is what gets shared.
            if (Theme.template == ThemeConfig.Template.Silbe) {
                LayoutSocialShareSilbeBinding.inflate(LayoutInflater.from(requireContext()))
                    .apply {
                        setInfo(socialShareInfo)
                        cvShareImg.addView(this.root)
                    }
            } else {
                LayoutSocialShareRegularBinding.inflate(LayoutInflater.from(requireContext()))
                    .apply {
                        setInfo(socialShareInfo)
                        cvShareImg.addView(this.root)
                    }
            }
        }

        // Registered after the card is built; setClickListeners does nothing if _binding is null,
        // so it relies on the binding set up above.
        setClickListeners()
    }

    /**
     * Fills the regular-template card. The text blocks read the socialShareInfo field instead of
     * the info parameter; both refer to the same object when called from viewInitialization. Font
     * sizes are all scaled by widthRatio so the text keeps its proportions when the card is
     * narrower or wider than the base width.
     */
    private fun LayoutSocialShareRegularBinding.setInfo(info: SocialShareInfo?) {
        if (info == null) return
        // Any null link in the trainer config chain makes this false, so the overlay is off unless
        // the flag is explicitly true.
        val logoOverlayOnShareImage =
            TrainerRepository.trainer?.trainer?.workoutConfig?.logo_overlay_on_share_image == true
        // The overlay needs both the config flag and an "ss_overlay" drawable present in the app's
        // resources; getOverlayResource returns null when that drawable is missing.
        val isOverlayAdded = logoOverlayOnShareImage && getOverlayResource() != null
        // Scales fonts against a 414-unit base width. For example, a share image width of 360
        // gives 360 / 414 ≈ 0.87, so each font is drawn at about 87% of its normal size.
        val widthRatio = StatsCardAppearance.shareWorkoutImageSize.let { size ->
            val factor = 414.0 // standard full width
            return@let size.width.div(factor)
        }
        val imagePath = info.imagePath
        // With a photo path the photo is loaded into ivShareImg. If getUriFromFilePath returns
        // null nothing is loaded, and the gradient fallback below is not used either.
        if (imagePath != null) {
            FileUtils.getUriFromFilePath(requireContext(), imagePath)?.let { uri ->
                Glide.with(this.root.context)
                    .load(uri)
                    .into(this.ivShareImg)
            }
        } else {
            // Without a photo the bottom gradient overlay is hidden and the card shows the workout
            // gradient background plus the gradient_social_share drawable in the image slot.
            Visibility(false, gradientBottom.root)
            this.root.background =
                CardColor.Workout.gradient.getGradientDrawable(GradientDrawable.Orientation.TR_BL)

            Glide.with(this.root.context)
                .load(R.drawable.gradient_social_share)
                .into(ivShareImg)
        }

        socialShareInfo?.apply {
            tvExerciseName.setContents(
                arrayOf(
                    TextContent(
                        text = this.exerciseName,
                        font = Font.title.h24.font.withSizeFactor(widthRatio.toFloat()),
                        color = Colors.fg.primary(Theme.Style.Dark)
                    )
                )
            )

            // The card is stamped with the time it is rendered, formatted by DateHelper with the
            // given pattern; nothing from the workout record is used here.
            tvDateTime.setContents(
                arrayOf(
                    TextContent(
                        text = DateHelper.getCurrentDate("hh:mm aaa, dd MMM"),
                        font = Font.body.regular.font.withSizeFactor(widthRatio.toFloat()),
                        color = Colors.fg.primaryOpacity2(Theme.Style.Dark)
                    )
                )
            )

            val instagramId = TrainerRepository.trainer?.trainer?.profile?.instagram_id
            // A null or blank handle hides the view instead of leaving an empty line on the card.
            if (instagramId.isNullOrBlank()) {
                Visibility(false, tvTrainerInstagramHandle)
            } else {
                tvTrainerInstagramHandle.setContent(
                    TextContent(
                        text = instagramId,
                        font = Font.body.regularHeavy2.font.withSizeFactor(widthRatio.toFloat()),
                        color = Colors.fg.primary(Theme.Style.Dark)
                    )
                )
            }

            tvTrainerAppName.setContents(
                arrayOf(
                    TextContent(
                        text = getString(R.string.app_name),
                        font = Font.body.regularHeavy2.font.withSizeFactor(widthRatio.toFloat()),
                        color = Colors.fg.primary(Theme.Style.Dark)
                    )
                )
            )

            // Max heart rate wins when positive, otherwise the average is used. For example, max 0
            // and average 142 gives 142, and getHeartRateText then picks the average label to
            // match.
            val hr = exerciseHeartRate.takeIf { it > 0 } ?: exerciseAvgHeartRate
            // Each stat counts toward the layout only when positive. For example, distance 0,
            // duration 30, calories 250 and both heart rates 0 count as 2, which selects the
            // duration-plus-calories pair.
            val specs = listOf(
                exerciseDistance,
                exerciseDuration.toDouble(),
                exerciseCalories.toDouble(),
                hr.toDouble()
            )
            val size = specs.count { it > 0 }

            // The count can only be 0 to 4, so the else branch runs only when no stat is positive.
            // Each case fills just the title and value views it needs; the helpers it calls rely
            // on exactly that many stats being positive.
            when (size) {
                1 -> {
                    // One positive stat is always shown as duration, whichever stat it actually
                    // is.
                    val getTextForOne = getTextForOne(this)
                    val getValueForOne = getValueForOne(this)
                    tvDurationTitle.setContents(
                        arrayOf(
                            TextContent(
                                text = getTextForOne,
                                font = Font.body.regular.font.withSizeFactor(widthRatio.toFloat()),
                                color = Colors.fg.primaryOpacity2(Theme.Style.Dark)
                            )
                        )
                    )

                    tvDurationValue.setContents(
                        arrayOf(
                            TextContent(
                                text = getValueForOne,
                                font = StatsCardAppearance.current.numberFont.withSizeFactor(
                                    widthRatio.toFloat()
                                ),
                                color = Colors.fg.primary(Theme.Style.Dark)
                            )
                        )
                    )
                }

                // The second title and value go into the heart-rate slot whichever stat they hold,
                // whether distance, calories or heart rate.
                2 -> {
                    val (first, second) = getTextForTwo(this)
                    val (firstV, secondV) = getValueForTwo(this)
                    tvDurationTitle.setContents(
                        arrayOf(
                            TextContent(
                                text = first,
                                font = Font.body.regular.font.withSizeFactor(widthRatio.toFloat()),
                                color = Colors.fg.primaryOpacity2(Theme.Style.Dark)
                            )
                        )
                    )

                    tvHeartRateTitle.setContents(
                        arrayOf(
                            TextContent(
                                text = second,
                                font = Font.body.regular.font.withSizeFactor(widthRatio.toFloat()),
                                color = Colors.fg.primaryOpacity2(Theme.Style.Dark)
                            )
                        )
                    )

                    tvDurationValue.setContents(
                        arrayOf(
                            TextContent(
                                text = firstV,
                                font = StatsCardAppearance.current.numberFont.withSizeFactor(
                                    widthRatio.toFloat()
                                ),
                                color = Colors.fg.primary(Theme.Style.Dark)
                            )
                        )
                    )

                    tvHeartRateValue.setContents(
                        arrayOf(
                            TextContent(
                                text = secondV,
                                font = StatsCardAppearance.current.numberFont.withSizeFactor(
                                    widthRatio.toFloat()
                                ),
                                color = Colors.fg.primary(Theme.Style.Dark)
                            )
                        )
                    )
                }

                // Three stats use the duration, calorie and heart-rate slots in that order;
                // getTextForThree decides which stat each slot actually shows.
                3 -> {
                    val (first, second, third) = getTextForThree(this)
                    val (firstV, secondV, thirdV) = getValueForThree(this)
                    tvDurationTitle.setContents(
                        arrayOf(
                            TextContent(
                                text = first,
                                font = Font.body.regular.font.withSizeFactor(widthRatio.toFloat()),
                                color = Colors.fg.primaryOpacity2(Theme.Style.Dark)
                            )
                        )
                    )

                    tvCalorieTitle.setContents(
                        arrayOf(
                            TextContent(
                                text = second,
                                font = Font.body.regular.font.withSizeFactor(widthRatio.toFloat()),
                                color = Colors.fg.primaryOpacity2(Theme.Style.Dark)
                            )
                        )
                    )

                    tvHeartRateTitle.setContents(
                        arrayOf(
                            TextContent(
                                text = third,
                                font = Font.body.regular.font.withSizeFactor(widthRatio.toFloat()),
                                color = Colors.fg.primaryOpacity2(Theme.Style.Dark)
                            )
                        )
                    )

                    tvDurationValue.setContents(
                        arrayOf(
                            TextContent(
                                text = firstV,
                                font = StatsCardAppearance.current.numberFont.withSizeFactor(
                                    widthRatio.toFloat()
                                ),
                                color = Colors.fg.primary(Theme.Style.Dark)
                            )
                        )
                    )

                    tvCalorieValue.setContents(
                        arrayOf(
                            TextContent(
                                text = secondV,
                                font = StatsCardAppearance.current.numberFont.withSizeFactor(
                                    widthRatio.toFloat()
                                ),
                                color = Colors.fg.primary(Theme.Style.Dark)
                            )
                        )
                    )

                    tvHeartRateValue.setContents(
                        arrayOf(
                            TextContent(
                                text = thirdV,
                                font = StatsCardAppearance.current.numberFont.withSizeFactor(
                                    widthRatio.toFloat()
                                ),
                                color = Colors.fg.primary(Theme.Style.Dark)
                            )
                        )
                    )
                }

                // All four stats are positive. Only three slots exist: the first title reads "IN"
                // plus the formatted duration while the first value shows distance, followed by
                // calories and heart rate.
                4 -> {
                    val (first, second, third) = getTextForAll(this)
                    val (firstV, secondV, thirdV) = getValueForAll(this)
                    tvDurationTitle.setContents(
                        arrayOf(
                            TextContent(
                                text = first,
                                font = Font.body.regular.font.withSizeFactor(widthRatio.toFloat()),
                                color = Colors.fg.primaryOpacity2(Theme.Style.Dark)
                            )
                        )
                    )

                    tvCalorieTitle.setContents(
                        arrayOf(
                            TextContent(
                                text = second,
                                font = Font.body.regular.font.withSizeFactor(widthRatio.toFloat()),
                                color = Colors.fg.primaryOpacity2(Theme.Style.Dark)
                            )
                        )
                    )

                    tvHeartRateTitle.setContents(
                        arrayOf(
                            TextContent(
                                text = third,
                                font = Font.body.regular.font.withSizeFactor(widthRatio.toFloat()),
                                color = Colors.fg.primaryOpacity2(Theme.Style.Dark)
                            )
                        )
                    )

                    tvDurationValue.setContents(
                        arrayOf(
                            TextContent(
                                text = firstV,
                                font = StatsCardAppearance.current.numberFont.withSizeFactor(
                                    widthRatio.toFloat()
                                ),
                                color = Colors.fg.primary(Theme.Style.Dark)
                            )
                        )
                    )

                    tvCalorieValue.setContents(
                        arrayOf(
                            TextContent(
                                text = secondV,
                                font = StatsCardAppearance.current.numberFont.withSizeFactor(
                                    widthRatio.toFloat()
                                ),
                                color = Colors.fg.primary(Theme.Style.Dark)
                            )
                        )
                    )

                    tvHeartRateValue.setContents(
                        arrayOf(
                            TextContent(
                                text = thirdV,
                                font = StatsCardAppearance.current.numberFont.withSizeFactor(
                                    widthRatio.toFloat()
                                ),
                                color = Colors.fg.primary(Theme.Style.Dark)
                            )
                        )
                    )
                }

                else -> {
                    // No positive stat, so the whole stats block is hidden.
                    Visibility(false, clSessionSpecs)
                }
            }
        }


        // The program title block needs both this trainer flag and a non-blank program name;
        // either missing hides it.
        val scOnShareImage =
            TrainerRepository.trainer?.trainer?.workoutConfig?.sc_on_share_image == true
        val isSquarePortraitImage =
            scOnShareImage && !socialShareInfo?.programMeta?.name.isNullOrBlank()

        // When the logo overlay is shown, the drawable is set on ivOverlayImage in place of the
        // handle and app-name text.
        if (isOverlayAdded) {
            Visibility(true, ivOverlayImage)
            //hide instagram handle , app name
            Visibility(false, tvTrainerInstagramHandle, tvTrainerAppName)

            getOverlayResource()?.let {
                ivOverlayImage.setImageDrawable(it)
            }
        } else {
            Visibility(false, ivOverlayImage)
        }

        // The container's visibility is set before the early return, so a card without a program
        // title still hides the block rather than keeping the layout's default.
        Visibility(isSquarePortraitImage, llContainerProgramTitle)
        if (!isSquarePortraitImage) return
        val programName = socialShareInfo?.programMeta?.name

        // Reached only when the program name is non-blank, so the text here is never empty.
        tvProgramName.setContents(
            arrayOf(
                TextContent(
                    text = programName,
                    font = StatsCardAppearance.current.numberFont.withSizeFactor(
                        widthRatio.toFloat()
                    ),
                    color = Colors.fg.primary(Theme.Style.Dark)
                )
            )
        )

        // Fixed label above the program name, upper-cased with the device's default locale.
        tvProgramTitle.setContents(
            arrayOf(
                TextContent(
                    text = getString(com.seltafen.fitness.ui.R.string.program).uppercase(Locale.getDefault()),
                    font = Font.body.regular.font.withSizeFactor(widthRatio.toFloat()),
                    color = Colors.fg.primaryOpacity2(Theme.Style.Dark)
                )
            )
        )
    }

    /**
     * Fills the Silbe-template card with the same steps, stat rules and widthRatio scaling as the
     * regular variant. The one difference is the trainer handle, which is set as plain text and
     * keeps the layout's own styling.
     */
    private fun LayoutSocialShareSilbeBinding.setInfo(info: SocialShareInfo?) {
        if (info == null) return
        val logoOverlayOnShareImage =
            TrainerRepository.trainer?.trainer?.workoutConfig?.logo_overlay_on_share_image == true
        val isOverlayAdded = logoOverlayOnShareImage && getOverlayResource() != null
        // Same 414-based scaling as the regular card: a width of 414 gives a ratio of 1.0 and
        // leaves the fonts unchanged.
        val widthRatio = StatsCardAppearance.shareWorkoutImageSize.let { size ->
            val factor = 414.0 // standard full width
            return@let size.width.div(factor)
        }
        val imagePath = info.imagePath
        // A photo path loads that photo; without one the card falls back to the workout gradient
        // and gradient drawable, as in the regular layout.
        if (imagePath != null) {
            FileUtils.getUriFromFilePath(requireContext(), imagePath)?.let { uri ->
                Glide.with(this.root.context)
                    .load(uri)
                    .into(this.ivShareImg)
            }
        } else {
            Visibility(false, gradientBottom.root)
            this.root.background =
                CardColor.Workout.gradient.getGradientDrawable(GradientDrawable.Orientation.TR_BL)

            Glide.with(this.root.context)
                .load(R.drawable.gradient_social_share)
                .into(ivShareImg)
        }

        socialShareInfo?.apply {
            tvExerciseName.setContents(
                arrayOf(
                    TextContent(
                        text = this.exerciseName,
                        font = Font.title.h24.font.withSizeFactor(widthRatio.toFloat()),
                        color = Colors.fg.primary(Theme.Style.Dark)
                    )
                )
            )

            tvDateTime.setContents(
                arrayOf(
                    TextContent(
                        text = DateHelper.getCurrentDate("hh:mm aaa, dd MMM"),
                        font = Font.body.regular.font.withSizeFactor(widthRatio.toFloat()),
                        color = Colors.fg.primaryOpacity2(Theme.Style.Dark)
                    )
                )
            )

            val instagramId = TrainerRepository.trainer?.trainer?.profile?.instagram_id
            if (instagramId.isNullOrBlank()) {
                Visibility(false, tvTrainerInstagramHandle)
            } else {
                // Plain text assignment instead of setContent, so the font, size and colour come
                // from the Silbe layout XML and are not scaled by widthRatio.
                tvTrainerInstagramHandle.text = instagramId
            }

            tvTrainerAppName.setContents(
                arrayOf(
                    TextContent(
                        text = getString(R.string.app_name),
                        font = Font.body.regularHeavy2.font.withSizeFactor(widthRatio.toFloat()),
                        color = Colors.fg.primary(Theme.Style.Dark)
                    )
                )
            )

            // Same max-then-average heart rate choice and positive-value count as the regular
            // card; both layouts must stay in step with the getTextFor and getValueFor helpers.
            val hr = exerciseHeartRate.takeIf { it > 0 } ?: exerciseAvgHeartRate
            val specs = listOf(
                exerciseDistance,
                exerciseDuration.toDouble(),
                exerciseCalories.toDouble(),
                hr.toDouble()
            )
            val size = specs.count { it > 0 }

            // Zero positive stats hides the block; counts of 1 to 4 fill the same slots as in the
            // regular layout.
            when (size) {
                1 -> {
                    val getTextForOne = getTextForOne(this)
                    val getValueForOne = getValueForOne(this)
                    tvDurationTitle.setContents(
                        arrayOf(
                            TextContent(
                                text = getTextForOne,
                                font = Font.body.regular.font.withSizeFactor(widthRatio.toFloat()),
                                color = Colors.fg.primaryOpacity2(Theme.Style.Dark)
                            )
                        )
                    )

                    tvDurationValue.setContents(
                        arrayOf(
                            TextContent(
                                text = getValueForOne,
                                font = StatsCardAppearance.current.numberFont.withSizeFactor(
                                    widthRatio.toFloat()
                                ),
                                color = Colors.fg.primary(Theme.Style.Dark)
                            )
                        )
                    )
                }

                // Second title and value land in the heart-rate slot whichever stat they hold.
                2 -> {
                    val (first, second) = getTextForTwo(this)
                    val (firstV, secondV) = getValueForTwo(this)
                    tvDurationTitle.setContents(
                        arrayOf(
                            TextContent(
                                text = first,
                                font = Font.body.regular.font.withSizeFactor(widthRatio.toFloat()),
                                color = Colors.fg.primaryOpacity2(Theme.Style.Dark)
                            )
                        )
                    )

                    tvHeartRateTitle.setContents(
                        arrayOf(
                            TextContent(
                                text = second,
                                font = Font.body.regular.font.withSizeFactor(widthRatio.toFloat()),
                                color = Colors.fg.primaryOpacity2(Theme.Style.Dark)
                            )
                        )
                    )

                    tvDurationValue.setContents(
                        arrayOf(
                            TextContent(
                                text = firstV,
                                font = StatsCardAppearance.current.numberFont.withSizeFactor(
                                    widthRatio.toFloat()
                                ),
                                color = Colors.fg.primary(Theme.Style.Dark)
                            )
                        )
                    )

                    tvHeartRateValue.setContents(
                        arrayOf(
                            TextContent(
                                text = secondV,
                                font = StatsCardAppearance.current.numberFont.withSizeFactor(
                                    widthRatio.toFloat()
                                ),
                                color = Colors.fg.primary(Theme.Style.Dark)
                            )
                        )
                    )
                }

                3 -> {
                    val (first, second, third) = getTextForThree(this)
                    val (firstV, secondV, thirdV) = getValueForThree(this)
                    tvDurationTitle.setContents(
                        arrayOf(
                            TextContent(
                                text = first,
                                font = Font.body.regular.font.withSizeFactor(widthRatio.toFloat()),
                                color = Colors.fg.primaryOpacity2(Theme.Style.Dark)
                            )
                        )
                    )

                    tvCalorieTitle.setContents(
                        arrayOf(
                            TextContent(
                                text = second,
                                font = Font.body.regular.font.withSizeFactor(widthRatio.toFloat()),
                                color = Colors.fg.primaryOpacity2(Theme.Style.Dark)
                            )
                        )
                    )

                    tvHeartRateTitle.setContents(
                        arrayOf(
                            TextContent(
                                text = third,
                                font = Font.body.regular.font.withSizeFactor(widthRatio.toFloat()),
                                color = Colors.fg.primaryOpacity2(Theme.Style.Dark)
                            )
                        )
                    )

                    tvDurationValue.setContents(
                        arrayOf(
                            TextContent(
                                text = firstV,
                                font = StatsCardAppearance.current.numberFont.withSizeFactor(
                                    widthRatio.toFloat()
                                ),
                                color = Colors.fg.primary(Theme.Style.Dark)
                            )
                        )
                    )

                    tvCalorieValue.setContents(
                        arrayOf(
                            TextContent(
                                text = secondV,
                                font = StatsCardAppearance.current.numberFont.withSizeFactor(
                                    widthRatio.toFloat()
                                ),
                                color = Colors.fg.primary(Theme.Style.Dark)
                            )
                        )
                    )

                    tvHeartRateValue.setContents(
                        arrayOf(
                            TextContent(
                                text = thirdV,
                                font = StatsCardAppearance.current.numberFont.withSizeFactor(
                                    widthRatio.toFloat()
                                ),
                                color = Colors.fg.primary(Theme.Style.Dark)
                            )
                        )
                    )
                }

                // First title is "IN" plus duration while the first value is distance, as in the
                // regular layout.
                4 -> {
                    val (first, second, third) = getTextForAll(this)
                    val (firstV, secondV, thirdV) = getValueForAll(this)
                    tvDurationTitle.setContents(
                        arrayOf(
                            TextContent(
                                text = first,
                                font = Font.body.regular.font.withSizeFactor(widthRatio.toFloat()),
                                color = Colors.fg.primaryOpacity2(Theme.Style.Dark)
                            )
                        )
                    )

                    tvCalorieTitle.setContents(
                        arrayOf(
                            TextContent(
                                text = second,
                                font = Font.body.regular.font.withSizeFactor(widthRatio.toFloat()),
                                color = Colors.fg.primaryOpacity2(Theme.Style.Dark)
                            )
                        )
                    )

                    tvHeartRateTitle.setContents(
                        arrayOf(
                            TextContent(
                                text = third,
                                font = Font.body.regular.font.withSizeFactor(widthRatio.toFloat()),
                                color = Colors.fg.primaryOpacity2(Theme.Style.Dark)
                            )
                        )
                    )

                    tvDurationValue.setContents(
                        arrayOf(
                            TextContent(
                                text = firstV,
                                font = StatsCardAppearance.current.numberFont.withSizeFactor(
                                    widthRatio.toFloat()
                                ),
                                color = Colors.fg.primary(Theme.Style.Dark)
                            )
                        )
                    )

                    tvCalorieValue.setContents(
                        arrayOf(
                            TextContent(
                                text = secondV,
                                font = StatsCardAppearance.current.numberFont.withSizeFactor(
                                    widthRatio.toFloat()
                                ),
                                color = Colors.fg.primary(Theme.Style.Dark)
                            )
                        )
                    )

                    tvHeartRateValue.setContents(
                        arrayOf(
                            TextContent(
                                text = thirdV,
                                font = StatsCardAppearance.current.numberFont.withSizeFactor(
                                    widthRatio.toFloat()
                                ),
                                color = Colors.fg.primary(Theme.Style.Dark)
                            )
                        )
                    )
                }

                else -> {
                    Visibility(false, clSessionSpecs)
                }
            }
        }


        val scOnShareImage =
            TrainerRepository.trainer?.trainer?.workoutConfig?.sc_on_share_image == true
        val isSquarePortraitImage =
            scOnShareImage && !socialShareInfo?.programMeta?.name.isNullOrBlank()

        // Overlay handling matches the regular card: shown only with the config flag and an
        // existing drawable, and it hides the handle and app name.
        if (isOverlayAdded) {
            Visibility(true, ivOverlayImage)
            //hide instagram handle , app name
            Visibility(false, tvTrainerInstagramHandle, tvTrainerAppName)

            getOverlayResource()?.let {
                ivOverlayImage.setImageDrawable(it)
            }
        } else {
            Visibility(false, ivOverlayImage)
        }

        // Hidden before the early return so a card without a program title never shows the block.
        Visibility(isSquarePortraitImage, llContainerProgramTitle)
        if (!isSquarePortraitImage) return
        val programName = socialShareInfo?.programMeta?.name

        tvProgramName.setContents(
            arrayOf(
                TextContent(
                    text = programName,
                    font = StatsCardAppearance.current.numberFont.withSizeFactor(
                        widthRatio.toFloat()
                    ),
                    color = Colors.fg.primary(Theme.Style.Dark)
                )
            )
        )

        tvProgramTitle.setContents(
            arrayOf(
                TextContent(
                    text = getString(com.seltafen.fitness.ui.R.string.program).uppercase(Locale.getDefault()),
                    font = Font.body.regular.font.withSizeFactor(widthRatio.toFloat()),
                    color = Colors.fg.primaryOpacity2(Theme.Style.Dark)
                )
            )
        )
    }

    /**
     * Checked on every start, not just once, so the buttons follow Instagram being installed or
     * removed while the user was away from the screen.
     */
    override fun onStart() {
        super.onStart()
        modifyUiIfInstagramNotInstalled()
    }

    /**
     * With Instagram installed both buttons show and the second one is labelled for Instagram.
     * Otherwise the generic share button is hidden and the remaining button is relabelled as a
     * story share, and its click then falls back to the system chooser.
     */
    private fun modifyUiIfInstagramNotInstalled() {
        isInstagramAppInstalled =
            isAppInstalled(requireContext(), INSTAGRAM_PACKAGE_NAME)
        if (isInstagramAppInstalled) {
            Visibility(true, _binding?.btnShare)
            _binding?.btnShareInstagram?.setTitle(
                requireContext().keyToString(
                    "shareOnInstagram",
                    com.seltafen.fitness.ui.R.string.shareOnInstagram
                ))
        } else {
            Visibility(false, _binding?.btnShare)
            _binding?.btnShareInstagram?.setTitle(
                requireContext().keyToString("shareStory", com.seltafen.fitness.ui.R.string.shareStory))
        }
    }

    /**
     * Label follows the same rule as the heart-rate value: the max label when max is positive,
     * otherwise the average label upper-cased.
     */
    private fun getHeartRateText(info: SocialShareInfo): SpannableString {
        val hrText = if (info.exerciseHeartRate > 0) {
            getString(R.string.txt_max_bpm_caps).toSpannableString()
        } else {
            getString(R.string.txt_avg_bpm).uppercase(Locale.getDefault()).toSpannableString()
        }
        return hrText
    }

    /**
     * Upper-cased with the default locale to match the other stat titles.
     */
    private fun getCaloriesText(): SpannableString {
        return getString(com.seltafen.fitness.ui.R.string.calories).uppercase(Locale.getDefault())
            .toSpannableString()
    }

    /**
     * Titles for the four-stat case. The first title joins the upper-cased "in" string with the
     * formatted duration, so the duration appears as a caption and the first value slot is free
     * for distance.
     */
    private fun getTextForAll(info: SocialShareInfo): Triple<SpannableString, SpannableString, SpannableString> {
        val first = SpannableString(
            "${getString(com.seltafen.fitness.ui.R.string.inText).uppercase(Locale.getDefault())} ${
                info.exerciseDuration.formatMinutesOfExercise()
            }"
        )
        val second = getCaloriesText()
        val third = getHeartRateText(info)
        return Triple(first, second, third)
    }

    /**
     * Values for the four-stat case in slot order: distance with its unit, calories, then heart
     * rate.
     */
    private fun getValueForAll(info: SocialShareInfo): Triple<SpannableString, SpannableString, SpannableString> {
        // Distance is converted by localUnit and formatted to one decimal place; the unit label is
        // then appended after a space.
        val distanceValue = info.exerciseDistance.localUnit("distance").toDouble().format(1)
        val distanceValueText =
            SpannableString("$distanceValue ${"distance".localUnit()}")

        // If the semibold font cannot be loaded, the typeface span is skipped and the number keeps
        // the view's own font.
        val font = ResourcesCompat.getFont(
            requireContext(),
            R.font.montserratsemibold
        )
        font?.let {
            // Styles only the numeric part. For example, with the number "5.2" and a unit label
            // "km", range 0 to 3 gets the typeface.
            distanceValueText.setSpan(
                CustomTypefaceSpan("", it),
                0,
                distanceValue.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // The rest, the space plus unit, is drawn at half size. In the "5.2 km" example that is
        // range 3 to 6.
        distanceValueText.setSpan(
            RelativeSizeSpan(0.5f), distanceValue.length, distanceValueText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Calories are shown as the raw number with no unit suffix.
        val caloriesValue = "${info.exerciseCalories}"
        val caloriesValueText = SpannableString(caloriesValue)

        val caloriesFont = ResourcesCompat.getFont(
            requireContext(),
            R.font.montserratsemibold
        )
        if (caloriesFont != null) {
            caloriesValueText.setSpan(
                CustomTypefaceSpan("", caloriesFont),
                0, caloriesValue.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        caloriesValueText.setSpan(
            RelativeSizeSpan(0.8f), caloriesValue.length,
            caloriesValueText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Same max-then-average choice used for the count in setInfo, so the value matches the
        // label from getHeartRateText.
        val heartRateValue = "${info.exerciseHeartRate.takeIf { it > 0 } ?: info.exerciseAvgHeartRate}"
        return Triple(distanceValueText, caloriesValueText, SpannableString(heartRateValue))
    }

    /**
     * The info argument is not read; the single stat is always labelled as duration.
     */
    private fun getTextForOne(info: SocialShareInfo): SpannableString {
        return SpannableString(getString(R.string.duration).uppercase(Locale.getDefault()))
    }

    /**
     * Always shows duration, even when the one positive stat is another one.
     */
    private fun getValueForOne(info: SocialShareInfo): SpannableString {
        return SpannableString(info.exerciseDuration.formatMinutesOfExercise())
    }

    /**
     * Called only when exactly two stats are positive, so at most one branch can match. Any pair
     * without a positive duration, such as distance and calories, reaches the else branch and gets
     * two empty labels.
     */
    private fun getTextForTwo(info: SocialShareInfo): Pair<SpannableString, SpannableString> {
        val exerciseHeartRate = info.exerciseHeartRate.takeIf { it > 0 } ?: info.exerciseAvgHeartRate
        return when {
            // Label order matches getValueForTwo's branches, so titles and values pair up only
            // while both when-blocks keep the same conditions in the same order.
            info.exerciseDistance > 0 && info.exerciseDuration > 0 -> Pair(
                SpannableString(getString(R.string.duration).uppercase(Locale.getDefault())),
                SpannableString(getString(R.string.distance).uppercase(Locale.getDefault()))
            )

            info.exerciseDuration > 0 && info.exerciseCalories > 0 -> Pair(
                SpannableString(getString(R.string.duration).uppercase(Locale.getDefault())),
                getCaloriesText()
            )

            info.exerciseDuration > 0 && exerciseHeartRate > 0 -> Pair(
                SpannableString(getString(R.string.duration).uppercase(Locale.getDefault())),
                getHeartRateText(info)
            )

            else -> Pair("".toSpannableString(), "".toSpannableString())
        }
    }

    /**
     * Values for the two-stat case, chosen by the same conditions and order as getTextForTwo; an
     * unmatched pair yields two empty values.
     */
    private fun getValueForTwo(
        info: SocialShareInfo
    ): Pair<SpannableString, SpannableString> {
        val exerciseHeartRate = info.exerciseHeartRate.takeIf { it > 0 } ?: info.exerciseAvgHeartRate
        return when {
            info.exerciseDistance > 0 && info.exerciseDuration > 0 -> {
                val first = info.exerciseDuration.formatMinutesOfExercise().toString().toSpannableString()
                val distanceValue = info.exerciseDistance.localUnit("distance").toDouble().format(1)
                // This distance text ends with a trailing space, which falls inside the half-size
                // unit range set below.
                val distanceValueText =
                    SpannableString("$distanceValue ${"distance".localUnit()} ")

                val font = ResourcesCompat.getFont(
                    requireContext(),
                    R.font.montserratsemibold
                )
                font?.let {
                    distanceValueText.setSpan(
                        CustomTypefaceSpan("", it),
                        0,
                        distanceValue.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }

                    // Shrinks everything after the number, the unit and the trailing space, to
                    // half size.
                    distanceValueText.setSpan(
                        RelativeSizeSpan(0.5f), distanceValue.length, distanceValueText.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                Pair(
                    first, distanceValueText
                )
            }


            // Duration with calories: calories are the plain number, given the semibold typeface
            // when the font loads.
            info.exerciseDuration > 0 && info.exerciseCalories > 0 -> {
                val first = info.exerciseDuration.formatMinutesOfExercise().toString().toSpannableString()
                val caloriesValue = "${info.exerciseCalories}"
                val caloriesValueText = SpannableString(caloriesValue)

                val font = ResourcesCompat.getFont(
                    requireContext(),
                    R.font.montserratsemibold
                )

                if (font != null) {
                    caloriesValueText.setSpan(
                        CustomTypefaceSpan("", font),
                        0, caloriesValue.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }

                caloriesValueText.setSpan(
                    RelativeSizeSpan(0.8f), caloriesValue.length,
                    caloriesValueText.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                Pair(
                    first, caloriesValueText
                )
            }

            // Duration with heart rate: the already chosen max-or-average value is shown as a bare
            // number.
            info.exerciseDuration > 0 && exerciseHeartRate > 0 -> {
                val first = info.exerciseDuration.formatMinutesOfExercise().toString().toSpannableString()
                val second = exerciseHeartRate.toString().toSpannableString()
                Pair(first, second)
            }

            else -> Pair("".toSpannableString(), "".toSpannableString())
        }
    }

    /**
     * Called only when exactly three stats are positive, so the three branches cannot overlap. The
     * combination without duration (distance, calories and heart rate) matches none of them and
     * yields three empty titles.
     */
    private fun getTextForThree(
        info: SocialShareInfo
    ): Triple<SpannableString, SpannableString, SpannableString> {
        val exerciseHeartRate = info.exerciseHeartRate.takeIf { it > 0 } ?: info.exerciseAvgHeartRate
        return when {
            // The order here must match getValueForThree, since setInfo pairs each title with the
            // value in the same position.
            info.exerciseDuration > 0 && info.exerciseCalories > 0 && exerciseHeartRate > 0 -> {
                Triple(
                    SpannableString(getString(R.string.duration).uppercase(Locale.getDefault())),
                    getCaloriesText(),
                    getHeartRateText(info)
                )
            }
            info.exerciseDuration > 0 && info.exerciseDistance > 0 && info.exerciseCalories > 0 -> {
                Triple(
                    SpannableString(getString(R.string.duration).uppercase(Locale.getDefault())),
                    SpannableString(getString(R.string.distance).uppercase(Locale.getDefault())),
                    getCaloriesText()
                )
            }
            info.exerciseDuration > 0 && info.exerciseDistance > 0 && exerciseHeartRate > 0 -> {
                Triple(
                    SpannableString(getString(R.string.duration).uppercase(Locale.getDefault())),
                    SpannableString(getString(R.string.distance).uppercase(Locale.getDefault())),
                    getHeartRateText(info)
                )
            }
            else -> Triple("".toSpannableString(), "".toSpannableString(), "".toSpannableString())
        }
    }

    /**
     * Values for the three-stat case, using the same branch conditions and order as
     * getTextForThree; the set without duration gives three empty values.
     */
    private fun getValueForThree(
        info: SocialShareInfo
    ): Triple<SpannableString, SpannableString, SpannableString> {
        val exerciseHeartRate = info.exerciseHeartRate.takeIf { it > 0 } ?: info.exerciseAvgHeartRate
        return when {
            // Duration, calories and heart rate: the heart rate is the max-or-average value picked
            // above.
            info.exerciseDuration > 0 && info.exerciseCalories > 0 && exerciseHeartRate > 0 -> {
                val first = info.exerciseDuration.formatMinutesOfExercise().toString().toSpannableString()
                val caloriesValue = info.exerciseCalories.toString()
                val caloriesValueText = SpannableString(caloriesValue)

                val font = ResourcesCompat.getFont(
                    requireContext(),
                    R.font.montserratsemibold
                )

                if (font != null) {
                    caloriesValueText.setSpan(
                        CustomTypefaceSpan("", font),
                        0, caloriesValue.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }

                caloriesValueText.setSpan(
                    RelativeSizeSpan(0.8f), caloriesValue.length,
                    caloriesValueText.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                val second = exerciseHeartRate.toString().toSpannableString()

                Triple(first, caloriesValueText, second)
            }
            // Duration, distance and calories: distance gets the semibold number with a half-size
            // unit, and calories the semibold number.
            info.exerciseDuration > 0 && info.exerciseDistance > 0 && info.exerciseCalories > 0 -> {
                val first = info.exerciseDuration.formatMinutesOfExercise().toString().toSpannableString()
                val distanceValue = info.exerciseDistance.localUnit("distance").toDouble().format(1)
                val distanceValueText =
                    SpannableString("$distanceValue ${"distance".localUnit()} ")

                val font = ResourcesCompat.getFont(
                    requireContext(),
                    R.font.montserratsemibold
                )
                font?.let {
                    distanceValueText.setSpan(
                        CustomTypefaceSpan("", it),
                        0,
                        distanceValue.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }

                distanceValueText.setSpan(
                    RelativeSizeSpan(0.5f), distanceValue.length, distanceValueText.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                val caloriesValue = "${info.exerciseCalories}"
                val caloriesValueText = SpannableString(caloriesValue)

                val caloriesFont = ResourcesCompat.getFont(
                    requireContext(),
                    R.font.montserratsemibold
                )
                if (caloriesFont != null) {
                    caloriesValueText.setSpan(
                        CustomTypefaceSpan("", caloriesFont),
                        0, caloriesValue.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }

                caloriesValueText.setSpan(
                    RelativeSizeSpan(0.8f), caloriesValue.length,
                    caloriesValueText.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                Triple(first, distanceValueText, caloriesValueText)
            }
            // Duration, distance and heart rate: distance is styled as in the other branches, and
            // heart rate is plain text.
            info.exerciseDuration > 0 && info.exerciseDistance > 0 && exerciseHeartRate > 0 -> {
                val first = info.exerciseDuration.formatMinutesOfExercise().toString().toSpannableString()
                val distanceValue = info.exerciseDistance.localUnit("distance").toDouble().format(1)
                val distanceValueText =
                    SpannableString("$distanceValue ${"distance".localUnit()} ")

                val font = ResourcesCompat.getFont(
                    requireContext(),
                    R.font.montserratsemibold
                )
                font?.let {
                    distanceValueText.setSpan(
                        CustomTypefaceSpan("", it),
                        0,
                        distanceValue.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }

                distanceValueText.setSpan(
                    RelativeSizeSpan(0.5f), distanceValue.length, distanceValueText.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                val hrValueText = "${exerciseHeartRate}"
                Triple(first, distanceValueText, hrValueText.toSpannableString())
            }
            else -> Triple("".toSpannableString(), "".toSpannableString(), "".toSpannableString())
        }
    }

    /**
     * Writes the bitmap only if no Uri is cached yet. Later taps still render and scale a new
     * bitmap, but keep sharing the first saved file. A null result from
     * saveBitmapToExternalPublicStorage leaves imageUri null, so the share step after it is
     * skipped and the next tap tries to save again.
     */
    private fun saveBitmapToPublicDirectory(bitmap: Bitmap) {
        if (imageUri == null) {
            // The millisecond timestamp in the name gives each saved file its own display name.
            imageUri = FileUtils.saveBitmapToExternalPublicStorage(
                requireContext(),
                bitmap,
                "workout_${System.currentTimeMillis()}.jpg",
                MIME_TYPE_JPEG
            )
        }
    }

    /**
     * Both share buttons run the same sequence: copy the text to the clipboard, render and scale
     * the card, save it once, share the saved Uri, then delete the source photo.
     */
    private fun setClickListeners() {
        _binding?.let { bind ->

            bind.tvDone.setOnClickListener {
                moveToHome()
            }

            // Logs the retake event before restartCameraFlow finishes this activity.
            bind.ivBack.setOnClickListener {
                AnalyticsUtils.logEvent(
                    "share_progress_photo_retake_clicked", hashMapOf(
                        "plan_day" to AnalyticsUtils.getPlanDayDiff().toString(),
                        "source" to "wo_summary",
                        "workout_id" to AnalyticsUtils.getWorkoutId(),
                    )
                )
                restartCameraFlow()
            }

            bind.btnShare.setOnClickListener {
                ClipBoardUtils.copyTextToClipboard(
                    requireContext(),
                    TRAINER_APP_LINK,
                    "",
                    true,
                    getString(R.string.txt_link_copy_to_clipboard)
                )
                // The whole card view, including the layout added in viewInitialization, is drawn
                // to a bitmap and scaled to fit inside 1080x1920 with its aspect ratio kept.
                saveBitmapToPublicDirectory(
                    resizeBitmapAspectRatio(bind.cvShareImg.drawToBitmap(), 1080, 1920)
                )
                imageUri?.let {
                    shareImage(it)
                }
                // Deletes only the original photo at imagePath. The shared Uri points to the
                // separate saved copy, so the share target can still read it after this runs.
                deleteFile()
            }


            bind.btnShareInstagram.setOnClickListener {
                ClipBoardUtils.copyTextToClipboard(
                    requireContext(),
                    TRAINER_APP_LINK,
                    "",
                    true,
                    getString(R.string.txt_link_copy_to_clipboard)
                )

                saveBitmapToPublicDirectory(
                    resizeBitmapAspectRatio(bind.cvShareImg.drawToBitmap(), 1080, 1920)
                )
                imageUri?.let {
                    // Uses the flag from the last onStart: with Instagram installed the image goes
                    // to a story, otherwise to the system chooser.
                    if (this.isInstagramAppInstalled)
                        shareToInstagram(it)
                    else
                        shareImage(it)
                }
                deleteFile()
            }
        }
    }

    /**
     * Does nothing when there is no share info or no photo path, as for cards built on the
     * gradient fallback.
     */
    private fun deleteFile() {
        socialShareInfo?.imagePath?.let { viewModel.deleteFile(it) }
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP brings an existing HomeActivity to the top by clearing the
     * activities above it; the current activity is also finished explicitly.
     */
    private fun moveToHome() {
        Intent(activity, HomeActivity::class.java).also {
            it.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(it)
        }
        requireActivity().finish()
    }

    /**
     * The activity reference is taken before finish so it can still start the new share flow with
     * the same info afterwards. Nothing happens when socialShareInfo is null.
     */
    private fun restartCameraFlow() {
        socialShareInfo?.let {
            val activity = requireActivity()
            activity.finish()
            startSocialShareActivity(activity, it)
        }
    }

    private fun shareImage(imageFileUri: Uri) {
        // with_photo is "true" only when the card was built from a photo path.
        AnalyticsUtils.logEvent(
            "share_progress_shared", hashMapOf(
                "plan_day" to AnalyticsUtils.getPlanDayDiff().toString(),
                "source" to "wo_summary",
                "workout_id" to AnalyticsUtils.getWorkoutId(),
                "share_type" to "native",
                "with_photo" to if (socialShareInfo?.imagePath == null) "false" else "true"
            )
        )
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = MIME_TYPE_JPEG
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageFileUri)
        // Grants the receiving app read access to the content Uri; without it the chooser target
        // could not open the saved image.
        shareIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        startActivity(
            Intent.createChooser(
                shareIntent,
                getString(com.seltafen.fitness.ui.R.string.txt_share_image)
            )
        )
    }

    /**
     * Logs an ig_story share, then sends the image with the story action, the JPEG type and the
     * configured app id as the source application extra.
     */
    private fun shareToInstagram(imageFileUri: Uri) {
        AnalyticsUtils.logEvent(
            "share_progress_shared", hashMapOf(
                "plan_day" to AnalyticsUtils.getPlanDayDiff().toString(),
                "source" to "wo_summary",
                "workout_id" to AnalyticsUtils.getWorkoutId(),
                "share_type" to "ig_story",
                "with_photo" to if (socialShareInfo?.imagePath == null) "false" else "true"
            )
        )

        val shareIntent = Intent(SHARE_ON_INSTAGRAM_STORY_ACTION)
        shareIntent.setDataAndType(imageFileUri, MIME_TYPE_JPEG)
        shareIntent.putExtra(
            SOURCE_APPLICATION,
            TrainerRepository.trainer?.trainer?.appConfig?.fbApp ?: "YOUR_FACEBOOK_APP_ID"
        )
        // Read permission on the Uri lets Instagram load the saved image.
        shareIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        val activity = requireActivity()
        // resolveActivity guards against an ActivityNotFoundException when nothing handles the
        // story action; in that case a toast is shown instead.
        if (activity.packageManager.resolveActivity(shareIntent, 0) != null) {
            activity.startActivity(shareIntent)
        } else {
            showToast(getString(R.string.txt_no_application_found))
        }
    }

    /**
     * Draws the card into a new bitmap of the same size, clipped to a 20dp rounded rectangle so
     * the corners outside the path stay transparent. Any exception, such as a view with zero width
     * or height, makes it return null.
     */
    private fun MaterialCardView.createBitmapWithRadius(): Bitmap? {
        try {
            val bitmap = this.drawToBitmap()
            val width = this.width
            val height = this.height
            val radius = dpToPixels(20f)

            // ARGB_8888 keeps an alpha channel, which the transparent corners need.
            val output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(output)

            val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())
            val path = Path()
            path.addRoundRect(rect, radius.toFloat(), radius.toFloat(), Path.Direction.CW)

            // The clip must be set before drawBitmap; drawing first would leave square corners.
            canvas.clipPath(path)
            canvas.drawBitmap(bitmap, 0f, 0f, null)

            return output
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * Fits the bitmap inside maxWidth by maxHeight while keeping its aspect ratio. For example,
     * 1000x1000 has ratio 1.0; with 1080/1920 = 0.5625 not above 1.0 the width stays 1080 and the
     * height becomes 1080, giving 1080x1080. A 500x1000 bitmap has ratio 0.5; 0.5625 is above
     * that, so the height stays 1920 and the width becomes 960.
     */
    private fun resizeBitmapAspectRatio(originalBitmap: Bitmap, maxWidth: Int, maxHeight: Int): Bitmap {
        val ratio: Float = originalBitmap.width.toFloat() / originalBitmap.height
        var newWidth: Int = maxWidth
        var newHeight: Int = maxHeight

        // When the target box is relatively wider than the image, the height is the limit and the
        // width is derived from it; otherwise the width is the limit and the height is derived.
        if (maxWidth.toFloat() / maxHeight.toFloat() > ratio) {
            newWidth = (maxHeight.toFloat() * ratio).toInt()
        } else {
            newHeight = (maxWidth.toFloat() / ratio).toInt()
        }

        // Filtering is on so the scaled card is smoothed rather than pixelated.
        return Bitmap.createScaledBitmap(originalBitmap, newWidth, newHeight, true)
    }

    /**
     * Looks up the "ss_overlay" drawable by name at runtime, so it appears only in builds whose
     * resources include it. If it is missing, getIdentifier returns 0, getDrawable throws, and the
     * catch turns that into null.
     */
    private fun getOverlayResource(): Drawable? {
        return try {
            resources.getDrawable(
                resources.getIdentifier(
                    "ss_overlay",
                    "drawable",
                    requireContext().packageName
                )
            )
        } catch (e: Exception) {
            null
        }
    }
}
