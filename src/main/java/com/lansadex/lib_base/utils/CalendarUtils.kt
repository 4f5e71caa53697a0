package com.lansadex.lib_base.utils

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.provider.CalendarContract
import java.util.TimeZone

/** Writes and deletes events of the device's calendar (CalendarContract). */
object CalendarUtils {

    /**
     * Adds the event, with a reminder [remindMinutes] before it, and hands back its id (null when
     * the calendar refused it). With [eventId] of an event that still exists, that event is
     * updated instead.
     */
    fun addEventToCalendar(
        context: Context,
        title: String,
        description: String,
        startMillis: Long,
        endMillis: Long,
        remindMinutes: Int,
        repeatType: CalendarRepeatType = CalendarRepeatType.None,
        eventId: Long? = null,
        callback: (Long?) -> Unit,
    ) {
        val resolver = context.contentResolver
        val values = ContentValues().apply {
            // The calendar is looked up again on each call.
            put(CalendarContract.Events.CALENDAR_ID, calendarId(context))
            put(CalendarContract.Events.TITLE, title)
            put(CalendarContract.Events.DESCRIPTION, description)
            put(CalendarContract.Events.DTSTART, startMillis)
            put(CalendarContract.Events.DTEND, endMillis)
            // The device's zone at the time of writing.
            put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
            put(CalendarContract.Events.HAS_ALARM, 1)
            repeatType.rule?.let { put(CalendarContract.Events.RRULE, it) }
        }
        // An update is tried only with an eventId. If no row changes, because the event is gone, a
        // new event is inserted instead.
        val updated = eventId != null && resolver.update(
            ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId), values, null, null
        ) > 0
        val id = if (updated) eventId else {
            // null when the insert returns no uri.
            resolver.insert(CalendarContract.Events.CONTENT_URI, values)?.let { ContentUris.parseId(it) }
        }
        // A reminder is added only to a newly inserted event; an updated event keeps its
        // reminders, and remindMinutes is not applied.
        if (id != null && !updated) {
            resolver.insert(CalendarContract.Reminders.CONTENT_URI, ContentValues().apply {
                put(CalendarContract.Reminders.EVENT_ID, id)
                put(CalendarContract.Reminders.MINUTES, remindMinutes)
                put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
            })
        }
        // Runs on the calling thread after all the writes.
        callback(id)
    }

    fun deleteEventFromCalendar(context: Context, eventId: Long) {
        // Deletes the event with this id; an unknown id deletes nothing.
        context.contentResolver.delete(
            ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId), null, null
        )
    }

    /** The first calendar of the device; 1 when none can be read. */
    private fun calendarId(context: Context): Long = context.contentResolver.query(
        CalendarContract.Calendars.CONTENT_URI, arrayOf(CalendarContract.Calendars._ID), null, null, null
    )?.use { if (it.moveToFirst()) it.getLong(0) else null } ?: 1L
}
