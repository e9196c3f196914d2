/*
 * Helpers for the home dashboard that style card tags and buttons and build lists of styled text
 * runs. The tag configurers set padding, margins, corner radius, stroke and background from Theme
 * and Colors. configureTag and configureBBTag also return the text colour the caller should use
 * inside the tag. The text helpers return TextContent pieces, each with its own font and colour,
 * for templates, durations and dates. The status helpers map an AppointmentStatus to a label and a
 * colour. Every card helper casts layoutParams to MarginLayoutParams, so the view must already be
 * attached to a parent whose params support margins.
 */
package com.seltafen.fitness.home

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.seltafen.fitness.R
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.modules.home.dashboard.AppointmentStatus
import com.seltafen.fitness.support.extension.dpToPixels
import com.seltafen.fitness.support.extension.getScreenWidth
import com.seltafen.fitness.support.helper.format
import com.seltafen.fitness.theme.ButtonAppearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.FDFont
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.theme.withAlpha
import com.seltafen.fitness.views.FDButton
import com.google.android.material.card.MaterialCardView

/**
 * Sets a card's outer margins: 15dp on each side, a top margin of 0, and a bottom margin of 30dp
 * for the last item in a section or 15dp otherwise.
 */
fun ViewGroup.rootMargins(
    lastInSection: Boolean,
    enableSideMargin: Boolean = true,
    enableBottomMargin: Boolean = true
) {
    val marginR = if (enableSideMargin) dpToPixels(15f) else 0
    val marginL = if (enableSideMargin) dpToPixels(15f) else 0
    // enableBottomMargin takes precedence over lastInSection, so a false value gives 0 even for
    // the last item.
    val marginB =
        if (enableBottomMargin) if (lastInSection) dpToPixels(30f) else dpToPixels(15f) else 0
    (this.layoutParams as ViewGroup.MarginLayoutParams).setMargins(marginL, 0, marginR, marginB)
}

/**
 * Fixed pill-style tag with a flat card, a dark-style prominent stroke and a translucent dark
 * background. It uses 8dp padding and 10dp start and top margins.
 */
fun MaterialCardView.configureDashTag() {
    val padding = dpToPixels(8f)
    // Vertical padding is half the horizontal pixel value, rounded down by integer division; for
    // example, 21px becomes 10px.
    val paddingY = padding / 2
    setContentPadding(padding, paddingY, padding, paddingY)

    val margin = dpToPixels(10f)
    (layoutParams as ViewGroup.MarginLayoutParams).setMargins(margin, margin, 0, 0)
    cardElevation = 0f
    radius = dpToPixels(100).toFloat()
    strokeWidth = 1
    strokeColor = Colors.strokes.prominent(Theme.Style.Dark)
    setCardBackgroundColor(Colors.bg.translucent(Theme.Style.Dark))
}

/**
 * The stroke and background defaults depend on Theme.layout.lightBlurButton. The returned text
 * colour depends only on that flag, so a caller that overrides cardBackgroundColor still gets the
 * default text colour.
 */
