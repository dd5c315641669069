package com.ixderix.passport.utils

import java.util.Locale

object LanguageUtils {
    /** ロケールの言語をアプリの言語コードに変換する */
    fun toAppLanguageCode(locale: Locale): String {
        // Only an explicit Hant script selects zh-Hant. A Chinese locale with no script maps to
        // zh-Hans.
        return when (locale.language) {
            "ja" -> "ja"
            "ko" -> "ko"
            "zh" -> if (locale.script == "Hant") "zh-Hant" else "zh-Hans"
            else -> "en"
        }
    }

    /**
     * Any unsupported language counts as English.
     */
    fun isEnglish(locale: Locale): Boolean {
        return toAppLanguageCode(locale) == "en"
    }

    /** The app language code of [locale], as sent to the servers. */
    fun getLanguageCode(locale: Locale): String = toAppLanguageCode(locale)

    /** The app language code of [locale]. */
    fun getLanguage(locale: Locale): String = toAppLanguageCode(locale)
}
