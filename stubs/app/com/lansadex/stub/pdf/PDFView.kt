// Stand-in for a PDF renderer view (not rebuilt): it reads the stream it is given and shows the
// document's size and page count instead of rendering pages.
package com.lansadex.stub.pdf

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import java.io.InputStream

class PDFView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {
    var document: ByteArray = ByteArray(0)
        private set

    fun fromStream(stream: InputStream) = Configurator(stream)

    inner class Configurator(private val stream: InputStream) {
        fun load() {
            document = stream.readBytes()
            val pages = Regex("/Type\\s*/Page[^s]").findAll(String(document, Charsets.ISO_8859_1)).count()
            text = "PDF ${document.size} 字节, $pages 页"
        }
    }
}
