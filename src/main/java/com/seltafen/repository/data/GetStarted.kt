/*
 * Wraps one optional SubSteps value stored under the Firestore key substeps.
 */
package com.seltafen.repository.data

import com.google.firebase.firestore.PropertyName

data class GetStarted(
  @get:PropertyName("substeps") @set:PropertyName("substeps")
  var subSteps:SubSteps? = null) {
}
