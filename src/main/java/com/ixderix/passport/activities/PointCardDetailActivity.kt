/*
 * Shows a points detail screen with up to three card sections: a points card, a credit card and a
 * loyal card. Each section is filled in by an observer on a CardDetailViewModel event, and some
 * observers also add per-expiration rows built from one shared row layout. The activity binds all
 * observers before it asks the view model to load, so the observers see the results of that load.
 * The retroactive-flag observer reads the point model last posted by creditCardEvent, and it
 * shares the credit section's views with the gold-card observer. Link taps are logged to analytics
 * before the URL is opened.
 */
package com.ixderix.passport.activities

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import cn.quarovik.javelin.util.LayoutUtils
import com.ixderix.passport.R
import com.ixderix.passport.base.SBaseAppCompatActivity
import com.ixderix.passport.extensions.toDisplayString
import com.ixderix.passport.models.response.DMPointExpiration
import com.ixderix.passport.utils.DateUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.NetWorkUtils
import com.ixderix.passport.utils.TransferUtils
import com.ixderix.passport.utils.ViewModelUtils
import com.ixderix.passport.viewmodels.CardDetailViewModel
import android.widget.TextView
import com.ixderix.passport.views.CardDetailCommonView
import com.ixderix.passport.views.CardDetailExpireView
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EActivity

@EActivity
open class PointCardDetailActivity : SBaseAppCompatActivity() {

    // ViewModels
    private lateinit var viewModel: CardDetailViewModel

    // Utils
    @Bean
    lateinit var analyticsUtils: GoogleAnalyticsUtils

    /**
     * Entry point after view injection. It titles the toolbar, wires every observer, and then
     * either shows the offline dialog or starts a load with the progress indicator visible.
     */
    @AfterViews
    fun disableAutofill() {
        setToolbarTitleRes(R.string.point_detail_nav_title)

        // This has to run before loadPoints, because that call uses the view model this assigns
        // and its results must find the observers already attached.
        bindViewModel()

        if (!NetWorkUtils.isNetworkAvailable(this)) {
            showOfflineErrorDialog()
        } else {
            // The progress shown here is hidden only by the loadingEvent observer.
            showProgress()
            viewModel.loadPoints()
        }
    }

    /**
     * Builds one expiration row for the points card from a single DMPointExpiration. The date is
     * reformatted with the full common date format and placed in the expire text through a format
     * string. A null expirePoint leaves the amount text null.
     */
    private fun buildPointExpireView(pointExpire: DMPointExpiration): LinearLayout {
        val linearLayout = LayoutInflater.from(this).inflate(R.layout.item_expire_text_view, null, false) as LinearLayout

        with(linearLayout) {
            val textDate = DateUtils.reformatDate(pointExpire.expiredAt, getString(R.string.common_date_format))
            findViewById<TextView>(R.id.text_expire).text = getString(R.string.point_detail_point_expire_date, textDate)
            findViewById<TextView>(R.id.text_point).text = pointExpire.expirePoint?.toDisplayString()
        }

        // The row is inflated with a null parent, so it has no layout params of its own. These
        // give it full width, wrapped height and a 4dp top margin between stacked rows.
        val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
        lp.topMargin = LayoutUtils.dpToPx(this, 4f)
        linearLayout.layoutParams = lp

        return linearLayout
    }

    /**
     * Builds the single expiration row for the appeal (type 3) credit section. It uses a fixed
     * label and puts the year-month formatted date into the amount slot. The unit text is hidden
     * because that slot holds a date rather than a count.
     */
    private fun buildAppealExpireView(dateString: String?): LinearLayout {
            val linearLayout = LayoutInflater.from(this).inflate(R.layout.item_expire_text_view, null, false) as LinearLayout

            with(linearLayout) {
                findViewById<TextView>(R.id.text_expire).text = getString(R.string.point_detail_appeal_point_expire)
                findViewById<TextView>(R.id.text_point).text = String.format(
                        getString(R.string.point_detail_appeal_point_expire_date),
                        DateUtils.reformatDate(dateString, getString(R.string.common_date_format_ym)))

                findViewById<TextView>(R.id.text_unit).visibility = View.GONE
            }

            val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT)
            lp.topMargin = LayoutUtils.dpToPx(this, 4f)
            linearLayout.layoutParams = lp

