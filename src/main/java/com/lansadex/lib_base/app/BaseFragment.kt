/*
 * A base fragment with the same helpers as BaseActivity: binding, lazy ViewModel, toasts, a
 * loading dialog and lifecycleScope launchers. The binding is created in onCreateView with
 * attachToParent false, because the fragment manager adds the returned root itself. initView runs
 * in onViewCreated, after that root exists. The UI helpers go through the host activity and do
 * nothing while the fragment has none.
 */
package com.lansadex.lib_base.app

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.lansadex.lib_base.utils.StatusBarUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Inflates the binding in onCreateView and calls initView once the view exists; model comes from
 * vmClass (BaseViewModel when none is given).
 */
abstract class BaseFragment<VM : BaseViewModel, VB : ViewBinding>(
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB,
    private val vmClass: Class<VM>? = null,
) : Fragment() {

    private var _binding: VB? = null

    val binding: VB
        /**
         * JvmName keeps this getter's JVM name from clashing with getBinding() below. Reading
         * binding before onCreateView has run throws a NullPointerException from the !! operator.
         */
        @JvmName("requireBinding") get() = _binding!!

    /**
     * Gives Java callers a getBinding() method, since the property getter is renamed above.
     */
    fun getBinding(): VB = binding

    @Suppress("UNCHECKED_CAST")
    val model: VM by lazy { ViewModelProvider(this)[vmClass ?: BaseViewModel::class.java as Class<VM>] }

    private var loading: AlertDialog? = null

    abstract fun initView()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    fun setTopView(view: View) = StatusBarUtils.setTopView(view)

    @JvmName("setTopViewOf")
    fun View.setTopView() = StatusBarUtils.setTopView(this)

    fun showToast(text: String) {
        activity?.runOnUiThread { Toast.makeText(activity, text, Toast.LENGTH_SHORT).show() }
    }

    fun showLoading(text: String) {
        activity?.runOnUiThread {
            loading?.dismiss()
            // An earlier dialog is dismissed first, so only one is open at a time, and
            // setCancelable(false) keeps it up until stopLoading.
            loading = AlertDialog.Builder(activity).setMessage(text).setCancelable(false).show()
        }
    }

    fun stopLoading() {
        activity?.runOnUiThread {
            loading?.dismiss()
            loading = null
        }
    }

    fun launchIO(block: suspend () -> Unit) = lifecycleScope.launch(Dispatchers.IO) { block() }

    fun launchMain(block: suspend () -> Unit) = lifecycleScope.launch(Dispatchers.Main) { block() }

    fun launch(block: suspend CoroutineScope.() -> Unit) = lifecycleScope.launch(block = block)

    suspend fun <T> withMain(block: suspend () -> T): T = withContext(Dispatchers.Main) { block() }
}
