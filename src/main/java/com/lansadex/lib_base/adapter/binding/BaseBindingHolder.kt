/*
 * A RecyclerView holder that keeps the row's ViewBinding, uses the binding's root as its item
 * view, and exposes that view's context.
 */
package com.lansadex.lib_base.adapter.binding

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class BaseBindingHolder<VB : ViewBinding>(val binding: VB) : RecyclerView.ViewHolder(binding.root) {
    val context: Context get() = itemView.context
}
