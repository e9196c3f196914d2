/*
 * Extension functions that turn workout cells and logged sets into display values, unit labels,
 * spoken cues and styled set headings. An ExerciseCell reads its values from its primary and
 * secondary trackers at currentSet. A WorkoutLog instead splits ref_type on "_w_" to get a primary
 * tracker id at index 0 and a secondary one at index 1, and uses other fields when value1 or
 * value2 is null or zero. The exercise, rest and cardio speech builders all split a duration in
 * seconds into minutes and seconds the same way. Duration strings may be a single number, a
 * "low-high" range or a comma list, and each part is rendered through hhMMss.
 */
package com.seltafen.fitness.ui.workout

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.seltafen.fitness.R
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.modules.workout.ExTracker
import com.seltafen.fitness.support.extension.toSafeInt
import com.seltafen.fitness.support.utils.CustomTypefaceSpan
import com.seltafen.fitness.support.utils.dump
import com.seltafen.fitness.support.utils.hhMMss
import com.seltafen.fitness.support.utils.hhMMssGraph
import com.seltafen.repository.core.TagsRepository
import com.seltafen.repository.data.ExerciseTypeWo
import com.seltafen.repository.data.SegmentConfig
import com.seltafen.repository.components.TAGS
import com.seltafen.repository.data.WorkoutLog
import com.seltafen.repository.data.WorkoutSetType
import com.seltafen.repository.data.duration
import com.seltafen.repository.platform.data.domain.EMOM_TYPE
import java.util.Locale
import kotlin.math.max

const val FALLBACK_BG_EX_THRESHOLD = 900
const val DIFFERENT_EX_ID = "different_exercises"
/**
 * Takes the first element of the tracker's display pair for the current set, or "" when there is
 * no primary tracker or the lookup returns null.
 */
fun ExerciseCell.primaryText(): String {
    val ret = exTrackerPrimary?.getSingleDisplayValue(this.currentSet)
    return ret?.first ?: ""
}

/**
 * Same lookup as primaryText.
 */
fun ExerciseCell.durationPrimaryText(): String {
    val ret = exTrackerPrimary?.getSingleDisplayValue(this.currentSet)
    return ret?.first ?: ""
}

/**
 * Builds the unit label for the primary value, optionally followed by the side (left/right style
 * tag) label, with layout depending on the tracker kind, the group type and the caller flags.
 */
fun ExerciseCell.primaryUnit(
    app: Context,
    showIndex: Boolean = true,
    sideOnly: Boolean = false,
    isFromList: Boolean = false
): String {
    // Prefer explicit side from meta; fall back to exercise detail if present
    val sideVal = exMeta().side ?: exWrap()?.exDetail?.side
    // A meta side of exactly "none" empties the lookup key, even if exDetail supplies a side, so
    // no side text should come back for it.
    val sideKey = if (exMeta().side == "none") "" else sideVal
    val sideStr = TagsRepository.getTagWrap(TAGS.SIDES.value)?.valueOf(sideKey) ?: ""

    val perLong = app.getString(com.seltafen.fitness.ui.R.string.perLong)
    // Short per-side symbol, used in place of the long form when no index is shown
    val perSideSymbol = keyToString(app, "woPerSideSymbol", com.seltafen.fitness.ui.R.string.perShort)

    // For duration trackers the unit is only the side text, and it is "" when no side resolves.
    // With showIndex the perSideIndex is appended. Without it, the long "per" word is swapped for
    // the short symbol, and the index is an empty string that the final trim removes.
    if (isPrimaryDuration()) {
        if (sideStr.trim().isEmpty()) return ""
        val index: Any = if (showIndex) this.perSideIndex else ""
        val suffix = if (showIndex) "" else perSideSymbol
        // The text is lowercased before replace, and replace is case-sensitive, so perLong only
        // matches where it appears in the lowercased side text.
        val formatted = sideStr.toLowerCase().replace(perLong, suffix)
        return buildString {
            append(formatted)
            append(" ")
            append(index)
        }.trim()
    }

    val sValue = exTrackerPrimary?.unit ?: ""

    // This test uses sideVal, not sideKey, so a missing side or a side of "none" falls through to
    // the bare tracker unit.
    if (sideVal != "none" && !sideVal.isNullOrEmpty()) {
        // Only the side label is shown for reps inside AMRAP or EMOM groups, or when the caller
        // passes sideOnly, and only if a label resolved. Callers from lists get the bare unit;
        // otherwise the result reads "unit side".
        val sideOnlyText = (sValue == "reps" &&
            (group.type == WorkoutSetType.AMRAP.value || group.type == WorkoutSetType.EMOM.value) &&
            sideStr.isNotEmpty()) || (sideOnly && sideStr.isNotEmpty())

        return if (sideOnlyText) {
            sideStr
        } else if (isFromList) {
            sValue
        } else {
            "$sValue $sideStr"
        }
    }
    return sValue
}

