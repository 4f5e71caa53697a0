package com.lansadex.module_english_classroom.translate

/** A language of the translation service: its code (source) and its name as shown (sourceZh). */
enum class TranslateLanguage(val source: String, val sourceZh: String) {
    AUTO("auto", "自动检测"),
    ZH("zh", "中文"),
    EN("en", "英文"),
    JA("ja", "日语"),
    KO("ko", "韩语"),
    FR("fr", "法语");

    /**
     * The Chinese name is what toString, and so any list built on it, shows.
     */
    override fun toString() = sourceZh
}
