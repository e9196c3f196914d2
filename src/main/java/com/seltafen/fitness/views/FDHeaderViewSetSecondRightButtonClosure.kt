/*
 * Click adapter that runs the second right button's callback and ignores the view.
 */
package com.seltafen.fitness.views

import android.view.View

internal class FDHeaderViewSetSecondRightButtonClosure(val onSecondRightClicked: () -> Unit) : (View) -> Unit {
  override fun invoke(it: View) {
    onSecondRightClicked.invoke()
  }
}
