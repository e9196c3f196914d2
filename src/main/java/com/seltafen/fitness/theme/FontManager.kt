/*
 * Loads the Montserrat typefaces from resources and applies fonts, spacing specs and TextContent
 * values to TextView, TabLayout and MenuItem. A single part goes to view properties through
 * setContent; several parts are merged by setContents into one spannable with per-part spans, and
 * setReplaceableContent feeds template pieces into setContents.
 */
package com.seltafen.fitness.theme

import android.app.Application
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.text.style.TypefaceSpan
import android.text.style.UnderlineSpan
import android.util.TypedValue
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.tabs.TabLayout
import com.seltafen.fitness.R
import com.seltafen.fitness.support.extension.dpToPixels
import com.seltafen.fitness.support.utils.CustomTypefaceSpan
import java.util.Locale
import kotlin.math.max
import org.koin.core.KoinComponent
import org.koin.core.inject

object FontManager : KoinComponent {

    /**
     * Resolved by Koin when default is built at object initialisation, so Koin must already
     * provide the Application then.
     */
    private val app by inject<Application>()

    /**
     * Values are nullable because getFont may return null; Regular is backed by the medium file
     * and Light by the regular one.
     */
    val default = mapOf(
        FontFace.Bold to ResourcesCompat.getFont(app, R.font.montserratbold),
        FontFace.Regular to ResourcesCompat.getFont(app, R.font.montserratmedium),
        FontFace.Semi to ResourcesCompat.getFont(app, R.font.montserratsemibold),
        FontFace.Light to ResourcesCompat.getFont(app, R.font.montserratregular),
        FontFace.SemiItalic to ResourcesCompat.getFont(app, R.font.montserrat_semi_bold_italic),
        FontFace.RegularItalic to ResourcesCompat.getFont(app, R.font.montserrat_medium_italic),
        FontFace.BoldItalic to ResourcesCompat.getFont(app, R.font.montserrat_bold_italic)
    )
}

fun TextView.setFont(font: FDFont, autoSize: Boolean = false) {
    // forcedPx sizes are raw pixels; others go through setTextSize(float), which treats them as
    // sp.
    if (font.forcedPx) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, font.size)
    } else {
        setTextSize(font.size)
    }
    // Auto-size needs API 26; it shrinks from the font size, truncated to an Int, down to 8 in
    // steps of 2.
    if (autoSize && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        setAutoSizeTextTypeUniformWithConfiguration(8, font.size.toInt(), 2, 2)
    }
    typeface = font.typeface
    if (font.monospaced) {
        fontFeatureSettings = "tnum"
    }
}

fun TextView.setFontSpec(fontSpec: FontSpec) {
    letterSpacing = fontSpec.charSpacing
    // lineSpacing is dp turned into pixels and added as extra spacing, with the multiplier kept at
    // 1.
    setLineSpacing(fontSpec.lineSpacing.dpToPixels().toFloat(), 1f)
}

fun TabLayout.setFont(font: FDFont, color: Int? = null) {
    // Tabs are reached through the layout's first child, and each tab's TextView children get the
    // font with caps and letter spacing reset.
    val tabStrip = getChildAt(0) as ViewGroup
    for (tabPosition in 0..tabStrip.childCount) {
        val tabView = tabStrip.getChildAt(tabPosition) as ViewGroup?
        if (tabView != null) {
            for (position in 0..tabView.childCount) {
                val tabLayout = tabView.getChildAt(position)
                if (tabLayout is TextView) {
                    tabLayout.setFont(font)
                    tabLayout.isAllCaps = false
                    tabLayout.letterSpacing = 0f
                }
            }
        }
    }
}

fun EditText.setFont(font: FDFont) {
}

infix fun TextView.setContent(content: TextContent) {
    // Spacing is applied before the font, and a null colour keeps the current text colour.
    content.spec?.let { setFontSpec(it) }
    setFont(content.font, content.autoSize)
    content.color?.let { setTextColor(it) }
    isAllCaps = content.spec?.uppercase == true
    text = content.text
    // Strike-through is set or cleared each time, so a reused view drops a stale line.
    if (content.strikeThrough) {
        paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    } else {
        paintFlags = paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
    }
    // The underline is only added, never cleared: the intro testimonial and transformation rows
    // set it on their handle before calling this.
    if (content.underline) {
        paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }
}

/**
 * The view's text as one TextContent: its current text, typeface, pixel size and colour. Setting
 * it applies the content like setContent.
 */
var TextView.content: TextContent
    @JvmName("getTextContent")
    get() = TextContent(text, FDFont(typeface ?: Typeface.DEFAULT, textSize, forcedPx = true), currentTextColor)
    @JvmName("setTextContent")
    set(value) = setContent(value)

/**
 * Setting it applies the parts like setContents; reading gives the view's text as one part.
 */
var TextView.contents: Array<TextContent>
    @JvmName("getTextContents")
    get() = arrayOf(content)
    @JvmName("setTextContents")
    set(value) = setContents(*value)