fun MaterialCardView.configureTag(
    forLeft: Boolean = true,
    margin: Float = 10f,
    contentPadding: Float = 8f,
    radius: Int = 100,
    strokeWidth: Int = if (Theme.layout.lightBlurButton) 0 else 1,
    strokeColor: Int = Colors.strokes.prominent(Theme.Style.Dark),
    cardBackgroundColor: Int = if (Theme.layout.lightBlurButton) {
        Colors.primaryFg(Theme.Style.Light)
    } else {
        Colors.blurringOpacityColor
    }
): Int {
    val padding = dpToPixels(contentPadding)
    val paddingY = padding / 2
    setContentPadding(padding, paddingY, padding, paddingY)

    // forLeft decides which side gets the margin: left tags get left and top margins, right tags
    // get right and top margins, and the bottom is always 0.
    val margin = dpToPixels(margin)
    (layoutParams as ViewGroup.MarginLayoutParams).setMargins(
        if (forLeft) margin else 0,
        margin,
        if (forLeft) 0 else margin,
        0
    )

    // Tag may take at most 70% of the screen width
    (layoutParams as? ConstraintLayout.LayoutParams)?.apply {
        // Multiplying before dividing keeps integer precision; for a 1080px screen and 22px
        // padding, this gives 756 - 44 = 712px. The cap is applied only when the parent uses
        // ConstraintLayout params, and ConstraintLayout honours it only for match-constraint
        // widths.
        matchConstraintMaxWidth = ((getScreenWidth() * 70) / 100) - padding * 2
    }

    cardElevation = 0f
    this.radius = dpToPixels(radius).toFloat()
    this.strokeWidth = strokeWidth
    this.strokeColor = strokeColor
    this.setCardBackgroundColor(cardBackgroundColor)

    return if (Theme.layout.lightBlurButton) Colors.toolbar(Theme.Style.Light) else Colors.fg.primary(Theme.Style.Dark)
}

/**
 * Has the same sizing as configureTag but a 10dp default padding. It applies one of two looks and
 * returns the matching text colour. A light-blur button in the light theme gets a solid
 * background, no stroke and a shadow elevation; otherwise the tag gets a translucent background, a
 * separator-width stroke and zero elevation.
 */
fun MaterialCardView.configureBBTag(
    forLeft: Boolean = true,
    margin: Float = 10f,
    contentPadding: Float = 10f,
    radius: Int = 100
): Int {
    val padding = dpToPixels(contentPadding)
    val paddingY = padding / 2
    setContentPadding(padding, paddingY, padding, paddingY)

    val margin = dpToPixels(margin)
    (layoutParams as ViewGroup.MarginLayoutParams).setMargins(
        if (forLeft) margin else 0,
        margin,
        if (forLeft) 0 else margin,
        0
    )

    // Tag may take at most 70% of the screen width
    (layoutParams as? ConstraintLayout.LayoutParams)?.apply {
        matchConstraintMaxWidth = ((getScreenWidth() * 70) / 100) - padding * 2
    }

    this.radius = dpToPixels(radius).toFloat()

    return if (Theme.layout.lightBlurButton && Theme.style == Theme.Style.Light) {
        this.setCardBackgroundColor(Colors.bg.default)
        this.strokeWidth = 0
        this.strokeColor = 0
        // The outline shadow colour setters exist only from API 28. Older devices keep the default
        // shadow colours, and a zero ambient colour leaves only the tinted spot shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            outlineAmbientShadowColor = 0
            outlineSpotShadowColor = withAlpha(Color.BLACK, ButtonAppearance.Shadow.opacity)
        }
        cardElevation = dpToPixels(ButtonAppearance.BlurShadow.blur).toFloat()
        Colors.toolbar(Theme.Style.Light)
    } else {
        this.setCardBackgroundColor(Colors.blurringOpacityColor)
        this.strokeWidth = Theme.sepWidth
        this.strokeColor = Colors.strokes.regular(Theme.Style.Dark)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            outlineAmbientShadowColor = 0
            outlineSpotShadowColor = withAlpha(Color.BLACK, ButtonAppearance.Shadow.opacity)
        }
        cardElevation = dpToPixels(0f).toFloat()
        // This branch also runs when lightBlurButton is true but the theme is dark; in that case
        // the dark toolbar colour is returned.
        if (Theme.layout.lightBlurButton) Colors.toolbar(Theme.Style.Dark) else Colors.fg.primary(
            Theme.Style.Dark
        )
    }
}

/**
 * Alpha and the enabled flag always change together, so a disabled button looks faded and ignores
 * taps, and re-enabling restores full opacity.
 */
fun FDButton.disableBtn(isDisabled: Boolean) {
    if (isDisabled) {
        alpha = ButtonAppearance.Style.disabledOpacity
        isEnabled = false
    } else {
        alpha = 1f
        isEnabled = true
    }
}

