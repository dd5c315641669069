/*
 * Describes a press of the next button on the notification store selection screen for one store
 * id, which is passed to FirebaseSelectContent twice: as a NotificationStoreIdCd event parameter
 * and as a NotificationStoreId user property.
 */
package com.ixderix.passport.utils

/**
 * PUSH通知店舗選択画面で『Next』ボタン押下時
 */
class SelectRegisterNotificationStoreNextButton(private val notificationStoreId: String) :
    FirebaseSelectContent(
        EventParameter.ContentType(FirebaseAnalyticsUtils.ContentTypeValue.REGISTER_NOTIFICATION_STORE),
        EventParameter.ItemId(FirebaseAnalyticsUtils.ItemIdValue.BUTTON_NEXT),
        listOf(
            EventParameter.NotificationStoreIdCd(
                notificationStoreId
            )
        ),
        listOf(UserProperty.NotificationStoreId(notificationStoreId))
    ) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelectRegisterNotificationStoreNextButton) return false

        // Instances are equal exactly when their store ids match, so two built from "A1" are equal
        // and one built from "B2" is not.
        if (notificationStoreId != other.notificationStoreId) return false

        return true
    }

    /**
     * Hashes the same field that equals compares, so equal instances hash alike.
     */
    override fun hashCode(): Int {
        return notificationStoreId.hashCode()
    }

    override fun toString(): String {
        return "SelectRegisterNotificationStoreNextButton(notificationStoreId=$notificationStoreId)"
    }
}
