package com.ixderix.passport.extensions

/** A shop id as typed or stored, without surrounding blanks; null when nothing is left. */
fun String.formatShopId(): String? = trim().takeIf { it.isNotEmpty() }
