/*
 * Turns remote configuration into app-wide settings: unit conversion factors, unit labels and
 * theme colours. Config snapshots arrive through the shared feed observed in init and are kept in
 * configDataMap and unitsData. The unit builders later read those fields and write conversion and
 * unit into the shared UnitMap and ImperialUnitMap entries, using either the selected measure
 * system or the current user's own per-category choices. Each colour getter looks first at the
 * trainer's colour theme, then at the app config, then at a fixed hex default, and returns parsed
 * Android colour ints. Until unitsData is filled, updateUnitMap and createImperialMap change
 * nothing.
 */
package com.seltafen.repository.util

import android.graphics.Color
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.seltafen.fitness.support.common.Resource
import com.seltafen.repository.components.TAGS
import com.seltafen.repository.core.ConfigRepository
import com.seltafen.repository.core.TagsRepository
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.data.config.BMIInfo
import com.seltafen.repository.data.config.Config
import com.seltafen.repository.toberemoved.DataSingletonHolder
import com.seltafen.repository.util.UnitUtils.ImperialUnitMap
import com.seltafen.repository.util.UnitUtils.UnitMap
import com.seltafen.repository.util.UnitUtils.UnitMap.BLOOD_PRESSURE
import com.seltafen.repository.util.UnitUtils.UnitMap.CHOLESTEROL
import com.seltafen.repository.util.UnitUtils.UnitMap.DISTANCE
import com.seltafen.repository.util.UnitUtils.UnitMap.HEIGHT
import com.seltafen.repository.util.UnitUtils.UnitMap.LENGTH
import com.seltafen.repository.util.UnitUtils.UnitMap.MEAL_VOLUME
import com.seltafen.repository.util.UnitUtils.UnitMap.MEAL_WEIGHT
import com.seltafen.repository.util.UnitUtils.UnitMap.WEIGHT
import com.google.firebase.firestore.DocumentSnapshot

object ConfigUtils {
    /**
     * Fetched once, when the object is first accessed; init uses it to subscribe to the shared
     * config feed.
     */
    private val dataSingletonHolder = DataSingletonHolder.getInstance()
    /**
     * Backing holder for getConfigLiveData. It is internal so code in the same module can post to
     * it, while outside callers only get the read-only LiveData.
     */
    internal val configMutableLiveData =
        MutableLiveData<Resource<HashMap<String, DocumentSnapshot>>>()
    /**
     * Snapshots keyed by name. The "appConfig" entry is the fallback that getAppConfig and
     * getBMIConfigList deserialise when the trainer has no colour theme.
     */
    internal var configDataMap = HashMap<String, DocumentSnapshot>()
    /**
     * Outer key is a unit category such as "height". The inner map holds one entry per system
     * ("imperial", "imperial_us", "metric") or per custom option, and each entry is a map with
     * "conversion" and "unit". While this is null, every unit builder skips all its work.
     */
    internal var unitsData: HashMap<String, HashMap<String, Any?>>? = null
    internal var customUnitsData: HashMap<String, HashMap<String, Any?>>? = null

    /**
     * The init block runs once, on first access to ConfigUtils. observeForever delivers updates
     * without a lifecycle owner, and the safe call drops null resources.
     */
    init {
        // Each config from the shared feed is copied and its unit data applied to the unit maps
        dataSingletonHolder.getConfig().observeForever { resource ->
            resource?.let(ConfigUtilsResultCallback)
        }
    }

