package com.ixderix.passport.extensions

import com.appsflyer.deeplink.DeepLink

/**
 * Sub1 だけ定義。
 */
fun DeepLink.getDeepLinkSub1(): String? = getStringValue("deep_link_sub1")

/** The id of the linked item (coupon, news, shop): the link's deep_link_sub1. */
fun DeepLink.deepLinkId(): String? = getDeepLinkSub1()
