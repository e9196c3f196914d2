/*
 * Turns stored progress data into display values: dated measurement maps become a summary model,
 * durations become localized text, compliance percentages become capped or reducing values, and
 * compliance marks become status labels and colors. The functions keep no state of their own and
 * read strings and drawables through the injected Application, so Koin must be started before any
 * of them is called. The compliance helpers read trainer configuration from TrainerRepository at
 * call time, so their results depend on whichever trainer is loaded then. Zero values are shown as
 * the shared dash string rather than as numbers.
 */
package com.seltafen.fitness.modules.progress

import android.app.Application
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import com.seltafen.fitness.modules.checkin.models.ComparisonValueModel
import com.seltafen.fitness.modules.checkin.utils.MeasurementUnitUtils
import com.seltafen.fitness.modules.profile.utils.keyToString
import com.seltafen.fitness.modules.progress.model.MeasurementModel
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.support.utils.getMinuteSecond
import com.seltafen.fitness.support.utils.getDrawableWithTheme
import com.seltafen.fitness.support.utils.NumberFormatter
import com.seltafen.fitness.ui.R
import com.seltafen.repository.components.localUnit
import com.seltafen.repository.core.ConfigRepository
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.platform.data.domain.config.theme.safeParse
import com.seltafen.repository.util.HomeViewType
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import org.koin.core.KoinComponent
import org.koin.core.inject

object ProgressUtils : KoinComponent {
    /**
     * Resolved lazily by Koin on first access, and every string and drawable lookup here goes
     * through it.
     */
    val app: Application by inject()

    /**
     * Walks the dates in the given order and keeps only those whose map entry holds the comparison
     * key. Dates should be sorted oldest first, because the first and last kept values give the
     * change and the day span. With fewer than two values, the change and the span both stay "0".
     * With none, the date stays "-" and the value stays null.
     */
    fun getMeasurementObject(
        dates: List<String>,
        comparisonValueModel: ComparisonValueModel,
        measurementMap: HashMap<String, HashMap<String, Any>>
    ): MeasurementModel {
        val valueList = ArrayList<Double>()
        var maxValue: Double? = null
        val name = comparisonValueModel.name ?: app.getString(R.string.date)
        var dateFrom: String? = null
        var dateDifference = "0"
        var dateTo = "-"

        for (i in dates.indices) {
            // The stored value is read through toString, so it may be a number or a numeric
            // string, but it must parse as a double.
            val value: Double? =
                measurementMap[dates[i]]?.get(comparisonValueModel.firestoreKey)?.toString()
                    ?.toDouble()
            value?.let {
                if (dateFrom == null) dateFrom = dates[i]
                valueList.add(it)
                dateTo = dates[i]
                // Overwritten on each hit, so despite its name this ends as the latest value in
                // local units, not the largest.
                maxValue = localUnit(
                    it,
                    comparisonValueModel.unitType.toString().lowercase(Locale.getDefault())
                )
            }
        }

        // The change is the last value minus the first, each converted to local units first, so a
        // drop gives a negative number.
        val measurementList =
            if (valueList.size <= 1) "0" else (NumberFormatter.formatNumber(
                localUnit(
                    valueList[valueList.size - 1],
                    comparisonValueModel.unitType.toString().lowercase(Locale.getDefault())
                ) - localUnit(
                    valueList[0],
                    comparisonValueModel.unitType.toString().lowercase(Locale.getDefault())
                )
            ))

        // Only with two or more values are both dates set, which the parsing in getDateDifference
        // needs.
        if (valueList.size > 1) {
            dateDifference = getDateDifference(dateFrom, dateTo)
        }

        return MeasurementModel(name, maxValue, dateTo, dateDifference, measurementList, 5)
    }


    /**
     * Both strings must be in yyyyMMdd form. The millisecond gap is converted to whole days with
     * truncation, so two keys ten days apart give "10" and any partial day is dropped.
     */
    private fun getDateDifference(startDateString: String?, endDateString: String?): String {
        val sdf = DateHelper.getFormatter("yyyyMMdd")
        val startDate: Date = sdf.parse(startDateString)
        val endDate: Date = sdf.parse(endDateString)
        val differenceInMilliSeconds = endDate.time - startDate.time
        return TimeUnit.DAYS.convert(differenceInMilliSeconds, TimeUnit.MILLISECONDS).toString()
    }

    /**
     * A null display name becomes an empty entry rather than being dropped, so positions stay
     * aligned with the order from getMeasurable.
     */
    fun getSpinnerList(): List<String> {
        val measurableList = ArrayList<String>()
        for (measurementVal in MeasurementUnitUtils.getMeasurable()) {
            measurableList.add(measurementVal.displayName ?: "")
        }
        return measurableList
    }

