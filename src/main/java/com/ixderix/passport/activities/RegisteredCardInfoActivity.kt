/*
 * Shows the details of a registered point card or credit card that arrive as intent extras, and
 * lets the user remove a credit card. On setup the activity gets a RegisteredCardInfoViewModel,
 * observes its save result, and picks the point-card or credit-card layout depending on whether
 * cardType is null, with a screen-tracking observer for the chosen screen. Removal goes through a
 * confirmation dialog that logs analytics and calls the view model. Only when saveResultLiveData
 * then emits true does it clear the stored ID, flag PassportFragment for reload and finish with
 * result 8193.
 */
package com.ixderix.passport.activities

import android.content.DialogInterface
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import com.ixderix.passport.R
import com.ixderix.passport.base.SBaseAppCompatActivity
import com.ixderix.passport.fragments.main.passport.PassportFragment
import com.ixderix.passport.repositories.ApplicationRepository_
import com.ixderix.passport.utils.CreditCardType
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils.TrackActions
import com.ixderix.passport.utils.GoogleAnalyticsUtils.TrackScreens
import com.ixderix.passport.utils.PointCardUtils
import com.ixderix.passport.utils.ScreenTrackObserver
import com.ixderix.passport.utils.TransferUtils
import com.ixderix.passport.utils.ViewModelUtils
import com.ixderix.passport.viewmodels.RegisteredCardInfoViewModel
import com.ixderix.passport.views.CommonOutsideWebLayout
import com.ixderix.passport.views.CustomerInfoItemView
import kotlin.jvm.JvmField
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.Extra

@EActivity
open class RegisteredCardInfoActivity : SBaseAppCompatActivity() {

    @Extra
    @JvmField
    var pointCardNumber: String? = null

    @Extra
    @JvmField
    var cardName: String? = null

    /**
     * A null cardType means point-card mode; a non-null one selects credit-card mode, and code on
     * that path force-unwraps it.
     */
    @Extra
    @JvmField
    var cardType: CreditCardType? = null

    @Bean
    lateinit var analyticsUtils: GoogleAnalyticsUtils

    private lateinit var viewModel: RegisteredCardInfoViewModel

    /**
     * Despite its name, this runs once views are bound and does all of the screen setup. The
     * observer must be registered here so a later save result is delivered.
     */
    @AfterViews
    fun disableAutofill() {
        viewModel = ViewModelUtils.getViewModel(this, RegisteredCardInfoViewModel::class.java)

        viewModel.saveResultLiveData.observe(this, Observer {
            // Comparing with true ignores both false and null emissions.
            if (it == true) {
                deleteCardAndFinish()
            }
        })

        if (cardType == null) {
            showPointCardInfo()
            val screenTrack =
                ScreenTrackObserver(
                    this,
                    TrackScreens.POINTCARD_DETAIL
                )
            lifecycle.addObserver(screenTrack)
        } else {
            showCreditCardInfo()
            // Key 20 carries the card-type label, so GoldCard gives "CREDIT_GOLD". Any non-null
            // type outside the three listed maps to "OTHER".
            val screenTrack =
                ScreenTrackObserver(
                    this,
                    TrackScreens.CREDITCARD_DETAIL,
                    mapOf(
                        20 to when (cardType) {
                            CreditCardType.CreditCard -> "CREDIT_NORMAL"
                            CreditCardType.GoldCard -> "CREDIT_GOLD"
                            CreditCardType.LoyalCard -> "CREDIT_LOYAL"
                            else -> "OTHER"
                        }
                    )
                )
            lifecycle.addObserver(screenTrack)
        }
    }

    /**
     * ポイントカードの情報を表示
     */
    private fun showPointCardInfo() {
        setToolbarTitle(getString(R.string.registered_info_point_card_nav_title))
        findViewById<LinearLayout>(R.id.layout_point_card).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.layout_credit_card).visibility = View.GONE

