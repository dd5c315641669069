package com.ixderix.passport.extensions

import com.appsflyer.deeplink.DeepLink

/**
 * Sub1 だけ定義。
 */
fun DeepLink.getDeepLinkSub1(): String? = getStringValue("deep_link_sub1")
