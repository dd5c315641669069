/*
 * Shows a point-detail screen with up to three card sections, each filled from LiveData of a
 * Koin-injected view model. onCreate registers every observer first, then checks connectivity,
 * starts a progress timer and asks the view model to fetch points; the loading signal hides the
 * progress. The first section comes from either the retroactive status, which needs the point
 * value already emitted, or the credit points. The second comes from loyal points and the third
 * from the point data. Expiration and retroactive rows are inflated from one shared item layout
 * with a 4dp top margin, and a rejection or lost network shows an error dialog that closes the
 * screen.
 */
package com.ixderix.passport.screen.pointdetail

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible

import com.ixderix.passport.R
import com.ixderix.passport.base.activity.BaseActivity
import com.ixderix.passport.databinding.ActivityPointCardDetailBinding
import com.ixderix.passport.extensions.dpToPx
import com.ixderix.passport.extensions.formatWithSeparators
import com.ixderix.passport.models.response.DMPointExpiration
import com.ixderix.passport.models.response.DMPointModel
import com.ixderix.passport.screen.creditcard.instantissue.InstantIssueActivity
import com.ixderix.passport.screen.sso.SsoType
import com.ixderix.passport.screen.sso.SsoWebViewActivity
import com.ixderix.passport.utils.DateUtils
import com.ixderix.passport.utils.FirebaseAnalyticsUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.LaunchAppQiraApp
import com.ixderix.passport.utils.NetWorkUtils
import com.ixderix.passport.utils.ScreenPointDetail
import com.ixderix.passport.utils.SelectLinkConnaissligneInPointDetail
import com.ixderix.passport.views.CardDetailCommonView
import com.ixderix.passport.views.CardDetailExpireView

import org.koin.androidx.viewmodel.ext.android.viewModel

class PointCardDetailActivity : BaseActivity() {

    /**
     * Lazy, so inflation happens on first use, which is setContentView in onCreate.
     */
    private val binding by lazy {
        ActivityPointCardDetailBinding.inflate(layoutInflater)
    }

    private val viewModel: PointCardDetailViewModel by viewModel()

    /**
     * Read once from the extra that createIntent always puts, and decides whether the
     * apply-for-credit-card entry is enabled in the first section.
     */
    private val canApplyForCreditCard by lazy {
        intent.extras?.get(ARG_CAN_APPLY_FOR_CREDIT_CARD) as Boolean
    }

    /**
     * Has the (dialog, which) shape of a dialog click listener; it dismisses the dialog and then
     * finishes, so acknowledging the error leaves the screen.
     */
    private val finishOnDismiss = { dialog: DialogInterface, _: Int ->
        dialog.dismiss()
        finish()
    }

    /**
     * Shared by the card-rejected observer and the offline check in onCreate.
     */
    private fun showFinishDialog() {
        showErrorDialog(
            getString(R.string.dialog_title_common_error_small_text),
            getString(R.string.dialog_disconnect_please_move_to_different_page),
            finishOnDismiss
        )
    }