/**
 * Like configureDashTag but uses light-style stroke and background colours and the theme separator
 * width. It leaves cardElevation unchanged.
 */
fun MaterialCardView.configureGcTag() {
    val padding = dpToPixels(8f)
    val paddingY = padding / 2
    setContentPadding(padding, paddingY, padding, paddingY)

    val margin = dpToPixels(10f)
    (layoutParams as ViewGroup.MarginLayoutParams).setMargins(margin, margin, 0, 0)
    radius = dpToPixels(100).toFloat()
    strokeWidth = Theme.sepWidth
    strokeColor = Colors.strokes.prominent(Theme.Style.Light)
    setCardBackgroundColor(Colors.bg.translucent(Theme.Style.Light))
}

/**
 * Splits on "%s" and emits each text segment in font and colour, followed by the next unused value
 * in valueFont and valueColor. For example, "Run %s in %s" with ["5k", "Paris"] gives "Run ",
 * "5k", " in ", "Paris", "". Values are consumed in order, one after each segment, until the list
 * runs out.
 */
fun String.unwrapTemplate(
    value: List<String>,
    font: FDFont,
    color: Int,
    valueFont: FDFont,
    valueColor: Int
): List<TextContent> {
    val result = ArrayList<TextContent>()
    // Work on a copy so the caller's list stays untouched
    val values = ArrayList<String>()
    values.addAll(value)

    split("%s").forEach { string ->
        result.add(TextContent(string, font, color))
        val first = values.firstOrNull()
        if (first != null) {
            result.add(TextContent(first, valueFont, valueColor))
            values.removeFirst()
        }
    }
    return result
}

// Builds "<h> hr(s) <m> min(s)" parts; durations under a minute show as "< 1 min"
fun formatDuration(
    context: Context,
    seconds: Int,
    color: Int,
    heavyFont: FDFont = DashboardStyle.TextOnSide.detailFontHeavy,
    lightFont: FDFont = DashboardStyle.TextOnSide.detailFont,
    isTruncated: Boolean = false
): List<TextContent> {
    val valueStr = arrayListOf<TextContent>()

    fun primaryContent(text: String) = TextContent(text, heavyFont, color)
    fun secondaryContent(text: String) = TextContent(text, lightFont, color)

    // The unit words are looked up through keyToString with a key and a string resource.
    val min = keyToString(context, "min", R.string.min)
    val mins = keyToString(context, "mins", R.string.mins)
    val hr = keyToString(context, "hr", R.string.hr)
    val hrs = keyToString(context, "hrs", R.string.hrs)

    // Leftover seconds are dropped. For example, 3725s gives hour 1, remSeconds 125 and mins_ 2,
    // which becomes "1 hr 2 mins", or "1 h 2 m" when truncated.
    val hour = seconds / 3600
    val remSeconds = seconds % 3600
    val mins_ = remSeconds / 60

    // Covers every input below 60 seconds, including 0, which all show as "< 1 min".
    if (hour == 0 && mins_ == 0) {
        valueStr.add(secondaryContent("<"))
        valueStr.add(primaryContent("1"))
        valueStr.add(secondaryContent(min))
        return valueStr
    }

    if (hour > 0) {
        valueStr.add(primaryContent("$hour"))

        // The short "h" is used only when truncating and minutes follow; 7200s shows "2 hrs" even
        // when truncated.
        if (mins_ > 0 && isTruncated) {
            valueStr.add(secondaryContent("h"))
        } else if (hour > 1) {
            valueStr.add(secondaryContent(hrs))
        } else {
            valueStr.add(secondaryContent(hr))
        }
    }

    if (mins_ > 0) {
        valueStr.add(primaryContent("$mins_"))

        // The short "m" is used only when truncating and an hour part precedes it; 120s shows "2
        // mins" even when truncated.
        if (hour > 0 && isTruncated) {
            valueStr.add(secondaryContent("m"))
        } else {
            if (mins_ > 1) {
                valueStr.add(secondaryContent(mins))
            } else {
                valueStr.add(secondaryContent(min))
            }
        }
    }
    return valueStr
}

