/*
 * Shows the signed-in customer's registered details and their linked point and credit cards, and
 * offers links to screens that change them. Once the views are bound, initViews creates the view
 * model, starts observing it and requests point data. When point data arrives, the card rows are
 * filled and only then is customer loading requested, so every load, including each reload after a
 * child screen returns a change, runs point data first and customer details second. Every child
 * screen is started with request code 8192, and onActivityResult relies on that shared code.
 */
package com.ixderix.passport.activities

import android.content.Intent
import android.view.View
import android.widget.ScrollView

import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.ixderix.passport.R
import com.ixderix.passport.base.SBaseAppCompatActivity
import com.ixderix.passport.databinding.ActivityCustomerInfoBinding
import com.ixderix.passport.extensions.formatCardNumber
import com.ixderix.passport.models.CustomerModel
import com.ixderix.passport.models.response.DMPointModel
import com.ixderix.passport.models.response.getCreditCard
import com.ixderix.passport.models.response.getDMPointCard
import com.ixderix.passport.utils.AWSCognitoUtils
import com.ixderix.passport.utils.CreditCardType
import com.ixderix.passport.utils.DateUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.LoginUtils
import com.ixderix.passport.utils.PointCardUtils
import com.ixderix.passport.utils.ScreenTrackObserver
import com.ixderix.passport.utils.TransferUtils
import com.ixderix.passport.utils.ViewModelUtils
import com.ixderix.passport.viewmodels.CustomerInfoViewModel
import com.ixderix.passport.views.CustomerInfoItemView

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.BindingObject
import org.androidannotations.annotations.DataBound
import org.androidannotations.annotations.EActivity

@EActivity
@DataBound
open class CustomerInfoActivity : SBaseAppCompatActivity() {
    /**
     * Injected by the annotation processor; it can be used only after the views are bound, which
     * is when initViews runs.
     */
    @BindingObject
    lateinit var dataBinding: ActivityCustomerInfoBinding
    /**
     * Supplies the user ID read each time customer data arrives.
     */
    @Bean
    lateinit var awsUtils: AWSCognitoUtils
    /**
     * Assigned in initViews before any observer is registered, so the observers and loadData can
     * use it.
     */
    lateinit var viewModel: CustomerInfoViewModel

    /**
     * Filled from the first customer event and replaced on each later one; reading it earlier
     * throws because it is lateinit.
     */
    lateinit var customerModel: CustomerModel

    private fun loadData() {
        viewModel.getDMPoint()
    }