    /**
     * Zero and under-a-minute durations get fixed strings. Longer ones are split on the colons
     * from getMinuteSecond, where two or more colons mean an hours part is present. Seconds are
     * dropped, and every result of that branch ends with a space.
     */
    fun getTimeString(second: Int, isFullQualifier: Boolean = false): String {
        var timeString = ""
        if (second == 0) {
            timeString = app.resources.getString(R.string.summary_dash)
        } else if (second < 60) {
            timeString = app.resources.getString(R.string.stats_duration_less_than_min)
        } else {
            val formatTime: String = getMinuteSecond(second)
            val arr = formatTime.split(":")
            var count = 0

            for (i in formatTime.indices) {
                if (formatTime[i] == ':') {
                    count++
                }
            }

            // Example: a formatted value of 01:05:00 gives "1", the hour label, "5" and the minute
            // label, while 02:00:00 skips the minutes and uses the plural hour label.
            if (count > 1) {

                val hh = arr.getOrElse(0){"0"}
                val mm = arr.getOrElse(1){"0"}
                val mmInt = mm.toIntOrNull() ?: 0
                if (mmInt > 0){
                    val hrString =  hh.toInt().toString() + " " + if (isFullQualifier) app.getString(R.string.hr) else app.getString(R.string.hr_small)
                    val minString = mm.toInt().toString() + " " + if (isFullQualifier) app.getString(R.string.mins) else app.getString(R.string.min_small)
                    timeString = "$hrString $minString "
                }else {
                    // Here the hour label is chosen only by the count, and isFullQualifier is
                    // ignored.
                    val hrString =  hh.toInt().toString() + " " + if ((hh.toIntOrNull() ?: 0) > 1) app.getString(R.string.hrs) else app.getString(R.string.hr)
                    timeString = "$hrString "
                }
            } else {
                // Without hours, the first part is the minutes. More than one minute takes the
                // plural label.
                val minutes: String = arr.getOrElse(0){"0"}.replace("00","0")
                val minuteVal = minutes.toInt().toString() + " " + if ((minutes.toIntOrNull() ?: 0) > 1) app.getString(
                    R.string.mins
                ) else app.getString(R.string.min)
                timeString =  "$minuteVal "
            }

        }

        return timeString
    }


    /**
     * Caps only the top, so negative values pass through unchanged.
     */
    fun checkMaxCompliance(value: Int): Int {
        return if (value > 100) {
            100
        } else {
            value
        }
    }

    fun checkMaxCompliance(value: Double): Double {
        return if (value > 100) {
            100.0
        } else {
            value
        }
    }

    /**
     * Only the exact string "0" becomes the dash, so "0.0" is returned as is.
     */
    fun String.checkZeroProgress(): String {
        return if (this == "0") return app.getString(R.string.summary_dash) else return this
    }

    /**
     * The extension and this plain function would share one JVM signature, so JvmName gives the
     * plain one a distinct name. The Double pair below works the same way.
     */
    @JvmName("checkZeroProgressOfString")
    fun checkZeroProgress(value: String): String = value.checkZeroProgress()

    @JvmName("checkZeroProgressOfDouble")
    fun checkZeroProgress(value: Double): String = value.checkZeroProgress()

    /**
     * -1.0 and 0.0 both show the dash. Any value above 0 up to 1 shows "1", so small progress
     * never reads as zero. Other values round to the nearest whole number, e.g. 2.5 gives "3".
     */
    fun Double.checkZeroProgress(): String {
        return if (this == -1.0) {
            app.getString(R.string.summary_dash)
        } else if (this == 0.0) {
            app.getString(R.string.summary_dash)
        } else if (this in 0.0..1.0) {
            "1"
        } else {
            this.roundToInt().toString()
        }
    }

    // With reducing progress enabled, compliance above 100 falls back down and reaches 0 at 200
    @JvmName("parabolicComplianceOf")
    fun parabolicCompliance(value: Double): Double = value.parabolicCompliance()

    /**
     * When the trainer flag is unset or false, this only caps at 100. Otherwise, values above 100
     * fold back down: 130 gives 70 and 150.5 gives 49.5. The separate check for 200 is needed
     * because 200 % 100 is 0, which would yield 100 instead of 0.
     */
    fun Double.parabolicCompliance(): Double {
        val checkDegressive =
            TrainerRepository.trainer?.trainer?.appConfig?.nutrition?.statProgressReduces

        if (checkDegressive != true) {
            return checkMaxCompliance(this)
        }

        return if (this >= 200) {
            0.0
        } else if (this > 100) {
            100 - this % 100
        } else {
            this
        }
    }

