/*
 * Factory helpers for two kinds of adapter. One is a BindingRvAdapter whose row binding class is
 * fixed at the call site by a reified type. The others are FragmentStateAdapters for ViewPager2,
 * built either from a count and a creator lambda or from a ready list of fragments.
 */
package com.lansadex.lib_base.adapter

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.lansadex.lib_base.adapter.binding.BaseBindingHolder
import com.lansadex.lib_base.adapter.binding.BindingRvAdapter

object AdapterUtils {
    /**
     * An adapter whose rows are VB, bound by [bind]; without [bind] each row shows its layout as
     * it is.
     */
    inline fun <T, reified VB : ViewBinding> createBindingAdapter(
        noinline bind: (BaseBindingHolder<VB>, T) -> Unit = { _, _ -> },
    ): BindingRvAdapter<T, VB> = object : BindingRvAdapter<T, VB>() {
        override fun onBind(holder: BaseBindingHolder<VB>, item: T) = bind(holder, item)

        // VB is reified, so its class goes straight to inflate instead of being found through the
        // subclass's type arguments.
        override fun getItemBinding(parent: ViewGroup) = inflate(VB::class.java, parent)
    }

    /**
     * The adapter calls create whenever it needs a page, for positions 0 to count - 1, and
     * FragmentStateAdapter expects a new Fragment from each call.
     */
    fun createViewPagerAdapter(activity: FragmentActivity, count: Int, create: (Int) -> Fragment) =
        object : FragmentStateAdapter(activity) {
            override fun getItemCount() = count
            override fun createFragment(position: Int) = create(position)
        }

    fun createViewPagerAdapter(fragment: Fragment, count: Int, create: (Int) -> Fragment) =
        object : FragmentStateAdapter(fragment) {
            override fun getItemCount() = count
            override fun createFragment(position: Int) = create(position)
        }

    /**
     * Unlike the creators above, this returns the same Fragment objects held in the list, and the
     * list size sets the page count.
     */
    fun createViewPagerListAdapter(manager: FragmentManager, lifecycle: Lifecycle, fragments: List<Fragment>) =
        object : FragmentStateAdapter(manager, lifecycle) {
            override fun getItemCount() = fragments.size
            override fun createFragment(position: Int) = fragments[position]
        }
}
