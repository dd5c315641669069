package com.ixderix.passport.viewmodels

/**
 * Swallows failure reports; none of the three arguments is used.
 */
internal object RemoveCardsIgnoreFailure: (String, Int, String) -> Unit {
    fun ignoreFailure(tag: String, code: Int, code1: String){}

    override fun invoke(p1: String, p2: Int, p3: String) {
        ignoreFailure(p1, p2, p3)
    }
}
