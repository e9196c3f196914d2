/*
 * Styles the status and navigation bars before inflating the subclass's view binding, sets the
 * binding as the content view, and clears it in onDestroy. The bar colors come from overridable
 * hook methods, which initStatusAndNavigationBar reads through its default arguments when onCreate
 * calls it. Two loading overlays are created lazily; while either is visible, back presses are
 * ignored. showLoading toggles the overlays. setupKeyboardListener watches window insets on the
 * decor view and keeps isKeyboardOpened in step with them.
 */
package com.seltafen.fitness.ui.core

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.WindowInsetsController
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewbinding.ViewBinding
import com.seltafen.fitness.support.extension.hideKeyboard
import com.seltafen.fitness.ui.PageLoadingCircularProgress
import com.seltafen.fitness.ui.PageLoadingProgress
import com.seltafen.fitness.ui.R

abstract class BaseActivity<VM : BaseViewModel, T : ViewBinding> : AppCompatActivity() {

    /**
     * The JvmName rename keeps this getter from clashing on the JVM with the explicit get_binding
     * function, which would otherwise have the same signature.
     */
    @get:JvmName("getBindingOrNull")
    var _binding: T? = null

    /** The binding, for subclasses that call it in its getter form. */
    fun get_binding(): T? = _binding

    abstract val viewModel: VM

