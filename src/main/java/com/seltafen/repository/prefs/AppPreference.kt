/*
 * Exposes one SharedPreferences instance as typed properties and helpers for app settings: workout
 * flags, user and trainer ids, counters, markers for permissions already asked, tag and theme
 * objects stored as JSON, reminder key sets and interstitial show rules. Every getter reads the
 * preferences again on each access, so there is no caching. Every setter writes through
 * edit().apply(), so the new value can be read right away while the disk write happens in the
 * background. Nullable Boolean properties check contains() first so that "never set" reads as
 * null; their setters store a fixed default for null, so once written they never read as null
 * again.
 */
package com.seltafen.repository.prefs

import android.content.SharedPreferences
import com.seltafen.repository.components.TagWrap
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.platform.data.domain.reminders.RemindersStateConfig
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import org.json.JSONObject

/**
 * Preference key names at file level; this class reads several of them, and the
 * exclusiveLoginToken property writes a string literal equal to the constant's text.
 */
const val alarmKeysKey = "reminderKeys"
const val appThemeConfigKey = "appThemeConfigKey"
const val audioRecordingPermission = "audioRecording"
const val camera_permission = "camera_permission"
const val exclusiveLoginToken = "exclusiveLoginToken"
const val exerciseDingKey = "exerciseDingKey"
const val immersiveModeEnabled = "isImmersiveModeEnabledKey"
const val lastCheckInReminderDayKey = "lastCheckInReminderDay"
const val mic_permission = "mic_permission"
const val reminderExclusionKey = "reminderExclusionKey"
const val remindersStateKey = "remindersConfig"
const val selectedGroupChatKey = "selectedGroupChat"
const val selectedThemeKey = "selectedThemeKey"
const val tagsMealCategoriesKey = "tagsMealCategoriesKey"
const val tagsRemindersKey = "tagsRemindersKey"
const val tagsWoSubTypesKey = "tagsWoSubTypesKey"
const val tracker_sync_time = "tracker_sync_time"
const val trainerThemeConfigKey = "trainerThemeConfigKey"
const val ttsEnabledKey = "ttsEnabledKey"
const val workoutBGMusicKey = "bgMusic"
const val workoutLogInputPrefsKey = "workoutLoggingInputPrefsKey"
const val workoutLogRepWeightKey = "logRepWeight"
const val workoutPrepTimeKey = "prepTime"
const val workoutShowVideoKey = "showVideo"
const val workoutVideoMuteKey = "videoMute"
const val writeExternalStoragePermission = "writeStorage"

class AppPreference(private val sharedPreferences: SharedPreferences) {

    /**
     * Unlike the file-level keys, this key is private to the class.
     */
    private val workoutAutoScrollKey = "autoScroll"

    fun getSharedPrefs() = sharedPreferences

    /**
     * getSharedPrefs() read as a property.
     */
    val sharedPrefs: SharedPreferences
        /**
         * Returns the same instance as getSharedPrefs(); the JvmName is needed because the default
         * Java getter for this property would also be getSharedPrefs() and clash with the function
         * above.
         */
        @JvmName("sharedPrefs") get() = sharedPreferences

    /**
     * Null only until the first write, so the default passed to getBoolean is never used; callers
     * must supply their own fallback for null.
     */
    var autoScrollEnabled: Boolean?
        get() = if (sharedPreferences.contains(workoutAutoScrollKey)) {
            sharedPreferences.getBoolean(workoutAutoScrollKey, true)
        } else {
            null
        }
        set(value) {
            // A null value is stored as false, which removes the "never set" state.
            sharedPreferences.edit().putBoolean(workoutAutoScrollKey, value ?: false).apply()
        }

    var userId: String?
        get() = sharedPreferences.getString("user_uuid", null)
        set(value) {
            // Per the Android Editor contract, putting a null string removes the key, so the
            // getter returns null again.
            sharedPreferences.edit().putString("user_uuid", value).apply()
        }

    var videoMute: Boolean?
        get() = if (sharedPreferences.contains(workoutVideoMuteKey)) {
            sharedPreferences.getBoolean(workoutVideoMuteKey, false)
        } else {
            null
        }
        set(value) {
            sharedPreferences.edit().putBoolean(workoutVideoMuteKey, value ?: false).apply()
        }

    /**
     * Never returns null: a missing key reads as true, and writing null stores true.
     */
    var prepTime: Boolean?
        get() = if (sharedPreferences.contains(workoutPrepTimeKey)) {
            sharedPreferences.getBoolean(workoutPrepTimeKey, true)
        } else {
            true
        }
        set(value) {
            sharedPreferences.edit().putBoolean(workoutPrepTimeKey, value ?: true).apply()
        }