    /**
     * Fills ImperialUnitMap from the "imperial" entry of every category, whatever system is
     * selected, so the imperial values are ready even when another system is active. Category keys
     * that match no ImperialUnitMap value are ignored. A category with no "imperial" map or no
     * "unit" string throws at the cast.
     */
    internal fun createImperialMap() {
        getUnitsData()?.let {
            for ((key, value) in it) {
                val conversion =
                    getValue((value["imperial"] as HashMap<String?, Any?>)["conversion"])
                var unit = (value["imperial"] as HashMap<String?, Any?>)["unit"] as String
                // This lookup is repeated for each category. valueOf turns the raw unit code into
                // a display label, and when there is no tag wrap or no label, the raw code is
                // stored as it is.
                val tagWrap = TagsRepository.getTagWrap(TAGS.UNITS.value)
                // Each branch writes conversion and unit together, so each matched entry receives
                // both values from the same source map.
                when (key) {
                    ImperialUnitMap.HEIGHT.value -> {
                        ImperialUnitMap.HEIGHT.conversion = conversion
                        ImperialUnitMap.HEIGHT.unit = tagWrap?.valueOf(unit) ?: unit
                    }

                    ImperialUnitMap.WEIGHT.value -> {
                        ImperialUnitMap.WEIGHT.conversion = conversion
                        ImperialUnitMap.WEIGHT.unit = tagWrap?.valueOf(unit) ?: unit
                    }

                    ImperialUnitMap.LENGTH.value -> {
                        ImperialUnitMap.LENGTH.conversion = conversion
                        ImperialUnitMap.LENGTH.unit = tagWrap?.valueOf(unit) ?: unit
                    }

                    ImperialUnitMap.MEAL_VOLUME.value -> {
                        ImperialUnitMap.MEAL_VOLUME.conversion = conversion
                        ImperialUnitMap.MEAL_VOLUME.unit = tagWrap?.valueOf(unit) ?: unit
                    }

                    ImperialUnitMap.MEAL_WEIGHT.value -> {
                        ImperialUnitMap.MEAL_WEIGHT.conversion = conversion
                        ImperialUnitMap.MEAL_WEIGHT.unit = tagWrap?.valueOf(unit) ?: unit
                    }

                    ImperialUnitMap.DISTANCE.value -> {
                        ImperialUnitMap.DISTANCE.conversion = conversion
                        ImperialUnitMap.DISTANCE.unit = tagWrap?.valueOf(unit) ?: unit
                    }

                    ImperialUnitMap.BLOOD_PRESSURE.value -> {
                        ImperialUnitMap.BLOOD_PRESSURE.conversion = conversion
                        ImperialUnitMap.BLOOD_PRESSURE.unit = tagWrap?.valueOf(unit) ?: unit
                    }

                    ImperialUnitMap.CHOLESTEROL.value -> {
                        ImperialUnitMap.CHOLESTEROL.conversion = conversion
                        ImperialUnitMap.CHOLESTEROL.unit = tagWrap?.valueOf(unit) ?: unit
                    }
                }
            }
        }
    }

    /**
     * Returned as LiveData so observers can read the config resource but cannot post to it.
     */
    fun getConfigLiveData(): LiveData<Resource<HashMap<String, DocumentSnapshot>>> {
        return configMutableLiveData
    }

    /**
     * Applies one custom option. selectedPair.second names the option inside the category
     * firebaseUnitKey, and selectedPair.first is not read here. For example, "weight" with the
     * pair ("Label", "optA") copies unitsData["weight"]["optA"] into UnitMap.WEIGHT. An unknown
     * category key does nothing. A null unitsData or a missing option makes the cast throw.
     */
    fun updateCustomUnitMap(selectedPair: Pair<String, String>, firebaseUnitKey: String) {
        val unitModel = getUnitsData()
        when (firebaseUnitKey) {
            "height" -> {
                updateCustomUnitUnitMap(
                    unitModel?.get(firebaseUnitKey)?.get(selectedPair.second) as HashMap<String, Any?>,
                    UnitMap.HEIGHT
                )
            }

            "weight" -> {
                updateCustomUnitUnitMap(
                    unitModel?.get(firebaseUnitKey)?.get(selectedPair.second) as HashMap<String, Any?>,
                    UnitMap.WEIGHT
                )
            }

            "length" -> {
                updateCustomUnitUnitMap(
                    unitModel?.get(firebaseUnitKey)?.get(selectedPair.second) as HashMap<String, Any?>,
                    UnitMap.LENGTH
                )
            }

            "meal_volume" -> {
                updateCustomUnitUnitMap(
                    unitModel?.get(firebaseUnitKey)?.get(selectedPair.second) as HashMap<String, Any?>,
                    UnitMap.MEAL_VOLUME
                )
            }

            "meal_weight" -> {
                updateCustomUnitUnitMap(
                    unitModel?.get(firebaseUnitKey)?.get(selectedPair.second) as HashMap<String, Any?>,
                    UnitMap.MEAL_WEIGHT
                )
            }

            "distance" -> {
                updateCustomUnitUnitMap(
                    unitModel?.get(firebaseUnitKey)?.get(selectedPair.second) as HashMap<String, Any?>,
                    UnitMap.DISTANCE
                )
            }

            "blood_pressure" -> {
                updateCustomUnitUnitMap(
                    unitModel?.get(firebaseUnitKey)?.get(selectedPair.second) as HashMap<String, Any?>,
                    UnitMap.BLOOD_PRESSURE
                )
            }

            "cholesterol" -> {
                updateCustomUnitUnitMap(
                    unitModel?.get(firebaseUnitKey)?.get(selectedPair.second) as HashMap<String, Any?>,
                    UnitMap.CHOLESTEROL
                )
            }
        }
    }

