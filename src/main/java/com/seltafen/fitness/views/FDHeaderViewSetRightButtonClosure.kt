/*
 * Click adapter that runs the right button's callback and ignores the view.
 */
package com.seltafen.fitness.views

import android.view.View

internal class FDHeaderViewSetRightButtonClosure(val onRightClicked: () -> Unit) : (View) -> Unit {
  override fun invoke(it: View) {
    onRightClicked.invoke()
  }
}
