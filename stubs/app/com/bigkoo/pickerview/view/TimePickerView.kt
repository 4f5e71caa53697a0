// Stand-in for the time picker library (not served by a registry): a dialog with the framework's
// date and time pickers (as setType asks), limited to the range, above the caller's own layout;
// returnData() hands the picked date to the listener.
package com.bigkoo.pickerview.view

import android.app.Dialog
import android.view.LayoutInflater
import android.widget.DatePicker
import android.widget.LinearLayout
import android.widget.TimePicker
import com.bigkoo.pickerview.builder.TimePickerBuilder
import java.util.Calendar

class TimePickerView(private val builder: TimePickerBuilder) {
    private val context = builder.context
    private val datePicker = DatePicker(context).apply {
        builder.start?.let { minDate = it.timeInMillis }
        builder.end?.let { maxDate = it.timeInMillis }
        val date = builder.date
        updateDate(date[Calendar.YEAR], date[Calendar.MONTH], date[Calendar.DAY_OF_MONTH])
    }
    private val timePicker = TimePicker(context).apply {
        setIs24HourView(true)
        hour = builder.date[Calendar.HOUR_OF_DAY]
        minute = builder.date[Calendar.MINUTE]
    }
    private val dialog = Dialog(context).apply {
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        if (builder.type[0]) root.addView(datePicker)
        if (builder.type[3]) root.addView(timePicker)
        if (builder.layoutRes != 0) {
            val custom = LayoutInflater.from(context).inflate(builder.layoutRes, root, false)
            root.addView(custom)
            builder.customListener?.customLayout(custom)
        }
        setContentView(root)
        setCancelable(builder.outSideCancelable)
    }

    fun show() = dialog.show()

    fun dismiss() = dialog.dismiss()

    fun returnData() {
        val picked = Calendar.getInstance().apply {
            clear()
            set(datePicker.year, datePicker.month, datePicker.dayOfMonth)
            if (builder.type[3]) set(Calendar.HOUR_OF_DAY, timePicker.hour)
            if (builder.type[4]) set(Calendar.MINUTE, timePicker.minute)
        }
        // The library passes the view given to show(view). This stub always passes null.
        builder.listener.onTimeSelect(picked.time, null)
    }
}
