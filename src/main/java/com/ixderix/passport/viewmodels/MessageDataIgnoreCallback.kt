package com.ixderix.passport.viewmodels

/**
 * Discards the tag, code and error code of a failure report.
 */
internal object MessageDataIgnoreCallback: (String, Int, String) -> Unit {
    override fun invoke(p1: String, p2: Int, p3: String) = ignoreCallback(p1, p2, p3)

    fun ignoreCallback(tag: String, code: Int, errorCode: String) {}
}
