// Stand-in for the app's servers (the dictionary service, the translation service and the content
// server), run on this machine's loopback for tests and the start: it computes every answer from
// its own small word list and glossary, and makes the files that the data names (PDF, sound).
package com.lansadex.stub.server

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import kotlin.math.PI
import kotlin.math.sin

class StubServer(port: Int = 0) {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    /** The server's address, as app.server takes it. */
    val url: String get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/") { exchange ->
            exchange.use {
                val path = it.requestURI.path
                val query = query(it.requestURI.rawQuery)
                when {
                    path.endsWith("index.php") && query["m"] == "getsuggest" ->
                        send(it, "application/json", suggest(query["word"].orEmpty(), query["nums"]?.toIntOrNull() ?: 20))
                    path.endsWith("/translate") ->
                        send(it, "application/json", translate(query["from"].orEmpty(), query["to"].orEmpty(), query["q"].orEmpty()))
                    path.endsWith(".pdf") -> send(it, "application/pdf", pdf(path.substringAfterLast('/')))
                    path.endsWith(".wav") || path.endsWith(".mp3") || path.endsWith(".mp4") -> send(it, "audio/wav", tone())
                    path == "/" -> send(it, "text/html; charset=utf-8", "<html><head><title>英语课堂</title></head><body><h1>英语课堂</h1></body></html>".toByteArray())
                    else -> it.sendResponseHeaders(404, -1)
                }
            }
        }
    }

    fun start() = apply { server.start() }

    private fun query(raw: String?) = raw.orEmpty().split('&').filter { '=' in it }
        .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }

    private fun send(exchange: HttpExchange, type: String, body: ByteArray) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(200, body.size.toLong())
        exchange.responseBody.write(body)
    }

    /** Words of the word list that start with [input], with their paraphrase and meanings. */
    private fun suggest(input: String, nums: Int): ByteArray {
        val found = WORDS.filter { input.isNotBlank() && it.key.startsWith(input.trim(), ignoreCase = true) }.entries.take(nums)
        val message = found.mapIndexed { i, (word, mean) ->
            mapOf("key" to word, "paraphrase" to "${mean.first} ${mean.second}", "value" to i,
                "means" to listOf(mapOf("part" to mean.first, "means" to mean.second.split('；'))))
        }
        return Gson().toJson(mapOf("status" to 1, "message" to message)).toByteArray()
    }

    /** Word-by-word translation through the glossary; zh and en only, "auto" tells them apart. */
    private fun translate(from: String, to: String, text: String): ByteArray {
        val source = if (from == "auto") (if (text.any { it in '\u4e00'..'\u9fff' }) "zh" else "en") else from
        val result: String? = when {
            source == to -> text
            source == "zh" && to == "en" -> zhToEn(text)
            source == "en" && to == "zh" -> enToZh(text)
            else -> null
        }
        val body = if (result == null) mapOf("result" to null, "errorMsg" to "不支持的语言: $source -> $to")
        else mapOf("result" to result, "errorMsg" to null)
        return Gson().toJson(body).toByteArray()
    }

    private fun zhToEn(text: String): String {
        val out = mutableListOf<String>()
        var i = 0
        while (i < text.length) {
            val key = GLOSSARY.keys.filter { text.startsWith(it, i) }.maxByOrNull { it.length }
            if (key != null) {
                out += GLOSSARY.getValue(key)
                i += key.length
            } else {
                if (!text[i].isWhitespace() && text[i] !in "，。！？,.!?") out += text[i].toString()
                i++
            }
        }
        return out.joinToString(" ").replaceFirstChar { it.uppercase() }
    }

    private fun enToZh(text: String): String {
        val reverse = GLOSSARY.entries.associate { it.value.lowercase() to it.key }
        var rest = text.lowercase().replace(Regex("[^a-z' ]"), " ").trim().replace(Regex(" +"), " ")
        val out = StringBuilder()
        while (rest.isNotEmpty()) {
            val key = reverse.keys.filter { rest == it || rest.startsWith("$it ") }.maxByOrNull { it.length }
            val word = key ?: rest.substringBefore(' ')
            out.append(reverse[word] ?: word)
            rest = rest.removePrefix(word).trim()
        }
        return out.toString()
    }

    /** A one-page PDF that shows [name]. */
    private fun pdf(name: String): ByteArray {
        val content = "BT /F1 18 Tf 20 50 Td ($name) Tj ET"
        val objects = listOf(
            "<</Type/Catalog/Pages 2 0 R>>",
            "<</Type/Pages/Kids[3 0 R]/Count 1>>",
            "<</Type/Page/Parent 2 0 R/MediaBox[0 0 300 100]/Contents 4 0 R/Resources<</Font<</F1 5 0 R>>>>>>",
            "<</Length ${content.length}>>\nstream\n$content\nendstream",
            "<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>",
        )
        val out = StringBuilder("%PDF-1.4\n")
        val offsets = objects.mapIndexed { i, body -> out.length.also { out.append("${i + 1} 0 obj\n$body\nendobj\n") } }
        val xref = out.length
        out.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
        offsets.forEach { out.append(String.format("%010d 00000 n \n", it)) }
        out.append("trailer\n<</Size ${objects.size + 1}/Root 1 0 R>>\nstartxref\n$xref\n%%EOF\n")
        return out.toString().toByteArray(Charsets.ISO_8859_1)
    }

    /** Two seconds of a 440 Hz tone, 8 kHz mono 16-bit WAV. */
    private fun tone(): ByteArray {
        val rate = 8000
        val samples = rate * 2
        val out = ByteArrayOutputStream()
        fun int(v: Int, bytes: Int) = repeat(bytes) { out.write(v shr (8 * it) and 0xff) }
        out.write("RIFF".toByteArray()); int(36 + samples * 2, 4); out.write("WAVEfmt ".toByteArray())
        int(16, 4); int(1, 2); int(1, 2); int(rate, 4); int(rate * 2, 4); int(2, 2); int(16, 2)
        out.write("data".toByteArray()); int(samples * 2, 4)
        repeat(samples) { int((sin(2 * PI * 440 * it / rate) * 8000).toInt(), 2) }
        return out.toByteArray()
    }

    companion object {
        private val WORDS = sortedMapOf(
            "apple" to ("n." to "苹果"), "apply" to ("v." to "申请；应用"), "appoint" to ("v." to "任命；约定"),
            "book" to ("n." to "书；本子"), "bold" to ("adj." to "大胆的；粗体的"), "study" to ("v." to "学习；研究"),
            "student" to ("n." to "学生"), "world" to ("n." to "世界"), "word" to ("n." to "单词；话语"),
            "work" to ("v." to "工作；起作用"), "hello" to ("int." to "你好"), "help" to ("v." to "帮助"),
        )
        private val GLOSSARY = mapOf(
            "你好" to "hello", "世界" to "world", "我" to "I", "你" to "you", "爱" to "love", "学习" to "study",
            "英语" to "English", "今天" to "today", "天气" to "weather", "很好" to "very good", "谢谢" to "thank you",
            "早上好" to "good morning", "苹果" to "apple", "书" to "book", "喜欢" to "like", "读" to "read",
            "我们" to "we", "朋友" to "friend", "是" to "is", "学生" to "student",
        )

        @JvmStatic
        fun main(args: Array<String>) {
            val server = StubServer(args.firstOrNull()?.toInt() ?: 0).start()
            println("stand-in server: ${server.url}  (run the app with -Dapp.server=${server.url})")
        }
    }
}
