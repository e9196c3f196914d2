/*
 * Reads app settings from a two-level map: the outer key names a section such as video, colors or
 * gradient, and the inner map holds that section's values. Each getter looks up its section and
 * key and casts the value, falling back to null or a default when the section, key or type does
 * not match. Nothing is cached, so every call reads the current appConfig, which is a var and may
 * be replaced. Most getX methods have a matching property that simply calls it.
 */
package com.seltafen.repository.components

import com.seltafen.repository.data.config.AppConfigVideo
import com.seltafen.repository.data.config.FitnessTrackerConfig
import com.seltafen.repository.data.config.GradientColor
import com.seltafen.repository.data.config.ProgressConfig
import com.seltafen.repository.data.config.StatsComplianceMarkConfig
import org.json.JSONObject

/**
 * Names without a second part are outer section keys of appConfig; the longer names are keys
 * inside the section named by their prefix.
 */
const val CONFIG_COLORS = "colors"
const val CONFIG_GRADIENT = "gradient"
const val CONFIG_PROGRESS = "progression"
const val CONFIG_PROGRESS_EXERCISE_CARD = "exercise_card_limit"
const val CONFIG_PROGRESS_MEASUREMENT_CARD = "measurement_card_limit"
const val CONFIG_SETTINGS = "settings"
const val CONFIG_STATS_COMPLIANCE_MARK = "complianceMark"
const val CONFIG_STATS_COMPLIANCE_MARK_BELOW = "below"
const val CONFIG_STATS_COMPLIANCE_MARK_COLOR = "color"
const val CONFIG_STATS_COMPLIANCE_MARK_COLOR_DARK = "colorDark"
const val CONFIG_STATS_COMPLIANCE_MARK_LABEL = "label"
const val CONFIG_TRACKER = "fitnessTracker"
const val CONFIG_TRACKER_PERIODIC_SYNC_MINUTES = "periodic_sync_minutes"
const val CONFIG_TRACKER_SYNC_DAY_COUNT = "sync_day_count"
const val CONFIG_VIDEO = "video"
const val CONFIG_VIDEO_END_BUFFER = "end_buffer"
const val CONFIG_VIDEO_JOIN_THRESHOLD = "join_threshold"
const val CONFIG_VIDEO_LISTENER_THRESHOLD = "listener_threshold"
const val CONFIG_WVC = "wvc"
/** Defaults of the config values that are missing. */
const val DEFAULT_BUFFER = 10
const val DEFAULT_JOIN_THRESHOLD = 5
const val DEFAULT_PROGRESS_EXERCISE_CARD_LIMIT = 5.0
const val DEFAULT_PROGRESS_MEASUREMENT_CARD_LIMIT = 5.0

/**
 * appConfig maps a section name to a map whose values may be null; since it is a var, assigning a
 * new map changes what every later getter returns.
 */
