package com.lansadex.lib_base.constants

/**
 * baseUrl is read on every access, so a property set at run time applies on the next use.
 */
object ModuleConstants {
    /** The app's file and content server: the system property app.server (e.g. http://127.0.0.1:8080/). */
    val baseUrl: String
        get() = System.getProperty("app.server") ?: "http://localhost:8080/"
}
