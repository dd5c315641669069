/*
 * Builds the redirect URL from this Uri's redirectURL parameter and adds its p parameter to it; a
 * missing value becomes an empty string.
 */
package com.ixderix.passport.extensions

import android.net.Uri

/**
 * Uriの拡張機能
 */

/**
 * リダイレクトURLにパラメータ p を付与して返します。
 */
fun Uri.buildRedirectUrl(): String {
    return (getQueryParameter("redirectURL")
        ?: "").appendQueryParam("p", getQueryParameter("p") ?: "")
}