fun TextView.setContents(vararg contents: TextContent) {
    // No parts clears the text; one part takes the setContent path with its spec, caps and flags
    // on the view itself.
    if (contents.isEmpty()) {
        text = null
        return
    }
    if (contents.size == 1) {
        return setContent(contents.first())
    }
    val isMono = contents.any { it.font.monospaced }
    if (isMono) {
        fontFeatureSettings = "tnum"
    }
    // The view gets the largest part size in sp, forcedPx or not; parts sized 14, 24 and 13 give
    // 24.
    val size = contents.drop(1).fold(contents[0].font.size) { size, content ->
        max(size, content.font.size)
    }
    setTextSize(size)
    if (contents.any { it.autoSize } && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        setAutoSizeTextTypeUniformWithConfiguration(8, size.toInt(), 2, 2)
    }
    val spannables = mutableListOf<SpannableString>()
    var lastRatio = 1f
    contents.forEachIndexed { index, content ->
        val font = content.spec?.font ?: content.font
        // Null text becomes empty; uppercasing uses Locale.ROOT.
        val text = if (content.spec?.uppercase == true) (content.text ?: "").toString().toUpperCase(Locale.ROOT) else (content.text ?: "").toString()
        val color: Int? = content.color
        val spacing = if (index < contents.size - 1) " " else ""
        val contentSize = content.font.size
        val spannable = SpannableString(text + spacing)
        // TypefaceSpan only takes a Typeface from API 28, so older versions use
        // CustomTypefaceSpan.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            spannable.setSpan(TypefaceSpan(font.typeface), 0, spannable.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        } else {
            spannable.setSpan(CustomTypefaceSpan("", font.typeface), 0, spannable.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        color?.let { spannable.setSpan(ForegroundColorSpan(it), 0, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) }
        // With a largest size of 24 and parts of 24, 12 and 18, spans are 1, 0.5 and 1.5, so the
        // third part renders at 1 × 0.5 × 1.5 = 0.75.
        val ratio = contentSize / size
        // Size spans are inclusive and stretch over later appended text, so each ratio is relative to the previous one.
        spannable.setSpan(RelativeSizeSpan(ratio / lastRatio), 0, spannable.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        if (content.strikeThrough) {
            spannable.setSpan(StrikethroughSpan(), 0, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        if (content.underline) {
            spannable.setSpan(UnderlineSpan(), 0, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        spannables.add(spannable)
        lastRatio = ratio
    }
    val ssb = SpannableStringBuilder()
    spannables.forEach { ssb.append(it) }
    setText(ssb)
}

/**
 * Treats the first content as a template and replaces each placeholder, in order, with the next
 * remaining content; literal pieces keep the template's spec or font and colour.
 */
fun TextView.setReplaceableContent(vararg contents: TextContent) {
    if (contents.isEmpty()) {
        text = null
        return
    }
    val main = contents.first()
    val text = main.text
    // A null or blank template leaves the view unchanged, unlike no contents, which clears it.
    if (text.isNullOrBlank()) return
    // %@ wins over %s when both occur; a template with neither goes through setContent alone.
    val pattern = if (text.contains("%@"))
        "%@"
    else if (text.contains("%s"))
        "%s"
    else {
        return setContent(main)
    }
    val manipulations = contents.takeLast(contents.size - 1)
    if (manipulations.isEmpty()) return setContent(main)
    // The zero-width lookarounds keep each placeholder as its own piece: "Lift %s kg" gives "Lift
    // ", "%s" and " kg"; empty edge pieces are dropped.
    val components = "((?<=$pattern)|(?=$pattern))".toRegex().split(text)
        .filter { it.isNotEmpty() }
    val toAdd = mutableListOf<TextContent>()
    components
            .foldIndexed(0) { i, manipulationIndex, it ->
        val next = if (it == pattern)
            // Placeholders beyond the replacements get null and add nothing.
            manipulations.getOrNull(manipulationIndex)
        else
            main.spec?.let { spec ->
                TextContent(it, spec, main.color)
            } ?: TextContent(it, main.font, main.color)
        next?.let { toAdd.add(it) }
        if (it == pattern) manipulationIndex + 1 else manipulationIndex
    }
    setContents(*toAdd.toTypedArray())
}

/**
 * Builds the same relative-size spannable as TextView.setContents for a menu title, without
 * strike, underline or auto-size; the largest part keeps the title's own size. maxOf throws on
 * empty contents.
 */
fun MenuItem.setContents(vararg contents: TextContent) {
    val size = contents.maxOf { it.font.size }
    val spannables = mutableListOf<SpannableString>()
    var lastRatio = 1f
    contents.forEachIndexed { index, content ->
        val font = content.spec?.font ?: content.font
        val text = if (content.spec?.uppercase == true) (content.text ?: "").toString().toUpperCase(Locale.ROOT) else (content.text ?: "").toString()
        val color: Int? = content.color
        val spacing = if (index < contents.size - 1) " " else ""
        val contentSize = content.font.size
        val spannable = SpannableString(text + spacing)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            spannable.setSpan(TypefaceSpan(font.typeface), 0, spannable.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        } else {
            spannable.setSpan(CustomTypefaceSpan("", font.typeface), 0, spannable.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        color?.let { spannable.setSpan(ForegroundColorSpan(it), 0, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) }
        val ratio = contentSize / size
        // Size spans are inclusive and stretch over later appended text, so each ratio is relative to the previous one.
        spannable.setSpan(RelativeSizeSpan(ratio / lastRatio), 0, spannable.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        spannables.add(spannable)
        lastRatio = ratio
    }
    val ssb = SpannableStringBuilder()
    spannables.forEach { ssb.append(it) }
    title = ssb
}
