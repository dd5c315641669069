package com.ixderix.passport.extensions

import android.net.Uri

import java.net.URL
import java.util.regex.Pattern

import timber.log.Timber

/**
 * URLの末尾に一つのパラメータを追加します。
 */
fun String.appendQueryParam(key: String, value: String): String {
    // Existing parameters are kept, and the key and value are percent-encoded.
    return Uri.parse(this).buildUpon().appendQueryParameter(key, value).build().toString()
}

/**
 * URLの末尾に複数のパラメータを追加します。
 */
fun String.appendQueryParams(map: Map<String, String>): String {
    val uriBuilder = Uri.parse(this).buildUpon()
    // Parameters follow the map's iteration order. Keys already in the URL are added again, not
    // replaced.
    for ((key, value) in map) {
        uriBuilder.appendQueryParameter(key, value)
    }
    return uriBuilder.build().toString()
}

/**
 * URLから引数のキーに対応する値を取得します。1番目の値のみ取得します。
 */
fun String.getQueryParam(key: String): String? {
    val uri = Uri.parse(this)
    // Absent key gives null. A key present without a value gives an empty string.
    return if (uri.queryParameterNames.contains(key)) {
        val params = uri.getQueryParameters(key)
        params.firstOrNull()
    } else null
}

// ホスト直後（/smp を除く）のパスセグメントを取得します
fun String.getFirstPathSegment(): String? {
    val regex = "^https://.+?(/smp)?/(\\w+)"
    val matcher = Pattern.compile(regex).matcher(this)

    return if (matcher.find() && matcher.groupCount() >= 2) {
        matcher.group(2)
    } else {
        null
    }
}

/**
 * shopName is inserted into the patterns as a regex, not as a literal. The default accepts any
 * single word segment.
 */
fun String.isInWhiteList(shopName: String = "\\w+"): Boolean {
    for (pattern in getWhiteListPatterns(shopName)) {
        val matcher = Pattern.compile(pattern).matcher(this)
        if (matcher.find()) {
            Timber.d("isInWhiteList found : $this, shopName:$shopName")
            return true
        }
    }

    Timber.d("isInWhiteList not found : $this, shopName:$shopName")
    return false
}

/** Same as [isInWhiteList] with any shop name. */
fun String.isWhiteListed(): Boolean = isInWhiteList()

/** Same as [isInWhiteList] with any shop name. */
fun String.isUrlWhiteListed(): Boolean = isInWhiteList()

/** Same as [isInWhiteList] with any shop name: the URL may open inside the app. */
fun String.isAllowedUrl(): Boolean = isInWhiteList()

/** Same as [isInWhiteList] with any shop name: the URL opens inside the app. */
fun String.isInAppUrl(): Boolean = isInWhiteList()

/** Same as [isInWhiteList] with any shop name: the URL opens inside the app. */
fun String.isAppUrl(): Boolean = isInWhiteList()

/** Same as [isInWhiteList] with any shop name: page views of the URL are tracked. */
fun String.isTrackingUrl(): Boolean = isInWhiteList()

/**
 * The (/|$) tail requires each match to end at a slash or the end of the string, so a longer host
 * or segment sharing the prefix is rejected.
 */
private fun getWhiteListPatterns(shopName: String): List<String> {
    return listOf(
        "^https://www\\.(daimaru|matsuzakaya)\\.co\\.jp(\\.(e|t|c|k)\\.(md|me)\\.hp(cn)?\\.transer(-cn)?\\.com)?(/smp)?(/app/coupon|/$shopName)(/|$)",
        "^https://www\\.daimaru\\.co\\.jp/shinsaibashi-store(/|$)",
        "^https://(test-)?brand\\.dmdepart\\.jp(/|$)",
        "^https://dmdepart\\.jp/app/(rank|faq)(/|$)",
        "^https://([\\w-]+\\.)+e-gift\\.co(/|$)",
        "^https://dmdepart\\.jp/fashionnavi_app(/|$)",
        "^https://dmdepart\\.jp/inbound(/|$)",
        "^https://shopblog\\.dmdepart\\.jp(/|$)",
        "^https://www\\.kochi-daimaru\\.co\\.jp(/|$)",
        "^https://www\\.daimaru-fukuoka\\.jp(\\.(e|t|c|k)\\.(md|me)\\.hp(cn)?\\.transer(-cn)?\\.com)?(/smp)?(/app/coupon|/$shopName)(/|$)",
        "^https://([\\w-]+\\.)*connaissligne\\.com(/|$)",
        "^https://dmid\\.daimaru-matsuzakaya\\.jp(/|$)",
        "^https://(www|www2)\\.jfr-card\\.co\\.jp(/|$)",
    )
}

// URLのパスが .pdf で終わるかを判定します
fun String.isPdfUrl(): Boolean {
   // Unparseable text or an unknown protocol makes URL throw, which yields false. The query is not
   // part of path, so "a.PDF?x=1" is true.
   return try {
        val url = URL(this)
        if (url.path.lowercase().endsWith(".pdf")) true
        else false
    } catch (ex: Exception) {
        false
    }
}

/** [appendQueryParam] with [key] and [value]. */
fun String.appendQuery(key: String, value: String): String = appendQueryParam(key, value)

/** The value of query parameter [key] of this URL ([getQueryParam]). */
fun String.getQueryParameter(key: String): String? = getQueryParam(key)
