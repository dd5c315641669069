package com.ixderix.passport.viewmodels

/**
 * Drops failure reports; tag, code and error code are unused.
 */
internal object PointCardIgnoreFailure: (String, Int, String) -> Unit{
    fun ignoreFailure(tag: String, code: Int, errorCode: String) {}

    override fun invoke(p1: String, p2: Int, p3: String) {
        ignoreFailure(p1, p2, p3)
    }
}
