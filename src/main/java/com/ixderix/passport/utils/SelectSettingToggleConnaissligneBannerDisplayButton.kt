/*
 * Builds the setting-tab event for the Connaissligne banner toggle.
 * FirebaseAnalyticsUtils.ToggleStatus.fromBoolean turns isOn into a ToggleStatus, which is sent as
 * the only event parameter.
 */
package com.ixderix.passport.utils

data class SelectSettingToggleConnaissligneBannerDisplayButton(
    private val isOn: Boolean,
) : FirebaseSelectContent(
    contentType = EventParameter.ContentType(FirebaseAnalyticsUtils.ContentTypeValue.SETTING_TAB),
    itemId = EventParameter.ItemId(FirebaseAnalyticsUtils.ItemIdValue.TOGGLE_BUTTON_CONNAISSLIGNE_BANNER_DISPLAY),
    listOf(EventParameter.ToggleStatus(FirebaseAnalyticsUtils.ToggleStatus.fromBoolean(isOn)))
)