/**
 * The same as formatDuration with isTruncated always true.
 */
fun gcFormatDuration(
    context: Context,
    seconds: Int,
    color: Int,
    heavyFont: FDFont = DashboardStyle.TextOnSide.detailFontHeavy,
    lightFont: FDFont = DashboardStyle.TextOnSide.detailFont
) = formatDuration(context, seconds, color, heavyFont, lightFont, true)

/**
 * Returns the parts in the order weekday, bullet, day, month. A null date leaves the text of all
 * three date parts null. The day and month are added with no separator piece between them.
 */
fun gcDateFormatValue(
    context: Context,
    date: Long?,
    isShortDay: Boolean,
    dateFont: FDFont = DashboardStyle.TextBelowImage.titleFont,
    dateColor: Int = DashboardStyle.TextBelowImage.titleColor,
    otherFont: FDFont = DashboardStyle.TextBelowImage.titleFont,
    otherColor: Int = DashboardStyle.TextBelowImage.titleColor
): List<TextContent> {
    // The bullet resource is padded with a space on each side.
    val bullet = TextContent(" ${context.getString(R.string.bullet)} ", otherFont, otherColor)
    val day = TextContent(date?.format("dd"), dateFont, dateColor)
    val month = TextContent(date?.format("MMM"), dateFont, dateColor)
    val weekDay = TextContent(date?.format(if (isShortDay) "EEE" else "EEEE"), otherFont, otherColor)

    return arrayListOf(weekDay, bullet, day, month)
}

/**
 * STARTED and COMPLETED go through keyToString, and the other labelled statuses read string
 * resources directly. Any status not listed returns an empty string.
 */
fun getTextForTag(status: AppointmentStatus, context: Context): String {
    return when (status) {
        AppointmentStatus.STARTED -> keyToString(context, "callStarted", R.string.callStarted)
        AppointmentStatus.COMPLETED -> keyToString(context, "callEnded", R.string.callEnded)
        AppointmentStatus.WAITLISTED -> context.getString(R.string.gcStatusWaitlisted)
        AppointmentStatus.CANCELLABLE -> context.getString(R.string.gcStatusBooked)
        AppointmentStatus.JOIN_WAITLIST -> context.getString(R.string.gcSlotFewLeftTxt)
        AppointmentStatus.FULLY_BOOKED -> context.getString(R.string.gcStatusFullyBooked)
        else -> ""
    }
}

/**
 * SLOT_TEXT and any status not grouped here fall back to the dark foreground colour.
 */
fun getColorForTag(status: AppointmentStatus): Int {
    return when (status) {
        AppointmentStatus.STARTED,
        AppointmentStatus.STARTING,
        AppointmentStatus.NON_CANCELLABLE -> Colors.blue

        AppointmentStatus.COMPLETED,
        AppointmentStatus.COMPLETED_WITH_BUFFER,
        AppointmentStatus.FULLY_BOOKED -> Colors.red

        AppointmentStatus.JOIN_WAITLIST,
        AppointmentStatus.WAITLISTED -> Colors.yellow

        AppointmentStatus.CANCELLABLE -> Colors.green

        AppointmentStatus.SLOT_TEXT -> Colors.fg.dark
        else -> Colors.fg.dark
    }
}

/**
 * Acts only when the background is a GradientDrawable. It fills the background with the
 * translucent colour and sets the stroke width to 0, removing the border.
 */
fun setupTagUi(tagView: AppCompatTextView) {
    val drawable: Drawable? = tagView.background
    if (drawable is GradientDrawable) {
        drawable.setColor(ColorStateList.valueOf(Colors.bg.translucent))
    }
    val drawable2: Drawable? = tagView.background
    if (drawable2 is GradientDrawable) {
        drawable2.setStroke(0, ColorStateList.valueOf(Colors.bg.translucent))
    }
}