    /**
     * Rebuilds the UnitMap entry for each category present in unitsData. Categories that are
     * absent keep their earlier values. Call this only after unitsData and the selected measure
     * are both set, because each entry depends on both.
     */
    fun updateUnitMap() {
        val unitModel = getUnitsData()

        unitModel?.let { _unitModel ->
            for ((key, value) in _unitModel) {
                when (key) {
                    HEIGHT.value -> {
                        setUnitMap(HEIGHT, value)
                    }

                    WEIGHT.value -> {
                        setUnitMap(WEIGHT, value)
                    }

                    LENGTH.value -> {
                        setUnitMap(LENGTH, value)
                    }

                    MEAL_VOLUME.value -> {
                        setUnitMap(MEAL_VOLUME, value)
                    }

                    MEAL_WEIGHT.value -> {
                        setUnitMap(MEAL_WEIGHT, value)
                    }

                    DISTANCE.value -> {
                        setUnitMap(DISTANCE, value)
                    }

                    BLOOD_PRESSURE.value -> {
                        setUnitMap(BLOOD_PRESSURE, value)
                    }

                    CHOLESTEROL.value -> {
                        setUnitMap(CHOLESTEROL, value)
                    }
                }
            }
        }
    }

    /**
     * Picks the inner key to read by comparing the selected measure with each UnitMeasure value in
     * turn. Any value that matches none of the three systems is treated as a custom setup and is
     * resolved from the user's per-category choices.
     */
    private fun setUnitMap(unitMap: UnitMap, unitModel: HashMap<String, Any?>) {
        if (UnitUtils.getSelectedUnitMeasure() == UnitMeasure.IMPERIAL.value) {
            updateStandardUnitMap(
                unitModel,
                unitMap,
                "imperial"
            )
        } else if (UnitUtils.getSelectedUnitMeasure() == UnitMeasure.IMPERIAL_US.value) {
            updateStandardUnitMap(
                unitModel,
                unitMap,
                "imperial_us"
            )
        } else if (UnitUtils.getSelectedUnitMeasure() == UnitMeasure.METRIC.value) {
            updateStandardUnitMap(
                unitModel,
                unitMap,
                "metric"
            )
        } else {
            checkAndUpdateCustomUnitMap(unitModel, unitMap)
        }
    }

    private fun checkAndUpdateCustomUnitMap(
        unitModel: java.util.HashMap<String, Any?>,
        unitMap: UnitMap
    ) {
        // The user's unitDetails maps a category value to the chosen option key. With no current
        // user, no unitDetails, or no option of that name in the category, the lookup yields null
        // and the entry keeps its previous values.
        if (unitModel[UserRepository.getCurrentUser()?.user?.unitDetails?.get(unitMap.value)] as HashMap<*, *>? != null) {
            val value =
                unitModel[
                    UserRepository.getCurrentUser()?.user?.unitDetails?.get(
                        unitMap.value
                    )
                ] as HashMap<String, Any?>

            updateCustomUnitUnitMap(value, unitMap)
        }
    }

    /**
     * Custom options hold "conversion" and "unit" directly, with no per-system layer. Unlike
     * updateStandardUnitMap, the unit label is stored without tag translation. conversion is
     * assigned before unit, so if the unit cast fails, the new conversion is already in place.
     */
    private fun updateCustomUnitUnitMap(
        value: java.util.HashMap<String, Any?>,
        unitMap: UnitMap
    ) {
        unitMap.conversion =
            getValue(value["conversion"])
        unitMap.unit = value["unit"] as String
    }