        findViewById<CustomerInfoItemView>(R.id.point_card_number).valueText = pointCardNumber
        // Removal exists only for credit cards, so the button is hidden here, which keeps
        // buttonRemove and its cardType!! off the point-card path.
        findViewById<Button>(R.id.button_remove).visibility = View.GONE
    }

    /**
     * クレジットカードの情報を表示
     */
    private fun showCreditCardInfo() {
        setToolbarTitle(getString(R.string.registered_info_credit_card_nav_title))
        findViewById<LinearLayout>(R.id.layout_point_card).visibility = View.GONE
        findViewById<LinearLayout>(R.id.layout_credit_card).visibility = View.VISIBLE

        // cardType!! cannot fail here because this method is called only from the non-null branch.
        findViewById<CustomerInfoItemView>(R.id.credit_card_number)
            .valueText = PointCardUtils.getFormattedCustomerId(this, cardType!!)
        findViewById<CustomerInfoItemView>(R.id.card_name)
            .valueText = (if (cardName.isNullOrBlank()) {
                when (cardType) {
                    CreditCardType.CreditCard -> getString(R.string.registered_info_credit_card_type_dm_credit_card)
                    CreditCardType.GoldCard -> getString(R.string.registered_info_credit_card_type_dm_gold_card)
                    CreditCardType.LoyalCard -> getString(R.string.registered_info_credit_card_type_dm_loyal_card)
                    else -> ""
                }
            } else {
                cardName
            })

        findViewById<CommonOutsideWebLayout>(R.id.layout_out_web).setTitle(getString(R.string.common_jfr_card_online_service_link))
        // The link goes through openOnlineService, which logs the URL before opening it.
        findViewById<CommonOutsideWebLayout>(R.id.layout_out_web).setClickMethod(View.OnClickListener {
            openOnlineService()
        })
    }

    @Click
    fun buttonRemove() {
        // The dismiss listener also fires after either button closes the dialog, so this flag
        // stops a button press from being logged twice. A dismissal by back or an outside touch
        // leaves it false and logs exactly one cancel.
        var handled = false
        DialogUtils.showConfirmDialog(
            this,
            getString(R.string.registered_info_credit_card_cancel_confirm_message),
            DialogInterface.OnClickListener { dialog, _ ->
                val slots = when (cardType) {
                    // Every slot map holds key 20 with the type label, and slots[20] is also
                    // passed as the event label.
                    CreditCardType.CreditCard -> mapOf(13 to "NOT_YET",
                        20 to "CREDIT_NORMAL")
                    CreditCardType.GoldCard -> mapOf(13 to "NOT_YET",
                        20 to "CREDIT_GOLD")
                    CreditCardType.LoyalCard -> mapOf(33 to "NOT_YET",
                        20 to "CREDIT_LOYAL")
                    else -> mapOf(13 to "NOT_YET", 20 to "OTHER")
                }
                analyticsUtils.trackEvent(
                    TrackScreens.CREDITCARD_DETAIL,
                    TrackActions.DIALOGUE_BUTTON_DELETE_CARD_OK,
                    slots[20],
                    slots
                )
                // This does not clear the card by itself. deleteCardAndFinish runs only when
                // saveResultLiveData afterwards emits true.
                viewModel.registerCard(cardType!!)
                handled = true
                dialog.dismiss()
            },
            getString(R.string.registered_info_credit_card_cancel_confirm_ok_button),
            DialogInterface.OnClickListener { dialog, _ ->
                val action = TrackActions.DIALOGUE_BUTTON_DELETE_CARD_CANCEL
                analyticsUtils.trackEvent(TrackScreens.CREDITCARD_DETAIL, action)
                handled = true
                dialog.dismiss()
            },
            getString(R.string.common_cancel_button),
            DialogInterface.OnDismissListener { dialog ->
                val action = TrackActions.DIALOGUE_BUTTON_DELETE_CARD_CANCEL
                if (!handled) analyticsUtils.trackEvent(TrackScreens.CREDITCARD_DETAIL, action)
                dialog.dismiss()
            }
        )
    }

    /**
     * クレジットカードの削除
     */
    private fun deleteCardAndFinish() {
        // This needs a non-null cardType, which holds because it is reached only through the
        // remove flow.
        PointCardUtils.clearCustomerId(this, cardType!!)
        // The reload flag is set before finishing so the passport screen refreshes when it is
        // shown again.
        PassportFragment.needsReload = true
        setResult(8193)
        finish()
    }

    /**
     * クレジットカードサービスへ遷移
     */
    private fun openOnlineService() {
        val url = ApplicationRepository_.getInstance(this).getHouseCardOnlineUrl()
        // The URL fetched from the repository is sent as the event label before the browser
        // transfer.
        analyticsUtils.trackEvent(TrackScreens.CREDITCARD_DETAIL, TrackActions.LINK_JFRCARD_ONLINE, url)

        TransferUtils.openUrl(this, url)
    }
}
