/*
 * Turns one exercise's measurement kind (reps, weight, duration, distance, speed, pace, meters,
 * calories or none) into set values and display strings, with each subclass fixing its default,
 * labels, input ranges and its converter, toServerValue and formatter functions. Prescribed values
 * come from ExerciseMeta lists picked by the current user's gender in UserRepository. They are
 * converted to local units and then chosen per set by the repetition type: FIXED, RANGE or PERSET.
 * Logged set values are read from WorkoutDayWiseRepository's local copy under an
 * "exerciseId:trackerKey" key built by the companion's getLogTrackerKey. The companion maps type
 * strings to subclasses, and several methods branch on the concrete subclass.
 */
package com.seltafen.fitness.modules.workout

import com.seltafen.repository.components.localUnit
import android.content.Context
import android.text.SpannableString
import com.seltafen.fitness.modules.profile.utils.keyToString
import com.seltafen.fitness.modules.progress.ProgressUtils
import com.seltafen.fitness.support.extension.ifZero
import com.seltafen.fitness.ui.R
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.core.WorkoutDayWiseRepository
import com.seltafen.repository.data.ExLogs
import com.seltafen.repository.data.ExerciseMax
import com.seltafen.repository.data.ExerciseMeta
import com.seltafen.repository.data.WorkoutLog
import com.seltafen.repository.platform.data.domain.ExerciseTypeKeys
import com.seltafen.repository.platform.data.domain.TrackerInputType

/**
 * In every subclass shown, hasSubValue is true exactly when subValueNumberInput is non-null; Reps,
 * Meters, Cals and None take a single input.
 */