    /**
     * Worked case: with unitSystem "metric" and unitModel {"metric": {"conversion": 1L, "unit":
     * "u"}}, conversion becomes 1.0f and unit becomes the tag label for "u", or "u" when there is
     * none. Both values are read before either field is assigned.
     */
    private fun updateStandardUnitMap(
        unitModel: HashMap<String, Any?>,
        unitMap: UnitMap,
        unitSystem: String
    ) {
        val tagWrap = TagsRepository.getTagWrap(TAGS.UNITS.value)
        val conversion =
            getValue((unitModel[unitSystem] as HashMap<String?, Any?>)["conversion"])
        var unit = (unitModel[unitSystem] as HashMap<String?, Any?>)["unit"] as String

        unitMap.conversion = conversion
        unitMap.unit = tagWrap?.valueOf(unit) ?: unit
    }

    private fun getUnitsData(): HashMap<String, HashMap<String, Any?>>? {
        return unitsData
    }

    private fun getCustomUnitData(): HashMap<String, HashMap<String, Any?>>? {
        return customUnitsData
    }

    /**
     * A gradient under "wo" in the trainer theme takes precedence over the app config's. A start
     * or end colour that is null or empty falls back to its own default, one at a time, so the
     * result always holds two ints, start then end. Color.parseColor throws
     * IllegalArgumentException for malformed hex.
     */
    fun getWorkoutColors(): IntArray {
        val colors = ArrayList<Int>()
        val theme = TrainerRepository.trainer?.trainer?.colorTheme?.gradient?.get("wo")
            ?: ConfigRepository.appConfig?.getGradientColor("wo")
        if (theme != null) {
            colors.add(
                Color.parseColor(
                    "#" + if (theme.startColor.isNullOrEmpty()) "c9ace8" else theme.startColor
                )
            )
            colors.add(
                Color.parseColor("#" + if (theme.endColor.isNullOrEmpty()) "9a4bef" else theme.endColor)
            )
        }else{
            colors.add(Color.parseColor("#c9ace8"))
            colors.add(
                Color.parseColor("#9a4bef")
            )
        }

        return colors.toIntArray()
    }

    /**
     * The trainer's single workout colour wins over the app config's. Only a null value selects
     * the default hex.
     */
    fun getWorkoutColor(): Int {
        val theme = TrainerRepository.trainer?.trainer?.colorTheme?.colors?.workout
            ?: ConfigRepository.appConfig?.workoutColor
        return if (theme != null) {
            Color.parseColor("#" + theme)
        } else {
            Color.parseColor("#f14e3f")
        }
    }

    /**
     * Same resolution as getWorkoutColors, under the "ml" gradient key with its own default pair.
     */
    fun getMealColors(): IntArray {
        val colors = ArrayList<Int>()
        val theme = TrainerRepository.trainer?.trainer?.colorTheme?.gradient?.get("ml")
            ?: ConfigRepository.appConfig?.getGradientColor("ml")
        if (theme != null) {
            colors.add(
                Color.parseColor(
                    "#" + if (theme.startColor.isNullOrEmpty()) "3dd971" else theme.startColor
                )
            )
            colors.add(
                Color.parseColor(
                    "#" + if (theme.endColor.isNullOrEmpty()) "2e9951" else theme.endColor
                )
            )
        }else{
            colors.add(
                Color.parseColor("#3dd971")
            )
            colors.add(Color.parseColor("#2e9951"))
        }
        return colors.toIntArray()
    }

    /**
     * Same resolution as getWorkoutColor, reading the meal colour.
     */
    fun getMealColor(): Int {
        val theme = TrainerRepository.trainer?.trainer?.colorTheme?.colors?.meal
            ?: ConfigRepository.appConfig?.mealColor
        return if (theme != null) {
            Color.parseColor("#" + theme)
        } else {
            Color.parseColor("#27AE60")
        }
    }