fun ExerciseCell.secondaryValue(): String {
    return exTrackerSecondary?.getSingleDisplayValue(this.currentSet)?.first ?: ""
}

fun ExerciseCell.secondaryUnit(): String {
    return exTrackerSecondary?.unit ?: ""
}

/**
 * Returns 0.0 when ref_type is null. A null or zero value1 falls back to the log's duration for
 * Duration trackers and to its value field for every other tracker.
 */
fun WorkoutLog.getPrimaryValue(context: Context): Double {
    context.run {
        val items = ref_type?.split("_w_") ?: return 0.0
        val id = items.getOrNull(0) ?: return 0.0
        var value = value1 ?: 0.0
        val tracker = ExTracker.getTrackerType(context, id)

        if (value == 0.0) {
            value = if (tracker is ExTracker.Duration) {
                duration.toDouble()
            } else {
                this@getPrimaryValue.value.toDouble()
            }
        }
        return value
    }
}

/**
 * A null or zero value2 falls back to weight, so a log with neither set reports 0.0.
 */
fun WorkoutLog.getSecondaryValue(context: Context): Double {
    context.run {
        val value = value2 ?: 0.0

        return if (value == 0.0) {
            this@getSecondaryValue.weight
        } else {
            value
        }
    }
}

/**
 * Returns "--" for a null ref_type and "" when the resolved primary value is zero. Otherwise the
 * value runs through the tracker's converter, if any, before its formatter. A converter that
 * yields null leaves the raw value in place.
 */
fun WorkoutLog.primaryLoggedDisplayValue(context: Context): String {
    context.run {
        val items = ref_type?.split("_w_") ?: return "--"
        val id = items.getOrNull(0) ?: return ""
        val tracker = ExTracker.getTrackerType(context, id)
        var doubleValue = getPrimaryValue(context)

        if (doubleValue == 0.0) {
            return ""
        }
        val formatter = tracker.formatter
        val converter = tracker.converter
        converter?.let { converter1 ->
            doubleValue = converter1(doubleValue) ?: doubleValue
        }
        return formatter(doubleValue)
    }
}

fun WorkoutLog.primaryLoggedNotation(context: Context): String {
    context.run {
        val items = ref_type?.split("_w_") ?: return "--"
        val id = items.getOrNull(0) ?: return ""
        val tracker = ExTracker.getTrackerType(context, id)
        return tracker.unit
    }
}

/**
 * Uses the id after "_w_". A ref_type without that separator has no index 1, so the result is "".
 * The value fallback mirrors getSecondaryValue, and zero gives "".
 */
fun WorkoutLog.secondaryLoggedDisplayValue(context: Context): String {
    context.run {
        val items = ref_type?.split("_w_") ?: return "--"
        val id = items.getOrNull(1) ?: return ""
        var doubleValue = value2 ?: 0.0
        val tracker = ExTracker.getTrackerType(context, id)
        if (doubleValue == 0.0) {
            doubleValue = weight
        }
        if (doubleValue == 0.0) {
            return ""
        }
        val formatter = tracker.formatter
        val converter = tracker.converter
        converter?.let { converter1 ->
            doubleValue = converter1(doubleValue) ?: doubleValue
        }
        return formatter(doubleValue)
    }
}

