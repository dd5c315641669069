/*
 * Shows one rank-up program benefit for a shop and lets the user open its introduction or its
 * reservation page. createIntent stores the shop id, benefit and shop name as extras, and the
 * activity reads them back lazily under the same keys. onCreate binds them to the layout and sets
 * the button and message from the benefit's enable type. It also registers three lifecycle
 * tracking observers, and the Google Analytics one gets the resulting validation label. Taps on
 * the name text and the button pass through Exclusive.runExclusive before openIntroduction or
 * reserve runs.
 */
package com.ixderix.passport.screen.rups.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import com.ixderix.passport.R
import com.ixderix.passport.base.activity.BaseActivity
import com.ixderix.passport.databinding.ActivityRankUpProgramReserveDetailBinding
import com.ixderix.passport.extensions.isWhiteListed
import com.ixderix.passport.extensions.toOrdinal
import com.ixderix.passport.models.BenefitModel
import com.ixderix.passport.models.IconEnableType
import com.ixderix.passport.screen.web.RankUpProgramReserveIntroductionActivity
import com.ixderix.passport.utils.Exclusive
import com.ixderix.passport.utils.FirebaseAnalyticsTrackObserver
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.ScreenRupServiceDetailFashionnavi
import com.ixderix.passport.utils.ScreenTrackObserver
import com.ixderix.passport.utils.SelectRupServiceDetailFashionnavi
import com.ixderix.passport.utils.TransferUtils
import com.ixderix.passport.utils.appsFlyer.AppsFlyerScreenRupServiceDetailFashionNavi
import com.ixderix.passport.utils.appsFlyer.AppsFlyerTrackObserver
import org.koin.androidx.viewmodel.ext.android.viewModel

class RankUpProgramReserveDetailActivity : BaseActivity() {
    private lateinit var binding: ActivityRankUpProgramReserveDetailBinding

    private val viewModel: RankUpProgramDetailViewModel by viewModel()

    /**
     * Each extra is read on first access and then kept; a missing bundle or key yields null, and a
     * value of another type makes the cast throw.
     */
    private val shopId: String? by lazy {
        intent.extras?.get(ARG_SHOP_ID_KEY) as String?
    }

    /**
     * A null benefit makes openIntroduction and reserve return without doing anything.
     */
    private val benefit: BenefitModel? by lazy {
        intent.extras?.get(ARG_BENEFIT_KEY) as BenefitModel?
    }

    private val shopName: String? by lazy {
        intent.extras?.get(ARG_SHOP_NAME_KEY) as String?
    }

    private fun showIntroduction() {
        Exclusive.getInstance().runExclusive {
            openIntroduction()
        }
    }

    /**
     * 紹介ページ
     */
    private fun openIntroduction() {
        // The comparison with true also returns early when benefit is null, because the safe call
        // then gives null.
        if (benefit?.hasIntroduction() != true) return

        // Whitelisted URLs open in the in-app introduction screen. Any other URL, including a null
        // one, is handed to TransferUtils.openBrowserWithGoogleAnalytics.
        if (benefit?.introductionUrl?.isWhiteListed() == true) {
            startActivity(
                RankUpProgramReserveIntroductionActivity.createIntent(
                    this,
                    shopId,
                    benefit
                )
            )
        } else {
            TransferUtils.openBrowser(this, benefit?.introductionUrl, firebaseAnalytics)
        }
    }

    private fun onReserveClick() {
        Exclusive.getInstance().runExclusive {
            reserve()
        }
    }

    /**
     * 予約
     */
    private fun reserve() {
        // Without a benefit id, nothing is tracked and no page is opened.
        val id = benefit?.benefitId ?: return

        val url = viewModel.buildMenuUrl(id)

        // custom dimensions: 22 = shop id, 29 = benefit id
        val customDimensions = mapOf(
            22 to shopId.toString(),
            29 to id,
        )
        // The tracking calls run before the browser opens; shopId.toString() sends the text "null"
        // when no shop id was passed.
        googleAnalytics.trackEvent(
            GoogleAnalyticsUtils.TrackScreens.RUP_SERVICE_DETAIL_FASHIONNAVI,
            GoogleAnalyticsUtils.TrackActions.LINK_RESERVATION,
            id,
            customDimensions
        )

        // 個別イベントトラッキング
        firebaseAnalytics.logSelectContent(SelectRupServiceDetailFashionnavi(shopId.toString(), id))

        // The menu URL from the view model always opens through the Google Analytics browser
        // helper, with no whitelist check.
        TransferUtils.openBrowserWithGoogleAnalytics(
            this,
            url,
            googleAnalytics
        )
    }