    /**
     * Same resolution as getWorkoutColors, under the "water" key.
     */
    fun getWaterColors(): IntArray {
        val colors = ArrayList<Int>()
        val theme = TrainerRepository.trainer?.trainer?.colorTheme?.gradient?.get("water")
            ?: ConfigRepository.appConfig?.getGradientColor("water")
        if (theme != null) {
            colors.add(
                Color.parseColor(
                    "#" + if (theme.startColor.isNullOrEmpty()) "01b9e6" else theme.startColor
                )
            )
            colors.add(
                Color.parseColor(
                    "#" + if (theme.endColor.isNullOrEmpty()) "0a6cc7" else theme.endColor
                )
            )
        }else{
            colors.add(
                Color.parseColor("#01b9e6")
            )
            colors.add(Color.parseColor("#0a6cc7"))
        }
        return colors.toIntArray()
    }

    /**
     * Same resolution as getWorkoutColor, reading the water colour.
     */
    fun getWaterColor(): Int {
        val theme = TrainerRepository.trainer?.trainer?.colorTheme?.colors?.water
            ?: ConfigRepository.appConfig?.waterColor
        return if (theme != null) {
            Color.parseColor("#" + theme)
        } else {
            Color.parseColor("#3896D1")
        }
    }

    /**
     * Same resolution as getWorkoutColors, under the "healthKit" key.
     */
    fun getGoogleFitColors(): IntArray {
        val colors = ArrayList<Int>()
        val theme = TrainerRepository.trainer?.trainer?.colorTheme?.gradient?.get("healthKit")
            ?: ConfigRepository.appConfig?.getGradientColor("healthKit")
        if (theme != null) {
            colors.add(
                Color.parseColor(
                    "#" + if (theme.startColor.isNullOrEmpty()) "FD8847" else theme.startColor
                )
            )
            colors.add(
                Color.parseColor(
                    "#" + if (theme.endColor.isNullOrEmpty()) "E6BA73" else theme.endColor
                )
            )
        }else{
            colors.add(
                Color.parseColor("#FD8847")
            )
            colors.add(Color.parseColor("#E6BA73"))
        }
        return colors.toIntArray()
    }

    /**
     * Same resolution as getWorkoutColor, reading the healthKit colour.
     */
    fun getGoogleFitColor(): Int {
        val theme = TrainerRepository.trainer?.trainer?.colorTheme?.colors?.healthKit
            ?: ConfigRepository.appConfig?.healthKitColor
        return if (theme != null) {
            Color.parseColor("#" + theme)
        } else {
            Color.parseColor("#FF9500")
        }
    }

    /**
     * Returns hex strings with a leading "#" instead of parsed ints. When getAppConfig yields
     * nothing, the list is empty. Only a null start or end selects its default. The source is the
     * trainer theme if there is one, otherwise the app config snapshot.
     */
    fun getComparisonColors(): MutableList<String> {
        var colors = mutableListOf<String>()
        val appConfig = getAppConfig()
        appConfig?.let {
            colors.add(
                if (appConfig.gradient?.get("comparison")?.startColor == null) "#ffbf00" else "#" + appConfig.gradient?.get(
                    "comparison"
                )?.startColor
            )
            colors.add(
                if (appConfig.gradient?.get("comparison")?.endColor == null) "#ffa700" else "#" + appConfig.gradient?.get(
                    "comparison"
                )?.endColor
            )
        }
        return colors
    }

    /**
     * Same resolution as getWorkoutColors, under the "cardio" key.
     */
    fun getCardioColors(): IntArray {
        val colors = ArrayList<Int>()
        val theme = TrainerRepository.trainer?.trainer?.colorTheme?.gradient?.get("cardio")
            ?: ConfigRepository.appConfig?.getGradientColor("cardio")
        if (theme != null) {
            colors.add(
                Color.parseColor(
                    "#" + if (theme.startColor.isNullOrEmpty()) "e67837" else theme.startColor
                )
            )
            colors.add(
                Color.parseColor(
                    "#" + if (theme.endColor.isNullOrEmpty()) "f2bb43" else theme.endColor
                )
            )
        }else{
            colors.add(
                Color.parseColor("#e67837")
            )
            colors.add(Color.parseColor("#f2bb43"))
        }
        return colors.toIntArray()
    }

