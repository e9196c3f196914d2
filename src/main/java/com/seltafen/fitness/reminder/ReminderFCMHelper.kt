/*
 * Checks whether a push message carries reminders and, on request, reads the user's and the
 * company's reminder settings from Firestore, then passes the combined state to ReminderManager.
 * isReminderMessage only looks at the message's data map, and execute does not depend on it.
 * execute reads the user id and trainer id from AppPreference, fetches the two documents one after
 * the other, and applies a state only when the company document yields one.
 */
package com.seltafen.fitness.reminder

import android.content.Context
import com.seltafen.fitness.modules.reminder.ReminderManager
import com.seltafen.repository.platform.data.domain.ConstantDocIds
import com.seltafen.repository.platform.data.domain.FBCollection
import com.seltafen.repository.platform.data.domain.reminders.FDReminderCompanyConfig
import com.seltafen.repository.platform.data.domain.reminders.FDReminderUserConfig
import com.seltafen.repository.platform.data.domain.reminders.ReminderCompanyConfigWrap
import com.seltafen.repository.platform.data.domain.reminders.ReminderUserConfigWrap
import com.seltafen.repository.prefs.AppPreference
import com.google.firebase.FirebaseApp
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

class ReminderFCMHelper(
    val context: Context,
    val prefs: AppPreference
) {

    fun isReminderMessage(message: RemoteMessage): Boolean {
        // True for any value under this key, even an empty one, because the value itself is never
        // read.
        return message.data["reminders"] != null
    }

    fun execute(): Job {
        // Each call builds a new scope on the main dispatcher. The empty handler swallows any
        // failure, such as an exception thrown from await, so the job just ends without setting a
        // state.
        return CoroutineScope(Dispatchers.Main + CoroutineExceptionHandler { _, _ -> }).launch {
            val firestore = Firebase.firestore(FirebaseApp.getInstance())
            // A missing or blank user id stops the job before any Firestore read.
            val userId = prefs.userId ?: return@launch
            if (userId.isBlank()) return@launch

            val companyId = prefs.trainerId
            // trainerId serves as the company id for the second document.
            if(companyId.isBlank()) return@launch

            val docPathUser= FBCollection.UserAggregate.getDocPath(
                userId,
                ConstantDocIds.REMINDERS.id
            )
            var reminderUserConfig: ReminderUserConfigWrap? = null
            // await suspends until the read finishes. A missing document or null data leaves
            // reminderUserConfig null, which is allowed.
            firestore.document(docPathUser)
                .get()
                .await()
                .run {
                    if(this.exists()) {
                        this.data?.let {
                            reminderUserConfig = ReminderUserConfigWrap(
                                ConstantDocIds.REMINDERS.id,
                                docPathUser,
                                FDReminderUserConfig.parse(it)
                            )
                        }
                    }
                }


            var reminderCompanyConfig: ReminderCompanyConfigWrap? = null
            firestore.document(
                FBCollection.CompanyMisc.getDocPath(
                    companyId,
                    ConstantDocIds.C_REMINDERS.id
                )
            )
                .get()
                .await()
                .run {
                    if(this.exists()) {
                        this.data?.let {
                            reminderCompanyConfig = ReminderCompanyConfigWrap(
                                ConstantDocIds.REMINDERS.id,
                                docPathUser,
                                FDReminderCompanyConfig.parse(it)
                            )
                        }
                    }
                }

            // Only the company state is required. A null user state is still passed to getState.
            if(reminderCompanyConfig?.state == null) return@launch
            val state = ReminderManager.getState(reminderUserConfig?.state, reminderCompanyConfig?.state)
            ReminderManager.set(state)
        }
    }
}
