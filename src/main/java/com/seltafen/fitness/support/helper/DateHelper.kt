package com.seltafen.fitness.support.helper

import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.roundToInt

/**
 * Date parsing and formatting with SimpleDateFormat patterns. Day ids are "yyyyMMdd" strings of the
 * device's time zone. Parsing that fails throws, as SimpleDateFormat does, unless a member says it
 * returns null.
 */
object DateHelper {

    private const val DAY_ID_FORMAT = "yyyyMMdd"
    private const val DAY_MILLIS = 24 * 60 * 60 * 1000L
    private val UTC: TimeZone = TimeZone.getTimeZone("UTC")

    /**
     * Full date-time forms accepted for ISO strings (restriction dates and the like), most precise
     * first; a plain day id is accepted last.
     */
    private val FULL_DATE_FORMATS = listOf(
        "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
        "yyyy-MM-dd'T'HH:mm:ssZ",
        "yyyy-MM-dd'T'HH:mm:ss.SSS",
        "yyyy-MM-dd'T'HH:mm:ss",
        "yyyy-MM-dd",
        DAY_ID_FORMAT
    )

    fun getFormatter(format: String) = SimpleDateFormat(format, Locale.getDefault())

    private fun utcFormatter(format: String) = getFormatter(format).apply { timeZone = UTC }

    fun getCurrentDate(format: String) = getFormatter(format).format(Date())

    fun getCurrentDateInUTC(format: String) = utcFormatter(format).format(Date())

    fun getCurrentTimeInMillis() = System.currentTimeMillis()

    /**
     * Parses the text in the given format; throws ParseException when it does not match.
     */
    fun getDate(date: String?, format: String) = getFormatter(format).parse(date)

    /**
     * Same as getDate with the arguments the other way round.
     */
    fun parse(format: String, date: String?) = getFormatter(format).parse(date)

    /**
     * Parses text that holds a UTC wall-clock time, e.g. "202401011730" for 17:30 UTC.
     */
    fun getUTCDate(date: String?, format: String) = utcFormatter(format).parse(date)

    fun toDate(date: String, format: String, timeZone: TimeZone) =
        getFormatter(format).apply { this.timeZone = timeZone }.parse(date)

    fun parseDate(date: Date, format: String) = getFormatter(format).format(date)

    /**
     * Null for a null date.
     */
    @JvmName("parseNullableDate")
    fun parseDate(date: Date?, format: String): String? = date?.let { parseDate(it, format) }

    fun format(format: String, date: Date, locale: Locale = Locale.getDefault()) =
        SimpleDateFormat(format, locale).format(date)

    fun format(date: Date, format: String, timeZone: TimeZone = TimeZone.getDefault()) =
        getFormatter(format).apply { this.timeZone = timeZone }.format(date)

    /**
     * format(date, format, timeZone) for use inside with(DateHelper).
     */
    @JvmName("formatDate")
    fun Date.format(format: String, timeZone: TimeZone = TimeZone.getDefault()) =
        format(this, format, timeZone)