    /**
     * Same resolution as getWorkoutColors, under the "rest_day" key.
     */
    fun getRestDayColors(): IntArray {
        val colors = ArrayList<Int>()
        val theme = TrainerRepository.trainer?.trainer?.colorTheme?.gradient?.get("rest_day")
            ?: ConfigRepository.appConfig?.getGradientColor("rest_day")
        if (theme != null) {
            colors.add(
                Color.parseColor(
                    "#" + if (theme.startColor.isNullOrEmpty()) "414345" else theme.startColor
                )
            )
            colors.add(
                Color.parseColor(
                    "#" + if (theme.endColor.isNullOrEmpty()) "232526" else theme.endColor
                )
            )
        }else{
            colors.add(
                Color.parseColor("#414345")
            )
            colors.add(Color.parseColor("#232526"))
        }
        return colors.toIntArray()
    }

    /**
     * Same resolution as getWorkoutColors, under the "rest_wo" key.
     */
    fun getRestWOColors(): IntArray {
        val colors = ArrayList<Int>()
        val theme = TrainerRepository.trainer?.trainer?.colorTheme?.gradient?.get("rest_wo")
            ?: ConfigRepository.appConfig?.getGradientColor("rest_wo")
        if (theme != null) {
            colors.add(
                Color.parseColor(
                    "#" + if (theme.startColor.isNullOrEmpty()) "196AC6" else theme.startColor
                )
            )
            colors.add(
                Color.parseColor(
                    "#" + if (theme.endColor.isNullOrEmpty()) "45B4EE" else theme.endColor
                )
            )
        }else{
            colors.add(
                Color.parseColor("#196AC6")
            )
            colors.add(Color.parseColor("#45B4EE"))
        }
        return colors.toIntArray()
    }

    /**
     * Config-based colours are appended first and the theme-based pair then replaces them, so the
     * array always holds two colours.
     */
    fun getLiveSessionColors(): IntArray {
        val colors = ArrayList<Int>()
        // The config-based pair is resolved through getAppConfig, and a malformed hex here still
        // throws before the clear below.
        getAppConfig()?.let { appConfig ->
            colors.add(
                if (appConfig.gradient?.get("live_session")?.startColor == null) Color.parseColor("#575D66") else Color.parseColor(
                    "#" + appConfig.gradient?.get("live_session")?.startColor
                )
            )
            colors.add(
                if (appConfig.gradient?.get("live_session")?.endColor == null) Color.parseColor("#363C45") else Color.parseColor(
                    "#" + appConfig.gradient?.get("live_session")?.endColor
                )
            )
        }

        colors.clear()
        val theme = TrainerRepository.trainer?.trainer?.colorTheme?.gradient?.get("live_session")
            ?: ConfigRepository.appConfig?.getGradientColor("live_session")
        if (theme != null) {
            colors.add(
                Color.parseColor(
                    "#" + if (theme.startColor.isNullOrEmpty()) "575D66" else theme.startColor
                )
            )
            colors.add(
                Color.parseColor(
                    "#" + if (theme.endColor.isNullOrEmpty()) "363C45" else theme.endColor
                )
            )
        }else{
            colors.add(
                Color.parseColor("#575D66")
            )
            colors.add(Color.parseColor("#363C45"))
        }

        return colors.toIntArray()
    }

    /**
     * Reads only what getAppConfig returns, with no separate app-config fallback. It returns an
     * empty array when neither a trainer theme nor an "appConfig" snapshot exists.
     */
    fun getMeasurementColors(): IntArray {
        val colors = ArrayList<Int>()
        getAppConfig()?.let { appConfig ->
            colors.add(
                if (appConfig.gradient?.get("measurement")?.startColor == null) Color.parseColor("#9DA6E0") else Color.parseColor(
                    "#" + appConfig.gradient?.get("measurement")?.startColor
                )
            )
            colors.add(
                if (appConfig.gradient?.get("measurement")?.endColor == null) Color.parseColor("#5464BF") else Color.parseColor(
                    "#" + appConfig.gradient?.get("measurement")?.endColor
                )
            )
        }
        return colors.toIntArray()
    }

