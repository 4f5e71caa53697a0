/*
 * A base activity that gathers view setup, a lazily built ViewModel, status bar handling, toasts,
 * a loading dialog and coroutine launchers tied to lifecycleScope. onCreate builds the binding
 * with the constructor's inflate function before initView runs, so subclasses can read binding
 * there. The toast and loading calls go through runOnUiThread, so they can be called from the IO
 * coroutines launched here.
 */
package com.lansadex.lib_base.app

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.lansadex.lib_base.utils.StatusBarUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Inflates the binding, sets it as content and calls initView; model comes from vmClass
 * (BaseViewModel when none is given).
 */
abstract class BaseActivity<VM : BaseViewModel, VB : ViewBinding>(
    private val inflate: LayoutInflater.() -> VB,
    private val vmClass: Class<VM>? = null,
) : AppCompatActivity() {

    companion object {
        fun <VB> LayoutInflater.bind(inflate: (LayoutInflater) -> VB): VB = inflate(this)
    }

    lateinit var binding: VB

    @Suppress("UNCHECKED_CAST")
    val model: VM by lazy { ViewModelProvider(this)[vmClass ?: BaseViewModel::class.java as Class<VM>] }

    /**
     * Holds the current bar settings. changeBarState hands them to the caller's function and
     * applies whatever it returns, so changes build on each other.
     */
    private var barState = StatusBarUtils.BarState()
    private var loading: AlertDialog? = null

    abstract fun initView()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = layoutInflater.inflate()
        setContentView(binding.root)
        initView()
    }

    fun setTopView(view: View) = StatusBarUtils.setTopView(view)

    fun changeBarState(change: (StatusBarUtils.BarState) -> StatusBarUtils.BarState) {
        barState = change(barState)
        StatusBarUtils.apply(this, barState)
    }

    fun showToast(text: String) = runOnUiThread { Toast.makeText(this, text, Toast.LENGTH_SHORT).show() }

    /**
     * Any open dialog is dismissed first, so there is at most one. The user cannot cancel it, and
     * it stays until stopLoading.
     */
    fun showLoading(text: String) = runOnUiThread {
        loading?.dismiss()
        loading = AlertDialog.Builder(this).setMessage(text).setCancelable(false).show()
    }

    fun stopLoading() = runOnUiThread {
        loading?.dismiss()
        loading = null
    }

    fun launchIO(block: suspend () -> Unit) = lifecycleScope.launch(Dispatchers.IO) { block() }

    fun launchMain(block: suspend () -> Unit) = lifecycleScope.launch(Dispatchers.Main) { block() }

    fun launch(block: suspend CoroutineScope.() -> Unit) = lifecycleScope.launch(block = block)

    suspend fun <T> withMain(block: suspend () -> T): T = withContext(Dispatchers.Main) { block() }
}