sealed class ExTracker(
    val id: String,
    val context: Context,
    val defaultValue: Double,
    val exMeta: ExerciseMeta?,
    val notation: String,
    val unit: String,
    val trackerInputType: TrackerInputType,
    val hasSubValue: Boolean,
    val valueNumberInput: NumberInput,
    val subValueNumberInput: NumberInput?,
    val converter: ((Double?) -> Double?)?,
    val toServerValue: ((Double?) -> Double?)?,
    val formatter: (Double) -> String
) {
    /**
     * Gives the default in local units. Reps has no converter, so it keeps 10.0, while Distance's
     * 2.0 goes through its converter. The same expression is the default fallback of
     * getPrimaryValue and getSecondaryValue.
     */
    fun getLocalDefaultValue(): Double = converter?.invoke(defaultValue) ?: defaultValue

    // ── isPrimary ─────────────────────────────────────────────────────────────

    private val isPrimary: Boolean get() = when (this) {
        is Reps, is Duration, is Distance, is Meters, is Cals -> true
        else -> false
    }

    // ── Primary / Secondary value states ──────────────────────────────────────

    private fun getPrimaryValues(): List<Double>? {
        // Requires a non-null exMeta and throws otherwise, so only trackers built with metadata
        // may reach the prescribed-value methods.
        val meta = exMeta!!
        // For a "female" profile the lists are tried in the order female1, male1, values; for any
        // other profile the order is male1, values. A converter result of null keeps the raw
        // entry.
        return (if (UserRepository.currentUser?.user?.profile?.gender?.lowercase() == "female")
            meta.female1 ?: meta.male1 ?: meta.values?.map { it.toDouble() }
        else
            meta.male1 ?: meta.values?.map { it.toDouble() })
            ?.map { converter?.invoke(it) ?: it }
    }

    /**
     * Returns the locally cached PRIMARY value logged for the given set, or 0 if none.
     */
    private fun getLastLoggedPrimaryValue(exId: String?, setIndex: Int): Double {
        if (exId == null) return 0.0
        val meta = exMeta ?: return 0.0
        val trackerKey = getLogTrackerKey(meta)
        // The cache key pairs the exercise id with the tracker key, e.g. "ex1:reps_w_weight"; a
        // missing cache, entry or set list gives 0.0.
        val sets = WorkoutDayWiseRepository.localExerciseInfoCopy?.data?.get("$exId:$trackerKey")?.sets ?: return 0.0
        // setIndex is 1-based, so set 1 reads sets[0]; an index of 0 or one past the end gives
        // null and falls through to 0.0.
        val setValue = sets.getOrNull(setIndex - 1)?.value1
        // A stored value is passed through ifZero together with the whole set list and the index.
        if (setValue != null) return setValue.ifZero(ExTrackerGetLastLoggedPrimaryValueClosure(sets, setIndex))
        return 0.0
    }

    /**
     * Returns the locally cached SECONDARY value logged for the given set, or 0 if none.
     */
    private fun getLastLoggedSecondaryValue(exId: String?, setIndex: Int): Double {
        if (exId == null) return 0.0
        val meta = exMeta ?: return 0.0
        val trackerKey = getLogTrackerKey(meta)
        val sets = WorkoutDayWiseRepository.localExerciseInfoCopy?.data?.get("$exId:$trackerKey")?.sets ?: return 0.0
        // Same lookup as the primary one, but reading value2 of the set.
        val setValue = sets.getOrNull(setIndex - 1)?.value2
        if (setValue != null) return setValue.ifZero(ExTrackerGetLastLoggedSecondaryValueClosure(sets, setIndex))
        return 0.0
    }

    /**
     * Returns the primary value for the given set according to the exercise's
     * repetition type; [fallback] is used where no prescribed value applies.
     */
    fun getPrimaryValue(exId: String?, setIndex: Int, fallback: Double = converter?.invoke(defaultValue) ?: defaultValue): Double? {
        // Calls getPrimaryValues before any null check on exMeta, so a tracker without metadata
        // throws here.
        val primaryValues = getPrimaryValues()

        // With no repetition type, the first prescribed value is returned, or null if there is no
        // list, and fallback is not used.
        if (exMeta?.type == null) return primaryValues?.firstOrNull()
        // A typed exercise without any list yields null rather than fallback.
        if (primaryValues == null) return null

        return when {
            // FIXED uses one value for every set; an empty list gives fallback.
            exMeta.type == ExerciseRepetitionsType.FIXED.value -> primaryValues.firstOrNull() ?: fallback

            exMeta.type == ExerciseRepetitionsType.RANGE.value -> {
                if (this is Duration) {
                    // Duration ranges take the upper bound, so [30, 60] gives 60 for every set.
                    primaryValues.lastOrNull() ?: fallback
                } else {
                    // Other ranges start from the value logged locally for this set; 0.0 means
                    // nothing was logged and is handed to ifZero with the range and fallback.
                    val loggedValue = getLastLoggedPrimaryValue(exId, setIndex)
                    loggedValue.ifZero(ExTrackerGetPrimaryValueClosure(primaryValues, fallback))
                }
            }

            exMeta.type == ExerciseRepetitionsType.PERSET.value -> {
                // PERSET reads the set's own entry, so [12, 10, 8] gives 10 for set 2 and fallback
                // for set 4.
                primaryValues.getOrNull(setIndex - 1) ?: fallback
            }

            else -> fallback
        }
    }

    // ── Secondary value ───────────────────────────────────────────────────────

    private fun getSecondaryValues(): List<Double>? {
        // Same precondition as getPrimaryValues; the weight lists are already doubles, so only
        // conversion is applied.
        val meta = exMeta!!
        return (if (UserRepository.currentUser?.user?.profile?.gender?.lowercase() == "female")
            meta.female2 ?: meta.male2 ?: meta.weights
        else
            meta.male2 ?: meta.weights)
            ?.map { converter?.invoke(it) ?: it }
    }

    /**
     * Returns the default secondary value for the given set.
     * A locally logged value for the set takes precedence over the prescribed one.
     */
    fun getSecondaryValue(exId: String?, setIndex: Int, fallback: Double = converter?.invoke(defaultValue) ?: defaultValue): Double? {
        val secondaryValues = getSecondaryValues()

        // A non-empty type2 takes precedence over weight_type as the secondary repetition type.
        val weightType = exMeta?.type2?.takeIf { it.isNotEmpty() } ?: exMeta?.weight_type
        val loggedSecondary = getLastLoggedSecondaryValue(exId, setIndex)
        // A non-zero logged value is converted to local units. When there is no converter, as for
        // Reps, the first prescribed value is used instead of the logged one, and fallback is the
        // last resort.
        val secondarySessionDefault = (if (loggedSecondary != 0.0) {
            converter?.invoke(loggedSecondary) ?: secondaryValues?.firstOrNull()
        } else {
            secondaryValues?.firstOrNull()
        }) ?: fallback

        // Without a weight type, the first prescribed value wins and any logged value is ignored.
        if (weightType == null && !secondaryValues.isNullOrEmpty()) {
            return secondaryValues.firstOrNull() ?: secondarySessionDefault
        }
        return when {
            // Without a list, the session default is used, which is the logged value or fallback.
            secondaryValues == null -> secondarySessionDefault
            weightType == ExerciseRepetitionsType.FIXED.value -> secondaryValues.firstOrNull() ?: secondarySessionDefault
            weightType == ExerciseRepetitionsType.RANGE.value -> {
                // RANGE passes the session default to ifZero with the range, so a logged or first
                // prescribed value is kept unless it is zero.
                secondarySessionDefault.ifZero(ExTrackerGetSecondaryValueClosure(secondaryValues, secondarySessionDefault))
            }
            weightType == ExerciseRepetitionsType.PERSET.value -> {
                // PERSET is 1-based: [20, 25, 30] gives 25 for set 2 and the session default past
                // the end.
                secondaryValues.getOrNull(setIndex - 1) ?: secondarySessionDefault
            }
            else -> secondarySessionDefault
        }
    }

    // ── Display helpers ───────────────────────────────────────────────────────

    /**
     * FIXED → single value, RANGE → "min - max", PERSET → the single distinct value
     * or all values joined by ", ", no type → first value.
     */
    fun groupDisplayValue(): Pair<String?, String> {
        // Formats a whole list by repetition type: RANGE ["5", "10"] gives "5 - 10", PERSET ["10",
        // "10"] gives "10", PERSET ["12", "10", "8"] gives "12, 10, 8", and an unknown type gives
        // an empty string.
        fun formatString(refType: String?, formatted: List<String>?): String? = when {
            refType == null        -> formatted?.firstOrNull()
            formatted == null      -> null
            refType == ExerciseRepetitionsType.FIXED.value  -> formatted.firstOrNull()
            refType == ExerciseRepetitionsType.RANGE.value  -> "${formatted.getOrNull(0)} - ${formatted.getOrNull(1)}"
            refType == ExerciseRepetitionsType.PERSET.value -> {
                if (formatted.toSet().size == 1) formatted.firstOrNull()
                else formatted.joinToString(separator = ", ")
            }
            else -> ""
        }

        fun getPair(primary: Boolean): Pair<String?, String> {
            val meta = exMeta
            // The secondary type is chosen with the same type2-then-weight_type rule as
            // getSecondaryValue.
            val effectiveType = if (primary) meta?.type else meta?.type2?.takeIf { it.isNotEmpty() } ?: meta?.weight_type
            // Each value is converted to local units before formatting, and a missing exMeta
            // throws here.
            val list = (if (primary) getPrimaryValues() else getSecondaryValues())?.map { formatter(it) }
            return Pair(formatString(effectiveType, list), unit)
        }

        // Primary trackers describe the primary lists and all others the weight lists; the second
        // element is always this tracker's unit.
        return getPair(isPrimary)
    }

    fun getSingleDisplayValue(setIndex: Int): Pair<String, String>? {
        fun getPair(index: Int, primary: Boolean): Pair<String, String>? {
            val meta = exMeta
            val effectiveType = if (primary) meta?.type else meta?.type2?.takeIf { it.isNotEmpty() } ?: meta?.weight_type
            val values = if (primary) getPrimaryValues() else getSecondaryValues()

            // A range is shown whole on every set; a missing bound is formatted as 0.0.
            return if (effectiveType == ExerciseRepetitionsType.RANGE.value) {
                Pair("${formatter(values?.firstOrNull() ?: 0.0)} - ${formatter(values?.getOrNull(1) ?: 0.0)}", unit)
            } else {
                // Sets past the end of the list reuse the last value, so [12, 10] gives 10 for set
                // 3; an empty list gives 0.0.
                val fValue = values?.getOrNull(index - 1) ?: values?.lastOrNull() ?: 0.0
                // A zero value is only shown for primary trackers
                if (fValue != 0.0 || primary) Pair(formatter(fValue), unit) else null
            }
        }

        // Uses the same subclass test as isPrimary.
        return getPair(setIndex, this is Reps || this is Duration || this is Distance || this is Meters || this is Cals)
    }

    /**
     * Builds one display pair per log entry; a null list gives an empty list.
     */
    fun getLoggedDisplayPairs(logList: ArrayList<WorkoutLog>?): List<Pair<String, String>> {
        return logList?.mapNotNull { log ->
            val refTypes = log.ref_type?.split("_w_") ?: return@mapNotNull null
            // ref_type is split on "_w_", so "reps_w_weight" gives the primary type "reps" and the
            // secondary type "weight"; a log with a null ref_type is skipped.
            val type = refTypes.firstOrNull() ?: return@mapNotNull null
            val type2 = refTypes.getOrNull(1)

            // Primary trackers format with the log's first type and the others with its second
            // type, and logs without a second type are skipped. The tracker built here has no
            // metadata, so only its converter, formatter and unit are used.
            val exType: ExTracker = when {
                isPrimary -> getTrackerType(context, type)
                type2 != null -> getTrackerType(context, type2)
                else -> return@mapNotNull null
            }

            // value1 or value2 is preferred when non-zero; otherwise the older fields are read:
            // duration for Duration, value for other primary trackers and weight for secondary
            // trackers.
            val loggedValue = (if (isPrimary) log.value1 else log.value2) ?: 0.0
            val primaryValue = when {
                loggedValue != 0.0 -> loggedValue
                isPrimary -> (if (this is Duration) log.duration else log.value).toDouble()
                else -> log.weight
            }

            val displayValue = exType.converter?.invoke(primaryValue) ?: primaryValue

            when {
                // A zero shows "-" with this tracker's unit, while other values take the unit of
                // the tracker built from the log.
                displayValue == 0.0 -> Pair("-", unit)
                else -> Pair(exType.formatter(displayValue), exType.unit)
            }
        } ?: emptyList()
    }

    /**
     * Uses the same field fallback as getLoggedDisplayPairs, with nulls read as 0.0, but formats
     * with this tracker rather than one rebuilt from a ref_type.
     */
    fun getValueFromHistory(exLog: ExLogs): Pair<String, String> {
        val loggedValue = (if (isPrimary) exLog.value1 else exLog.value2) ?: 0.0
        val primaryValue = when {
            loggedValue != 0.0 -> loggedValue
            isPrimary -> (if (this is Duration) exLog.duration?.toDouble() else exLog.value?.toDouble()) ?: 0.0
            else -> exLog.weight ?: 0.0
        }
        val value = converter?.invoke(primaryValue) ?: primaryValue

        return when {
            value == 0.0 -> Pair("-", unit)
            else -> Pair(this.formatter(value), unit)
        }
    }

    // ── Sub-classes ───────────────────────────────────────────────────────────
    // `converter`: server value → local display value. Reps/Duration/Cals/None have no converter.
    // `formatter`: formats the already-converted display value.
    // `toServerValue`: local value → server value.

    class Reps(context: Context, exMeta: ExerciseMeta?) : ExTracker("reps", context, 10.0, exMeta, "reps", "reps", TrackerInputType.Whole, false, NumberInput(0, 999, 1.0), null, null, null, ExTrackerRepsClosure(context))
    /**
     * Duration and Pace take two inputs, ranging over 0–120 and 0–59; Duration's empty unit leaves
     * progression strings without a suffix.
     */
    class Duration(context: Context, exMeta: ExerciseMeta?) : ExTracker("duration", context, 300.0, exMeta, "${context.keyToString("min")} : ${context.keyToString("sec")}", "", TrackerInputType.Duration, true, NumberInput(0, 120, 1.0), NumberInput(0, 59, 1.0), null, null, ExTrackerDurationClosure)
    class Distance(context: Context, exMeta: ExerciseMeta?) : ExTracker("distance", context, 2.0, exMeta, "distance".localUnit(), "distance".localUnit(), TrackerInputType.Decimal, true, NumberInput(0, 99, 1.0), NumberInput(0, 9, 1.00), ExTrackerDistanceClosure, ExTrackerDistanceClosure2, ExTrackerDistanceClosure3)
    /**
     * Weight's default is 0.0, and its sub-value input steps by 25.0.
     */
    class Weight(context: Context, exMeta: ExerciseMeta?) : ExTracker("weight", context, 0.0, exMeta, "weight".localUnit(), "weight".localUnit(), TrackerInputType.Decimal, true, NumberInput(0, 999, 1.0), NumberInput(0, 99, 25.0), ExTrackerWeightClosure, ExTrackerWeightClosure2, ExTrackerWeightClosure3)
    /**
     * The label is "kph" when the distance unit system is "metric" and "mph" otherwise, and it is
     * evaluated separately for notation and unit.
     */
    class Speed(context: Context, exMeta: ExerciseMeta?) : ExTracker("speed", context, 0.0, exMeta, if (com.seltafen.repository.components.localUnitSystem("distance") == "metric") keyToString(context, "kph", R.string.kph) else keyToString(context, "mph", R.string.mph), if (com.seltafen.repository.components.localUnitSystem("distance") == "metric") keyToString(context, "kph", R.string.kph) else keyToString(context, "mph", R.string.mph), TrackerInputType.Decimal, true, NumberInput(0, 99, 1.0), NumberInput(0, 9, 1.0), ExTrackerSpeedClosure, ExTrackerSpeedClosure2, ExTrackerSpeedClosure3)
    /**
     * Pace reuses the Duration input type, with a unit of "/ " followed by the local distance
     * unit.
     */
    class Pace(context: Context, exMeta: ExerciseMeta?) : ExTracker("pace", context, 0.0, exMeta, "${context.keyToString("min")} : ${context.keyToString("sec")} / ${"distance".localUnit()}", "/ ${"distance".localUnit()}", TrackerInputType.Duration, true, NumberInput(0, 120, 1.0), NumberInput(0, 59, 1.0), ExTrackerPaceClosure, ExTrackerPaceClosure2, ExTrackerPaceClosure3)
    class Meters(context: Context, exMeta: ExerciseMeta?) : ExTracker("meters", context, 100.0, exMeta, keyToString(context, "meters", R.string.meters), keyToString(context, "meters", R.string.meters), TrackerInputType.Whole, false, NumberInput(0, 999, 1.0), null, ExTrackerMetersClosure, null, ExTrackerMetersClosure2)
    class Cals(context: Context, exMeta: ExerciseMeta?) : ExTracker("cals", context, 100.0, exMeta, keyToString(context, "cals", R.string.cals), keyToString(context, "cals", R.string.cals), TrackerInputType.Whole, false, NumberInput(0, 999, 1.0), null, null, null, ExTrackerCalsClosure)
    /**
     * The fallback tracker with id "-", returned for any unknown type string.
     */
    class None(context: Context, exMeta: ExerciseMeta?) : ExTracker("-", context, 0.0, exMeta, "-", "-", TrackerInputType.Whole, false, NumberInput(0, 999, 1.0), null, null, null, ExTrackerNoneClosure)

    // ── Companion helpers ──────────────────────────────────────────────────────

    companion object {

        // Any unmatched string, including the empty string from getPrimaryType, yields None.
        fun getTrackerType(context: Context, type: String, exMeta: ExerciseMeta? = null): ExTracker = when {
            type == ExerciseTypeKeys.REPS.value     -> Reps(context, exMeta)
            type == ExerciseTypeKeys.WEIGHT.value   -> Weight(context, exMeta)
            type == ExerciseTypeKeys.DURATION.value -> Duration(context, exMeta)
            type == ExerciseTypeKeys.DISTANCE.value -> Distance(context, exMeta)
            type == ExerciseTypeKeys.SPEED.value    -> Speed(context, exMeta)
            type == ExerciseTypeKeys.PACE.value     -> Pace(context, exMeta)
            type == ExerciseTypeKeys.METERS.value   -> Meters(context, exMeta)
            type == ExerciseTypeKeys.CALS.value     -> Cals(context, exMeta)
            else -> None(context, exMeta)
        }

        // The key is the primary type alone or "primary_w_secondary". Track ["reps", "weight"]
        // gives "reps_w_weight", and a missing or empty secondary type gives just "reps".
        fun getLogTrackerKey(exMeta: ExerciseMeta) =
            "${getPrimaryType(exMeta)}".let { type ->
                getSecondaryType(exMeta)?.takeIf { it.isNotEmpty() }?.let { "${type}_w_$it" } ?: type
            }

        // A non-empty track[0] wins. Otherwise REPS_W_WEIGHT maps to "reps", any other ref_type is
        // used as is, and a null ref_type gives "".
        fun getPrimaryType(exMeta: ExerciseMeta): String {
            val track = exMeta.track?.getOrNull(0)
            if (!track.isNullOrEmpty()) return track

            val refType = if (exMeta.ref_type == ExerciseType.REPS_W_WEIGHT.value) "reps" else exMeta.ref_type
            return refType ?: ""
        }

        // A non-empty track[1] wins. Otherwise only REPS_W_WEIGHT has a secondary type, "weight",
        // and null means no secondary tracker.
        fun getSecondaryType(exMeta: ExerciseMeta): String? {
            val track = exMeta.track?.getOrNull(1)
            if (!track.isNullOrEmpty()) return track

            val refType = if (exMeta.ref_type == ExerciseType.REPS_W_WEIGHT.value) "weight" else null
            return refType
        }

        fun getExTrackerPrimary(context: Context, exMeta: ExerciseMeta) = getTrackerType(context, getPrimaryType(exMeta), exMeta)

        // Null when the exercise has no secondary type.
        fun getExTrackerSecondary(context: Context, exMeta: ExerciseMeta) = getSecondaryType(exMeta)?.let { getTrackerType(context, it, exMeta) }
    }

    /**
     * Returns the raw start and end values plus a span showing how much they differ.
     */
    fun getTrackerChangeInValueSpanForExProgression(startMax: ExerciseMax, endMax: ExerciseMax): Triple<Double, Double, SpannableString> {
        // Formats the absolute change; "-" when the formatted change is "0"
        fun diffSpan(start: Double, end: Double): SpannableString {
            // The change is absolute, so going from 80 to 70 and from 70 to 80 both show 10.
            val d = Math.abs(end - start)
            val f  = converter?.invoke(d) ?: d
            // The dash replaces a change whose formatted text is "0", so a difference that formats
            // as zero also shows "-".
            val str = formatter(f).let { if (it == "0") "-" else it }
            return SpannableString(android.text.TextUtils.concat(str, " ", unit))
        }
        return when (this) {
            is Reps -> {
                // Reps compares value1 and Weight compares value2, each passed through ifZero with
                // its own ExerciseMax.
                val start = startMax.value1.ifZero(ExTrackerGetTrackerChangeInValueSpanForExProgressionValueStringClosure(startMax))
                val end   = endMax.value1.ifZero(ExTrackerGetTrackerChangeInValueSpanForExProgressionValueStringClosure2(endMax))
                Triple(start, end, diffSpan(start, end))
            }
            is Weight -> {
                val start = startMax.value2.ifZero(ExTrackerGetTrackerChangeInValueSpanForExProgressionValueStringClosure3(startMax))
                val end   = endMax.value2.ifZero(ExTrackerGetTrackerChangeInValueSpanForExProgressionValueStringClosure4(endMax))
                Triple(start, end, diffSpan(start, end))
            }
            is Duration -> {
                val start = startMax.value1.ifZero(ExTrackerGetTrackerChangeInValueSpanForExProgressionValueStringClosure5(startMax))
                val end   = endMax.value1.ifZero(ExTrackerGetTrackerChangeInValueSpanForExProgressionValueStringClosure6(endMax))
                // The duration change is truncated to an Int before formatting. No separator is
                // inserted, and Duration's unit is empty.
                val diff  = Math.abs(end - start).toInt()
                val diffStr = ProgressUtils.getProgressMinSecString(context, diff)
                Triple(start, end, SpannableString(android.text.TextUtils.concat(if (diff != 0) diffStr else "-", unit)))
            }
            is Distance -> {
                // Distance, Meters and Cals compare value1, while Speed and Pace compare value2; a
                // null reads as 0.0.
                val start = startMax.value1 ?: 0.0
                val end = endMax.value1 ?: 0.0
                val d = Math.abs(end - start)
                val f = converter?.invoke(d) ?: d
                val str = formatter(f).let { if (it == "0") "-" else it }
                return Triple(start, end, SpannableString(android.text.TextUtils.concat(str, " ", unit)))
            }
            is Speed -> {
                val start = startMax.value2 ?: 0.0
                val end = endMax.value2 ?: 0.0
                val d = Math.abs(end - start)
                val f = converter?.invoke(d) ?: d
                // For Speed, Pace, Meters and Cals the dash appears only when the raw difference
                // is exactly 0.0, whatever the formatted text.
                val str = formatter(f).let { if (d == 0.0) "-" else it }
                return Triple(start, end, SpannableString(android.text.TextUtils.concat(str, " ", unit)))
            }
            is Pace -> {
                val start = startMax.value2 ?: 0.0
                val end = endMax.value2 ?: 0.0
                val d = Math.abs(end - start)
                val f = converter?.invoke(d) ?: d
                val str = formatter(f).let { if (d == 0.0) "-" else it }
                return Triple(start, end, SpannableString(android.text.TextUtils.concat(str, " ", unit)))
            }
            is Meters -> {
                val start = startMax.value1 ?: 0.0
                val end = endMax.value1 ?: 0.0
                val d = Math.abs(end - start)
                val f = converter?.invoke(d) ?: d
                val str = formatter(f).let { if (d == 0.0) "-" else it }
                return Triple(start, end, SpannableString(android.text.TextUtils.concat(str, " ", unit)))
            }
            is Cals -> {
                val start = startMax.value1 ?: 0.0
                val end = endMax.value1 ?: 0.0
                val d = Math.abs(end - start)
                val f = converter?.invoke(d) ?: d
                val str = formatter(f).let { if (d == 0.0) "-" else it }
                return Triple(start, end, SpannableString(android.text.TextUtils.concat(str, " ", unit)))
            }
            else -> {
                // Any other tracker, which here means None, compares maxDuration and shows it with
                // ProgressUtils and no unit.
                val start = (startMax.maxDuration?.toDouble()) ?: 0.0
                val end = (endMax.maxDuration?.toDouble()) ?: 0.0
                val diff = Math.abs(end - start).toInt()
                Triple(start, end, SpannableString(android.text.TextUtils.concat(if (diff != 0) ProgressUtils.getProgressMinSecString(context, diff) else "-", "")))
            }
        }
    }

    /**
     * Returns the shown value, the unit and a combined span for one ExerciseMax; a zero stored
     * value shows "-".
     */
    fun getTrackerValueSpanForExProgression(exMax: ExerciseMax): Triple<String, String, SpannableString> {
       return when (this) {
            is Reps -> {
                // Reps values are formatted without conversion, as Reps has no converter.
                val v = exMax.value1.ifZero(ExTrackerGetTrackerValueSpanForExProgressionValueSpanFValueClosure(exMax))
                val vStr = formatter(v)
                Triple(
                    if (v == 0.0) "-" else vStr,
                    unit,
                    SpannableString(android.text.TextUtils.concat(if (v == 0.0) "-" else vStr, " ", unit))
                )
            }
            is Weight -> {
                val v = exMax.value2.ifZero(ExTrackerGetTrackerValueSpanForExProgressionValueSpanFValueClosure2(exMax))
                // The dash test uses the stored value, while the text uses the converted one.
                val display = converter?.invoke(v) ?: v
                val vStr = formatter(display)
                Triple(
                    if (v == 0.0) "-" else vStr,
                    unit,
                    SpannableString(android.text.TextUtils.concat(if (v == 0.0) "-" else vStr, " ", unit))
                )
            }
            is Duration -> {
                // The duration is truncated to an Int before ProgressUtils formats it, and the
                // unit stays empty.
                val v = exMax.value1.ifZero(ExTrackerGetTrackerValueSpanForExProgressionValueSpanFValueClosure3(exMax)).toInt()
                val vStr = ProgressUtils.getProgressMinSecString(context, v)
                Triple(
                    if (v == 0) "-" else vStr,
                    "",
                    SpannableString(android.text.TextUtils.concat(if (v == 0) "-" else vStr, ""))
                )
            }
            is Distance -> {
                // Distance, Meters and Cals all read value1 and convert it for display.
                val v = exMax.value1 ?: 0.0
                val display = converter?.invoke(v) ?: v
                val vStr = formatter(display)
                Triple(
                    if (v == 0.0) "-" else vStr,
                    unit,
                    SpannableString(android.text.TextUtils.concat(if (v == 0.0) "-" else vStr, " ", unit))
                )
            }
            is Meters -> {
                val v = exMax.value1 ?: 0.0
                val display = converter?.invoke(v) ?: v
                val vStr = formatter(display)
                Triple(
                    if (v == 0.0) "-" else vStr,
                    unit,
                    SpannableString(android.text.TextUtils.concat(if (v == 0.0) "-" else vStr, " ", unit))
                )
            }
            is Cals -> {
                val v = exMax.value1 ?: 0.0
                val display = converter?.invoke(v) ?: v
                val vStr = formatter(display)
                Triple(
                    if (v == 0.0) "-" else vStr,
                    unit,
                    SpannableString(android.text.TextUtils.concat(if (v == 0.0) "-" else vStr, " ", unit))
                )
            }
            else -> {
                // Trackers not matched above fall back to maxDuration, with 0 shown as "-".
                val v = exMax.maxDuration ?: 0
                val s = ProgressUtils.getProgressMinSecString(context, v)
                Triple(
                    if (v == 0) "-" else s,
                    "",
                    SpannableString(android.text.TextUtils.concat(if (v == 0) "-" else s, ""))
                )
            }

        }
    }
}
