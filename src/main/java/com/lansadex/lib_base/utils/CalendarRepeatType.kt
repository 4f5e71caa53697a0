package com.lansadex.lib_base.utils

/** How a calendar event repeats, as the calendar's RRULE. */
enum class CalendarRepeatType(val rule: String?) {
    /**
     * No rule, so no RRULE is written and the event does not repeat.
     */
    None(null),
}