    /**
     * Fills the first section for a retroactive card: the header gets the retroactive icon, the
     * credit-card title and a visible unregistered marker, then retroactiveCard picks the body. 0
     * shows only the apply entry, 1 adds the retroactive point, date and period row, and any other
     * value leaves the expire view as it was.
     */
    private fun CardDetailCommonView.setFirstCreditCardInfo(
        retroactiveCard: Int,
        dmPoint: DMPointModel
    ) = run {
        binding.commonCardFirst.imageView?.background = ResourcesCompat.getDrawable(
            resources,
            R.drawable.ic_card_detail_header_retroactive_card_icon, null
        )
        binding.commonCardFirst.title?.text = resources.getString(R.string.card_detail_type_credit_card)
        binding.commonCardFirst.unregistered?.isVisible = true

        with(binding.expireCardFirst) {
            when (retroactiveCard) {
                // With 0 there is no point or date to show, so the title is hidden and only the
                // apply entry remains.
                0 -> {
                    type = 1
                    binding.textTitle.isVisible = false
                    // When the flag is false the button is swapped for the error view and the
                    // container is disabled, so taps do not reach the click listener set below.
                    if (canApplyForCreditCard) {
                        binding.applyForCreditCardButton.text = resources.getString(R.string.card_detail_apply_for_credit_card)
                        binding.applyForCreditCardButton.isVisible = true
                        binding.applyForCreditCardErrorView.isVisible = false
                        binding.applyForCreditCardContainer.isEnabled = true
                    } else {
                        binding.applyForCreditCardButton.isVisible = false
                        binding.applyForCreditCardErrorView.isVisible = true
                        binding.applyForCreditCardContainer.isEnabled = false
                    }
                    // Set in both flag states, so enabling the container is what decides whether a
                    // tap opens the instant-issue screen.
                    binding.applyForCreditCardContainer.setOnClickListener {
                        this@PointCardDetailActivity.startActivity(
                            InstantIssueActivity.createIntent(
                                context,
                                false
                            )
                        )
                    }
                }
                // With 1, the title says the card is not issued yet and the point, last-year date
                // and one retroactive expiry row are shown.
                1 -> {
                    type = 3
                    binding.textTitle.text = resources.getString(R.string.card_detail_request_not_issued)
                    // A null retroactivePoint explicitly clears the point rather than leaving an
                    // earlier value on the view.
                    dmPoint.retroactivePoint?.let { point = it.formatWithSeparators() } ?: run { point = null }
                    // retroactiveDate is reformatted with patten_date_2 and placed into the
                    // last-year expiring label template.
                    val date = String.format(
                        resources.getString(R.string.card_detail_last_year_expiring_point),
                        DateUtils.reformatDate(dmPoint.retroactiveDate, getString(R.string.patten_date_2))
                    )
                    binding.collaborationPointExpiringAmountLabel.text = date
                    addLayout(createRetroactiveItemView(dmPoint.retroactiveExpireAt))
                    binding.cardNextLabel.text = resources.getString(R.string.card_detail_mes_referring_to_retroactive_card)
                    binding.mesDateView.text = resources.getString(R.string.card_detail_retroactive_available_mes_date)
                    if (canApplyForCreditCard) {
                        binding.applyForCreditCardButton.text = resources.getString(R.string.card_detail_apply_for_credit_card)
                        binding.applyForCreditCardButton.isVisible = true
                        binding.applyForCreditCardErrorView.isVisible = false
                        binding.applyForCreditCardContainer.isEnabled = true
                    } else {
                        binding.applyForCreditCardButton.isVisible = false
                        binding.applyForCreditCardErrorView.isVisible = true
                        binding.applyForCreditCardContainer.isEnabled = false
                    }
                    binding.applyForCreditCardContainer.setOnClickListener {
                        this@PointCardDetailActivity.startActivity(
                            InstantIssueActivity.createIntent(
                                context,
                                false
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Fills the second section: type 4 (the same value the credit-point observer uses), the raw
     * pointString, one row per expiration, and a calculate button that opens the Qira app.
     */
    private fun CardDetailExpireView.setSecondCreditCardInfo(qiraPoint: DMPointModel) {
        type = 4
        point = qiraPoint.pointString

        // filterNotNull drops null entries, and a null list adds no rows at all.
        qiraPoint.expirations?.filterNotNull()?.forEach {
            addLayout(createPointExpirationRow(it))
        }

        binding.calculateCollaborationPointExpiration.setOnClickListener {
            launchQiraApp()
        }
    }

    /**
     * Fills the third section; isRegistered 0 means unregistered and any other value counts as
     * registered, e.g. 2 takes the registered branch.
     */
    private fun CardDetailCommonView.setThirdCreditCardInfo(dmPoint: DMPointModel) {
        val registered = dmPoint.isRegistered != 0
        binding.commonCardThird.let {
            // Both branches use the same icon and keep the unregistered marker hidden; only the
            // title string differs.
            if (registered) {
                it.imageView?.background = ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.ic_card_detail_header_company_card_icon, null
                )
                it.title?.text = resources.getString(R.string.card_detail_type_company_card)
                it.unregistered?.isVisible = false
            } else {
                it.imageView?.background = ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.ic_card_detail_header_company_card_icon, null
                )
                it.title?.text = getString(R.string.card_detail_type_company_card_less)
                it.unregistered?.isVisible = false
            }
        }

        // Unlike the first two sections, this one uses type 0 and rows from
        // createExpiringPointRow, which use the expiring-date text and patten_date_2.
        with(binding.expireCardThird) {
            type = 0
            point = dmPoint.pointString

            dmPoint.expirations?.filterNotNull()?.forEach { expiration ->
                addLayout(createExpiringPointRow(expiration))
            }
        }
    }

    /**
     * The row is inflated without a parent, so no layout params come from the XML root; they are
     * built here with full width and a 4dp top margin converted to pixels.
     */
    private fun createExpiringPointRow(expiration: DMPointExpiration) = run {
        LayoutInflater.from(this).inflate(R.layout.item_point_expiration, null, false)
            .let { it as LinearLayout }
            .also { view ->
                val xWillExpireOnYYYY = getString(
                    R.string.point_expiring_date,
                    DateUtils.reformatDate(expiration.expiredAt, getString(R.string.patten_date_2))
                )
                view.findViewById<TextView>(R.id.expiringDate).text = xWillExpireOnYYYY

                // A null expirePoint sets null text, which leaves the amount empty.
                view.findViewById<TextView>(R.id.expiringPoints).text =
                    expiration.expirePoint?.formatWithSeparators()

                val marginTop = dpToPx(4f)

                view.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).also { params ->
                    params.topMargin = marginTop
                }
            }
    }

    /**
     * Same row shape as createExpiringPointRow, but it uses the point_expiration_date text and
     * formats the date with patten_date_1.
     */
    private fun createPointExpirationRow(expiration: DMPointExpiration) = run {
        LayoutInflater.from(this).inflate(R.layout.item_point_expiration, null, false)
            .let { it as LinearLayout }
            .also { view ->
                val xWillExpireOnYYYY = getString(
                    R.string.point_expiration_date,
                    DateUtils.reformatDate(
                        expiration.expiredAt,
                        getString(R.string.patten_date_1)
                    )
                )
                view.findViewById<TextView>(R.id.expiringDate).text = xWillExpireOnYYYY

                view.findViewById<TextView>(R.id.expiringPoints).text =
                    expiration.expirePoint?.formatWithSeparators()

                val marginTop = dpToPx(4f)

                view.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).also { params ->
                    params.topMargin = marginTop
                }
            }
    }

    /**
     * Builds the single retroactive row: a fixed period label on the left, the reformatted expiry
     * date on the right, and the row's own amount label hidden.
     */
    private fun createRetroactiveItemView(date: String?): LinearLayout {
        val layout = LayoutInflater.from(this).inflate(R.layout.item_point_expiration, null, false) as LinearLayout
        with(layout) {
            findViewById<TextView>(R.id.expiringDate).text =
                getString(R.string.card_detail_retroactive_expire_period)
            findViewById<TextView>(R.id.expiringPoints).text = String.format(
                getString(R.string.card_detail_retroactive_expire_at),
                DateUtils.reformatDate(date, getString(R.string.patten_date_1))
            )
            // Hides the label inside the inflated row, not the activity's label of the same id
            // that setFirstCreditCardInfo fills.
            findViewById<TextView>(R.id.collaborationPointExpiringAmountLabel).isVisible = false
        }

        val marginTop = dpToPx(4f)
        layout.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).also { params ->
            params.topMargin = marginTop
        }
        return layout
    }

    /**
     * Each observer owns one part of the screen; they are registered before the fetch so no
     * emission is missed.
     */
    private fun observeViewModel() {
        viewModel.cardRejectedLiveData.observe(this) {
            showFinishDialog()
        }
        viewModel.pointLiveData.observe(this) {
            binding.commonCardThird.setThirdCreditCardInfo(it)
        }

        // If the status arrives before any point value, the emission is dropped and the first
        // section stays hidden until a later status.
        viewModel.retroactiveStatusLiveData.observe(this) {
            val dmPoint = viewModel.pointLiveData.value ?: return@observe
            binding.contentLayoutFirst.visibility = View.VISIBLE
            binding.commonCardFirst.setFirstCreditCardInfo(it, dmPoint)
        }

        // Credit points turn the first section into a registered credit card with the credit-card
        // icon and the unregistered marker hidden.
        viewModel.creditPointLiveData.observe(this) {
            binding.contentLayoutFirst.visibility = View.VISIBLE
            binding.commonCardFirst.imageView?.background = ResourcesCompat.getDrawable(
                resources,
                R.drawable.ic_card_detail_header_credit_card_icon, null
            )
                binding.commonCardFirst.title?.text = resources.getString(R.string.card_detail_type_credit_card)
                binding.commonCardFirst.unregistered?.isVisible = false

                with(binding.expireCardFirst) {
                    type = 4
                    point = it.pointString

                    // Uses the same date format and text as the second section, via
                    // createPointExpirationRow.
                    it.expirations?.filterNotNull()?.forEach { expiration ->
                        addLayout(createPointExpirationRow(expiration))
                    }
                    binding.calculateCollaborationPointExpiration.setOnClickListener {
                        launchQiraApp()
                    }
                }
            }

        // Loyal points reveal the second section and, with it, the link to the Connaissligne
        // single sign-on page.
        viewModel.loyalPointLiveData.observe(this) {
            binding.contentLayoutSecond.visibility = View.VISIBLE
            binding.commonCardSecond.imageView?.background = ResourcesCompat.getDrawable(
                resources,
                R.drawable.ic_card_detail_header_dmm_loyal_customer_icon,
                null
            )
                binding.commonCardSecond.title?.text = resources.getString(R.string.card_detail_type_passport)
                binding.commonCardSecond.unregistered?.isVisible = false

                binding.expireCardSecond.setSecondCreditCardInfo(it)

                binding.expireCardSecond.binding.LinkToConnaissligne.isVisible = true
                binding.expireCardSecond.binding.LinkToConnaissligne.setOnClickListener {
                    // The token is read at tap time, so the current value is used for both
                    // analytics events before the SSO web view opens.
                    val appToken = viewModel.appToken
                    googleAnalytics
                        .trackEvent(
                            GoogleAnalyticsUtils.TrackScreens.POINT_DETAIL,
                            GoogleAnalyticsUtils.TrackActions.LINK_CONNAISSLIGNE,
                            appToken
                        )
                    firebaseAnalytics
                        .logSelectContent(SelectLinkConnaissligneInPointDetail(appToken!!))
                    startActivity(
                        SsoWebViewActivity.createIntent(this, SsoType.CONNAISSLIGNE)
                    )
                }
            }

        // The point is sent as a string to both analytics services, and the card type and subtype
        // are mapped to Firebase enums.
        viewModel.maxPointCardLiveData.observe(this) {
            // Google Analytics (keys: credit category, display card type, point)
            googleAnalytics.trackScreen(
                GoogleAnalyticsUtils.TrackScreens.POINT_DETAIL,
                mapOf(
                    19 to it.cardType,
                    20 to it.cardSubType,
                    21 to it.point.toString()
                )
            )
            // Firebase
            firebaseAnalytics
                .logScreenView(
                    ScreenPointDetail(
                        FirebaseAnalyticsUtils.CreditCategory.fromTypeString(it.cardType),
                        FirebaseAnalyticsUtils.DisplayCardType.fromValue(it.cardSubType),
                        it.point.toString()
                    )
                )
        }
        // Any emission hides the progress, whatever its value.
        viewModel.loadingLiveData.observe(this) {
            hideProgress()
        }
    }

    /**
     * Order matters: the content view and insets come first, then observers, then the network
     * check that can stop the screen before any fetch.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        applyEdgeToEdgeInsets(binding.root, true)
        setTitleFromResourceId(R.string.title_card_detail)

        // From API 30, the system contrast scrim behind the navigation bar is turned off so the
        // edge-to-edge content shows through.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.isNavigationBarContrastEnforced = false
        }

        observeViewModel()

        // Offline, the finish dialog is shown and onCreate returns, so no progress timer or fetch
        // starts.
        if (!NetWorkUtils.isConnected(this)) {
            showFinishDialog()
            return
        }

        startProgressTimer()
        viewModel.fetchDMPoints()
    }

    /**
     * getLaunchIntentForPackage returns null when the app is absent, and the !! then throws. The
     * catch opens the store listing instead, and each path logs a different app type and name.
     */
    private fun launchQiraApp() {
        try {
            // アプリ起動
            startActivity(packageManager.getLaunchIntentForPackage("jp.co.jfrcard.jfrcard")!!)
            firebaseAnalytics.logLaunchApp(
                LaunchAppQiraApp(
                    FirebaseAnalyticsUtils.AppTypes.APP,
                    FirebaseAnalyticsUtils.AppNames.QIRA
                )
            )
        } catch (e: Exception) {
            // 選択押下アプリ未インストール
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=jp.co.jfrcard.jfrcard")
                )
            )
            firebaseAnalytics.logLaunchApp(
                LaunchAppQiraApp(
                    FirebaseAnalyticsUtils.AppTypes.OTHER,
                    FirebaseAnalyticsUtils.AppNames.APP_STORE
                )
            )
        }
    }

    /**
     * Callers build the intent through createIntent so the credit-card flag extra is always
     * present.
     */
    companion object {

        private const val ARG_CAN_APPLY_FOR_CREDIT_CARD = "arg_can_apply_for_credit_card"

        fun createIntent(
            context: Context,
            canApplyForCreditCard: Boolean,
        ): Intent =
            Intent(context, PointCardDetailActivity::class.java)
                .apply {
                    putExtra(
                        ARG_CAN_APPLY_FOR_CREDIT_CARD,
                        canApplyForCreditCard
                    )
                }
    }
}