            return linearLayout
        }

    /**
     * Same row as buildPointExpireView, but it uses a credit-specific label and the year-month
     * date format. The gold-card and loyal-card observers both use it.
     */
    private fun buildCreditExpireView(pointExpire: DMPointExpiration): LinearLayout {
        val linearLayout = LayoutInflater.from(this).inflate(R.layout.item_expire_text_view, null, false) as LinearLayout

        with(linearLayout) {
            val textDate = DateUtils.reformatDate(pointExpire.expiredAt, getString(R.string.common_date_format_ym))
            findViewById<TextView>(R.id.text_expire).text = getString(R.string.point_detail_credit_expire_date, textDate)
            findViewById<TextView>(R.id.text_point).text = pointExpire.expirePoint?.toDisplayString()
        }

        val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
        lp.topMargin = LayoutUtils.dpToPx(this, 4f)
        linearLayout.layoutParams = lp

        return linearLayout
    }

    /**
     * Looks up the section views once, and the observer lambdas below capture them. Each observer
     * owns one part of the screen, but the credit section views are written by both the
     * retroactive-flag observer and the gold-card observer.
     */
    private fun bindViewModel() {
        viewModel = ViewModelUtils.getViewModel(this, CardDetailViewModel::class.java)
        val custom_view_point_card = findViewById<CardDetailCommonView>(R.id.common_card_first)
        val expire_view_point = findViewById<CardDetailExpireView>(R.id.expire_card_first)
        val layout_credit_card = findViewById<LinearLayout>(R.id.content_layout_second)
        val custom_view_credit_card = findViewById<CardDetailCommonView>(R.id.common_card_second)
        val expire_view_credit = findViewById<CardDetailExpireView>(R.id.expire_card_second)
        val layout_loyal_card = findViewById<CardDetailCommonView>(R.id.common_card_third)
        val custom_view_loyal_card = findViewById<CardDetailCommonView>(R.id.common_card_third)
        val expire_view_loyal = findViewById<CardDetailExpireView>(R.id.expire_card_third)

        with(viewModel) {
            // A rejected load is handled like being offline: the dialog closes the activity.
            rejectedEvent.observe(this@PointCardDetailActivity, Observer {
                showOfflineErrorDialog()
            })

            // Fills the first section. pointString goes to the expire view as the displayed total.
            creditCardEvent.observe(this@PointCardDetailActivity, Observer<com.ixderix.passport.models.response.DMPointModel> { pointModel ->
                val points = pointModel.pointString

                // Both branches set the same image and hide the unregistered marker. Only the
                // title differs: the app-card title is used when isRegistered is 0, and the other
                // title for any other value.
                if (pointModel.isRegistered == 0) {
                    // 会員証など未設定
                    custom_view_point_card.imageView?.let {
                        it.background = resources.getDrawable(R.drawable.img_pointcars_s)
                    }
                    custom_view_point_card.title?.let {
                        it.text = getString(R.string.point_detail_app_card_title)
                    }
                    custom_view_point_card.unregistered?.visibility = View.GONE
                } else {
                    // 会員証ある場合
                    custom_view_point_card.imageView?.let {
                        it.background = resources.getDrawable(R.drawable.img_pointcars_s)
                    }
                    custom_view_point_card.title?.let {
                        it.text = resources.getString(R.string.point_detail_dm_card_title)
                    }
                    custom_view_point_card.unregistered?.visibility = View.GONE
                }

                // Type 0 selects the plain points presentation of CardDetailExpireView.
                expire_view_point.type = 0
                expire_view_point.point = points

                // Null entries in expirations are dropped. A null list adds no rows.
                pointModel.expirations?.filterNotNull()?.let {
                    for (pointExpire in it) {
                        expire_view_point.addLayout(buildPointExpireView(pointExpire))
                    }
                }
            })

            // The flag chooses how the credit section appears. With 1, it shows the appeal layout
            // (type 3) together with the retroactive points, date and expiry. With 0, it shows the
            // application layout (type 1). With any other value, the section is made visible with
            // the unlinked image and title, but no type is set.
            retroactiveFlagEvent.observe(this@PointCardDetailActivity, Observer<Int> {
                // Depends on point data having arrived first. If creditCardEvent has no value yet,
                // this emission shows nothing.
                val pointModel = viewModel.creditCardEvent.value

                pointModel?.let { pointModel ->
                    layout_credit_card.visibility = View.VISIBLE

                    custom_view_credit_card.imageView?.let {
                        it.background = resources.getDrawable(R.drawable.img_credit_unlink_s)
                    }
                    custom_view_credit_card.title?.let {
                        it.text = resources.getString(R.string.point_detail_credit_card_title)
                    }

                    custom_view_credit_card.unregistered?.visibility = View.VISIBLE

                    if (it == 1) {
                        // お申し出期間内
                        expire_view_credit.type = 3
                        // The binding fields are nullable, so each label is set only when that
                        // view exists in the current layout.
                        expire_view_credit.binding.textTitle?.let {
                            it.text = resources.getString(R.string.point_detail_appeal_title)
                        }
                        expire_view_credit.point = pointModel.retroactivePoint?.toDisplayString()
                        expire_view_credit.binding.mesDateView?.let {
                            // retroactiveDate uses the full date format, while
                            // retroactiveExpireAt, in the row below, uses year-month.
                            val textDate = DateUtils.reformatDate(pointModel.retroactiveDate, getString(R.string.common_date_format))
                            it.text = String.format(resources.getString(R.string.point_detail_appeal_point_date), textDate)
                        }
                        expire_view_credit.addLayout(buildAppealExpireView(pointModel.retroactiveExpireAt))

                        expire_view_credit.binding.cardNextLabel?.let {
                            it.text = resources.getString(R.string.point_detail_appeal_note_1)
                        }
                        expire_view_credit.binding.collaborationPointExpiringAmountLabel?.let {
                            it.text = resources.getString(R.string.point_detail_appeal_note_2)
                        }
                        expire_view_credit.binding.applyForCreditCardButton?.let {
                            it.text = resources.getString(R.string.point_detail_appeal_entry_button)
                            it.setOnClickListener {
                                // The URL is read from the view model when the user taps, not when
                                // the observer runs.
                                val url = viewModel.pointsUrl
                                analyticsUtils.trackEvent(GoogleAnalyticsUtils.TrackScreens.POINT_DETAIL,
                                        GoogleAnalyticsUtils.TrackActions.LINK_APPLY_NEW_CARD, url)
                                TransferUtils.openUrl(this@PointCardDetailActivity, url)
                            }
                        }

                    } else if (it == 0) {
                        // お申し出期間外
                        expire_view_credit.type = 1
                        // Out-of-period case: only the title and the button target change. The
                        // button opens termsUrl instead of pointsUrl.
                        expire_view_credit.binding.textTitle?.let {
                            it.setText(R.string.point_detail_wanted_title)
                        }
                        expire_view_credit.binding.applyForCreditCardButton?.let {
                            it.setOnClickListener {
                                val url = viewModel.termsUrl
                                analyticsUtils.trackEvent(GoogleAnalyticsUtils.TrackScreens.POINT_DETAIL,
                                        GoogleAnalyticsUtils.TrackActions.LINK_APPLY_NEW_CARD, url)
                                TransferUtils.openUrl(this@PointCardDetailActivity, url)
                            }
                        }
                    }
                }
            })

            // A null model hides the whole credit section. A non-null model shows it with the
            // linked-card image and type 4. Because this observer and the retroactive-flag
            // observer write the same views, whichever one runs last decides the image, the type
            // and the marker visibility.
            goldCardEvent.observe(this@PointCardDetailActivity, Observer<com.ixderix.passport.models.response.DMPointModel> { pointModel ->

                pointModel ?: run {
                    layout_credit_card.visibility = View.GONE
                    return@Observer
                }
                layout_credit_card.visibility = View.VISIBLE

                custom_view_credit_card.imageView?.let {
                    it.background = resources.getDrawable(R.drawable.img_credit_s)
                }
                custom_view_credit_card.title?.let {
                    it.text = resources.getString(R.string.point_detail_credit_card_title)
                }
                custom_view_credit_card.unregistered?.visibility = View.GONE

                // Type 4 is the presentation shared with the loyal card. The next-card label is
                // hidden, and the expiry button launches the external card app.
                pointModel.let { pointModel ->
                    expire_view_credit.type = 4
                    expire_view_credit.point = pointModel.pointString

                    expire_view_credit.binding.cardNextLabel?.let {
                        it.visibility = View.GONE
                    }
                    expire_view_credit.binding.calculateCollaborationPointExpiration?.let {
                        it.setOnClickListener {
                            launchJfrCardApp()
                        }
                    }

                    // Each non-null expiration becomes one credit-style row under the credit
                    // section.
                    pointModel.expirations?.filterNotNull()?.let {
                        for (pointExpire in it) {
                            expire_view_credit.addLayout(buildCreditExpireView(pointExpire))
                        }
                    }
                }
            })

            // Works like the gold-card observer, but for the third section. A null model hides
            // both the card view and its expire view, because these are separate views that need
            // to be toggled together.
            loyalCardEvent.observe(this@PointCardDetailActivity, Observer<com.ixderix.passport.models.response.DMPointModel> { pointModel ->

                pointModel ?: run {
                    layout_loyal_card.visibility = View.GONE
                    expire_view_loyal.visibility = View.GONE
                    return@Observer
                }
                layout_loyal_card.visibility = View.VISIBLE
                expire_view_loyal.visibility = View.VISIBLE

                custom_view_loyal_card.imageView?.let {
                    it.background = resources.getDrawable(R.drawable.img_credit_special_s)
                }
                custom_view_loyal_card.title?.let {
                    it.text = resources.getString(R.string.point_detail_loyal_card_title)
                }
                custom_view_loyal_card.unregistered?.visibility = View.GONE

                pointModel.let { pointModel ->
                    expire_view_loyal.type = 4
                    expire_view_loyal.point = pointModel.pointString

                    expire_view_loyal.binding.cardNextLabel?.let {
                        it.visibility = View.GONE
                    }
                    expire_view_loyal.binding.calculateCollaborationPointExpiration?.let {
                        it.setOnClickListener {
                            launchJfrCardApp()
                        }
                    }
                    // This link view is made visible only for the loyal card, and its tap opens
                    // helpUrl after logging the LINK_CONNAISSLIGNE action.
                    expire_view_loyal.binding.LinkToConnaissligne?.let {
                        it.visibility = View.VISIBLE
                    }
                    expire_view_loyal.binding.LinkToConnaissligne?.let {
                        it.setOnClickListener {
                            val url = viewModel.helpUrl
                            analyticsUtils.trackEvent(GoogleAnalyticsUtils.TrackScreens.POINT_DETAIL,
                                    GoogleAnalyticsUtils.TrackActions.LINK_CONNAISSLIGNE, url)
                            TransferUtils.openUrl(this@PointCardDetailActivity, url, true)
                        }
                    }

                    pointModel.expirations?.filterNotNull()?.let {
                        for (pointExpire in it) {
                            expire_view_loyal.addLayout(buildCreditExpireView(pointExpire))
                        }
                    }
                }
            })

            // Sends the screen view together with a map of the card type, subtype and point under
            // the keys 19, 20 and 21. If the event value is null, the map is null and the screen
            // is still tracked.
            maxPointEvent.observe(this@PointCardDetailActivity, Observer<CardDetailViewModel.MaxPointCardInfo> {
                val variable = it?.run {
                    mapOf(19 to cardType, 20 to cardSubType, 21 to point.toString())
                }
                analyticsUtils.trackScreen(GoogleAnalyticsUtils.TrackScreens.POINT_DETAIL, variable)
            })

            // The emitted Boolean is ignored, so any emission hides the progress indicator,
            // whether it is true or false.
            loadingEvent.observe(this@PointCardDetailActivity, Observer<Boolean> {
                hideProgress()
            })
        }
    }

    // Opens the JFR card app, or its store page when it can't be launched
    private fun launchJfrCardApp() {
        // getLaunchIntentForPackage gives no intent when the package cannot be launched. Starting
        // with that intent, or any other failure to start, falls into the catch block, which opens
        // the app's store listing with ACTION_VIEW.
        try {
            startActivity(packageManager.getLaunchIntentForPackage("jp.co.jfrcard.jfrcard"))
        } catch (e: Exception) {
            val uri = Uri.parse("http://play.google.com/store/apps/details?id=jp.co.jfrcard.jfrcard")
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        }
    }

    /**
     * Error dialog whose button closes the screen: finish() runs first, then the dialog is
     * dismissed. The rejected-load observer and the offline check both use this dialog.
     */
    private fun showOfflineErrorDialog() {
        val title = getString(R.string.common_error_title)
        val message = getString(R.string.common_offline_error_message)
        showErrorDialog(title, message, DialogInterface.OnClickListener { dlg , _ ->
            finish()
            dlg.dismiss()
        })
    }
}
