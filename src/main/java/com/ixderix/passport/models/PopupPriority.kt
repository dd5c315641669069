/*
 * Names the kinds of popup. The declaration order sets each constant's ordinal and its natural
 * compareTo order.
 */
package com.ixderix.passport.models

enum class PopupPriority {
    CREDIT_CARD_UPGRADE_COMPLETE,
    CREDIT_CARD_UPGRADE_ALREADY_EXIST,
    CREDIT_CARD_DISABLED_FROM_CMS,
    CREDIT_CARD_DISABLED,
    UPDATE_APP_TERMS,
    UPDATE_PAYMENT_TERMS,
    INSTANT_ISSUED_CARD_UNREGISTERED,
    REGISTER_USER,
    CHECK_IN_COMPLETE,
    APP_GAISHO_REMINDER,
    RUPS_RANK_UP,
    CHANGE_SHOP,
    NOTICE,
}
