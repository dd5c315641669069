/*
 * Turns a fetched app config into home screen state and terms popups. The home type is chosen in a
 * fixed order: maintenance first, then end of service, then forced update. Only the first matching
 * case sets the event. If none match, the event is left unchanged. After that, and whatever the
 * home type, the app terms check and the payment terms check can each queue a popup, so a popup
 * may be queued even in maintenance.
 */
package com.ixderix.passport.screen.main

import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.extensions.compareVersions
import com.ixderix.passport.models.AppConfigRoot
import com.ixderix.passport.models.HomePopupQueue
import com.ixderix.passport.models.HomeType
import com.ixderix.passport.models.ServiceStatus

/**
 * アプリ設定ファイル取得<br>
 * 強制アップデート・メンテナンス・利用規約の判定に使用
 */
class AppConfigCallback(
    private val viewModel: MainViewModel
) : OnApiCallBack.OnSuccess<AppConfigRoot> {

    override suspend fun onSucceed(requestId: Int, result: AppConfigRoot) {
        applyAppConfig(requestId, result)
    }

    /**
     * For example, when the status is MAINTENANCE and the configured version is newer, the home
     * type becomes MAINTENANCE, not FORCE_UPDATE. A null androidVersion skips the version
     * comparison.
     */
    private suspend fun applyAppConfig(requestId: Int, responseModel: AppConfigRoot) {
        val serviceStatus = ServiceStatus.parse(responseModel.appInfo?.serviceStatus)
        // Android version.
        val androidVersion = responseModel.appInfo?.androidVersion

        // Check [Maintenance] mode.
        if (serviceStatus == ServiceStatus.MAINTENANCE) viewModel.getHomeTypeEvent().apply { value = HomeType.MAINTENANCE }
        // Check App is [EndOfService].
        else if (serviceStatus == ServiceStatus.END_OF_SERVICE) viewModel.getHomeTypeEvent().apply { value = HomeType.END_OF_SERVICE }
        // Compare with local version
        else if (androidVersion != null && "3.12.3".compareVersions(androidVersion) < 0) viewModel.getHomeTypeEvent().apply { value = HomeType.FORCE_UPDATE }

        // Show popup - UpdateAppTermsQueue.
        if (viewModel.applicationRepository.isPolicyUpdateRequired(viewModel.appPref)) viewModel.pushPopup(HomePopupQueue.UpdateAppTermsQueue())
        // Show popup - UpdatePaymentTermsQueue.
        viewModel.customerStatusEvent.value?.run {
            // This runs only when customerStatusEvent already holds a value. The check is called
            // on that status with the stored payment terms update time, and it is true or false on
            // that result alone.
            if (checkPaymentTermsUpdate(viewModel.applicationRepository.getTermsOfPayServiceUpdatedAt())) viewModel.pushPopup(HomePopupQueue.UpdatePaymentTermsQueue())
        }
    }

}
