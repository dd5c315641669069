/*
 * Pairs a SettingListView item with an integer methodCode that defaults to 0.
 */
package com.ixderix.passport.models

import cn.quarovik.javelin.view.common.SettingListView

data class SettingEntity(var mItemEntity: SettingListView.ItemEntity, var methodCode: Int = 0)
