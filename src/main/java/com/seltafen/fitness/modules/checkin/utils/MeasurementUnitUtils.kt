/*
 * Builds check-in measurement lists for the current user by merging the user's own measurement
 * settings with the check-in configuration. Each key is paired with a tag label, a unit type and a
 * value converted to that unit. checkInMeasurementsArray layers the user's check-in overrides onto
 * the trainer's config, getMeasurementsUnion folds that result into the user's measurements, and
 * the public list builders read the union. A shared sortedMap holds the user's measurements in
 * priority order; it is filled on first use of the object and refreshed through updateSortedMap.
 * Several steps set keys and flags directly on the repository's Measurements objects rather than
 * on copies.
 */
package com.seltafen.fitness.modules.checkin.utils

import com.seltafen.fitness.modules.checkin.models.MeasurementModel
import com.seltafen.fitness.ui.extension.toRequiredUnit
import com.seltafen.repository.components.MeasurementWrap
import com.seltafen.repository.components.TAGS
import com.seltafen.repository.core.TagsRepository
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.data.Measurements
import com.seltafen.repository.data.User
import com.seltafen.repository.util.UnitUtils

import java.util.LinkedList

import org.koin.core.KoinComponent

object MeasurementUnitUtils : KoinComponent {

    /**
     * Set once in init and not refreshed by updateSortedMap.
     */
    private var userData: User? = null
    /**
     * User measurements in ascending priority order, held in a LinkedHashMap behind the HashMap
     * type; null until a user with measurements has been seen.
     */
    private var sortedMap: HashMap<String, Measurements>? = null

    /**
     * Runs once, on the object's first use; if no user or no measurements exist then, sortedMap
     * stays null until updateSortedMap is called.
     */
    init {
        userData = UserRepository.getCurrentUser()?.user
        userData?.measurements?.let {
            sortedMap = sortByValues(it)
        }
    }

    /**
     * Returns one model per key in the tracked union, in the union's order, with the value from
     * measurement converted to the tag's unit type; a key absent from measurement gets a null
     * value. Returns an empty list when measurement or sortedMap is null.
     */
    fun getMeasurablesFromObject(measurement: Map<String, Double?>?): List<MeasurementModel> {

        val tagWrap = TagsRepository.getTagWrap(TAGS.MEASUREMENTS.value)
        val list = ArrayList<MeasurementModel>()

        if (measurement != null && sortedMap != null) {
            getMeasurementsUnion(true).forEach {
                val key = it.key
                if (key != null) {
                    val measurementModel = MeasurementModel(
                        tagWrap?.valueOf(key),
                        measurement[key]?.toRequiredUnit(
                            UnitUtils.getUnitTypeFromUnitString(tagWrap?.unitTypeOf(key))
                        )
                        ,
                        UnitUtils.getUnitTypeFromUnitString(tagWrap?.unitTypeOf(key)),
                        key
                    )
                    list.add(measurementModel)
                }
            }
        }
        return list
    }

    /**
     * Unlike the other builders, it iterates every key known to the measurements tag rather than
     * the union, then orders the models by the priority of tracked entries from the full union.
     */
    fun getMeasurementForCheckinList(measurement: Map<String, Double?>?): List<MeasurementModel> {

        val tagWrap = TagsRepository.getTagWrap(TAGS.MEASUREMENTS.value)
        val list = ArrayList<MeasurementModel>()
        val priorityHashMap = HashMap<String?, Long?>()
        if (measurement != null && sortedMap != null) {

            tagWrap?.hashMap?.keys?.forEach {
                val measurementModel = MeasurementModel(
                    tagWrap.valueOf(it),
                    measurement[it]?.toRequiredUnit(
                        UnitUtils.getUnitTypeFromUnitString(tagWrap.unitTypeOf(it))
                    )
                    ,
                    UnitUtils.getUnitTypeFromUnitString(tagWrap.unitTypeOf(it)),
                    it
                )
                list.add(measurementModel)
            }

            // Only tracked entries contribute a priority, so untracked and unknown keys look up
            // null.
            getMeasurementsUnion(false).forEach {
                if (it.tracking == true) {
                    priorityHashMap[it.key] = it.priority
                }
            }

            if (list.size > 1) {
                // Kotlin's sortBy ranks null ahead of any value and is stable, so keys without a
                // priority come first in tag order; priorities {a=null, b=2, c=1} give a, c, b.
                list.sortBy {
                    priorityHashMap[it.firestoreKey]
                }
            }

        }
        return list
    }

