/*
 * Hosts the point card registration flow as one navigation graph inside a single activity. Callers
 * build the launch Intent with one of the two companion factories, and the lazy properties read
 * those extras back by the same keys. onCreate inflates the graph and picks its start destination
 * and arguments from them. An Alipay launch opens the Alipay input screen with the number and auth
 * code. Otherwise a lastPage of 60 opens card selection with no arguments, and any other value
 * opens the introduction screen with the add and my-page flags.
 */
package com.ixderix.passport.screen.pointcard

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import com.ixderix.passport.R
import com.ixderix.passport.base.activity.BaseHandleActivity
import com.ixderix.passport.databinding.ActivityPointCardRegistrationBinding
import com.ixderix.passport.screen.pointcard.alipay.AlipayCardInputFragmentArgs
import com.ixderix.passport.screen.pointcard.introduction.PointCardIntroductionFragmentArgs
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * カード登録
 */
class PointCardRegistrationActivity : BaseHandleActivity() {
    companion object {
        /**
         * Builds a normal launch. The Alipay flag is written as false so that the non-null cast in
         * isAlipayRegistration always finds a value.
         */
        fun createIntent(
            context: Context,
            isFormMain: Boolean,
            isClickAdd: Boolean,
            lastPage: Int
        ): Intent {
            return Intent(context, PointCardRegistrationActivity::class.java).apply {
                putExtra(
                    "arg_is_form_main_key",
                    isFormMain
                )
                putExtra("arg_is_click_add_key", isClickAdd)
                putExtra("arg_last_page_key", lastPage)
                putExtra("arg_is_alipay_registration_key", false)
            }

        }

        /**
         * The number and auth code may be null and are passed through unchanged. lastPage is set
         * to -1 only to fill its extra, because the Alipay branch in onCreate never reads
         * lastPage.
         */
        fun createAlipayIntent(
            context: Context,
            alipayNumber: String?,
            alipayAuthCode: String?
        ): Intent {
            return Intent(context, PointCardRegistrationActivity::class.java).apply {
                putExtra("arg_is_form_main_key", false)
                putExtra("arg_is_click_add_key", false)
                putExtra("arg_is_alipay_registration_key", true)
                putExtra("arg_last_page_key", -1)
                putExtra("arg_alipay_number_key", alipayNumber)
                putExtra("arg_alipay_auth_code_key", alipayAuthCode)
            }
        }
    }


    private val binding by lazy {
        ActivityPointCardRegistrationBinding.inflate(layoutInflater)
    }
    override val activityViewModel by viewModel<PointCardRegistrationViewModel>()

    // 選択ページがマイページか
    private val isFormMain: Boolean by lazy {
        // This non-null cast needs the extra to be present. Both factories write it, so the Intent
        // must come from one of them.
        intent.extras?.get("arg_is_form_main_key") as Boolean
    }

    // 追加選択フラグ(マイページ用)
    private val isClickAdd: Boolean by lazy {
        intent.extras?.get("arg_is_click_add_key") as Boolean
    }

    // 戻る場合の開始ページ
    private val lastPage: Int by lazy {
        intent.extras?.get("arg_last_page_key") as Int
    }

    // 是否来自 alipay 的情报
    private val isAlipayRegistration: Boolean by lazy {
        intent.extras?.get("arg_is_alipay_registration_key") as Boolean
    }

    // alipay code
    private val alipayNumber: String? by lazy {
        intent.extras?.get("arg_alipay_number_key") as String?
    }

    // alipay auth code
    private val alipayAuthCode: String? by lazy {
        intent.extras?.get("arg_alipay_auth_code_key") as String?
    }

    private val navController by lazy {
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).findNavController()
    }

    /**
     * Only card selection is top level, so the toolbar shows no up arrow there and
     * onBackNavigation ignores back there.
     */
    private val appBarConfiguration = AppBarConfiguration.Builder(
        R.id.cardSelectFragment,
    ).build()

    /**
     * Suppresses the lint check for setOnBackPressedDispatcher, a restricted navigation API called
     * at the end of this method.
     */
    @SuppressLint("RestrictedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        applyEdgeToEdgeInsets(binding.root)

        navController.run {
            val navInflater = navInflater
            val graph = navInflater.inflate(R.navigation.nav_card_registration)

            // The start destination is set on the graph before setGraph, which opens that
            // destination with these arguments. Example: an Alipay launch gives the Alipay input
            // screen with the number and auth code as its arguments.
            val args = if (isAlipayRegistration) {
                graph.setStartDestination(R.id.alipayCardInputFragment)
                // Alipay 跳转过来的、首选展示 注册页面
                AlipayCardInputFragmentArgs(alipayNumber, alipayAuthCode).toBundle()
            } else {
                if (lastPage == 60) {
                    graph.run {
                        setStartDestination(R.id.cardSelectFragment)
                    }
                    null
                } else {
                    graph.run {
                        setStartDestination(R.id.pointCardIntroductionFragment)
                    }
                    PointCardIntroductionFragmentArgs(
                        isClickAdd,
                        isFormMain,
                    ).toBundle()
                }
            }

            setGraph(graph, args)
        }

        binding.toolbar.run {
            setupWithNavController(navController, appBarConfiguration)
        }

        // If the navigation stack has nothing to pop, the tap falls back to the activity's own
        // back handling.
        binding.toolbar.setNavigationOnClickListener {
            if (!navController.navigateUp()) {
                onBackNavigation()
            }
        }

        // Routes system back presses to the nav controller, so fragments are popped before the
        // activity handles back.
        navController.setOnBackPressedDispatcher(onBackPressedDispatcher)
    }

    override fun onBackNavigation() {
        // On the top-level card selection screen, back is consumed and does nothing. Any other
        // destination gets the base class handling.
        if (navController.currentDestination?.id in appBarConfiguration.topLevelDestinations)
            return

        super.onBackNavigation()
    }
}