    private fun observeViewModel() {
        // Runs again on every customer event, so each branch sets its view state again instead of
        // relying on what an earlier event left behind.
        viewModel.customerEvent.observe(this, Observer { customer ->
            //ユーザーID
            val userId = awsUtils.getUserId()
            // A present user ID shows it with an edit icon and a link to the ID change screen; a
            // null ID shows the unregistered text and removes the icon.
            if (userId != null) {
                dataBinding.customerInfoUserIdTitle.text = resources.getString(R.string.registered_info_account_change_user_id)
                dataBinding.itemUserId.valueText = userId
                dataBinding.itemUserId.endImage = R.drawable.ic_edit
                dataBinding.itemUserId.setOnClickListener {
                    UserIdChangeActivity_.intent(this).startForResult(8192)
                }
            } else {
                dataBinding.customerInfoUserIdTitle.text = resources.getString(R.string.common_input_id)
                dataBinding.itemUserId.valueText = resources.getString(R.string.common_unregistered)
                dataBinding.itemUserId.endImage = null
            }
            //Form Type
            if (customer?.formType == 2) {
                dataBinding.layoutJapanese.visibility = View.GONE
                dataBinding.layoutOther.visibility = View.VISIBLE
            } else {
                dataBinding.layoutJapanese.visibility = View.VISIBLE
                dataBinding.layoutOther.visibility = View.GONE
            }

            dataBinding.customer = customer

            customerModel = customer!!

            //Birthday
            val birthday = try {
                // A blank birthday, or one that DateUtils cannot reformat and throws on, shows the
                // unregistered text instead; the result goes to both layouts.
                if (customer.birthday.isNullOrBlank()) resources.getString(R.string.common_unregistered) else DateUtils.reformatDate(customer.birthday,
                    resources.getString(R.string.common_date_format_spaced))
            } catch (e: Exception) {
                resources.getString(R.string.common_unregistered)
            }
            dataBinding.itemBirthday.valueText = birthday
            dataBinding.itemBirthdayOther.valueText = birthday
            // All edit indicators are hidden first, and the status checks below show only the ones
            // that apply.
            dataBinding.igEditInfo.visibility=View.GONE
            dataBinding.igEditInfoOther.visibility=View.GONE
            dataBinding.igChangePassword.visibility=View.GONE
            //パスワード変更
            if (viewModel.getCustomerInfoStatus() != 2) {
                dataBinding.layoutChangePassword.setOnClickListener {
                    PasswordChangeActivity_.intent(this@CustomerInfoActivity).startForResult(8192)
                }
                dataBinding.igChangePassword.visibility = View.VISIBLE
                dataBinding.tvChangePassword.setTextColor(ContextCompat.getColor(this, R.color.colorMediumJungleGreen))
            }
            //個人情報変更
            if (viewModel.getCustomerInfoStatus() == 0) {
                dataBinding.layoutEditInfo.setOnClickListener {
                    // Reads the current event value when the row is tapped, so the edit screen
                    // gets the latest customer data.
                    CustomerInfoChangeActivity_.intent(this@CustomerInfoActivity).setCustomerInfo(viewModel.customerEvent.value).startForResult(
                        8192)
                }
                dataBinding.layoutEditInfoOther.setOnClickListener {
                    CustomerInfoChangeForeignActivity_.intent(this@CustomerInfoActivity).setCustomerInfo(viewModel.customerEvent.value).startForResult(
                        8192)
                }
                dataBinding.igEditInfo.visibility=View.VISIBLE
                dataBinding.igEditInfoOther.visibility=View.VISIBLE

            }
        })
        viewModel.dmPointEvent.observe(this, Observer {
            if (it != null) {
                var isVisibleCard = false
                // The point card row is shown only when the card's isRegistered is 1; a null point
                // card leaves the row as it was.
                val dmPointCard = it.getDMPointCard()
                if (dmPointCard != null) {
                    if (dmPointCard.isRegistered == 1) {
                        bindCard(dataBinding.itemPointCard, null, dmPointCard)
                        isVisibleCard = true
                    } else
                        dataBinding.itemPointCard.visibility = View.GONE
                }
                // Only one of credit or gold fills itemCreditCard: if both customer IDs exist, the
                // credit card wins and the gold card is never looked up.
                if (PointCardUtils.hasCustomerId(this, CreditCardType.CreditCard)) {
                    val creditCard = it.getCreditCard(CreditCardType.CreditCard)
                    if (creditCard != null) {
                        bindCard(dataBinding.itemCreditCard, CreditCardType.CreditCard, creditCard)
                        isVisibleCard = true
                    }
                } else
                    if (PointCardUtils.hasCustomerId(this, CreditCardType.GoldCard)) {
                    val goldCard = it.getCreditCard(CreditCardType.GoldCard)
                    if (goldCard != null) {
                        bindCard(dataBinding.itemCreditCard, CreditCardType.GoldCard, goldCard)
                        isVisibleCard = true
                    }
                } else
                    dataBinding.itemCreditCard.visibility = View.GONE
                if (PointCardUtils.hasCustomerId(this, CreditCardType.LoyalCard)) {
                    val loyalCard = it.getCreditCard(CreditCardType.LoyalCard)
                    if (loyalCard != null) {
                        bindCard(dataBinding.itemLoyalCard, CreditCardType.LoyalCard, loyalCard)
                        isVisibleCard = true
                    }
                } else
                    dataBinding.itemLoyalCard.visibility = View.GONE

                // The whole card section is hidden unless at least one bindCard call above
                // succeeded.
                dataBinding.layoutCard.visibility = if (!isVisibleCard) View.GONE else View.VISIBLE

                // Customer loading is started from here, after point data arrives, rather than
                // from loadData.
                viewModel.loadCustomer()
            }
        })
    }

    @AfterViews
    fun initViews() {
        setToolbarTitleRes(R.string.registered_info_nav_title)
        viewModel = ViewModelUtils.getViewModel(this, CustomerInfoViewModel::class.java)
        // When loading ends, the scroll view returns to the top so refreshed content is shown from
        // its start.
        viewModel.loadingEvent.observe(this as LifecycleOwner, Observer {
            if (it == true)
                showProgress()
            else {
                hideProgress()
                findViewById<ScrollView>(R.id.scroll_view).fullScroll(ScrollView.FOCUS_UP)
            }
        })
        observeViewModel()
        loadData()
        ScreenTrackObserver(this, GoogleAnalyticsUtils.TrackScreens.PERSONAL_INFO).apply {
            lifecycle.addObserver(this)
        }
    }


    /**
     * Result code 8193 with the shared request code 8192 causes a reload; any other pair is
     * ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Reload when a screen started from here reports a change
        if (requestCode == 8192 && resultCode == 8193) {
            loadData()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so a session that needs a fresh login redirects to the login
        // screen even when returning from a child screen.
        LoginUtils.getLoginRequiredMessage(this)?.let {
            TransferUtils.toLoginActivity(this, true, it, LoginActivity.LoginType.OtherNeedLogin)
        }
    }

    /**
     * Errors end this screen, because it has nothing to show without its data.
     */
    override fun onErrorDialogDismissed() {
        finish()
    }

    /**
     * A null type marks the point card, which passes its card number and null name and type;
     * credit card types pass the credit customer ID, the card name and the type instead.
     */
    private fun bindCard(view: CustomerInfoItemView, type: CreditCardType?, model: DMPointModel) {
        if (type == null) {
            view.visibility = View.VISIBLE
            view.setOnClickListener {
                RegisteredCardInfoActivity_.intent(this)
                    .setPointCardNumber(model.cardNumber?.formatCardNumber())
                    .setCardName(null)
                    .setCardType(null)
                    .startForResult(8192)
            }
        } else {
            view.visibility = View.VISIBLE
            view.setOnClickListener {
                RegisteredCardInfoActivity_.intent(this)
                    .setPointCardNumber(model.creditCardCustomerId?.formatCardNumber())
                    .setCardName(model.creditCardName)
                    .setCardType(type)
                    .startForResult(8192)
            }
        }
    }

    companion object
}
