package com.seltafen.fitness.ui.core

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import com.seltafen.fitness.support.extension.getColorFromRes

abstract class PlainDialogFragment<T : ViewBinding> : DialogFragment() {

  @get:JvmName("getBindingOrNull")
  var _binding: T? = null

  /** The binding, for subclasses that call it in its getter form. */
  fun get_binding(): T? = _binding

  abstract fun getBindingView(inflater: LayoutInflater, container: ViewGroup?): T

  open fun lightColorIcon(): Boolean = false

  fun fragmentTag(): String {
    return this::class.java.name
  }

  /**
   * Note: Do not override fun onCreateView of the [Fragment]
   */
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View? {
    // The binding exists only between onCreateView and onDestroyView; reading it outside that
    // window yields null.
    _binding = getBindingView(inflater, container)
    return _binding?.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Subclasses set up views first, then run data-dependent configuration, both after the view
    // hierarchy exists.
    viewInitialization(view)
    onPreparationFinished(view)
  }

  /**
   * Called before the view preparation, used to initialize the view
   */
  open fun viewInitialization(view: View) {

  }

  /**
   * Called after the view preparation, use this for data related process
   * like - enable, disable, configure
   */
  open fun onPreparationFinished(view: View) {

  }

  /**
   * Returns the status bar color resource, or null to keep the current color
   */
  open fun statusBarColor(): Int? {
    return null
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Dropped here so the binding does not hold the destroyed view while the fragment instance
    // lives on.
    _binding = null
  }

  private fun changeStatusBarColor() {
    activity?.window?.let {
      // Translucent status must be cleared and system bar drawing enabled for a statusBarColor
      // assignment to take effect.
      it.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
      it.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
      statusBarColor()?.let { color ->
        it.statusBarColor = it.context.getColorFromRes(color)
      }
    }
  }

  private fun changeStatusBarIconColor() {
    activity?.window?.let {
      // lightColorIcon true clears all flags, giving light icons; false sets the light-status-bar
      // flag, which draws dark icons.
      it.decorView?.rootView?.systemUiVisibility = if (lightColorIcon()) {
        0
      } else {
        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
      }
    }
  }
}