    /**
     * Reads true until explicitly turned off.
     */
    var bgMusic: Boolean
        get() = sharedPreferences.getBoolean(workoutBGMusicKey, true)
        set(value) {
            sharedPreferences.edit().putBoolean(workoutBGMusicKey, value).apply()
        }

    var showVideo: Boolean
        get() = sharedPreferences.getBoolean(workoutShowVideoKey, true)
        set(value) {
            sharedPreferences.edit().putBoolean(workoutShowVideoKey, value).apply()
        }

    /**
     * Same contains()-then-read pattern as autoScrollEnabled: null until written, and null is
     * stored as false.
     */
    var logRepWeight: Boolean?
        get() = if (sharedPreferences.contains(workoutLogRepWeightKey)) {
            sharedPreferences.getBoolean(workoutLogRepWeightKey, true)
        } else {
            null
        }
        set(value) {
            sharedPreferences.edit().putBoolean(workoutLogRepWeightKey, value ?: false).apply()
        }

    private val chatUserUnreadCount = "userUnreadCount"

    /**
     * To Save or get the user unread count on chat user list
     */
    var userUnReadCount: Long
        get() = sharedPreferences.getLong(chatUserUnreadCount, -1)
        set(value) {
            sharedPreferences.edit().putLong(chatUserUnreadCount, value).apply()
        }

    /**
     * -1 when the check-in card has never been recorded under this key.
     */
    var lastShownCheckInCard: Long
        get() = sharedPreferences.getLong("home_check_in_data", -1)
        set(value) {
            sharedPreferences.edit().putLong("home_check_in_data", value).apply()
        }

    /**
     * Null until the user chooses; null is stored as false.
     */
    var ttsEnabled: Boolean?
        get() = if (sharedPreferences.contains(ttsEnabledKey)) {
            sharedPreferences.getBoolean(ttsEnabledKey, false)
        } else {
            null
        }
        set(value) {
            sharedPreferences.edit().putBoolean(ttsEnabledKey, value ?: false).apply()
        }

    /**
     * Same pattern as ttsEnabled: null when unset, and null is stored as false.
     */
    var exerciseDing: Boolean?
        get() = if (sharedPreferences.contains(exerciseDingKey)) {
            sharedPreferences.getBoolean(exerciseDingKey, false)
        } else {
            null
        }
        set(value) {
            sharedPreferences.edit().putBoolean(exerciseDingKey, value ?: false).apply()
        }

    /**
     * An empty string stands for "no token", both when the key is missing and when getString
     * returns null.
     */
    var exclusiveLoginToken: String
        get() = sharedPreferences.getString("exclusiveLoginToken", "") ?: ""
        set(value) {
            sharedPreferences.edit().putString("exclusiveLoginToken", value).apply()
        }

    /**
     * False until the prompt is recorded, so the first check always reports "not asked".
     */
    var camera_permission_asked: Boolean
        get() = sharedPreferences.getBoolean(camera_permission, false)
        set(value) {
            sharedPreferences.edit().putBoolean(camera_permission, value).apply()
        }

    var mic_permission_asked: Boolean
        get() = sharedPreferences.getBoolean(mic_permission, false)
        set(value) {
            sharedPreferences.edit().putBoolean(mic_permission, value).apply()
        }

    var isAudioRecordingPermissionAsked: Boolean
        get() = sharedPreferences.getBoolean(audioRecordingPermission, false)
        set(value) {
            sharedPreferences.edit().putBoolean(audioRecordingPermission, value).apply()
        }

    var isWriteExternalStoragePermissionAsked: Boolean
        get() = sharedPreferences.getBoolean(writeExternalStoragePermission, false)
        set(value) {
            sharedPreferences.edit().putBoolean(writeExternalStoragePermission, value).apply()
        }

    /**
     * Falls back to "sampletrainer" when the stored value is missing, empty or only whitespace;
     * for example "   " gives "sampletrainer". Otherwise the value is returned untrimmed, so " abc
     * " comes back as " abc ".
     */
    var trainerId: String
        get() {
            val cid = sharedPreferences.getString("user_cid_for_common_app", "")
            if (cid?.trim().isNullOrEmpty()) {
                return "sampletrainer"
            }
            // The null case returned above, so the non-null assertion cannot fail here.
            return cid!!
        }
        set(value) {
            sharedPreferences.edit().putString("user_cid_for_common_app", value).apply()
        }

    /**
     * Always false, so isGoogleFitEnabled depends only on the trainer's features.
     */
    fun isCommonApp(): Boolean {
        return false
    }


    /**
     * Always true, whatever is stored in preferences.
     */
    fun isFitbitEnabled(): Boolean {
        return true
    }

