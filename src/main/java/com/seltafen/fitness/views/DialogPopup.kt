/*
 * Builds and shows one shared QuitPopupFragment whose settings live in one shared Bundle; both are
 * created lazily on first use and then reused for every popup. The setters write keys into that
 * bundle and store the click listeners directly on the fragment, and build or show attaches the
 * bundle as the fragment's arguments. setTitle empties the bundle, so it must start each chain.
 * Listeners are not reset by setTitle, so one left from an earlier popup stays in place unless it
 * is set again.
 */
package com.seltafen.fitness.views

import android.os.Bundle

import androidx.fragment.app.FragmentManager

import com.seltafen.fitness.common.fragments.PopupButtonMode
import com.seltafen.fitness.common.fragments.QuitPopupFragment

import org.koin.core.KoinComponent

/**
 * Shows a popup dialog from anywhere in app (singleton instance).
 * setTitle clears the values set before it, so call it first.
 *
 * e.g. DialogPopup.setTitle(String).setMessage(String)
 * .setPositiveButtonText("btnText") {}
 * .setNegativeButtonText("btnText").show(fragmentManager)
 */
object DialogPopup : KoinComponent {
  private val popupFragment: QuitPopupFragment by lazy {
    QuitPopupFragment()
  }

  private val bundle: Bundle by lazy {
    Bundle()
  }

  fun builder(): DialogPopup {
    return this
  }

  fun setTitle(title: String): DialogPopup {
    // Clearing drops every key from the previous popup, including button texts, button mode and
    // the cancelable flag.
    bundle.clear()
    bundle.putString("title", title)
    return this
  }

  fun setMessage(message: CharSequence): DialogPopup {
    bundle.putCharSequence("message", message)
    return this
  }

  fun setButtonMode(mode: PopupButtonMode): DialogPopup {
    bundle.putString("buttonMode", mode.name)
    return this
  }

  fun setPositiveButtonText(
    text: String,
    positiveClickListener: () -> Unit
  ): DialogPopup {
    bundle.putString("positive_btn_txt", text)
    popupFragment.positiveClickListener = positiveClickListener
    return this
  }

  fun setNegativeButtonText(
    text: String,
    isPositive: Boolean = false,
    negativeClickListener: () -> Unit = {}
  ): DialogPopup {
    bundle.putString("negative_btn_txt", text)
    bundle.putBoolean("is_nagative_btn_positive", isPositive)
    popupFragment.negativeClickListener = negativeClickListener
    return this
  }

  fun isCancellable(cancellable: Boolean = true): DialogPopup {
    bundle.putBoolean("cancelable", cancellable)
    return this
  }

  fun build(): QuitPopupFragment {
    popupFragment.arguments = bundle
    return popupFragment
  }

  fun show(fragmentManager: FragmentManager) {
    // A fragment already registered under this tag is checked first; otherwise the shared instance
    // is checked, so a popup already added under the tag is not shown a second time.
    val fragment = fragmentManager.findFragmentByTag((QuitPopupFragment::class.java.name))
      ?: popupFragment
    if (!fragment.isAdded && !fragment.isVisible) {
      popupFragment.arguments = bundle
      popupFragment.show(fragmentManager, QuitPopupFragment::class.java.name)
    }
  }
}
