/*
 * Shows an error screen for either a missing network connection or a server error, and picks the
 * toolbar title and texts from the OfflineType in the start intent. Callers build that intent with
 * createIntent, which stores the type under the same extra key that the lazy offlineType reads
 * back. onCreate then binds the matching strings, wires the refresh button and registers screen
 * tracking. Refreshing restarts the splash screen and closes this one.
 */
package com.ixderix.passport.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.databinding.DataBindingUtil
import com.ixderix.passport.R
import com.ixderix.passport.base.SBaseAppCompatActivity
import com.ixderix.passport.databinding.ActivityOfflineBinding
import com.ixderix.passport.utils.AppPref_
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.ScreenTrackObserver
import com.ixderix.passport.utils.ViewModelUtils
import com.ixderix.passport.viewmodels.SplashViewModel

/**
 * オフラインエラー画面
 */
open class OfflineActivity : SBaseAppCompatActivity() {

    /**
     * This is read on first access in onCreate. The cast needs the extra to be present, so the
     * screen must be started with an intent from createIntent; without it the null extra fails the
     * cast.
     */
    private val offlineType: OfflineType by lazy {
        // OfflineType 取得
        intent.extras?.get("arg_offline_type_key") as OfflineType
    }

    lateinit var binding: ActivityOfflineBinding
    lateinit var splashViewModel: SplashViewModel

    private lateinit var appPref: AppPref_

    companion object {
        /**
         * The enum is Serializable, so it travels as a serializable extra. The key must match the
         * one that offlineType reads.
         */
        fun createIntent(context: Context, type: OfflineType): Intent {
            val intent = Intent(context, OfflineActivity::class.java)
            // OfflineType つける
            intent.putExtra("arg_offline_type_key", type)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // DataBinding
        binding = DataBindingUtil.setContentView(this, R.layout.activity_offline)
        appPref = AppPref_(applicationContext)
        splashViewModel =
            ViewModelUtils.getViewModel(
                this,
                SplashViewModel::class.java
            )
        // タイプによって表示するメッセージを変える
        when (offlineType) {
            OfflineType.Offline -> {
                //  ネットワーク未接続
                setToolbarTitleRes(R.string.offline_nav_title)
                binding.description = getString(R.string.offline_error_description)
                binding.message = getString(R.string.offline_error_message)
            }
            OfflineType.NetWorkError -> {
                // サーバーエラー
                setToolbarTitleRes(R.string.network_error_nav_title)
                binding.description = getString(R.string.network_error_description)
                binding.message = getString(R.string.network_error_message)
            }
        }
        // リフレッシュボタン
        val btnRefresh = findViewById<Button>(R.id.btn_refresh)
        btnRefresh.setOnClickListener {
            // リフレッシュ
            showSessionExpiredDialog()
        }
        // ライフサイクルオブザーバー設定
        installSecurityProvider(true)
        val observer = ScreenTrackObserver(
            this,
            GoogleAnalyticsUtils.TrackScreens.OFFLINE_NO_BARCODE
        )
        lifecycle.addObserver(observer)
    }

    /**
     * セッションリフレッシュ
     */
    fun showSessionExpiredDialog() {
        // Starts the splash screen with the restart flag, then finishes this screen so that back
        // navigation does not land on the error screen again.
        SplashActivity_.intent(this@OfflineActivity).isRestart(true).start()
        finish()
    }

    /**
     * オフラインタイプ(サーバーorネットワーク)
     */
    enum class OfflineType {
        Offline,
        NetWorkError,
        ;
    }
}