    /**
     * Builds wraps for the tracked union first, then appends keys present only in measurement. It
     * also runs when measurement or sortedMap is null, with values falling back to 0.0 and
     * priorities to null.
     */
    fun getMeasurableWrapFromObject(measurement: Map<String, Double?>?): List<MeasurementWrap> {

        val tagWrap = TagsRepository.getTagWrap(TAGS.MEASUREMENTS.value)
        val list = ArrayList<MeasurementWrap>()
        getMeasurementsUnion(true).forEach {
            // A union entry with a null key is still emitted, under the empty key.
            val key = it.key ?: ""
            val rawValue = measurement?.get(key)
            val value = if (measurement != null && rawValue != null) {
                rawValue.toRequiredUnit(
                    UnitUtils.getUnitTypeFromUnitString(tagWrap?.unitTypeOf(key))
                )
            } else {
                0.0
            }
            list.add(MeasurementWrap(key, value, tagWrap, sortedMap?.get(key)?.priority, it))
        }

        // Keys already covered by the union are dropped, leaving only extra recorded values.
        val map = measurement?.filter { measurements ->
            measurements.key !in list.map { it.key }
        }
        map?.keys?.forEach {

            val rawValue = measurement?.get(it)
            val value = if (rawValue != null) {
                rawValue.toRequiredUnit(
                    UnitUtils.getUnitTypeFromUnitString(tagWrap?.unitTypeOf(it))
                )
            } else {
                0.0
            }

            // Extra keys are kept only with a positive converted value, and carry no Measurements
            // source.
            if (value > 0) {
                list.add(MeasurementWrap(it, value, tagWrap, sortedMap?.get(it)?.priority, null))
            }
        }

        return list
    }

    /**
     * Returns entries sorted by the Measurements ordering. With onlyTracking, user entries pass if
     * they are tracked or tracked/mandatory in the config, and config entries pass only if
     * tracked. Without it, all user entries pass, and config entries pass if tracked or
     * user-enabled.
     */
    fun getMeasurementsUnion(onlyTracking: Boolean): List<Measurements> {
        val measurements = arrayListOf<Measurements>()

        UserRepository.getCurrentUser()?.user?.measurements?.let { entries ->
            for (entry in entries) {
                if (!onlyTracking || entry.value.tracking == true || isMandatoryOrTrackingMeasurement(
                        entry.key
                    )
                ) {
                    // Sets the key on the user's own Measurements object, not on a copy.
                    entry.value.apply { key = entry.key }
                    measurements.add(entry.value)
                }
            }
        }

        checkInMeasurementsArray().forEach {
            if ((onlyTracking && it.tracking == true) || !onlyTracking && (it.userEnabled == true || it.tracking == true)) {
                val measurement = measurements.firstOrNull { measurement ->
                    measurement.key == it.key
                }
                // A config key missing from the user's settings is added as a copy.
                if (measurement == null) {
                    val newMeasurement = it.copy()
                    newMeasurement.tracking =
                        newMeasurement.tracking == true || it.tracking == true
                    measurements.add(newMeasurement)
                } else {
                    // For a key on both sides, the config's value, optional flag, user-enabled
                    // flag and unit replace the user's, while tracking stays true if either side
                    // tracks it; user tracking=false with config tracking=true gives true.
                    measurement.value = it.value
                    measurement.optional = it.optional
                    measurement.userEnabled = it.userEnabled
                    measurement.unit = it.unit
                    measurement.tracking = measurement.tracking == true || it.tracking == true
                }
            }
        }

        measurements.sort()
        return measurements
    }

    /**
     * True only for a non-empty key whose check-in config entry is explicitly non-optional or
     * tracked; a null optional flag does not count as mandatory.
     */
    fun isMandatoryOrTrackingMeasurement(key: String): Boolean {

        val measurements = checkInMeasurementsArray()

        if (key.isNotEmpty()) {
            val measurement = measurements.firstOrNull { measurement ->
                measurement.key == key
            }
            if (measurement?.optional == false || measurement?.tracking == true) {
                return true
            }
        }
        return false
    }