    /**
     * The themed drawable is mutated before tinting so the color filter does not change other
     * users of the same resource. The color must be six hex digits, which the 0D prefix turns into
     * an ARGB value with very low alpha. A malformed string makes parseColor throw.
     */
    fun getStatsStatusBackground(value: Int, color: String): Drawable? {
        val background = app.getDrawableWithTheme(
            R.drawable.cornered_background_theme,
            R.style.Custom_View_Theme_StatusNormal
        )
        val backgroundDrawableWrapper = background?.mutate()
        backgroundDrawableWrapper?.setColorFilter(
            Color.parseColor("#0D$color"),
            PorterDuff.Mode.SRC_IN
        )
        return background
    }

    /**
     * Trainer-level marks for this view type take precedence over marks from the app config. Marks
     * without a threshold are dropped, the rest are sorted ascending, and the first mark whose
     * threshold is at or above the value wins, giving its label and color. Example: thresholds 50
     * and 80 with a value of 60 pick the 80 mark. A value above every threshold, or no marks at
     * all, yields null.
     */
    fun getStatsStatusTextColor(
        value: Int,
        type: HomeViewType,
        isDarkTheme: Boolean,
        fallbackColor: Int
    ): Pair<String?, Int>? =
        (TrainerRepository.trainer?.trainer?.complianceMark?.get(type.value)
            ?: ConfigRepository.appConfig?.getStatsComplianceMarkInfo(type.value))
            ?.filter { it.below != null }
            ?.sortedBy { it.below }
            ?.firstNotNullOfOrNull { smc ->
                smc.takeIf {
                    value <= (it.below ?: 0)
                }?.let {
                    // A missing or empty color falls back to the caller's color instead of being
                    // parsed.
                    val colorValue = if (isDarkTheme) it.colorDark else it.color
                    val textColor = if (colorValue.isNullOrEmpty()) {
                        fallbackColor
                    } else {
                        safeParse("#$colorValue")
                    }
                    it.label to textColor
                }
            }

    /**
     * Up to 30 days is shown in days. From 31 to 91 the count is rounded to weeks, e.g. 45 gives
     * 6. Above 91 it is rounded to 30-day months, e.g. 100 gives 3. The rounded count is passed as
     * both the quantity and the format argument, so the plural form matches the number shown.
     */
    fun getProgressionDayDurationValue(duration: Int): String {
        return when {
            duration <= 30 -> {
                app.resources.getQuantityString(
                    R.plurals.user_progress_in_days, duration,
                    duration
                )
            }
            duration in 31..91 -> {
                app.resources.getQuantityString(
                    R.plurals.user_progress_in_weeks,
                    (duration / 7.0).roundToInt(),
                    (duration / 7.0).roundToInt()
                )
            }
            duration > 91 -> {
                app.resources.getQuantityString(
                    R.plurals.user_progress_in_months,
                    (duration / 30.0).roundToInt(),
                    (duration / 30.0).roundToInt()
                )
            }
            else -> {
                app.resources.getQuantityString(
                    R.plurals.user_progress_in_days, duration,
                    duration
                )
            }
        }
    }

    /**
     * Splits the seconds into minutes and a remainder. When either part is zero, only one unit is
     * printed and the localized labels are forced. Otherwise the short "m" and "s" are used unless
     * expand is set. Example: 90 gives "1 m 30 s", and 0 gives "0" with the localized seconds
     * label.
     */
    fun getProgressMinSecString(
        context: Context,
        seconds: Int,
        expand: Boolean = false
    ): String {
        var isExpanded = expand
        val minutes: String = (seconds / 60).toString()
        val remainingSeconds: String = (seconds % 60).toString()
        if (minutes == "0" || remainingSeconds == "0") {
            isExpanded = true
        }
        var min = "m"
        var second = "s"
        if (isExpanded) {
            min = context.keyToString("min").toString()
            second = context.keyToString("sec").toString()
        }

        return if (minutes == "0") {
            "$remainingSeconds $second"
        } else if (remainingSeconds == "0") {
            "$minutes $min"
        } else {
            "$minutes $min $remainingSeconds $second"
        }
    }

    /**
     * Uses the same split as getProgressMinSecString but with fixed English labels and no
     * expansion: 125 gives "2 min 5 sec" and 60 gives "1 min".
     */
    fun getProgressMinSecLongString(
        seconds: Int
    ): String {
        val minutes = (seconds / 60).toString()
        val remainingSeconds = (seconds % 60).toString()
        return if (minutes == "0") {
            "$remainingSeconds sec"
        } else if (remainingSeconds == "0") {
            "$minutes min"
        } else {
            "$minutes min $remainingSeconds sec"
        }
    }

}