/**
 * Unit for the secondary tracker id. The "--" and "" cases follow the same ref_type rules as the
 * display-value functions.
 */
fun WorkoutLog.secondaryNotation(context: Context): String {
    context.run {
        val items = ref_type?.split("_w_") ?: return "--"
        val id = items.getOrNull(1) ?: return ""
        return ExTracker.getTrackerType(context, id).unit
    }
}

fun ExerciseCell.isPrimaryDuration(): Boolean = exTrackerPrimary is ExTracker.Duration

fun BaseExCell.isAmrap(): Boolean {
    return woGroup.type == WorkoutSetType.AMRAP.value
}

fun BaseExCell.isEmom(): Boolean {
    return woGroup.type == WorkoutSetType.EMOM.value
}

/**
 * A group with exactly one exercise is always PER_EX, whatever emomType is stored. Larger or null
 * lists resolve the stored name.
 */
fun BaseExCell.getEmomType(): EMOM_TYPE {
    return if (woGroup.exerciseMetaList?.size == 1) {
        EMOM_TYPE.PER_EX
    } else {
        EMOM_TYPE.getByName(woGroup.emomType)
    }
}

/**
 * False when the meta list is null or does not contain this exercise, because indexOf then gives
 * -1 or the comparison is with null.
 */
fun ExerciseCell.isFirstExerciseInGroup(): Boolean {
    return group.exerciseMetaList?.indexOf(this.exercise) == 0
}

fun ExerciseCell.getAmrapDuration(): Int = group.duration ?: 0

/**
 * Defaults to 60 when the group has no per-exercise duration.
 */
fun BaseExCell.getEmomDuration(): Int = woGroup.durationPerExercise ?: 60

/**
 * The tracker's primary value at the current set, truncated toward zero by toInt; 0 when there is
 * no primary tracker or no value.
 */
fun ExerciseCell.getDuration(): Int {
    return (exTrackerPrimary?.getPrimaryValue(null, this.currentSet))?.toInt() ?: 0
}

/**
 * Builds text for speech. For a duration exercise of 95 seconds: 95 / 60 = 1 and 95 % 60 = 35,
 * giving "name 1 <minutes> 35 <seconds>". A zero minutes or seconds part is left out, but its
 * separating spaces are still appended.
 */
fun ExerciseCell.buildSpeech(app: Context): String {
    val exName = exWrap()?.exDetail?.getNameLocalized() ?: ""
    return if (isPrimaryDuration()) {
        buildString {
            val totalDurationInSeconds = getDuration()
            val minutes = totalDurationInSeconds / 60
            val seconds = totalDurationInSeconds % 60
            append(exName)
            append(" ")
            val minutesStr = if (minutes > 0) {
                "$minutes ${app.getString(com.seltafen.fitness.ui.R.string.minutes)}"
            } else ""
            append(minutesStr)
            val secondsStr = if (seconds > 0) {
                "$seconds ${app.getString(com.seltafen.fitness.ui.R.string.seconds)}"
            } else ""
            append(" ")
            append(secondsStr)
            append(" ")

            // showIndex is false here, so the side label carries the short per-side symbol instead
            // of an index.
            val sign = primaryUnit(app, false)
            if (sign.isNotEmpty()) {
                append("per $sign")
            }

            // The secondary tracker is fetched again from exMeta() rather than taken from
            // exTrackerSecondary.
            ExTracker.getExTrackerSecondary(app, exMeta())?.let { exTracker ->
                append(exTracker.getSingleDisplayValue(currentSet)?.first)
                append(" ")
                append(exTracker.unit)
            }
        }
    } else {
        var sValue = primaryText()
        var tValue = secondaryValue()
        // Ranges such as "8-12" are spoken as "8 <toText> 12" so the dash is not read out.
        if (sValue.isNotEmpty() && sValue.contains("-")) {
            sValue = sValue.replace("-", " " + app.getString(com.seltafen.fitness.ui.R.string.toText) + " ")
        }

        if (tValue.isNotEmpty() && tValue.contains("-")) {
            tValue = tValue.replace("-", " " + app.getString(com.seltafen.fitness.ui.R.string.toText) + " ")
        }
        buildString {
            append(exName)
            append(" ")
            append(sValue)
            append(" ")
            append(primaryUnit(app))
            append(" ")
            append(if (tValue.isNotEmpty()) "$tValue ${secondaryUnit()}" else "")
        }
    }
}

