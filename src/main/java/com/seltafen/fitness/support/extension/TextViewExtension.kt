/*
 * Extensions on TextView that turn substrings into clickable colored links, set the underline
 * paint flag, and show an HTML string as the text. makeLinks copies the current text into a
 * SpannableString, attaches one span per pair, then installs LinkMovementMethod and sets the
 * spannable text back on the view.
 */
package com.seltafen.fitness.support.extension

import android.graphics.Color
import android.graphics.Paint
import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.text.HtmlCompat

/**
 * For making texts clickable/spannable
 */
fun TextView.makeLinks(@ColorInt linkColor:Int?=Color.BLACK,vararg links: Pair<String, View.OnClickListener>) {
    val spannableString = SpannableString(this.text)
    for (link in links) {
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                // Setting the selection to index 0 clears the highlight left on the tapped link
                // before the listener runs.
                Selection.setSelection((view as TextView).text as Spannable, 0)
                view.invalidate()
                link.second.onClick(view)
            }

            override fun updateDrawState(ds: TextPaint) {
                linkColor?.let {
                    ds.color = linkColor
                }
            }
        }
        // Only the first occurrence of each link text gets a span.
        val startIndexOfLink = this.text.toString().indexOf(link.first)
        spannableString.setSpan(clickableSpan, startIndexOfLink, startIndexOfLink + link.first.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    // Without this movement method the spans are drawn but taps never reach onClick.
    this.movementMethod = LinkMovementMethod.getInstance()
    this.setText(spannableString, TextView.BufferType.SPANNABLE)
}

fun TextView.underline() {
    paintFlags=this.paintFlags or Paint.UNDERLINE_TEXT_FLAG
}

fun TextView.loadTextAsHtml(value: String){
    text = HtmlCompat.fromHtml(value, HtmlCompat.FROM_HTML_MODE_LEGACY)
}
