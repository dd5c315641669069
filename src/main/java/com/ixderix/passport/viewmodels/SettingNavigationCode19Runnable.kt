/*
 * On each run, posts to the SettingViewModel's navigationEvent a SettingEntity pairing the clicked
 * item with code 19.
 */
package com.ixderix.passport.viewmodels

import cn.quarovik.javelin.view.common.SettingListView.ItemEntity
import com.ixderix.passport.models.SettingEntity

class SettingNavigationCode19Runnable(private val viewModel: SettingViewModel) : ItemEntity.MethodRunnable {
    override fun run(entity: ItemEntity) {
				viewModel.navigationEvent.value = SettingEntity(entity, 19)
    }
}
