/*
 * Gives fragments a shared setup order and small helpers that forward to the hosting BaseActivity.
 * On view creation it styles the status and navigation bars, runs viewInitialization and then
 * onPreparationFinished, and finally notifies the listener captured in onAttach. Bar styling comes
 * from overridable providers, with changedStatusBarColor taking precedence over
 * statusBarParsedColor. Toolbar, loading and toast helpers reach the activity or context, so they
 * need the fragment attached.
 */
package com.seltafen.fitness.ui.core

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.annotation.IntDef
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.seltafen.fitness.support.extension.showLongToast
import com.seltafen.fitness.support.extension.showShortToast
import com.seltafen.fitness.ui.BaseLifecycleObserver
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.contract.FragmentNavigation

/**
 * The base fragment from which all fragments within the application inherit from. The goal of this
 * class is to provide common functionality to all fragments within the application.
 */
abstract class PlainFragment : Fragment(), FragmentNavigation {

    /**
     * Set in onAttach only when the host context implements FragmentListener; otherwise null and
     * onFragmentShowed is skipped.
     */
    private var fragmentListener: FragmentListener? = null
    /**
     * Filled from the parent fragment in onAttach; null for fragments hosted directly by an
     * activity.
     */
    var childFragmentListener: ChildFragmentListener? = null
    var changedStatusBarColor: Int? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bars are styled before the hooks, so a hook calling initStatusAndNavigationBar again
        // overrides these defaults.
        initStatusAndNavigationBar()
        viewInitialization(view)
        onPreparationFinished(view)
        // The listener is told only after both hooks have finished.
        fragmentListener?.onFragmentShowed()
    }

    /**
     * The nullable cast skips the call when detached, but a host that is not a BaseActivity throws
     * ClassCastException.
     */
    fun showLoading(isShow: Boolean, showCircularProgress: Boolean = false) {
        (activity as BaseActivity<*, *>?)
            ?.showLoading(
                isShow, showCircularProgress
            )
    }

    open fun viewInitialization(view: View) {

    }

    open fun onPreparationFinished(view: View) {

    }

    open fun onNetworkRequestFailure(errorCode: Int, errorMap: Map<String, String>) {

    }

    open fun statusBarColor(): Int {
        return Color.WHITE
    }

    open fun navigationBarColor(): Int {
        return Color.WHITE
    }

    open fun navigationDividerColor(): Int {
        // A color resource id, not a resolved color int like the two providers above.
        return R.color.default_navigation_bar_divider_color
    }

    open fun statusBarDrawable(): Drawable? {
        return null
    }

    open fun statusBarParsedColor(): Int? {
        return null
    }

    open fun navigationBarParsedColor(): Int? {
        return null
    }

    /**
     * Defaults are evaluated at each call, so setting changedStatusBarColor and calling this with
     * no arguments passes that value as statusParsedColor.
     */
    open fun initStatusAndNavigationBar(
        statusColor: Int = statusBarColor(),
        navigationColor: Int = navigationBarColor(),
        navigationDividerColor: Int = navigationDividerColor(),
        statusDrawable: Drawable? = statusBarDrawable(),
        statusParsedColor: Int? = changedStatusBarColor ?: statusBarParsedColor(),
        navigationParsedColor: Int? = navigationBarParsedColor(),
        lightStatusIcon: Boolean = true
    ) {
        (activity as BaseActivity<*, *>?)?.initStatusAndNavigationBar(
            statusColor,
            navigationColor,
            navigationDividerColor,
            statusDrawable,
            statusParsedColor,
            navigationParsedColor,
            lightStatusIcon
        )
    }

    /**
     * Non-null cast throws if the fragment is detached or hosted by another activity type; nothing
     * happens if no action bar is set.
     */
    fun showBackButton() {
        (activity as BaseActivity<*, *>).supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    fun hideBackButton() {
        (activity as BaseActivity<*, *>).supportActionBar?.setDisplayHomeAsUpEnabled(false)
    }

    fun setToolBarTitle(title: String) {
        (activity as BaseActivity<*, *>).supportActionBar?.title = title
    }

    fun setToolBar(toolbar: Toolbar?) {
        (activity as BaseActivity<*, *>).setSupportActionBar(toolbar)
    }

    fun showToast(message: String) {
        context?.showShortToast(message)
    }

    fun showLongToast(message: String) {
        context?.showLongToast(message)
    }

    fun fragmentTag(): String {
        // Fully qualified class name, so all instances of one subclass share a tag.
        return this::class.java.name
    }

    fun changeVisibility(@Visibility visibility: Int, vararg views: View) {
        views.forEach {
            it.visibility = visibility
        }
    }

    /**
     * Source-only IntDef lets lint flag values other than VISIBLE, INVISIBLE and GONE passed to
     * changeVisibility.
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(View.VISIBLE, View.INVISIBLE, View.GONE)
    internal annotation class Visibility

    override fun onAttach(context: Context) {
        super.onAttach(context)
        fragmentListener = context as? FragmentListener
        childFragmentListener = parentFragment as? ChildFragmentListener
    }

    /**
     * Helper method to bind one or more lifecycle observers to the viewLifecycleOwner of the fragment.
     */
    fun addLifecycleObservers(vararg baseObservers: BaseLifecycleObserver) {
        // viewLifecycleOwner exists only while the view does, so call this from the hooks; outside
        // that window the getter throws IllegalStateException.
        baseObservers.forEach { it.bindToLifecycle(viewLifecycleOwner) }
    }

    /**
     * Helper method to remove one or more lifecycle observers added in the viewLifecycleOwner.
     */
    fun removeLifecycleObservers(vararg baseObservers: BaseLifecycleObserver) {
        baseObservers.forEach { it.removeLifecycleObserver(viewLifecycleOwner) }
    }

    fun updateSoftInputMode(inputModeFlag: Int) {
        // requireActivity throws when the fragment is detached.
        requireActivity().window?.setSoftInputMode(inputModeFlag)
    }
}