    private fun onIntroductionClick(view: View) {
        showIntroduction()
    }

    private fun onReserveButtonClick(view: View) {
        onReserveClick()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_rank_up_program_reserve_detail
        )
        // This has to follow setContentView, because binding.root exists only after the layout is
        // inflated.
        applyEdgeToEdgeInsets(binding.root)

        binding.benefit = benefit
        binding.title = shopName
        setTitleFromResourceId(R.string.rups_reserve_title)

        // Both listeners reach their actions only through the runExclusive wrappers.
        binding.nameText.setOnClickListener { onIntroductionClick(it) }
        binding.button.setOnClickListener { onReserveButtonClick(it) }

        // The branch sets the enabled states and message text, and yields the label used below as
        // custom dimension 31.
        val validationResult = when (benefit?.getEnableType()) {
            // Used disables both views, while the out-of-rank case keeps the description enabled
            // so its rank message reads as active.
            IconEnableType.USED -> {
                binding.button.isEnabled = false
                binding.descriptionText.isEnabled = false
                binding.descriptionText.text = getString(R.string.benefit_detail_used_message)
                "UNAVAILABLE_ALREADY_USED"
            }
            IconEnableType.AVAILABLE -> {
                binding.button.isEnabled = true
                binding.descriptionText.isEnabled = true
                binding.descriptionText.text = getString(R.string.rups_detail_message_2)
                "AVAILABLE"
            }
            else -> {
                binding.button.isEnabled = false
                binding.descriptionText.isEnabled = true
                binding.descriptionText.text =
                    String.format(
                        getString(R.string.rups_detail_out_of_rank_message),
                        "${benefit?.rankName} ${benefit?.stage?.toOrdinal()}"
                    )
                "UNAVAILABLE_OUT_OF_RANK"
            }
        }

        // custom dimensions: 22 = shop id, 29 = benefit id, 31 = validation result
        val customDimensions = mapOf(
            22 to shopId.toString(),
            29 to benefit?.benefitId.toString(),
            31 to validationResult,
        )
        // Registering in onCreate attaches each observer before the activity moves on to started
        // and resumed.
        lifecycle.addObserver(
            ScreenTrackObserver(
                this,
                GoogleAnalyticsUtils.TrackScreens.RUP_SERVICE_DETAIL_FASHIONNAVI,
                customDimensions
            )
        )

        // 画面遷移トラッキング
        lifecycle.addObserver(
            FirebaseAnalyticsTrackObserver(
                firebaseAnalytics,
                ScreenRupServiceDetailFashionnavi(
                    shopId.toString(),
                    benefit?.benefitId.toString(),
                    benefit?.getEnableType()
                )
            )
        )
        // 画面遷移トラッキング
        lifecycle.addObserver(
            AppsFlyerTrackObserver(
                appsFlyerUtils,
                AppsFlyerScreenRupServiceDetailFashionNavi(
                    shopId.toString(),
                    benefit?.benefitId.toString(),
                    benefit?.getEnableType()
                )
            )
        )
    }

    companion object {
        const val ARG_BENEFIT_KEY = "arg_benefit_key"
        const val ARG_SHOP_ID_KEY = "arg_shop_id_key"
        const val ARG_SHOP_NAME_KEY = "arg_shop_name_key"

        /**
         * The keys match the lazy readers above; null arguments are stored too and come back as
         * null.
         */
        fun createIntent(
            context: Context,
            shopId: String?,
            benefit: BenefitModel?,
            shopName: String?
        ) = Intent(context, RankUpProgramReserveDetailActivity::class.java).apply {
            putExtra(ARG_SHOP_ID_KEY, shopId)
            putExtra(ARG_BENEFIT_KEY, benefit)
            putExtra(ARG_SHOP_NAME_KEY, shopName)
        }
    }
}
