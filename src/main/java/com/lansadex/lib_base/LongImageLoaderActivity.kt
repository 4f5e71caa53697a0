/*
 * Shows a tall image at full screen width, read from an assets file or a raw resource, depending
 * on which extra the launching intent carries. The two companion start methods put the title, the
 * source and an isDecrypt flag into the intent. initView reads these, reads the bytes on IO
 * through launchIO and passes them to decryptImageFromBytes, which decodes them directly or first
 * Base64-decodes and AES-decrypts them. The bitmap reaches loadImage on the main thread through
 * launchMain, and an information flow ad lives in adFlow from resume until destroy.
 */
package com.lansadex.lib_base

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.DisplayMetrics
import android.widget.LinearLayout
import com.lansadex.lib_base.app.BaseActivity
import com.lansadex.lib_base.app.BaseViewModel
import com.lansadex.lib_base.databinding.ActivityLongImageLoaderBinding
import com.lansadex.lib_base.recycler.goActivity
import com.sc.lib_ad.destroyInformationFlowAd
import com.sc.lib_ad.loadInformationFlowAd
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

class LongImageLoaderActivity : BaseActivity<BaseViewModel, ActivityLongImageLoaderBinding>(ActivityLongImageLoaderBinding::inflate) {
    companion object {
        /**
         * Opens the screen with a raw resource as the image source; nothing happens when context
         * is null.
         */
        fun start(context: Context?, title: String, resId: Int, isDecrypt: Boolean = true) {

            context?.goActivity(LongImageLoaderActivity::class.java) {
                putExtra("title", title)
                putExtra("resId", resId)
                // The flag travels with the intent, so each screen reads its own.
                putExtra("isDecrypt", isDecrypt)
            }
        }

        /**
         * Opens the screen with an assets path; initView uses it over resId whenever it is
         * present.
         */
        fun start(context: Context?, title: String, assetsFilePath: String, isDecrypt: Boolean = true) {

            context?.goActivity(LongImageLoaderActivity::class.java) {
                putExtra("title", title)
                putExtra("assetsFilePath", assetsFilePath)
                putExtra("isDecrypt", isDecrypt)
            }
        }

        private const val KEY: String = "REPLACE_WITH_KEY"
    }

    /**
     * Defaults to true, so an intent without this extra is treated as encrypted.
     */
    private val isDecrypt by lazy { intent.getBooleanExtra("isDecrypt", true) }

    override fun initView() {
        setTopView(binding.titleBar)
        binding.titleBar.setTitle(intent.getStringExtra("title"))
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)

        // The -1 fallback only matters when no assets path is given; openRawResource then throws,
        // and the raw-load toast is shown.
        val resId = intent.getIntExtra("resId", -1)
        val assetsFilePath = intent.getStringExtra("assetsFilePath")
        if (assetsFilePath != null) {
            decryptImageFromAssets(assetsFilePath, callback = { loadImage(displayMetrics, it) })
        } else {
            decryptImageFromRaw(resId, callback = { loadImage(displayMetrics, it) })
        }

    }

    private fun loadImage(displayMetrics: DisplayMetrics, bitmap: Bitmap) {
        val layoutParams = binding.iv.layoutParams as LinearLayout.LayoutParams
        // Integer math with the multiply first: on a 1080-pixel-wide screen, a 750x3000 bitmap
        // gives 1080*3000/750 = 4320 pixels, keeping the aspect ratio.
        layoutParams.height =
            displayMetrics.widthPixels * bitmap.height / bitmap.width
        binding.iv.layoutParams = layoutParams
        binding.iv.setImageBitmap(bitmap)
    }


    private fun decryptImageFromAssets(
        assetsFileName: String,
        key: String = KEY,
        callback: (Bitmap) -> Unit
    ) {
        launchIO {
            runCatching {

                val inputStream =
                    assets.open(assetsFileName)
                // The whole file is read into memory, and the stream is closed before decoding
                // starts.
                decryptImageFromBytes(key, inputStream.use { it.readBytes() }, callback)
            }.onFailure {
                println("Error loading file from assets: ${it.message}")
                showToast("从assets加载文件失败")
            }
        }
    }


    private fun decryptImageFromRaw(resId: Int, key: String = KEY, callback: (Bitmap) -> Unit) {
        launchIO {
            runCatching {
                val inputStream = resources.openRawResource(resId)
                decryptImageFromBytes(key, inputStream.use { it.readBytes() }, callback)
            }.onFailure {
                println("Error loading file from raw: ${it.message}")
                showToast("从raw加载文件失败")
            }
        }
    }

    /**
     * Returns nothing; the bitmap is delivered only through callback, and only on success.
     */
    private fun decryptImageFromBytes(key: String, bytes: ByteArray, callback: (Bitmap) -> Unit) {
        if (!isDecrypt) {
            // A file that is no image decodes to null and fails here, on IO, into the caller's toast.
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)!!.let {
                launchMain { callback(it) }
            }
            return
        }

        // The file content is Base64 text of the AES-encrypted image bytes
        launchIO {
            runCatching {
                // The key string's UTF-8 bytes are used directly, so their length must be 16, 24
                // or 32 or init throws, which the runCatching below catches.
                val secretKeySpec = SecretKeySpec(key.toByteArray(), "AES")
                val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
                cipher.init(Cipher.DECRYPT_MODE, secretKeySpec)

                // The basic decoder throws on characters outside the Base64 alphabet, line breaks
                // included.
                val decode = Base64.getDecoder().decode(bytes)
                // doFinal also strips the PKCS5 padding, so a wrong key usually fails here with a
                // padding error.
                val decryptedByteArray = cipher.doFinal(decode)
                BitmapFactory.decodeByteArray(
                    decryptedByteArray, 0, decryptedByteArray.size
                )
            }.onSuccess {
                // The callback sets view layout and content, so it runs on the main thread.
                launchMain {
                    callback(it)
                }
            }.onFailure {
                println("Error during decryption: ${it.message}")
                showToast("图片加载失败")
                println("文件加载错误")
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only on the first one.
        loadInformationFlowAd(this, binding.adFlow)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the ad loaded in onResume.
        destroyInformationFlowAd(this)
    }
}
