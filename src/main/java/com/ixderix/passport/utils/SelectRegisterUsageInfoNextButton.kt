/*
 * Describes the analytics event for the BUTTON_NEXT item under content type REGISTER_USAGE_INFO.
 * It hands a fixed content type and item id, five event parameters and four user properties to
 * FirebaseSelectContent.
 */
package com.ixderix.passport.utils

/**
 * Residence is split between the two lists: the nullable residenceCd goes only into the event
 * parameters, and the plain residence goes only into the user properties. displayType is sent only
 * as an event parameter, and the three ids go into both lists.
 */
data class SelectRegisterUsageInfoNextButton(
    private val storeId: String,
    private val notificationStoreIdCd: String,
    private val promotionCodeCd: String,
    private val residenceCd: String?,
    private val residence: String,
    private val displayType: FirebaseAnalyticsUtils.DisplayType,
) : FirebaseSelectContent(
    contentType = EventParameter.ContentType(FirebaseAnalyticsUtils.ContentTypeValue.REGISTER_USAGE_INFO),
    itemId = EventParameter.ItemId(FirebaseAnalyticsUtils.ItemIdValue.BUTTON_NEXT),
    listOf(
        EventParameter.StoreId(storeId),
        EventParameter.NotificationStoreIdCd(notificationStoreIdCd),
        EventParameter.PromotionCodeCd(promotionCodeCd),
        EventParameter.ResidenceCd(residenceCd),
        EventParameter.DisplayType(displayType),
    ),
    userProperties = listOf(
        UserProperty.RupStoreId(storeId),
        UserProperty.NotificationStoreId(notificationStoreIdCd),
        UserProperty.PromotionCode(promotionCodeCd),
        UserProperty.Residence(residence),
    )
)