    /**
     * Re-formats a date text from one pattern into another: formatDate("yyyyMMdd", "dd MMM yyyy",
     * "20240305") gives "05 Mar 2024". Null when the text is null or does not parse.
     */
    fun formatDate(sourceFormat: String, targetFormat: String, date: String?): String? {
        if (date == null) return null
        return try {
            getFormatter(targetFormat).format(getFormatter(sourceFormat).parse(date)!!)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * The date's local wall-clock time shown in the given format.
     */
    fun utcToLocale(date: Date, format: String) = getFormatter(format).format(date)

    /**
     * A date whose local wall-clock time reads as the given date's UTC time.
     */
    fun convertToUTCDate(date: Date, format: String) =
        getFormatter(format).parse(utcFormatter(format).format(date))

    /**
     * A local date-time text in the given format re-written as the UTC time in the same format.
     */
    fun convertToUTCString(date: String, format: String) =
        utcFormatter(format).format(getFormatter(format).parse(date))

    /**
     * ISO 8601 in UTC with milliseconds, e.g. 2024-03-05T10:30:00.000Z.
     */
    fun getISODateString(date: Date) = utcFormatter("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").format(date)

    fun getDayId(millis: Long) = getFormatter(DAY_ID_FORMAT).format(Date(millis))

    /**
     * Whole calendar days from startDate to endDate, both parsed with format; negative when the
     * end comes first, 0 when either is missing.
     */
    fun getDaysDifference(endDate: String?, startDate: String?, format: String): Int {
        if (endDate.isNullOrEmpty() || startDate.isNullOrEmpty()) return 0
        val formatter = getFormatter(format)
        return getDaysDifference(formatter.parse(endDate)!!, formatter.parse(startDate)!!)
    }

    /**
     * Calendar days from start to end, counted from the start of each day, so the time of day
     * does not matter and a daylight-saving change does not lose a day.
     */
    fun getDaysDifference(endDate: Date, startDate: Date): Int {
        val end = startOfDay(endDate.time)
        val start = startOfDay(startDate.time)
        return ((end - start).toDouble() / DAY_MILLIS).roundToInt()
    }

    private fun startOfDay(millis: Long): Long {
        return Calendar.getInstance().apply {
            timeInMillis = millis
            setToMidnight(this)
        }.timeInMillis
    }

    fun setToMidnight(calendar: Calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
    }

    fun isToday(millis: Long): Boolean = getDayId(millis) == getDayId(System.currentTimeMillis())

    fun isYesterday(millis: Long): Boolean {
        val yesterday = Calendar.getInstance().apply { add(Calendar.DATE, -1) }
        return getDayId(millis) == getDayId(yesterday.timeInMillis)
    }

    fun isCurrentYear(millis: Long): Boolean {
        val date = Calendar.getInstance().apply { timeInMillis = millis }
        return date.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)
    }

    /**
     * Compares the calendar day only; false when either date is missing.
     */
    fun isDateSame(first: Date?, second: Date?): Boolean {
        if (first == null || second == null) return false
        return getDayId(first.time) == getDayId(second.time)
    }

    fun isDateSame(first: Calendar, second: Calendar): Boolean {
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR) &&
                first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR)
    }

    /**
     * True when the date lies from startDate to endDate, both ends included; false when any of
     * them is missing.
     */
    fun isDateBetween(date: String?, startDate: String?, endDate: String?, format: String): Boolean {
        if (date.isNullOrEmpty() || startDate.isNullOrEmpty() || endDate.isNullOrEmpty()) return false
        val formatter = getFormatter(format)
        val day = formatter.parse(date)!!
        return !day.before(formatter.parse(startDate)) && !day.after(formatter.parse(endDate))
    }

    fun isDateTimeInBetween(date: Date, start: Date, end: Date, inclusive: Boolean): Boolean {
        return if (inclusive) {
            !date.before(start) && !date.after(end)
        } else {
            date.after(start) && date.before(end)
        }
    }

    /**
     * Whether the given date (an ISO date-time or a day id) has passed. A missing or unreadable
     * date never has.
     */
    fun isDateAfter(date: String?): Boolean {
        val parsed = parseFullDate(date) ?: return false
        return Date().after(parsed)
    }

    /**
     * An ISO date-time (or day id) shown as its day, e.g. "05 Mar 2024"; null when it cannot be
     * read.
     */
    fun parseAndTruncateFullDate(date: String?): String? {
        return parseFullDate(date)?.let { getFormatter("dd MMM yyyy").format(it) }
    }

    private fun parseFullDate(date: String?): Date? {
        if (date.isNullOrBlank()) return null
        // A trailing Z is turned into -0000 so the Z zone pattern can read it.
        val text = date.trim().replace(Regex("Z$"), "-0000")
        for (format in FULL_DATE_FORMATS) {
            try {
                val formatter = getFormatter(format).apply { isLenient = false }
                return formatter.parse(text) ?: continue
            } catch (e: Exception) {
            }
        }
        return null
    }

    fun addDaysToDate(date: Date, days: Int): Date {
        return Calendar.getInstance().apply {
            time = date
            add(Calendar.DATE, days)
        }.time
    }

    /**
     * The day id the given number of days after dayId.
     */
    fun addDays(dayId: String, days: Int): String {
        return getDayId(addDaysToDate(getDate(dayId, DAY_ID_FORMAT), days).time)
    }

    /**
     * The day ids of duration consecutive days from startDate on.
     */
    fun getDays(startDate: String, duration: Int): List<String> {
        val calendar = Calendar.getInstance().apply { time = getDate(startDate, DAY_ID_FORMAT) }
        return (0 until duration).map {
            val dayId = getDayId(calendar.timeInMillis)
            calendar.add(Calendar.DATE, 1)
            dayId
        }
    }

    /**
     * The today or yesterday label for those days, else the day as "EEE, dd MMM"; a missing day
     * id means today.
     */
    fun getFormattedDate(dayId: String?, today: String, yesterday: String): String {
        if (dayId.isNullOrEmpty()) return today
        val date = getDate(dayId, DAY_ID_FORMAT)
        return when {
            isToday(date.time) -> today
            isYesterday(date.time) -> yesterday
            else -> getFormatter("EEE, dd MMM").format(date)
        }
    }

    /**
     * The English weekday name of a day id, e.g. "Monday"; null when it cannot be read.
     */
    fun getDayOfWeekName(dayId: String?): String? {
        if (dayId.isNullOrBlank()) return null
        return try {
            SimpleDateFormat("EEEE", Locale.ENGLISH).format(getDate(dayId, DAY_ID_FORMAT))
        } catch (e: Exception) {
            null
        }
    }

    fun getDayOfMonth(dayId: String): Int {
        return Calendar.getInstance().apply { time = getDate(dayId, DAY_ID_FORMAT) }
            .get(Calendar.DAY_OF_MONTH)
    }

    /**
     * Calendar.DAY_OF_WEEK of an English weekday name or its abbreviation ("monday", "Mon");
     * defaultDay when none matches.
     */
    fun dayFromStringToInt(day: String, defaultDay: Int): Int {
        return weekDayFromName(day) ?: defaultDay
    }

    internal fun weekDayFromName(day: String): Int? {
        val name = day.trim().lowercase(Locale.ROOT)
        if (name.length < 2) return null
        val weekdays = DateFormatSymbols.getInstance(Locale.ENGLISH).weekdays
        for (index in Calendar.SUNDAY..Calendar.SATURDAY) {
            if (weekdays[index].lowercase(Locale.ROOT).startsWith(name.take(3))) return index
        }
        return null
    }

    /**
     * True for a 24-hour "HH:mm" time such as "07:30".
     */
    fun isTimeFormat(time: String): Boolean {
        return Regex("^([01]\\d|2[0-3]):[0-5]\\d$").matches(time)
    }

    /**
     * Today at the given "HH:mm" time; with nextOccurrence, a time already past today moves to
     * tomorrow.
     */
    fun parse24hrTimeToMillis(time: String, nextOccurrence: Boolean): Long {
        val parsed = Calendar.getInstance().apply { this.time = getDate(time, "HH:mm") }
        val calendar = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, parsed.get(Calendar.HOUR_OF_DAY))
            set(Calendar.MINUTE, parsed.get(Calendar.MINUTE))
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        if (nextOccurrence && calendar.timeInMillis <= System.currentTimeMillis()) {
            calendar.add(Calendar.DATE, 1)
        }
        return calendar.timeInMillis
    }

    /**
     * A calendar set to the parsed value, or to now when the value is missing or does not parse.
     */
    fun getCalender(format: String, value: String?): Calendar {
        val calendar = Calendar.getInstance()
        try {
            if (!value.isNullOrEmpty()) calendar.time = getDate(value, format)
        } catch (e: Exception) {
        }
        return calendar
    }

    /**
     * Full years from the date of birth to today, as text.
     */
    fun getAge(dob: String, format: String): String {
        val birth = Calendar.getInstance().apply { time = getDate(dob, format) }
        val today = Calendar.getInstance()
        var age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR)
        val birthdayAhead = today.get(Calendar.MONTH) < birth.get(Calendar.MONTH) ||
                (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH) &&
                        today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))
        if (birthdayAhead) age--
        return age.toString()
    }
}

