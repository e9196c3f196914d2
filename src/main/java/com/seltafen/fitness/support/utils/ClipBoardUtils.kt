/*
 * Puts plain text on the system clipboard under a caller-given label and, by default, confirms it
 * with a short toast; a caller can turn the toast off or replace its message.
 */
package com.seltafen.fitness.support.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast

object ClipBoardUtils {

    fun copyTextToClipboard(
        context: Context,
        textToCopy: String,
        textLabel: String,
        showToast: Boolean = true,
        toastMessage: String = "Copied To Clipboard!"
    ) {
        val clipboard =
            context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText(textLabel, textToCopy)
        // Replaces whatever clip was already primary, so only the latest copied text stays on the
        // clipboard.
        clipboard.setPrimaryClip(clip)
        if (showToast) {
            Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT).show()
        }
    }

}
