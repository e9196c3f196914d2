package com.seltafen.fitness.theme

import android.widget.TextView

/**
 * setContent and setContents for callers that pass the view as an argument.
 */
fun setContent(textView: TextView, content: TextContent) = textView.setContent(content)

fun setContents(textView: TextView, vararg contents: TextContent) = textView.setContents(*contents)

/**
 * setContents for callers that hand the parts over as one array.
 */
@JvmName("setContentsArray")
fun TextView.setContents(contents: Array<TextContent>) = setContents(*contents)

@JvmName("setContentsArrayOf")
fun setContents(textView: TextView, contents: Array<TextContent>) = textView.setContents(*contents)
