/*
 * Hosts the credit card registration navigation graph and picks its start destination and the view
 * model's registration type from the caller's lastPage code. The locale override is applied in the
 * constructor, and onCreate sets the content view before the lazy navController is first read,
 * because the NavHostFragment only exists once the layout is inflated. The toolbar's up button and
 * system back both end up in onBackNavigation. That method ignores back on top-level destinations
 * and sends the start-at-input flow back to its first screen. Which destinations count as
 * top-level depends on lastPage and on the PIN lock state from LockPref.
 */
package com.ixderix.passport.screen.creditcard

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import com.ixderix.passport.R
import com.ixderix.passport.base.activity.BaseHandleActivity
import com.ixderix.passport.databinding.ActivityCreditCardRegistrationBinding
import com.ixderix.passport.screen.creditcard.input.CreditCardInputFragmentDirections
import com.ixderix.passport.utils.LockPref
import com.ixderix.passport.utils.isLocked
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Locale

class CreditCardRegistrationActivity
    : BaseHandleActivity() {

    // 呼び出し元画面
    private val lastPage: Int by lazy { intent.extras?.get(ARG_LAST_PAGE_KEY) as Int }

    // ビューモデル
    private val viewModel: CreditCardRegistrationViewModel by viewModel()

    // ロック設定
    private val lockPref: LockPref by inject()

    // ナビコントローラー
    private val navController: NavController by lazy { createNavController(this) }

    // AppBar構成
    private val appBarConfiguration: AppBarConfiguration by lazy { this.createAppBarConfiguration(this) }

    // バインディング
    private val binding: ActivityCreditCardRegistrationBinding by lazy { createBinding(this) }

    // Forces the Japanese locale; it is set in the constructor so the override is in place before
    // the activity reads any resources.
    init {
        // ロケール調整
        with(Configuration()) {
            setLocale(Locale.JAPAN)
            applyOverrideConfiguration(this)
        }
    }

    companion object {
        private const val ARG_LAST_PAGE_KEY = "arg_last_page_key"

        /**
         * The default -1 matches no case in onCreate, so it starts at nav_verify with
         * TYPE_1ST_CARD.
         */
        fun createIntent(context: Context, lastPage: Int = -1): Intent =
            Intent(context, CreditCardRegistrationActivity::class.java).also { intent ->
                intent.putExtra(ARG_LAST_PAGE_KEY, lastPage)
            }
    }

    ///////////////////////////////////////////////////////////////////////////
    // プライベート処理
    ///////////////////////////////////////////////////////////////////////////
    /**
     * @see AppBarConfiguration 構成
     * @return AppBarConfiguration
     */
    private fun createAppBarConfiguration(activity: CreditCardRegistrationActivity) =
        AppBarConfiguration.Builder(
            if (130 == activity.lastPage) {
                // For the terms revision check (130), only nav_results is top-level. Back there is
                // ignored, and the toolbar shows no up arrow.
                setOf(R.id.nav_results)
            } else {
                // When the PIN check lock is on, the recovery input screen is also treated as
                // top-level, so back on it does nothing.
                if (activity.lockPref.isLocked(LockPref.Tag.CHECK_PIN_CODE)) {
                    setOf(
                        R.id.nav_recovery_card_input,
                        R.id.nav_card,
                        R.id.nav_pin_code,
                        R.id.nav_card_complete,
                        R.id.nav_move_input
                    )
                } else {
                    setOf(R.id.nav_card, R.id.nav_pin_code, R.id.nav_card_complete, R.id.nav_move_input)
                }
            }
        ).build()

    /**
     * @see binding バインディング
     * @return ActivityCreditCardRegistrationBinding
     */
    private fun createBinding(activity: CreditCardRegistrationActivity): ActivityCreditCardRegistrationBinding =
        ActivityCreditCardRegistrationBinding.inflate(activity.layoutInflater)

    /**
     * @see navController ナビコントローラー
     * @return NavController
     */
    private fun createNavController(activity: CreditCardRegistrationActivity): NavController =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host)
            .let { it as NavHostFragment }
            .findNavController()

    ///////////////////////////////////////////////////////////////////////////
    // イベント処理
    ///////////////////////////////////////////////////////////////////////////
    private fun onNavigationClick(activity: CreditCardRegistrationActivity, view: View) {
        // ナビコントローラー戻る処理
        if (!activity.navController.navigateUp()) {
            // 本画面戻る処理
            activity.onBackNavigation()
        }
    }

    // Example: lastPage 70 starts at nav_pin_code, which is top-level in both lock states. Back
    // there returns early and the activity stays open. With lastPage 110, nav_results is not in
    // the non-130 set, so back reaches super.
    override fun onBackNavigation() {
        val destinationId = navController.currentDestination?.id
        if (destinationId != null) {
            // Started with 45, back from nav_input opens the introduction instead of popping or
            // finishing.
            if (destinationId == R.id.nav_input && lastPage == 45) {
                val directions =
                    CreditCardInputFragmentDirections.actionToFirst()
                navController.navigate(directions)
                return
            }
            // 戻る処理終了
            appBarConfiguration.topLevelDestinations.contains(destinationId)
                .let { if (it) return }
        }
        super.onBackNavigation()
    }

    ///////////////////////////////////////////////////////////////////////////
    // オーバーライド処理
    ///////////////////////////////////////////////////////////////////////////
    override val activityViewModel get() = viewModel

    // The suppression covers the restricted setOnBackPressedDispatcher call on the NavController
    // below.
    @SuppressLint("RestrictedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // レイアウト設定
        setContentView(binding.root)

        // エッジツーエッジ
        applyEdgeToEdgeInsets(binding.root)

        // This is the first access to navController, and it must stay after setContentView, or
        // findFragmentById would not find the nav host.
        with(this.navController) {
            // ナビゲーショングラフの取得
            navInflater.inflate(R.navigation.nav_credit_card_registration_graph).run {
                // 呼び出し元画面に応じた画面表示
                when (lastPage) {
                    45 -> {
                        setStartDestination(R.id.nav_input)
                        viewModel.registrationType = CreditCardRegistrationType.TYPE_1ST_CARD
                    }
                    50 -> {
                        setStartDestination(R.id.nav_move_input)
                        viewModel.registrationType = CreditCardRegistrationType.TYPE_MOVE_PAYMENT_PRIMARY_PHONE
                    }
                    62 -> {
                        setStartDestination(R.id.nav_card)
                        viewModel.registrationType = CreditCardRegistrationType.TYPE_1ST_CARD
                    }
                    70 -> {
                        setStartDestination(R.id.nav_pin_code)
                        viewModel.registrationType = CreditCardRegistrationType.TYPE_REGISTRATION_PAYMENT_PIN_CODE
                    }
                    91 -> {
                        setStartDestination(R.id.nav_recovery_card_input)
                        viewModel.registrationType = CreditCardRegistrationType.TYPE_RESTORE_PAYMENT_PIN_CODE
                    }
                    120 -> {
                        // 暗証番号変更
                        setStartDestination(R.id.nav_change_pin)
                        viewModel.registrationType = CreditCardRegistrationType.TYPE_CHANGE_PAYMENT_PIN_CODE
                    }
                    110 -> {
                        setStartDestination(R.id.nav_results)
                        viewModel.registrationType = CreditCardRegistrationType.TYPE_1ST_CARD
                    }
                    130 -> {
                        // 規約改定確認
                        setStartDestination(R.id.nav_results)
                        viewModel.registrationType = CreditCardRegistrationType.TYPE_UPDATE_TERMS
                    }
                    140 -> {
                        // 即時入会クレジットカード
                        setStartDestination(R.id.nav_results)
                        viewModel.registrationType = CreditCardRegistrationType.TYPE_IMMEDIATE_ISSUED_CARD
                    }
                    else -> {
                        setStartDestination(R.id.nav_verify)
                        viewModel.registrationType = CreditCardRegistrationType.TYPE_1ST_CARD
                    }
                }

                // ナビコントローラーに設定
                this@with.graph = this
                // Connects the controller to the activity's dispatcher, so system back is routed
                // through the navigation back stack.
                this@with.setOnBackPressedDispatcher(onBackPressedDispatcher)
            }
        }

        // ツールバー設定
        binding.toolbar.apply {
            // Uses the same AppBarConfiguration as onBackNavigation, so the up arrow is hidden on
            // exactly the destinations where back is ignored.
            setupWithNavController(navController, appBarConfiguration)
            // Replaces the default up handling: navigateUp first, then onBackNavigation when there
            // is nothing to pop.
            setNavigationOnClickListener { onNavigationClick(this@CreditCardRegistrationActivity, it) }
        }
    }
}