fun ExerciseCell.indexOfExerciseInGroup(): Int {
    return group.exerciseMetaList?.indexOf(this.exercise) ?: -1
}

/**
 * Speaks the longer of the two rest durations. With 30 and 45, the value 45 gives 0 minutes and 45
 * seconds, so only "45 <seconds>" is placed into the cue_rest_for format string.
 */
fun RestCell.buildSpeech(app: Context): String {
    val totalSeconds = consideredDuration()

    val minutes = totalSeconds / 60
    val seconds = totalSeconds % 60

    val minutesStr = if (minutes > 0) {
        "$minutes ${app.getString(com.seltafen.fitness.ui.R.string.minutes)}"
    } else ""

    val secondsStr = if (seconds > 0) {
        "$seconds ${app.getString(com.seltafen.fitness.ui.R.string.seconds)}"
    } else ""
    return app.getString(
        com.seltafen.fitness.ui.R.string.cue_rest_for,
        buildString {
            append(minutesStr)
            append(" ")
            append(secondsStr)
            append(" ")
        }
    )
}

/**
 * When both durations are positive it shows a range, such as 30 and 45 giving "30 - 45". Otherwise
 * it shows the larger one, such as 0 and 60 giving "60".
 */
fun RestCell.displayText(): String {
    return if (duration1 > 0 && duration2 > 0) {
        "$duration1 - $duration2"
    } else {
        consideredDuration().toString()
    }
}

fun RestCell.consideredDuration() = max(duration1, duration2)

/**
 * When there is no cardioWorkout the duration is 0, so only the title and spaces are produced.
 */
fun CardioCell.buildSpeech(app: Context): String {
    val title = title(app)

    val totalSeconds = cardioWorkout?.duration() ?: 0

    val minutes = totalSeconds / 60
    val seconds = totalSeconds % 60

    val minutesStr = if (minutes > 0) {
        "$minutes ${app.getString(com.seltafen.fitness.ui.R.string.minutes)}"
    } else ""

    val secondsStr = if (seconds > 0) {
        "$seconds ${app.getString(com.seltafen.fitness.ui.R.string.seconds)}"
    } else ""

    return buildString {
        append(title)
        append(" ")
        append(minutesStr)
        append(" ")
        append(secondsStr)
        append(" ")
    }
}

/**
 * The four interval types get fixed labels. Any other type uses the workout's title, or the
 * generic cardio label when that title is null or empty.
 */
fun CardioCell.title(app: Context): String {
    return when (type) {
        CardioHIITType.HIGH_INTENSITY.value -> {
            app.getString(R.string.highIntensity)
        }
        CardioHIITType.STEADY_STATE.value -> {
            app.getString(R.string.steadyState)
        }
        CardioHIITType.WARM_UP.value -> {
            app.getString(R.string.warmup)
        }
        CardioHIITType.COOL_DOWN.value -> {
            app.getString(R.string.cooldown)
        }
        else -> {
            cardioWorkout?.title.orEmpty().ifEmpty {
                app.getString(R.string.cardio)
            }
        }
    }
}

fun Int.formatMinutesOfExercise(): CharSequence = hhMMss(this)

/**
 * "30-60" becomes hhMMss(30) followed by " - " and hhMMss(60). Only the first and last parts of a
 * dash split are used. For comma lists, "45,45" collapses to a single value and "30,45" is joined
 * with ", ". Parts and a null receiver are read with toSafeInt(0) or 0.
 */
fun String?.formatMinutesOfExercise(): CharSequence {
    return when {
        this != null && "-" in this -> {
            val durations = split("-").map {
                it.trim().toSafeInt(0)
            }
            "${durations.first().formatMinutesOfExercise()} - ${durations.last().formatMinutesOfExercise()}"
        }

        this != null && "," in this -> {
            val durations = split(",").map {
                it.trim().toSafeInt(0)
            }
            if (durations.toSet().size == 1) {
                durations.first().formatMinutesOfExercise()
            } else {
                durations.joinToString(", ") { it.formatMinutesOfExercise() }
            }
        }

        else -> (this?.toSafeInt(0) ?: 0).formatMinutesOfExercise()
    }
}

