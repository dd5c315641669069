package com.ixderix.passport.utils

/**
 * Unlike the other link events, this passes null to the base for type, id and url.
 */
class SelectLinkApplyNewCard protected constructor() : FirebaseSelectLinkContent(
    null, null, null
) {
    private lateinit var url: String

    /**
     * Equality compares url only; the base's type and id are never checked.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelectLinkApplyNewCard) return false
        return url == other.url
    }

    /**
     * Derived from url alone, so it stays consistent with equals.
     */
    override fun hashCode(): Int = url.hashCode()

    override fun toString(): String = "SelectLinkApplyNewCard(url=$url)"
}