/**
 * A step to move a date forward by: days, weeks, or months landing on the given day of month.
 */
sealed class DateSegment {
    object DAY : DateSegment()
    object WEEK : DateSegment()
    class MONTH(val dayAnchor: Int) : DateSegment()
}

fun todayId(): String = DateHelper.getDayId(System.currentTimeMillis())

fun Long.dayId(): String = DateHelper.getDayId(this)

fun Date.dayId(): String = DateHelper.getDayId(time)

fun Calendar.dayId(): String = DateHelper.getDayId(timeInMillis)

/**
 * The day id the given number of days after dayId; null when dayId cannot be read.
 */
fun addDays(dayId: String, days: Int): String? {
    return dayId.toDate()?.addDays(days)?.dayId()
}

fun Date.addDays(days: Int): Date = DateHelper.addDaysToDate(this, days)

fun Date.subtractDays(days: Int): Date = DateHelper.addDaysToDate(this, -days)

/**
 * The day id parsed to the start of that day; null when it cannot be read.
 */
fun String.toDate(): Date? {
    return try {
        SimpleDateFormat("yyyyMMdd", Locale.getDefault()).apply { isLenient = false }.parse(this)
    } catch (e: Exception) {
        null
    }
}

/**
 * The day of dayId at the "HH:mm" time.
 */
