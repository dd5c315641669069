package com.ixderix.passport.apis.base

/**
 * The one setting that points every host the code names at another server, such as the stand-in
 * server of stubs/server: the system property `passport.server` (e.g. `http://localhost:8089`).
 * Unset, each URL stays the one the code names.
 */
object ServerSetting {
    const val PROPERTY = "passport.server"

    /** [url] with its scheme, host and port replaced by the setting's; path and query stay. */
    @JvmStatic
    fun resolve(url: String): String {
        val server = System.getProperty(PROPERTY)?.trimEnd('/')?.takeIf { it.isNotEmpty() } ?: return url
        val origin = Regex("^[A-Za-z][A-Za-z0-9+.-]*://[^/?#]*").find(url) ?: return url
        return server + url.substring(origin.range.last + 1)
    }
}
