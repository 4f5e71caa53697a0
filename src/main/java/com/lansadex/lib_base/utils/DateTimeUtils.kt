package com.lansadex.lib_base.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

object DateTimeUtils {
    /** Days since the epoch, counted in the local time zone. */
    fun toDay(millis: Long): Int =
        TimeUnit.MILLISECONDS.toDays(millis + TimeZone.getDefault().getOffset(millis)).toInt()

    /**
     * Adds whole 24-hour spans, so across a daylight-saving change the local clock time moves by
     * an hour.
     */
    fun addDays(millis: Long, days: Int): Long = millis + TimeUnit.DAYS.toMillis(days.toLong())

    fun toDateTime(millis: Long, pattern: String): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(millis))

    @JvmName("longToDateTime")
    fun Long.toDateTime(pattern: String): String = toDateTime(this, pattern)

    /**
     * Formatted in the local time zone.
     */
    fun toDate(millis: Long): String = toDateTime(millis, "yyyy-MM-dd")

    /** Millis of a [toDate] date and an "HH:mm" time, as a plan stores them. */
    fun toMillis(date: String, time: String): Long =
        SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).parse("$date $time")!!.time

    /** Media time as mm:ss. */
    fun Long.toTime(): String {
        // Example: 125000 gives "02:05". From 100 minutes on, the minutes take more than two
        // digits.
        val seconds = this / 1000
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60)
    }
}