/**
 * count picks the plural form, and segmentConfig decides between "rounds" and "sets". The prefix
 * mode then chooses the localized type name, the plural, or both. An unknown type or prefix falls
 * back to the plural alone.
 */
fun String.prefixSetName(
    context: Context,
    count: Int = 1
): String {
    val type = ExerciseTypeWo.from(this)
    val name = buildString {
        append(
            if (type?.segmentConfig()?.isRound() == true) {
                context.resources.getQuantityString(R.plurals.rounds, count)
            } else {
                context.resources.getQuantityString(R.plurals.sets, count)
            }
        )
    }
    return when (ExerciseTypeWo.from(this)?.segmentConfig()?.prefix) {
        SegmentConfig.Prefix.ONLY_SELF.v -> context.keyToString(this).capitalize().orEmpty()
        SegmentConfig.Prefix.ONLY_TYPE.v -> name
        SegmentConfig.Prefix.BOTH.v -> "${
            context.keyToString(this).capitalize().orEmpty()
        } ${name.capitalize()}"

        else -> name
    }
}

/**
 * Same prefix rules as prefixSetName, but the count is placed before the text and styling spans
 * are applied.
 */
fun String.prefixSetNameSpannable(
    context: Context,
    count: Int = 1,
    isAmrap: Boolean,
    amrapDuration: Int,
): SpannableString {
    val type = ExerciseTypeWo.from(this)
    val name = buildString {
        append(
            if (type?.segmentConfig()?.isRound() == true) {
                context.resources.getQuantityString(R.plurals.rounds, count)
            } else {
                context.resources.getQuantityString(R.plurals.sets, count)
            }
        )
    }
    var spannableString: SpannableString
    when (ExerciseTypeWo.from(this)?.segmentConfig()?.prefix) {
        SegmentConfig.Prefix.ONLY_SELF.v -> {
            spannableString =
                SpannableString("$count ${context.keyToString(this).capitalize().orEmpty()}")
        }

        SegmentConfig.Prefix.ONLY_TYPE.v -> {
            spannableString = SpannableString("$count $name")
        }

        // In BOTH mode an AMRAP shows its formatted duration instead of the count. The uppercased
        // type name after the text is coloured red and drawn at half size, with both spans
        // starting at text.length, which includes its trailing space.
        SegmentConfig.Prefix.BOTH.v -> {
            dump("SetTestingLog : 3 - ${context.keyToString(this).capitalize().orEmpty()} ${name.capitalize()}")
            val text =
                if (isAmrap) "${amrapDuration.formatMinutesOfExercise()} " else "$count $name "
            spannableString =
                SpannableString("$text ${context.keyToString(this).uppercase(Locale.getDefault())}")
            spannableString.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.btn_red)),
                text.length,
                spannableString.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            spannableString.setSpan(
                RelativeSizeSpan(0.5f),
                text.length,
                spannableString.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        }

        else -> {
            spannableString = SpannableString("$count $name")
        }
    }
    // The typeface span starts after the leading number: the length of the formatted AMRAP
    // duration when isAmrap is true, otherwise the length of count's digits. With count 3 it
    // starts at index 1. It is skipped if the font cannot be loaded.
    ResourcesCompat.getFont(
        context,
        com.seltafen.fitness.ui.R.font.montserratregular
    )?.let { typeface ->
        spannableString.setSpan(
            CustomTypefaceSpan(
                "",
                typeface
            ),
            if (isAmrap) amrapDuration.formatMinutesOfExercise().toString().length else count.toString().length,
            spannableString.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
    }
    return spannableString
}

/**
 * Graph variant of the Int formatter, delegating to hhMMssGraph.
 */
fun Int.formatMinutesOfExerciseGraph(): CharSequence = hhMMssGraph(this)
