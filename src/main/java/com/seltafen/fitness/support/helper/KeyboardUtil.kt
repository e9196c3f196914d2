/*
 * Pads a content view's bottom by the soft keyboard's height, and offers static helpers that show,
 * hide and detect the keyboard. A global layout listener on the activity's decor view runs on
 * layout passes. It compares the display height with the bottom of the window's visible frame and
 * writes that gap into the content view's bottom padding. The listener is registered at
 * construction; disable removes it and enable adds it back. The companion helpers look up the
 * InputMethodManager and act on a window token or view, while isKeyboardOpen compares the content
 * root with its visible frame against a 50 dp threshold.
 */
package com.seltafen.fitness.support.helper

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager

class KeyboardUtil(act: Activity, private val contentView: View) {

    private val decorView: View = act.window.decorView

    private var onGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener =
        ViewTreeObserver.OnGlobalLayoutListener {
            val r = Rect()
            // r will be populated with the visible area of the window
            decorView.getWindowVisibleDisplayFrame(r)

            val screenHeight = decorView.context.resources.displayMetrics.heightPixels
            // Example: with a display height of 2400 px and a visible frame ending at 1500, the
            // gap is 900 and becomes the bottom padding. When the frame reaches the bottom, the
            // gap is 0 and the padding is cleared.
            val keypadHeight = (screenHeight - r.bottom).toInt()

            if (keypadHeight != 0) {
                // Padding is written only when it differs, so repeated layout passes leave it
                // alone. setPadding also sets the left, top and right padding to zero.
                if (contentView.paddingBottom != keypadHeight) {
                    contentView.setPadding(0, 0, 0, keypadHeight)
                }
            } else {
                if (contentView.paddingBottom != 0) {
                    contentView.setPadding(0, 0, 0, 0)
                }
            }
        }

    init {
        decorView.viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener)
    }

    fun enable() {
        // Adds the same listener object as the constructor, so disable can remove it by reference.
        decorView.viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener)
    }

    fun disable() {
        decorView.viewTreeObserver.removeOnGlobalLayoutListener(onGlobalLayoutListener)
    }

    companion object {
        fun hideKeyboard(act: Activity?) {
            // Hides the keyboard using the focused view's window token; with no activity or no
            // focused view, nothing happens.
            if (act?.currentFocus == null) return
            val inputManager: InputMethodManager =
                act.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.hideSoftInputFromWindow((act.currentFocus)?.windowToken, 0)
        }

        fun showKeyboard(act: Activity?) {
            if (act?.currentFocus == null || act.isFinishing) return
            val inputManager: InputMethodManager =
                act.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            // toggleSoftInput flips the keyboard state, so a call while the keyboard is already
            // shown can hide it.
            inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }

        fun alwaysShowKeyboard(act: Activity?) {
            if (act?.currentFocus == null) return
            val inputManager: InputMethodManager =
                act.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }

        fun alwaysHideKeyboard(act: Activity?) {
            if (act == null) return
            val inputManager: InputMethodManager =
                act.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            // Uses the decor view's window token, so unlike hideKeyboard it needs no focused view.
            inputManager.hideSoftInputFromWindow(act.window?.decorView?.windowToken, 0)
        }

        fun showKeyboard(view: View) {
            val inputManager =
                view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }

        fun hideKeyboard(view: View) {
            val inputManager =
                view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.hideSoftInputFromWindow(view.windowToken, 0)
        }

        fun Activity.isKeyboardOpen(): Boolean {
            val r = Rect()

            // At a density of 3.0 this is 150 px. The keyboard counts as open only when the
            // content root is more than that much taller than the visible frame.
            val keyboardThreshold = convertDpToPx(50f)

            this.getRootView().getWindowVisibleDisplayFrame(r)
            val heightDiff: Int = this.getRootView().height - r.height()
            return heightDiff > Math.round(keyboardThreshold)
        }

        fun Activity.getRootView(): View {
            // The !! throws when the content frame is not found.
            return findViewById<View>(android.R.id.content)!!
        }

        fun Context.convertDpToPx(dp: Float): Float {
            return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                resources.displayMetrics
            )
        }

    }

}