    fun isGoogleFitEnabled(): Boolean {
        // The == true comparison turns a null anywhere in the chain (no trainer, no features, no
        // flag) into false.
        return isCommonApp() || TrainerRepository.getTrainer()?.trainer?.features?.google_fit == true
    }

    /**
     * Stored as a string; empty when never synced.
     */
    var last_tracker_sync_time: String
        get() = sharedPreferences.getString(tracker_sync_time, "") ?: ""
        set(value) {
            sharedPreferences.edit().putString(tracker_sync_time, value).apply()
        }

    var isTrainerOwner: Boolean
        get() = sharedPreferences.getBoolean("trainer_owner", false)
        set(value) = sharedPreferences.edit().putBoolean("trainer_owner", value).apply()

    var isTesterAccount: Boolean
        get() = sharedPreferences.getBoolean("is_tester_account", false)
        set(value) = sharedPreferences.edit().putBoolean("is_tester_account", value).apply()

    var selectedGroupChat: String
        get() = sharedPreferences.getString(selectedGroupChatKey, "") ?: ""
        set(value) = sharedPreferences.edit().putString(selectedGroupChatKey, value).apply()

    var isSchedulePickerShown: Boolean
        get() = sharedPreferences.getBoolean("isSchedulePickerShown", false)
        set(value) = sharedPreferences.edit().putBoolean("isSchedulePickerShown", value).apply()

    /**
     * Starts at 0; this class only stores the value, and any incrementing is done by callers.
     */
    var woWearableDialogCounter: Int
        get() = sharedPreferences.getInt("WorkoutWearableDialogCounter", 0)
        set(value) = sharedPreferences.edit().putInt("WorkoutWearableDialogCounter", value).apply()

    var workoutLogInputKeyboard: Boolean
        get() = sharedPreferences.getBoolean(workoutLogInputPrefsKey, false)
        set(value) = sharedPreferences.edit().putBoolean(workoutLogInputPrefsKey, value).apply()

    var isImmersiveModeEnabled: Boolean
        get() = sharedPreferences.getBoolean(immersiveModeEnabled, false)
        set(value) = sharedPreferences.edit().putBoolean(immersiveModeEnabled, value).apply()

    /**
     * Null until written, and null is stored as false, as with the other optional flags.
     */
    var startsInListMode: Boolean?
        get() = if (sharedPreferences.contains(startsListWo)) {
            sharedPreferences.getBoolean(startsListWo, false)
        } else {
            null
        }
        set(value) {
            sharedPreferences.edit().putBoolean(startsListWo, value ?: false).apply()
        }
    /**
     * Declared after the accessors that use it; this works because accessors only run once
     * construction, including this initializer, has finished.
     */
    private val startsListWo = "starts_list_wo"

    /**
     * Read-only here; empty string when the key is absent.
     */
    val termsAndConditions get() = sharedPreferences.getString("terms_and_condition", "") ?: ""
    val privacyPolicy get() = sharedPreferences.getString("privacy_policy", "") ?: ""

    /**
     * A missing or blank stored string reads as null; other text is parsed by Gson, which throws
     * on malformed JSON.
     */
    var tagsReminders: TagWrap?
        get() {
            val json = sharedPreferences.getString(tagsRemindersKey, null)?: return null
            if(json.trim().isBlank()) return null
            return Gson().fromJson(json, object: TypeToken<TagWrap>(){}.type)
        }
        set(value){
            // Gson writes a null value as the text "null", which is not blank and parses back to
            // null, so a round trip keeps null.
            val json = GsonBuilder().create().toJson(value)
            sharedPreferences.edit().putString(tagsRemindersKey, json).apply()
        }

    /**
     * Same storage and null handling as tagsReminders, under its own key.
     */
    var tagsMealCategories: TagWrap?
        get() {
            val json = sharedPreferences.getString(tagsMealCategoriesKey, null)?: return null
            if(json.trim().isBlank()) return null
            return Gson().fromJson(json, object: TypeToken<TagWrap>(){}.type)
        }
        set(value){
            val json = GsonBuilder().create().toJson(value)
            sharedPreferences.edit().putString(tagsMealCategoriesKey, json).apply()
        }

    /**
     * Same storage and null handling as tagsReminders, under its own key.
     */
    var tagsWoSubTypes: TagWrap?
        get() {
            val json = sharedPreferences.getString(tagsWoSubTypesKey, null)?: return null
            if(json.trim().isBlank()) return null
            return Gson().fromJson(json, object: TypeToken<TagWrap>(){}.type)
        }
        set(value){
            val json = GsonBuilder().create().toJson(value)
            sharedPreferences.edit().putString(tagsWoSubTypesKey, json).apply()
        }