class AppConfigWrap(
    private val _id: String,
    private val _path: String,
    var appConfig: HashMap<String, HashMap<String, Any?>>
) : ConfigWrap() {
    override fun getId(): String = _id

    override fun getRemotePath(): String = _path

    override fun toJSON(): JSONObject = throw NotImplementedError()

    override fun toHashMap(): HashMap<String, Any> {
        throw NotImplementedError()
    }

    /**
     * Returns the live map, not a copy, so edits through the result show up in later getter calls.
     */
    override fun toDataObject(): Any = appConfig


    /** getVideoInfo() read as a property. */
    val videoInfo: AppConfigVideo
        /**
         * The JvmName is needed because the property's default JVM getter name, getVideoInfo,
         * would clash with the method of that name; the same applies to every property below.
         */
        @JvmName("videoInfo") get() = getVideoInfo()

    /**
     * A missing section or key gives the default (the listener threshold 0), and fractions are
     * truncated, e.g. 4.9 becomes 4.
     */
    fun getVideoInfo(): AppConfigVideo {
        // run with a nullable receiver lets a missing video section reach the defaults, since
        // this?.get then gives null; a value of another type, such as the string "5", also gives
        // the default because the cast to Number fails.
        return appConfig.get(CONFIG_VIDEO).run {
            AppConfigVideo(
                end_buffer = (this?.get(CONFIG_VIDEO_END_BUFFER) as? Number)?.toInt() ?: DEFAULT_BUFFER,
                join_threshold = (this?.get(CONFIG_VIDEO_JOIN_THRESHOLD) as? Number)?.toInt() ?: DEFAULT_JOIN_THRESHOLD,
                listener_threshold = (this?.get(CONFIG_VIDEO_LISTENER_THRESHOLD) as? Number)?.toInt() ?: 0
            )
        }
    }

    /** getFitnessTrackerInfo() read as a property. */
    val fitnessTrackerInfo: FitnessTrackerConfig
        /**
         * Like the other properties here, this recomputes on every read rather than storing a
         * value.
         */
        @JvmName("fitnessTrackerInfo") get() = getFitnessTrackerInfo()

    /**
     * Only Double values are accepted: a missing section or key, or a value stored as another type
     * such as Int or Long, gives 7 days and 60 minutes; a present Double is truncated, so 2.5
     * becomes 2.
     */
    fun getFitnessTrackerInfo(): FitnessTrackerConfig {
        return appConfig.get(CONFIG_TRACKER).run {

            FitnessTrackerConfig(
                sync_day_count = (this?.get(CONFIG_TRACKER_SYNC_DAY_COUNT) as? Double ?: 7.0).toInt(),
                periodic_sync_minutes = (this?.get(CONFIG_TRACKER_PERIODIC_SYNC_MINUTES) as? Double ?: 60.0).toInt())

        }
    }

    /** getProgressInfo() read as a property. */
    val progressInfo: ProgressConfig
        @JvmName("progressInfo") get() = getProgressInfo()

    /**
     * No default is used here: a missing section, missing key or non-Double value leaves that
     * limit null, while 3.7 becomes 3.
     */
    fun getProgressInfo(): ProgressConfig {
        return appConfig.get(CONFIG_PROGRESS).let {
            ProgressConfig(
                measurementCardLimit = (it?.get(CONFIG_PROGRESS_MEASUREMENT_CARD) as? Double)?.toInt(),
                exerciseCardLimit = (it?.get(CONFIG_PROGRESS_EXERCISE_CARD) as? Double)?.toInt()
            )
        }
    }


    /**
     * Looks in the complianceMark section under complianceType for a list of maps and builds one
     * mark per map whose below value is a Double, in list order. Items that are not maps, or lack
     * a Double below, are skipped; a missing color, colorDark or label becomes an empty string. A
     * missing section, missing type or non-list value gives an empty list. For example, [{below:
     * 50.0, color: "#f00"}, {below: "x"}] yields one mark with below 50, color "#f00" and empty
     * colorDark and label.
     */
    fun getStatsComplianceMarkInfo(complianceType: String): List<StatsComplianceMarkConfig> {
        val statsComplianceList = mutableListOf<StatsComplianceMarkConfig>()
        val complianceTypeMap = appConfig[CONFIG_STATS_COMPLIANCE_MARK]?.get(complianceType)

        try {
            val complianceArray = complianceTypeMap as? List<*>
            complianceArray?.forEach {
                val complianceMap = it as? Map<*, *>

                complianceMap?.let {
                    if (complianceMap[CONFIG_STATS_COMPLIANCE_MARK_BELOW] as? Double != null) {
                        statsComplianceList.add(
                            StatsComplianceMarkConfig(
                                (complianceMap[CONFIG_STATS_COMPLIANCE_MARK_BELOW] as? Double)?.toInt()
                                    ?: 0,
                                complianceMap[CONFIG_STATS_COMPLIANCE_MARK_COLOR] as? String ?: "",
                                complianceMap[CONFIG_STATS_COMPLIANCE_MARK_COLOR_DARK] as? String
                                    ?: "",
                                complianceMap[CONFIG_STATS_COMPLIANCE_MARK_LABEL] as? String ?: ""
                            )
                        )
                    }
                }
            }

        } catch (e: Exception) {
            // Malformed entries are ignored; whatever was collected so far is returned.
        }

        return statsComplianceList
    }

    /** getBestValueColor() read as a property. */
    val bestValueColor: String?
        @JvmName("bestValueColor") get() = getBestValueColor()

    /**
     * Each color reader takes one key from the colors section and returns it only if it is a
     * String, so a missing section, a missing key or a value of another type all give null.
     */
    fun getBestValueColor(): String? {
        val color = appConfig[CONFIG_COLORS]
        return color?.get("best_value") as? String?
    }

    /** getHomeTintColor() read as a property. */
    val homeTintColor: String?
        @JvmName("homeTintColor") get() = getHomeTintColor()

    fun getHomeTintColor(): String? {
        val color = appConfig[CONFIG_COLORS]
        return color?.get("pp_home_tint") as? String?
    }

    /** getBgAccent() read as a property. */
    val bgAccent: String?
        @JvmName("bgAccent") get() = getBgAccent()

    fun getBgAccent(): String? {
        val color = appConfig[CONFIG_COLORS]
        return color?.get("bg_accent") as? String?
    }


    /** getAffirmAccent() read as a property. */
    val affirmAccent: String?
        @JvmName("affirmAccent") get() = getAffirmAccent()

    fun getAffirmAccent(): String? {
        val color = appConfig[CONFIG_COLORS]
        return color?.get("affirm_accent") as? String?
    }


    /** getPillBtnAccent() read as a property. */
    val pillBtnAccent: String?
        @JvmName("pillBtnAccent") get() = getPillBtnAccent()

    fun getPillBtnAccent(): String? {
        val color = appConfig[CONFIG_COLORS]
        return color?.get("pill_btn_accent") as? String?
    }

    /** getStrikeThroughColor() read as a property. */
    val strikeThroughColor: String?
        @JvmName("strikeThroughColor") get() = getStrikeThroughColor()

    fun getStrikeThroughColor(): String? {
        val color = appConfig[CONFIG_COLORS]
        return color?.get("strike_through") as? String?
    }

    /** getHealthKitColor() read as a property. */
    val healthKitColor: String?
        @JvmName("healthKitColor") get() = getHealthKitColor()

    fun getHealthKitColor(): String? {
        val color = appConfig[CONFIG_COLORS]
        return color?.get("healthKit") as? String?
    }

    /** getMealColor() read as a property. */
    val mealColor: String?
        @JvmName("mealColor") get() = getMealColor()

    fun getMealColor(): String? {
        val color = appConfig[CONFIG_COLORS]
        return color?.get("ml") as? String?
    }

    /** getWorkoutColor() read as a property. */
    val workoutColor: String?
        @JvmName("workoutColor") get() = getWorkoutColor()

    fun getWorkoutColor(): String? {
        val color = appConfig[CONFIG_COLORS]
        return color?.get("wo") as? String?
    }

    /** getWaterColor() read as a property. */
    val waterColor: String?
        @JvmName("waterColor") get() = getWaterColor()

    fun getWaterColor(): String? {
        val color = appConfig[CONFIG_COLORS]
        return color?.get("water") as? String?
    }

    /** getMeasurementColor() read as a property. */
    val measurementColor: String?
        @JvmName("measurementColor") get() = getMeasurementColor()

    fun getMeasurementColor(): String? {
        val color = appConfig[CONFIG_COLORS]
        return color?.get("measurement") as? String?
    }

    /** getAccentColor() read as a property. */
    val accentColor: String?
        @JvmName("accentColor") get() = getAccentColor()

    fun getAccentColor(): String? {
        val color = appConfig[CONFIG_COLORS]
        return color?.get("accent") as? String?
    }

    /**
     * Returns null when the gradient section is missing or the entry under key is not a map;
     * otherwise it builds a GradientColor from the map's endColor and startColor values.
     */
    fun getGradientColor(key: String): GradientColor? {
        val gradient = appConfig[CONFIG_GRADIENT]
        val gMap = gradient?.get(key) as? Map<*, *>?
        return gMap?.let {
            GradientColor(start = gMap["endColor"] as String?, end = gMap["startColor"] as String?)
        }
    }

    /** getWVCName() read as a property. */
    val wVCName: String?
        @JvmName("wVCName") get() = getWVCName()

    /**
     * Returns appName from the wvc section when it is a String and null otherwise; getWVCIcon
     * reads androidIcon the same way.
     */
    fun getWVCName(): String? {
        val wvc = appConfig[CONFIG_WVC]
        return wvc?.get("appName") as? String?
    }

    /** getWVCIcon() read as a property. */
    val wVCIcon: String?
        @JvmName("wVCIcon") get() = getWVCIcon()

    fun getWVCIcon(): String? {
        val wvc = appConfig[CONFIG_WVC]
        return wvc?.get("androidIcon") as? String?
    }
}
