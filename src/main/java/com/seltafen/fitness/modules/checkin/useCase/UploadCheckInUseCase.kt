/*
 * Saves a check-in for the current user, changing the caller's map in place by removing the two
 * flag keys and setting plan_id. When the check-in counts as latest, it writes the day's check-in
 * document, merges a reference to it into the active plan's aggregate and stamps the user's last
 * check-in time; a weight in the measurements goes to the profile either way. Every write reports
 * to the same result, which can thus receive several values.
 */
package com.seltafen.fitness.modules.checkin.useCase

import com.seltafen.fitness.support.common.MediatorUseCase
import com.seltafen.fitness.support.common.Resource
import com.seltafen.fitness.support.extension.ifNull
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.repository.core.PlanRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.data.CheckInAggregate
import com.seltafen.repository.util.FirestoreUtils
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.SetOptions

class UploadCheckInUseCase : MediatorUseCase<HashMap<String, Any?>, Unit>() {

  companion object {
    const val SOURCE_ONBOARDING = "onboarding_source"
    const val HAS_IMAGES = "has_images"
  }

  override fun execute(parameters: HashMap<String, Any?>) {
    // The flags are removed so they are not stored with the check-in; a missing or non-Boolean
    // value counts as false.
    val fromOnboarding = (parameters.remove(SOURCE_ONBOARDING) as? Boolean).ifNull { false }
    val hasImages = (parameters.remove(HAS_IMAGES) as? Boolean).ifNull { false }
    val checkIns = FirestoreUtils.getUserDocReference().collection("checkins")

    // Without an active plan, plan_id is stored as null and no aggregate document is written.
    val aggDocRef = if (UserRepository.currentUser?.hasActivePlan() == true) {
      val activePlanDoc = PlanRepository.getActivePlan()
      val key = FirestoreUtils.toDocRef(activePlanDoc?.remotePath)
      parameters["plan_id"] = key?.id
      key?.collection("aggregate")?.document("checkins")
    } else {
      parameters["plan_id"] = null
      null
    }

    val remote = FirestoreUtils.getUserDocReference()
    val measurementsParam = parameters["measurements"]
    // Outside onboarding the check-in is always written
    val isLatest = !fromOnboarding || hasImages

    //Update Checkin Collection
    val dayId = parameters["date"] as? String ?: DateHelper.getCurrentDate("yyyyMMdd")
    if (isLatest) {
      val document = checkIns.document(dayId)
      document.set(parameters).apply {
        addOnSuccessListener { this@UploadCheckInUseCase.result.setValue(Resource(Unit)) }
          .addOnFailureListener { this@UploadCheckInUseCase.result.setValue(Resource(it)) }
      }
      val mutableMap = HashMap<String, Any>()

      // The aggregate maps the day id to the check-in's document reference; merging keeps the
      // other days' entries.
      dayId.apply {
        mutableMap[this] = document
      }
      val aggData = CheckInAggregate(mutableMap)
      aggDocRef?.set(aggData, SetOptions.merge())
        ?.addOnSuccessListener { result.setValue(Resource(Unit)) }
        ?.addOnFailureListener { result.setValue(Resource(it)) }

      // Firestore fills the server timestamp when the write is applied, not from the device clock.
      remote.set(
        mapOf("last_checkin_timestamp" to FieldValue.serverTimestamp()),
        SetOptions.merge()
      ).apply {
        addOnSuccessListener { this@UploadCheckInUseCase.result.postValue(Resource(Unit)) }
          .addOnFailureListener { this@UploadCheckInUseCase.result.postValue(Resource(it)) }
      }
    }

    // Update user's profile
    if (measurementsParam != null && (measurementsParam as HashMap<*, *>)["weight"] != null) {
      // This runs whether or not the check-in was written, so a weight sent during onboarding
      // without images still reaches the profile.
      remote.set(
        mapOf(
          "profile" to hashMapOf("weight" to measurementsParam["weight"]!!)
        ),
        SetOptions.merge()
      ).apply {
        addOnSuccessListener { this@UploadCheckInUseCase.result.postValue(Resource(Unit)) }
          .addOnFailureListener { this@UploadCheckInUseCase.result.postValue(Resource(it)) }
      }
    }
  }

}