    /**
     * Same resolution as getWorkoutColor, reading the measurement colour.
     */
    fun getMeasurementColor(): Int {
        val theme = TrainerRepository.trainer?.trainer?.colorTheme?.colors?.measurement
            ?: ConfigRepository.appConfig?.measurementColor
        return if (theme != null) {
            Color.parseColor("#" + theme)
        } else {
            Color.parseColor("#5464BF")
        }
    }

    /**
     * Uses the same two default hex values as getMeasurementColors, but with start and end
     * swapped. It returns an empty array when there is no config.
     */
    fun getProgressionMeasurementColors(): IntArray {
        val colors = ArrayList<Int>()
        getAppConfig()?.let { appConfig ->
            colors.add(
                if (appConfig.gradient?.get("progress_graph")?.startColor == null) Color.parseColor(
                    "#5464BF"
                ) else Color.parseColor("#" + appConfig.gradient?.get("progress_graph")?.startColor)
            )
            colors.add(
                if (appConfig.gradient?.get("progress_graph")?.endColor == null) Color.parseColor(
                    "#9DA6E0"
                ) else Color.parseColor("#" + appConfig.gradient?.get("progress_graph")?.endColor)
            )
        }
        return colors.toIntArray()
    }

    /**
     * Same shape as getProgressionMeasurementColors, under the "progress_graph_exercise" key with
     * its own defaults.
     */
    fun getProgressionExerciseColors(): IntArray {
        val colors = ArrayList<Int>()
        getAppConfig()?.let { appConfig ->
            colors.add(
                if (appConfig.gradient?.get("progress_graph_exercise")?.startColor == null) Color.parseColor(
                    "#FC6371"
                ) else Color.parseColor(
                    "#" + appConfig.gradient?.get(
                        "progress_graph_exercise"
                    )?.startColor
                )
            )
            colors.add(
                if (appConfig.gradient?.get("progress_graph_exercise")?.endColor == null) Color.parseColor(
                    "#FFC072"
                ) else Color.parseColor(
                    "#" + appConfig.gradient?.get(
                        "progress_graph_exercise"
                    )?.endColor
                )
            )
        }
        return colors.toIntArray()
    }

    /**
     * If the trainer theme exists but its bmi is null, the inner let yields null, so the elvis
     * branch still runs and reads the "appConfig" snapshot. It returns null only when both sources
     * lack a bmi list.
     */
    fun getBMIConfigList(): List<BMIInfo>? {
        getAppConfig()?.let { appConfig ->
            appConfig.bmi?.let { bmiList ->
                return bmiList
            }
        } ?: kotlin.run {
            configDataMap["appConfig"]?.let { snapshot ->
                snapshot.toObject(Config::class.java)?.let { config ->
                    config.bmi?.let {
                        return it
                    }
                }
            }
        }
        return null
    }

    /**
     * Returns null when there is no config, no notification colour, or a value parseColor rejects.
     * The exception is swallowed, so callers must handle null.
     */
    fun getNotificationColor(): Int? {
        getAppConfig()?.let { config ->
            config.colors?.notificationColor?.let { colorHex ->
                try {
                    return Color.parseColor("#$colorHex")
                } catch (ex: Exception) {
                    // Malformed color value, fall back to null
                }
            }
        }
        return null
    }

    /**
     * The trainer's colour theme, when present, is returned as the config and the snapshot is
     * never consulted. Otherwise the "appConfig" snapshot is deserialised with toObject on each
     * call.
     */
    private fun getAppConfig(): Config? {
        TrainerRepository.trainer?.trainer?.colorTheme?.let {
            return it
        } ?: kotlin.run {
            configDataMap["appConfig"]?.let {
                return it.toObject(Config::class.java)
            }
        }
        return null
    }

    /**
     * Remote numbers arrive as Long or Double. Anything else, including null from a missing
     * "conversion" key, throws IllegalArgumentException, and that aborts the caller's update
     * before any field is assigned.
     */
    private fun getValue(conversion: Any?): Float {
        return when (conversion) {
            is Long -> conversion.toFloat()
            is Double -> conversion.toFloat()
            else -> throw IllegalArgumentException("Unsupported data type of conversion")
        }
    }
}
