/*
 * Turns HTML list items into plain-text markers. anonymize renames the ul, ol, dd and li tags to
 * custom names so that the Html parser passes them to handleTag. handleTag then appends a bullet
 * or a running number before each item. The last seen list type and an open/close toggle are kept
 * across calls, so one handler instance must receive the tags in document order.
 */
package com.seltafen.fitness.ui.views

import android.text.Editable
import android.text.Html

import org.xml.sax.XMLReader

class HTMLTagHandler : Html.TagHandler {

    /**
     * This is the next number for ordered items; it starts at 1 and is only ever incremented.
     */
    var index: Int = 1
    /**
     * handleTag ignores its opening flag and flips this toggle on each li call instead, so the
     * marker is written on the first call (open) and skipped on the second (close).
     */
    var first: Boolean = true
    var parent: String? = null

    companion object {

        private const val CUSTOM_UL_TAG = "ulc"

        private const val CUSTOM_DD_TAG = "ddc"

        private const val CUSTOM_OL_TAG = "olc"

        private const val CUSTOM_LI_TAG = "lic"

        fun anonymize(html: String): String {
            // Opening tags are matched without their closing bracket, so any attributes stay
            // attached to the renamed tag.
            return html.replace("<ul", "<${CUSTOM_UL_TAG}")
                .replace("</ul>", "</${CUSTOM_UL_TAG}>")
                .replace("<ol", "<${CUSTOM_OL_TAG}")
                .replace("</ol>", "</${CUSTOM_OL_TAG}>")
                .replace("<dd", "<${CUSTOM_DD_TAG}")
                .replace("</dd>", "</${CUSTOM_DD_TAG}>")
                .replace("<li", "<${CUSTOM_LI_TAG}")
                .replace("</li>", "</${CUSTOM_LI_TAG}>")
        }
    }

    /**
     * Keep track of lists
     */
    /**
     * @see android.text.Html.TagHandler.handleTag
     */
    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader?) {
        // be careful, or create a queue of tags

        if (tag == CUSTOM_UL_TAG) {
                parent = CUSTOM_UL_TAG
            } else if (tag == CUSTOM_OL_TAG) {
                parent = CUSTOM_OL_TAG
            }

            if (tag == CUSTOM_LI_TAG) {
                if (parent == CUSTOM_UL_TAG) {
                    if (first) {
                        output.append("\n\t•")
                        first = false
                    } else {
                        first = true
                    }
                } else {
                    // Any other parent, including null when no list tag has been seen, takes the
                    // numbered path; for example, two items give "\n\t1. " and then "\n\t2. ". ddc
                    // tags reach neither branch and add no text.
                    if (first) {
                        output.append("\n\t" + index + ". ")
                        first = false
                        index++
                    } else {
                        first = true
                    }
                }
            }
    }
}
