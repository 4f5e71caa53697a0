// Stand-in for the time picker library (not served by a registry): collects the settings its
// callers give. Looks (text size, colours, line spacing, gravity, cyclic) are taken and not used.
package com.bigkoo.pickerview.builder

import android.content.Context
import androidx.annotation.LayoutRes
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import java.util.Calendar

@Suppress("UNUSED_PARAMETER")
class TimePickerBuilder(internal val context: Context, internal val listener: OnTimeSelectListener) {
    @LayoutRes internal var layoutRes = 0
    internal var customListener: CustomListener? = null
    /** year, month, day, hours, minutes, seconds */
    internal var type = booleanArrayOf(true, true, true, false, false, false)
    internal var start: Calendar? = null
    internal var end: Calendar? = null
    internal var date: Calendar = Calendar.getInstance()
    internal var outSideCancelable = true

    fun setLayoutRes(@LayoutRes res: Int, listener: CustomListener) = apply {
        layoutRes = res
        customListener = listener
    }

    fun setType(type: BooleanArray) = apply { this.type = type }
    fun setRangDate(start: Calendar, end: Calendar) = apply { this.start = start; this.end = end }
    fun setDate(date: Calendar) = apply { this.date = date }
    fun setOutSideCancelable(cancelable: Boolean) = apply { outSideCancelable = cancelable }
    fun setContentTextSize(size: Int) = this
    fun isCenterLabel(center: Boolean) = this
    fun setTextColorCenter(color: Int) = this
    fun setBgColor(color: Int) = this
    fun setLineSpacingMultiplier(multiplier: Float) = this
    fun setGravity(gravity: Int) = this
    /**
     * The flag is ignored: this stub always shows a Dialog, while the library otherwise attaches
     * the picker to the activity's view.
     */
    fun isDialog(dialog: Boolean) = this
    fun isCyclic(cyclic: Boolean) = this
    fun build() = TimePickerView(this)
}
