/*
 * Fixed descriptor for the rank-up program button, pairing the HOME_TAB content type with the
 * BUTTON_RANK_UP_PROGRAM item id.
 */
package com.ixderix.passport.utils

/**
 * 『ランクアッププログラム』ボタン押下時
 */
object SelectRankUpProgram : FirebaseSelectContent(
    EventParameter.ContentType(FirebaseAnalyticsUtils.ContentTypeValue.HOME_TAB),
    EventParameter.ItemId(FirebaseAnalyticsUtils.ItemIdValue.BUTTON_RANK_UP_PROGRAM)
) {

    /**
     * Only this one instance can pass the type check, so equality is identity.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelectRankUpProgram) return false
        return true
    }

    override fun hashCode(): Int {
        return -372609480
    }

    override fun toString(): String {
        return "SelectRankUpProgram"
    }
}
