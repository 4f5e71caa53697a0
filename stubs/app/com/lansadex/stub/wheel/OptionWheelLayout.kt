// Stand-in for a wheel picker widget (none served by a registry): a scrolling list of whole-number
// options, one selected; selecting reports the position and item.
package com.lansadex.stub.wheel

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

class OptionWheelLayout(context: Context, attrs: AttributeSet?) : ScrollView(context, attrs) {
    private val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    private var listener: ((Int, Int) -> Unit)? = null
    val wheelView = WheelView()

    init {
        addView(list)
    }

    inner class WheelView {
        var data: List<Int> = emptyList()
        var currentPosition = 0
        val currentItem: Int get() = data[currentPosition]
    }

    fun setData(data: List<Int>) {
        wheelView.data = data
        wheelView.currentPosition = wheelView.currentPosition.coerceIn(0, (data.size - 1).coerceAtLeast(0))
        list.removeAllViews()
        data.forEachIndexed { position, item ->
            list.addView(TextView(context).apply {
                text = item.toString()
                gravity = Gravity.CENTER
                setPadding(0, 16, 0, 16)
                setOnClickListener { select(position) }
            })
        }
        mark()
    }

    fun setOnOptionSelectedListener(listener: (position: Int, item: Int) -> Unit) {
        this.listener = listener
    }

    /** Selects [position] and reports it, as a user's pick does. */
    fun setDefaultPosition(position: Int) = select(position)

    private fun select(position: Int) {
        wheelView.currentPosition = position
        mark()
        listener?.invoke(position, wheelView.data[position])
    }

    private fun mark() {
        for (i in 0 until list.childCount) {
            (list.getChildAt(i) as TextView).setTextColor(if (i == wheelView.currentPosition) Color.parseColor("#1A7EF3") else Color.GRAY)
        }
    }
}