    /**
     * Only the insets listener from setupKeyboardListener updates this, so it stays false until
     * that listener has run.
     */
    var isKeyboardOpened: Boolean = false
    /**
     * A value of -1 means no override, so the insets listener passes the raw top or bottom inset
     * through.
     */
    private var statusBarHeight = -1
    private var navigationBarHeight = -1
    /**
     * The bottom inset from the first insets dispatch is the baseline for keyboard detection; it
     * stays -1 until that dispatch happens.
     */
    private var startNavigationBarHeight = -1
    private var startStatusBarHeight = -1
    /**
     * Lazy, so the overlay is only built on first use, either by showLoading or by a back press
     * checking its visibility.
     */
    protected val loadingDialog: PageLoadingProgress by lazy {
        PageLoadingProgress(this)
    }
    protected val circularLoadingDialog: PageLoadingCircularProgress by lazy {
        PageLoadingCircularProgress(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The bars are styled before setContentView, and the call resolves the hook overrides of
        // the subclass.
        initStatusAndNavigationBar()
        _binding = getBindingView(layoutInflater)
        setContentView(_binding?.root)
    }

    /**
     * The home arrow goes through onBackPressed, so it is also blocked while loading; every item
     * is reported as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
        }
        return true
    }

    /**
     * Parsed colors are ready ARGB ints and take precedence over the resource colors; null falls
     * back to the resource.
     */
    open fun navigationBarParsedColor(): Int? {
        return null
    }

    open fun statusBarParsedColor(): Int? {
        return null
    }

    open fun statusBarDrawable(): Drawable? {
        return null
    }

    /**
     * Returns a color resource ID; -1 leaves the bar color unchanged and skips the luminance
     * checks below.
     */
    open fun statusBarColor(): Int {
        return R.color.default_status_bar_color
    }

    open fun navigationBarColor(): Int {
        return R.color.default_navigation_bar_color
    }

    open fun navigationDividerColor(): Int {
        return R.color.default_navigation_bar_divider_color
    }

    abstract fun getBindingView(inflater: LayoutInflater): T

    open fun getResToColor(id: Int): Int {
        return ContextCompat.getColor(applicationContext, id)
    }

    open fun initStatusAndNavigationBar(
        statusColor: Int = statusBarColor(),
        navigationColor: Int = navigationBarColor(),
        navigationDividerColor: Int = navigationDividerColor(),
        statusDrawable: Drawable? = statusBarDrawable(),
        statusParsedColor: Int? = statusBarParsedColor(),
        navigationParsedColor: Int? = navigationBarParsedColor(),
        lightStatusIcon: Boolean? = null
    ) {
        val sdk = Build.VERSION.SDK_INT
        if (sdk >= Build.VERSION_CODES.M) {
            //change the nav bar color
            if (navigationParsedColor != null) {
                window?.let { it.navigationBarColor = navigationParsedColor }
            } else if (navigationColor != -1) {
                window?.let { it.navigationBarColor = getResToColor(navigationColor) }
            }
            val window = window
            // FLAG_TRANSLUCENT_STATUS must be cleared and the draws-background flag added, or
            // setting statusBarColor has no visible effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            if (statusParsedColor != null) {
                window.statusBarColor = statusParsedColor
            } else if (statusColor != -1) {
                //change the status bar color
                window.statusBarColor = getResToColor(statusColor)
            }

            // A drawable makes the status bar transparent so the window background drawable shows
            // behind it.
            if (statusDrawable != null) {
                window.statusBarColor = getResToColor(R.color.transparent)
                window.setBackgroundDrawable(statusDrawable)
            }

            // Only the resource color is checked. For example, a color with luminance 0.2 gives 0,
            // meaning light icons. White (1.0), -1, or a parsed-only color requests dark icons.
            val darkFlag = if (statusColor != -1
                && ColorUtils.calculateLuminance(getResToColor(statusColor)) < 0.5
            ) {
                //dark
                0
            } else {
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
            // This assignment replaces every systemUiVisibility flag rather than adding one.
            window!!.decorView.rootView.systemUiVisibility = darkFlag
            //nav bar is light then set the nav bar dark icon to make visible
        }
        // If there is no parsed color and statusColor is -1, the value stays -1, which as ARGB is
        // opaque white, so isColorDark returns false and dark icons are requested.
        val statusIconColor =
            statusParsedColor ?: if (statusColor != -1) getResToColor(statusColor) else statusColor
        // This runs after the block above, so on R and later the insets controller decides the
        // icon color. Its mask limits the change to the light-status-bar bit.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window?.insetsController?.setSystemBarsAppearance(
                if (isColorDark(statusIconColor)) 0 else WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            )
        } else {
            ViewCompat.getWindowInsetsController(window.decorView)?.isAppearanceLightStatusBars =
                isColorDark(statusIconColor).not()
        }
        // On O and later, a navigation resource color with luminance above 0.5 ORs the
        // light-navigation flag into the current flags, giving dark navigation icons.
        if (sdk >= Build.VERSION_CODES.O) {
            var flag = window!!.decorView.rootView.systemUiVisibility
            if (navigationColor == -1) {
            } else {

                if (ColorUtils.calculateLuminance(
                        getResToColor(navigationColor)
                    ) > 0.5
                ) {
                    flag = flag or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                    window!!.decorView.rootView.systemUiVisibility = flag
                }
            }

        }
    }

    /**
     * Weights the channels by perceived brightness. Pure blue (0,0,255) gives a darkness of 1 -
     * 0.114 = 0.886, which is dark. Gray 128 gives about 0.498, which is not dark.
     */
    fun isColorDark(color: Int): Boolean {
        val darkness =
            1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255
        return darkness >= 0.5
    }


    /**
     * Back is swallowed while either overlay is visible.
     */
    override fun onBackPressed() {
        if (!loadingDialog.isVisible(this) && !circularLoadingDialog.isVisible(this)) {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The keyboard is hidden and the binding dropped after the superclass teardown.
        hideKeyboard()
        _binding = null
    }

    /**
     * The flag picks the overlay for both showing and hiding, so a hide call must pass the same
     * flag as the matching show call.
     */
    fun showLoading(
        isShow: Boolean,
        showCircularProgress: Boolean = false
    ) {
        if (isShow) {
            if (showCircularProgress) {
                circularLoadingDialog.showFromActivity(this)
                // The overlay takes focus, and then the keyboard is hidden.
                circularLoadingDialog.requestFocus()
            } else {
                loadingDialog.showFromActivity(this)
                loadingDialog.requestFocus()
            }
            hideKeyboard()
        } else {
            if (showCircularProgress) {
                circularLoadingDialog.hideFromActivity(this)
            } else {
                loadingDialog.hideFromActivity(this)
            }
        }
    }

    private fun getTypedValue(context: Context, id: Int): TypedValue {
        val typedValue = TypedValue()
        // Passing true follows resource references to the final value.
        context.resources.getValue(id, typedValue, true)
        return typedValue
    }

    fun showBackButton() {
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
        }
    }

    fun setToolBarTitle(title: String) {
        supportActionBar?.apply {
            setTitle(title)
        }
    }


    /**
     * Applies one visibility constant to every given view; with no views it does nothing.
     */
    fun changeVisibility(visibility: Int, vararg views: View) {
        for (view in views)
            view.visibility = visibility
    }

    fun setupKeyboardListener(
        listener: ((shown: Boolean, windowInsets: WindowInsetsCompat) -> Unit)?
    ) {
        // Replaces any earlier insets listener on the decor view. requestApplyInsets forces a
        // dispatch so the baseline is captured right away.
        window?.decorView?.let { root ->
            ViewCompat.setOnApplyWindowInsetsListener(root) { v, windowInsets ->
                val bottomInset = windowInsets.systemWindowInsetBottom
                val topInset = windowInsets.systemWindowInsetTop
                // The baseline is recorded once per activity. For example, a first bottom inset of
                // 48 is stored; the keyboard raising it to 900 counts as open, and a return to 48
                // counts as closed.
                if (startNavigationBarHeight == -1) {
                    startNavigationBarHeight = bottomInset
                }
                if (startStatusBarHeight == -1) {
                    startStatusBarHeight = topInset
                }
                isKeyboardOpened = isKeyboardOpen(bottomInset)
                listener?.invoke(isKeyboardOpened, windowInsets)
                // The modified insets are handed on with the left and right insets set to 0.
                applyWindowsInsets(
                    root,
                    windowInsets,
                    bottom = if (navigationBarHeight == -1) bottomInset else navigationBarHeight,
                    top = if (statusBarHeight != -1) statusBarHeight else topInset
                )
            }
            ViewCompat.requestApplyInsets(root)
        }
    }

    /**
     * Removes the listener; isKeyboardOpened keeps its last value.
     */
    fun removeKeyboardListeners() {
        window?.decorView?.let { root ->
            ViewCompat.setOnApplyWindowInsetsListener(root, null)
        }
    }

    /**
     * Returns false until a baseline exists; any difference from the baseline counts as open,
     * including a smaller inset.
     */
    private fun isKeyboardOpen(navigationBarHeight: Int): Boolean {
        return if (navigationBarHeight != startNavigationBarHeight &&
            startNavigationBarHeight != -1
        ) {
            true
        } else false
    }

    private fun applyWindowsInsets(
        view: View, windowInsets: WindowInsetsCompat,
        left: Int = 0, top: Int = 0, right: Int = 0, bottom: Int = 0
    ): WindowInsetsCompat {
        // Passes the replaced insets to the view's default insets handling.
        return ViewCompat.onApplyWindowInsets(
            view,
            windowInsets.replaceSystemWindowInsets(left, top, right, bottom)
        )
    }
}
