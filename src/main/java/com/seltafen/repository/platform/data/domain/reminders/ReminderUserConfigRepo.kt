/*
 * Keeps a user's reminder settings document in Firestore-backed state and sends partial updates to
 * it. Every method addresses the same document: the REMINDERS id under the user's aggregate path.
 * Snapshots become ReminderUserConfigWrap through parse, and reads come from the inherited
 * stateMap. getReminderUserConfig therefore returns null when the map has no entry for that path.
 * Writes build nested maps and pass them to the inherited update. connectReminderUserConfigWrap
 * and disconnectReminderUserConfigWrap start and release observation of the document, and
 * killReminderUserConfigRepo drops the whole state.
 */
package com.seltafen.repository.platform.data.domain.reminders

import com.seltafen.repository.platform.data.common.FirestoreStateRepo
import com.seltafen.repository.platform.data.domain.ConstantDocIds
import com.seltafen.repository.platform.data.domain.FBCollection
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow

class ReminderUserConfigRepo : FirestoreStateRepo<ReminderUserConfigWrap>(), IReminderUserConfigRepo {
    override fun parse(id: String, path: String, data: Map<String, Any>?): ReminderUserConfigWrap {
        return ReminderUserConfigWrap(id, path, FDReminderUserConfig.parse(data))
    }

    override fun getReminderUserConfig(userId: String): ReminderUserConfigWrap? {
        return stateMap[FBCollection.UserAggregate.getDocPath(userId, ConstantDocIds.REMINDERS.id)]?.value
    }

    override suspend fun saveLastCheckInDate(userId: String, date: String) {
        val path = FBCollection.UserAggregate.getDocPath(userId, ConstantDocIds.REMINDERS.id)
        // The map holds only last_checkin_date, so no other field is sent with it.
        val data = hashMapOf("last_checkin_date" to date)
        update(path, data)
    }

    override suspend fun saveReminderState(userId: String, isEnabled: Boolean?, stateConfig: RemindersStateConfig, reminderType: ReminderType?) {
        val gson = GsonBuilder().create()
        // With no reminderType, only the global prefs are written: enabled when it is non-null,
        // plus each userPrefs entry whose save flag is set.
        if (reminderType == null) {
            val userPrefs = stateConfig.userPrefs
            val data = hashMapOf<String, @JvmSuppressWildcards Any>()
            isEnabled?.let { data["enabled"] = isEnabled }
            userPrefs.filter {
                it.value.save
            }.forEach {
                data[it.key] = it.value
            }
            // The JSON round trip turns pref objects into plain maps of strings, numbers,
            // booleans, lists and maps that Firestore can store; Gson reads numbers back as
            // Double.
            val update = hashMapOf("user_prefs" to Gson().fromJson<HashMap<String, Any>>(gson.toJson(data), object : TypeToken<HashMap<String, Any>>() {}.type))
            update(FBCollection.UserAggregate.getDocPath(userId, ConstantDocIds.REMINDERS.id), update)
            return
        }

        val path = FBCollection.UserAggregate.getDocPath(userId, ConstantDocIds.REMINDERS.id)
        val reminderConfig = stateConfig.getReminderConfig(reminderType)
        val reminderPreference = stateConfig.getReminderPreference(reminderType)
        val companyReminderConfig = stateConfig.getReminderCompanyConfig(reminderType)
        // The saved config comes from cached state. When no document is cached, userReminderConfig
        // is null and only the comparison with the company config decides.
        val reminderState = getReminderUserConfig(userId)
        val userReminderConfig = reminderState?.state?.userConfig?.get(reminderType.id)
        val userConfig = hashMapOf<String, @JvmSuppressWildcards Any>()

        // The config is stored only when it differs from the company default or from the saved user config
        if (companyReminderConfig != reminderConfig || (userReminderConfig != null && userReminderConfig != reminderConfig)) {
            // Example: if reminderConfig equals the company default but the saved user config
            // differs, the default is written here, replacing the stored one.
            userConfig[reminderType.id] = Gson().fromJson<HashMap<String, Any>>(gson.toJson(reminderConfig), object : TypeToken<HashMap<String, Any>>() {}.type)
        }
        val userPrefs = hashMapOf<String, @JvmSuppressWildcards Any?>()
        // This branch takes enabled from stateConfig, not from the isEnabled argument.
        userPrefs["enabled"] = stateConfig.enabled
        userPrefs[reminderType.id] = Gson().fromJson<HashMap<String, Any>>(gson.toJson(reminderPreference), object : TypeToken<HashMap<String, Any>>() {}.type)
        // user_config is included only when a config was added above; otherwise the update carries
        // user_prefs alone.
        val update = if (userConfig.isNotEmpty()) {
            hashMapOf(
                "user_prefs" to userPrefs,
                "user_config" to userConfig
            )
        } else {
            hashMapOf(
                "user_prefs" to userPrefs
            )
        }
        update(path, update)
    }

    override suspend fun excludeWorkout(userId: String, dayIds: List<String>) {
        val path = FBCollection.UserAggregate.getDocPath(userId, ConstantDocIds.REMINDERS.id)
        val excludes = hashMapOf<String, @JvmSuppressWildcards Any>()
        // Sends an excludes map holding only this type's entry, e.g. {"fitness": {"days":
        // dayIds}}; the measurement method below builds the same shape.
        excludes[ReminderType.Workout.id] = mapOf("days" to dayIds)
        update(path, hashMapOf("excludes" to excludes))
    }

    override suspend fun excludeMeasurement(userId: String, dayIds: List<String>) {
        val path = FBCollection.UserAggregate.getDocPath(userId, ConstantDocIds.REMINDERS.id)
        val excludes = hashMapOf<String, @JvmSuppressWildcards Any>()
        excludes[ReminderType.Measurement.id] = mapOf("days" to dayIds)
        update(path, hashMapOf("excludes" to excludes))
    }

    override suspend fun excludeNutrition(userId: String, dayToCategoryMap: Map<String, List<String>>) {
        val path = FBCollection.UserAggregate.getDocPath(userId, ConstantDocIds.REMINDERS.id)
        val data = hashMapOf<String, @JvmSuppressWildcards Any>()
        // Nutrition exclusions are keyed by day, so {"d1": ["breakfast"]} becomes {"nutrition":
        // {"d1": {"categories": ["breakfast"]}}}.
        data[ReminderType.Nutrition.id] = dayToCategoryMap.mapValues { mapOf("categories" to it.value) }
        update(path, hashMapOf("excludes" to data))
    }

    override suspend fun connectReminderUserConfigWrap(userId: String): Flow<ReminderUserConfigWrap?> {
        val path = FBCollection.UserAggregate.getDocPath(userId, ConstantDocIds.REMINDERS.id)
        // Observation of the path starts before its flow is returned;
        // disconnectReminderUserConfigWrap releases the same path.
        observe(path)
        return connectFlow(path)
    }

    override suspend fun disconnectReminderUserConfigWrap(userId: String) {
        disconnectFlow(FBCollection.UserAggregate.getDocPath(userId, ConstantDocIds.REMINDERS.id))
    }

    override suspend fun killReminderUserConfigRepo() {
        killState()
    }
}