    /**
     * Builds the effective check-in config. With both user overrides and a trainer config, it
     * copies the trainer entries, applies each override's tracking, optional and user-enabled
     * flags, and adds overrides for keys the trainer lacks. With only one of the two, that side's
     * entries are returned directly, with keys set on the original objects.
     */
    fun checkInMeasurementsArray(): List<Measurements> {
        val measurements = arrayListOf<Measurements>()

        UserRepository.getCurrentUser()?.user?.overrides?.checkin_config?.measurements?.let { entries ->
            TrainerRepository.getTrainer()?.trainer?.checkInConfig?.measurements?.let { m ->
                for (entry in m) {
                    val measurement = entry.value.copy()
                    measurement.key = entry.key
                    measurements.add(measurement)
                }
                for (entry in entries) {
                    val measurement = measurements.firstOrNull { measurement ->
                        measurement.key == entry.key
                    }
                    // Override flags replace the trainer's even when the override's flag is null.
                    if (measurement != null) {
                        measurement.tracking = entry.value.tracking
                        measurement.optional = entry.value.optional
                        measurement.userEnabled = entry.value.userEnabled
                    } else {
                        entry.value.copy().apply { key = entry.key }.let {
                            measurements.add(it)
                        }
                    }
                }
            } ?: kotlin.run {
                // No trainer config: override entries are used as they are, with keys set in
                // place.
                for (entry in entries) {
                    entry.value.apply { key = entry.key }.let {
                        measurements.add(it)
                    }
                }
            }
        }
            ?: kotlin.run {
                // No user overrides: trainer entries are used as they are, with keys set in place.
                TrainerRepository.getTrainer()?.trainer?.checkInConfig?.measurements?.let { m ->
                    for (entry in m) {
                        val measurement = entry.value.apply { key = entry.key }
                        measurements.add(measurement)
                    }
                }
            }
        return measurements
    }

    /**
     * Returns models for tracked or mandatory union entries, carrying target and optional flag but
     * a null value.
     */
    fun getMeasurable(): List<MeasurementModel> {
        val tagWrap = TagsRepository.getTagWrap(TAGS.MEASUREMENTS.value)
        val list = ArrayList<MeasurementModel>()

        getMeasurementsUnion(true).forEach {
            val key = it.key

            // An entry with optional null and tracking false is skipped.
            if (key != null && (it.tracking == true || it.optional == false)) {
                val measurementModel = MeasurementModel(
                    tagWrap?.valueOf(key), null, UnitUtils.getUnitTypeFromUnitString(
                        tagWrap?.unitTypeOf(
                            key
                        )
                    ), key, it.target, it.optional
                )
                list.add(measurementModel)
            }
        }

        return list
    }


    /**
     * Returns the entries as a LinkedHashMap in ascending priority order. As a side effect, it
     * updates optional and tracking on the given map's Measurements, which are the same objects
     * held in the result.
     */
    private fun sortByValues(map: HashMap<String, Measurements>): HashMap<String, Measurements> {


        val list: MutableList<Map.Entry<String, Measurements>> = LinkedList(map.entries)

        // Sorting the list based on values
        if (list.size > 1) {
            // Null priorities sort first, so {a=2, b=null, c=1} becomes b, c, a.
            list.sortBy {
                it.value.priority
            }
        }

        val res = LinkedHashMap<String, Measurements>()

        // Uses the user's override config if present, otherwise the trainer's; unlike
        // checkInMeasurementsArray, the two are not merged.
        val checkInMap =
            UserRepository.getCurrentUser()?.user?.overrides?.checkin_config?.measurements ?: TrainerRepository.getTrainer()?.trainer?.checkInConfig?.measurements

        for (entry in list) {
            res[entry.key] = entry.value

            checkInMap?.let {
                // When a config exists, optional is overwritten on every entry and becomes null if
                // the config lacks the key, while tracking is only ever raised to true.
                map[entry.key]?.optional = checkInMap[entry.key]?.optional

                if (checkInMap[entry.key]?.tracking == true) {
                    map[entry.key]?.tracking = true
                }
            }

        }
        return res
    }

    /**
     * Re-sorts from the given user; if that user has no measurements, the previous sortedMap is
     * kept.
     */
    fun updateSortedMap(user: User) {
        user.measurements?.let {
            sortedMap = sortByValues(it)
        }
    }

}
