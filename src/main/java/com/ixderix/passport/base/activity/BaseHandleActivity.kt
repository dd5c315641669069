/*
 * Turns loading-state events and API error events into screen behaviour for activities that supply
 * their own BaseHandleActivityViewModel. onCreate registers the progress and blocking observers,
 * so a subclass that overrides it must call super. Network and REST errors arrive through EventBus
 * subscriptions, and those not handled here, for example by a restart or the login screen, are
 * forwarded to the view model's error states for the subclass to observe.
 */
package com.ixderix.passport.base.activity

import android.os.Bundle
import androidx.lifecycle.Observer
import com.ixderix.passport.apis.values.ApiErrorCode
import com.ixderix.passport.apis.values.AppNetWorkErrorEvent
import com.ixderix.passport.apis.values.RestErrorEvent
import com.ixderix.passport.apis.values.hasErrorCode
import com.ixderix.passport.apis.values.isExpiredSession
import com.ixderix.passport.apis.values.isNoConnection
import com.ixderix.passport.apis.values.isUnauthorized
import com.ixderix.passport.utils.ApiErrorOccur
import com.ixderix.passport.utils.getErrorCode
import com.ixderix.passport.utils.getErrorMessage
import com.google.common.eventbus.Subscribe
import timber.log.Timber

/**
 * Apiエラー処理が必要のあるActivityにおける親Activityのベースクラス。
 */
abstract class BaseHandleActivity : BaseActivity() {

    abstract val activityViewModel: BaseHandleActivityViewModel


    private fun observeLoadingState() {
        activityViewModel.run {
            // true shows the progress dialog and false hides it; the blocking state instead starts
            // a progress timer on true and calls hideProgress on false.
            progressState.observe(this@BaseHandleActivity, Observer { dialog ->
                if (dialog) showProgress() else hideProgressDialog()
            })

            blockingState.observe(this@BaseHandleActivity, Observer { blocking ->
                if (blocking) startProgressTimer() else hideProgress()
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // ライブデータ観測リスナー(処理実行)登録
        observeLoadingState()
    }

    /**
     * AppNetWorkErrorEvent の購読(Subscribe)。
     * 通信エラー発生時に該当イベントを購読する。
     *
     * @param event AppNetWorkErrorEvent イベント情報
     */
    @Subscribe
    override fun onNetWorkError(event: AppNetWorkErrorEvent) {
        // When the event carries a call wrapper, the wrapper receives the error before any other
        // handling.
        event.dataCallWrapper?.dispatchError(event.errorData)

        Timber.d("AppNetWorkErrorEvent, errorMessage = ${event.errorData.message}")

        // A valid wrapper handles the error itself, so the event is only tagged with the wrapper's
        // code and is not posted to the view model.
        if (isWrapperValid(event.dataCallWrapper)) {
            event.errorData.tag = event.dataCallWrapper?.code
            return
        }

        activityViewModel.postNetworkError(event)
    }

    /**
     * RestErrorEvent に対する購読(Subscribe)。
     * 各APIにおける何らかのエラー発生時に呼び出される。
     *
     * @param event Rest Api 情報
     */
    @Subscribe
    override fun onRestError(event: RestErrorEvent) {
        googleAnalytics.sendApiErrorEvent(event)

        // Firebase エラー発生イベント
        firebaseAnalytics.logApiErrorOccur(ApiErrorOccur(event.getErrorCode(),
                event.getErrorMessage()))

        Timber.d("AppRestErrorEvent, errorCode = ${event.statusCode}, errorMessage = ${event.errorMessage}")

        hideProgress()

        // Branches are taken in order, so an event that matches both a token error code and
        // isUnauthorized is posted to the view model instead of opening the login screen.
        when {
            event.isNoConnection() -> restartToSplash()
            event.isExpiredSession() -> showLogoutDialog()

            event.hasErrorCode(ApiErrorCode.tokenErrorCodes) -> activityViewModel.postRestError(event)
            event.isUnauthorized() -> navigateToLogin()

            // 上記以外
            else -> activityViewModel.postRestError(event)
        }
    }
}
