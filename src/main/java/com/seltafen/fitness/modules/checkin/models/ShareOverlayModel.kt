/*
 * Holds one selectable share overlay option; only isSelected can change after creation.
 */
package com.seltafen.fitness.modules.checkin.models

data class ShareOverlayModel(
  val displayText: String?,
  val firestoreKey: String?,
  var isSelected: Boolean = false,
  val isEnabled: Boolean = true,
  val date: String
)
