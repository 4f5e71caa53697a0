/*
 * setNewData replaces the items and redraws the whole list. onCreateViewHolder inflates either the
 * empty layout or a row binding, and onBindViewHolder sets the click listener before it calls
 * onBind. Whether the empty row shows is worked out again from data and emptyLayout on every
 * count, type and bind call, so an empty view set after loading takes effect at the next refresh.
 */
package com.lansadex.lib_base.adapter.binding

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * RecyclerView adapter over a list of T, one VB row per item. The row binding is found from the
 * subclass's type arguments unless getItemBinding is overridden. An empty list shows the empty
 * view, when one is set.
 */
open class BindingRvAdapter<T, VB : ViewBinding> : RecyclerView.Adapter<BaseBindingHolder<VB>>() {
    private val data = mutableListOf<T>()
    private var onClick: ((T) -> Unit)? = null
    /**
     * 0 means no empty layout, since 0 is not a valid layout resource id.
     */
    private var emptyLayout = 0
    private var onEmptyClick: (() -> Unit)? = null

    /**
     * The items are copied into the adapter's own list, so later changes to the caller's list do
     * not show until this is called again.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setNewData(list: List<T>) {
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    fun setOnClickListener(listener: (T) -> Unit) {
        onClick = listener
    }

    fun setEmptyView(@LayoutRes layout: Int) {
        emptyLayout = layout
    }

    fun setEmptyClickListener(listener: () -> Unit) {
        onEmptyClick = listener
    }

    open fun onBind(holder: BaseBindingHolder<VB>, item: T) {}

    open fun getItemBinding(parent: ViewGroup): ViewBinding {
        var type: Type = javaClass.genericSuperclass
        // Walks up from the runtime class until a superclass carries type arguments, so subclasses
        // of subclasses work too. The second argument is VB, and a class with no parameterized
        // superclass ends in a cast exception.
        while (type !is ParameterizedType) type = (type as Class<*>).genericSuperclass
        return inflate(type.actualTypeArguments[1] as Class<*>, parent)
    }

    private fun showEmpty() = data.isEmpty() && emptyLayout != 0

    /**
     * When the empty view shows, the list has exactly one item: no data with a layout set gives 1,
     * and no data with none set gives 0.
     */
    override fun getItemCount() = if (showEmpty()) 1 else data.size

    override fun getItemViewType(position: Int) = if (showEmpty()) EMPTY else 0

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBindingHolder<VB> {
        if (viewType == EMPTY) {
            val view = LayoutInflater.from(parent.context).inflate(emptyLayout, parent, false)
            // The empty layout has no binding class, so its view is wrapped in a ViewBinding whose
            // root is that view and cast unchecked to VB. onBindViewHolder returns before onBind
            // for this row, so no field of VB is read from it.
            return BaseBindingHolder(ViewBinding { view } as VB)
        }
        return BaseBindingHolder(getItemBinding(parent) as VB)
    }

    override fun onBindViewHolder(holder: BaseBindingHolder<VB>, position: Int) {
        if (showEmpty()) {
            holder.itemView.setOnClickListener { onEmptyClick?.invoke() }
            return
        }
        val item = data[position]
        // When no click listener is set, null is passed, which clears any listener left on a
        // recycled view.
        holder.itemView.setOnClickListener(onClick?.let { click -> View.OnClickListener { click(item) } })
        onBind(holder, item)
    }

    companion object {
        private const val EMPTY = -1

        /** A row binding of class [cls] (its static inflate(inflater, parent, attach)). */
        fun inflate(cls: Class<*>, parent: ViewGroup): ViewBinding =
            cls.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
                .invoke(null, LayoutInflater.from(parent.context), parent, false) as ViewBinding
    }
}