    /**
     * Parsed into a generic map, so Gson returns JSON numbers as Double; for example a stored 5
     * reads back as 5.0.
     */
    var trainerThemeConfig: Map<String, Any?>?
        get() {
            val json = sharedPreferences.getString(trainerThemeConfigKey, null)?: return null
            if(json.trim().isBlank()) return null
            return Gson().fromJson(json, object: TypeToken<Map<String, Any?>>(){}.type)
        }
        set(value){
            val json = GsonBuilder().create().toJson(value)
            sharedPreferences.edit().putString(trainerThemeConfigKey, json).apply()
        }

    /**
     * The value is stored as a JSON string literal, so the text dark is saved with quotes and read
     * back without them.
     */
    var selectedThemeConfig: String?
        get() {
            val json = sharedPreferences.getString(selectedThemeKey, null)?: return null
            if(json.trim().isBlank()) return null
            return Gson().fromJson(json, object: TypeToken<String>(){}.type)
        }
        set(value){
            val json = GsonBuilder().create().toJson(value)
            sharedPreferences.edit().putString(selectedThemeKey, json).apply()
        }

    /**
     * Same parsing as trainerThemeConfig, so numbers also come back as Double.
     */
    var appThemeConfig: Map<String, Any?>?
        get() {
            val json = sharedPreferences.getString(appThemeConfigKey, null)?: return null
            if(json.trim().isBlank()) return null
            return Gson().fromJson(json, object: TypeToken<Map<String, Any?>>(){}.type)
        }
        set(value){
            val json = GsonBuilder().create().toJson(value)
            sharedPreferences.edit().putString(appThemeConfigKey, json).apply()
        }

    /**
     * Null when no day has been recorded.
     */
    var lastCheckInReminderDay: String?
        get() = sharedPreferences.getString(lastCheckInReminderDayKey, null)
        set(value) {
            sharedPreferences.edit().putString(lastCheckInReminderDayKey, value).apply()
        }

    /**
     * Never null: a missing set reads as a new empty set.
     */
    var reminderAlarmKeys: Set<String>
        get() = sharedPreferences.getStringSet(alarmKeysKey, null)?: mutableSetOf()
        set(value) {
            sharedPreferences.edit().putStringSet(alarmKeysKey, value).apply()
        }

    fun saveAlarmKey(key: String){
        // Copies into a new mutable set before adding because Android forbids changing the set
        // returned by getStringSet. Adding a key that is already present leaves the set unchanged.
        reminderAlarmKeys = reminderAlarmKeys.toMutableSet().apply { add(key) }
    }

    /**
     * Same storage rules as reminderAlarmKeys; this class offers no add helper for it.
     */
    var reminderExclusioKeys: Set<String>
        get() = sharedPreferences.getStringSet(reminderExclusionKey, null)?: mutableSetOf()
        set(value) {
            sharedPreferences.edit().putStringSet(reminderExclusionKey, value).apply()
        }

    var reminderState: RemindersStateConfig?
        get() {
            val json = sharedPreferences.getString(remindersStateKey, null)
            // A missing or blank value reads as null; any other text goes to JSONObject, which
            // throws JSONException if it is malformed.
            if(json.isNullOrBlank()) return null
            return RemindersStateConfig.fromJson(JSONObject(json))
        }
        set(value) {
            // Writing null puts a null string, which removes the key, so the getter then returns
            // null.
            sharedPreferences.edit().putString(remindersStateKey, value?.toJSON()?.toString()).apply()
        }

    /**
     * Saves how many times the interstitial [id] was shown and when it was last shown, as "times:lastShown"
     */
    fun saveInterstitialRules(id: String, times: Int, lastShown: Long) {
        // For example, times 3 and lastShown 120 are stored as "3:120". The id itself is the key,
        // so it shares a namespace with every other key in this file.
        val data = "$times:$lastShown"
        sharedPreferences.edit().putString(id, data).apply()
    }

    /**
     * Passes the saved show count and last shown time of [id] to [block], -1 for missing values
     */
    fun getInterstitialRules(id: String, block: (times: Int, lastShown: Long) -> Unit) {
        // A missing id reports (-1, -1) without reading anything.
        if (!sharedPreferences.contains(id)) {
            block(-1, -1)
        } else {
            sharedPreferences.getString(id, "-1:-1").let { string ->
                val list = string?.split(":")
                // Each part is parsed on its own, so a bad part becomes -1 without affecting the
                // other; for example "3:abc" gives (3, -1) and "7" gives (7, -1).
                val times: Int = list?.getOrNull(0)?.toIntOrNull() ?: -1
                val lastShown: Long = list?.getOrNull(1)?.toLongOrNull() ?: -1
                block(times, lastShown)
            }
        }
    }

}