fun parseToTime(dayId: String, time: String): Date = DateHelper.getDate("$dayId $time", "yyyyMMdd HH:mm")

fun parseToTime(date: Date, time: String): Date = parseToTime(date.dayId(), time)

fun Long.format(format: String): String = DateHelper.getFormatter(format).format(Date(this))

fun Long.date(): Date = Date(this)

fun <T> Date.calendar(block: (Calendar) -> T): T {
    val calendar = Calendar.getInstance()
    calendar.time = this
    return block(calendar)
}

/**
 * Calendar.DAY_OF_WEEK of the date.
 */
fun Date.weekDay(): Int = calendar { it.get(Calendar.DAY_OF_WEEK) }

/**
 * Start of the day this instant falls on.
 */
fun Long.start(): Long = startCalendar(this).timeInMillis

/**
 * Last millisecond of the day this instant falls on.
 */
fun Long.end(): Long = startCalendar(this).apply { add(Calendar.DATE, 1) }.timeInMillis - 1

fun startCalendar(millis: Long): Calendar {
    return Calendar.getInstance().apply {
        timeInMillis = millis
        DateHelper.setToMidnight(this)
    }
}

/**
 * Minutes since midnight of the calendar's time, in its own time zone.
 */
fun Calendar.minutesPassed(): Int = get(Calendar.HOUR_OF_DAY) * 60 + get(Calendar.MINUTE)

/**
 * Moves forward to the given weekday ("monday", "Mon"); a calendar already on it stays.
 */
fun Calendar.nextDayOfWeek(day: String) {
    val target = DateHelper.weekDayFromName(day) ?: return
    while (get(Calendar.DAY_OF_WEEK) != target) add(Calendar.DATE, 1)
}

/**
 * Moves back to the given weekday ("monday", "Mon"); a calendar already on it stays.
 */
fun Calendar.previousDayOfWeek(day: String) {
    val target = DateHelper.weekDayFromName(day) ?: return
    while (get(Calendar.DAY_OF_WEEK) != target) add(Calendar.DATE, -1)
}

/**
 * The same time one month later, on dayAnchor or the month's last day when it is shorter.
 */
fun Long.nextMonth(dayAnchor: Int): Long = forwardBy(DateSegment.MONTH(dayAnchor), 1)

/**
 * months months later (one by default) on dayOfMonth; without one, on the date's own day of month.
 */
fun Date.nextMonth(dayOfMonth: Int?, months: Int = 1): Date =
    Date(time.forwardBy(DateSegment.MONTH(dayOfMonth ?: calendar { it.get(Calendar.DAY_OF_MONTH) }), months))

/**
 * The same time count segments later.
 */
fun Long.forwardBy(segment: DateSegment, count: Int): Long {
    val calendar = Calendar.getInstance().apply { timeInMillis = this@forwardBy }
    when (segment) {
        DateSegment.DAY -> calendar.add(Calendar.DATE, count)
        DateSegment.WEEK -> calendar.add(Calendar.DATE, count * 7)
        is DateSegment.MONTH -> {
            calendar.set(Calendar.DAY_OF_MONTH, 1)
            calendar.add(Calendar.MONTH, count)
            val lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            calendar.set(Calendar.DAY_OF_MONTH, segment.dayAnchor.coerceIn(1, lastDay))
        }
    }
    return calendar.timeInMillis
}

/**
 * Every day from weeks weeks before date (exclusive) up to date, oldest first; a positive count
 * goes forward from date instead.
 */
fun datesArray(date: Date, weeks: Int): List<Date> {
    val days = kotlin.math.abs(weeks) * 7
    return if (weeks < 0) {
        (days - 1 downTo 0).map { date.addDays(-it) }
    } else {
        (0 until days).map { date.addDays(it) }
    }
}

/**
 * First letter of the calendar's weekday in the device language, e.g. "M".
 */
fun dayOfWeekLetter(calendar: Calendar): String {
    return SimpleDateFormat("EEE", Locale.getDefault()).format(calendar.time).take(1)
}

/**
 * First letter of the calendar's weekday in English.
 */
fun dayOfWeekForceEnglish(calendar: Calendar): String {
    return SimpleDateFormat("EEE", Locale.ENGLISH).format(calendar.time).take(1)
}
