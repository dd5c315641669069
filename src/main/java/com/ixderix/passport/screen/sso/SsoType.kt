/*
 * Lists the single sign-on destinations, each carrying the string resource used as its screen
 * title.
 */
package com.ixderix.passport.screen.sso

import androidx.annotation.StringRes
import com.ixderix.passport.R

enum class SsoType(
    @StringRes val title: Int
) {
    ONLINE_STORE(R.string.online_shop),
    CONNAISSLIGNE(R.string.connaissigne),
    DEPACO(R.string.depaco)
}
