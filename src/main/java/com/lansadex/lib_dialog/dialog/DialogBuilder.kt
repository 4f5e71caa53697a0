/*
 * Builds a simple menu dialog. MenuDialogBuilder collects a title, items and a selection listener
 * through chained setters, and show hands the builder to a new MenuDialog fragment. That fragment
 * lays out one centered text row per item under the title in an AlertDialog.
 */
package com.lansadex.lib_dialog.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.lansadex.lib_dialog.dialog.builder.menu.MenuItem

@Suppress("UNUSED_PARAMETER")
class DialogBuilder(context: Context) {
    fun createMenuDialogBuilder() = MenuDialogBuilder()

    /** A dialog that lists menu items; tapping one closes it and reports the item. */
    class MenuDialogBuilder {
        internal var title = ""
        internal var items = listOf<MenuItem>()
        internal var listener: ((MenuItem) -> Unit)? = null

        fun setTitleText(text: String) = apply { title = text }

        fun setItemSelectedListener(listener: (MenuItem) -> Unit) = apply { this.listener = listener }

        fun setItems(vararg items: MenuItem) = apply { this.items = items.toList() }

        // The builder is kept only in a plain field of the fragment, not in its arguments.
        fun show(manager: FragmentManager) = MenuDialog().also { it.builder = this }.show(manager, "MenuDialog")
    }

    class MenuDialog : DialogFragment() {
        internal var builder: MenuDialogBuilder? = null

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            // When the fragment has no builder, an empty one is used, giving a dialog with an
            // empty title, no rows and no listener.
            val builder = builder ?: MenuDialogBuilder()
            val list = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
            builder.items.forEach { item ->
                list.addView(TextView(requireContext()).apply {
                    text = item.text
                    setTextColor(item.color)
                    gravity = Gravity.CENTER
                    setPadding(0, 32, 0, 32)
                    setOnClickListener {
                        // The dialog is dismissed before the listener runs, so it is already
                        // closing when the item is reported.
                        dismiss()
                        builder.listener?.invoke(item)
                    }
                })
            }
            return AlertDialog.Builder(requireContext()).setTitle(builder.title).setView(list).create()
        }
    }
}
