/*
 * Shows the signed-in user's registration details. setup runs once the views are bound: it creates
 * RegisterInfoViewModel and observes its loading, point and customer events. Loading is a fixed
 * chain. fetchDMPoint's result shows the card number and calls updateView, which shows the user id
 * and calls loadCustomer. The customer result then picks the Japanese or foreign layout, formats
 * the birthday and enables the password and edit entries according to viewModel.registerState.
 * customerInfo keeps the latest customer so the edit screens can receive it.
 */
package com.ixderix.passport.activities

import androidx.lifecycle.Observer
import android.content.Intent
import android.view.View
import android.widget.ScrollView
import com.ixderix.passport.App
import com.ixderix.passport.R
import com.ixderix.passport.base.SBaseAppCompatActivity
import com.ixderix.passport.databinding.ActivityRegisteredInfoBinding
import com.ixderix.passport.models.CustomerModel
import com.ixderix.passport.models.response.DMPointResponse
import com.ixderix.passport.extensions.formatCardNumber
import com.ixderix.passport.utils.AWSCognitoUtils_
import com.ixderix.passport.utils.DateUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.ScreenTrackObserver
import com.ixderix.passport.viewmodels.RegisterInfoViewModel
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.BindingObject
import org.androidannotations.annotations.DataBound
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.ViewById

/**
 * 登録情報
 */
@EActivity
@DataBound
open class RegisterInfoActivity : SBaseAppCompatActivity() {

    /**
     * Assigned by the subclass before setup is called; every observer below writes into it
     * directly.
     */
    @BindingObject
    lateinit var dataBinding: ActivityRegisteredInfoBinding

    @ViewById
    lateinit var scrollView: ScrollView
    /**
     * Created in setup; onResume calls through it, so setup has to have run by the first onResume,
     * as a lateinit read before that throws.
     */
    lateinit var viewModel: RegisterInfoViewModel

    /**
     * Replaced on each customer event; the edit click handlers read it at click time, so they pass
     * on the most recent customer.
     */
    lateinit var customerInfo: CustomerModel

    @AfterViews
    fun setup() {
        setToolbarTitleRes(R.string.registered_info_nav_title)
        viewModel = RegisterInfoViewModel.create(this)

        // A true value shows progress; false or null hides it and scrolls back to the top of the
        // page.
        this.viewModel.loadingEvent.observe(this, Observer {
            if(it==true) showProgress() else {
                hideProgress()
                scrollView.fullScroll(View.FOCUS_UP)
            }
        })

        observeCustomer()

        // Tracks this screen as PERSONAL_INFO by tying a ScreenTrackObserver to the activity
        // lifecycle.
        val screenTrackObserver = ScreenTrackObserver(this, GoogleAnalyticsUtils.TrackScreens.PERSONAL_INFO)
        this.lifecycle.addObserver(screenTrackObserver)
    }


    /**
     * Data is fetched on every resume unless App.instance.checkOnResume is set, and the fetch starts before
     * super.onResume.
     */
    override fun onResume() {
        if(!App.instance.checkOnResume) {
            this.loadData()
        }
        super.onResume()
    }

    fun onBackClick() {
        finish()
    }

    private fun loadData() {
        viewModel.fetchDMPoint()
    }

    /**
     * Shows the Cognito user id, or the unregistered label when it is null, then starts the
     * customer load whose result arrives through customerEvent.
     */
    private fun updateView() {
        val userName = AWSCognitoUtils_.getInstance(this).getUserId()
        dataBinding.itemUserId.valueText = userName ?: resources.getString(R.string.unregistered)
        viewModel.loadCustomer()
    }

    private fun observeCustomer() {
        viewModel.customerEvent.observe(this, Observer<CustomerModel> {
            // formType 2 shows the foreign layout; any other value, including a null customer,
            // shows the Japanese one.
            if(it?.formType == 2){
                dataBinding.layoutJapanese.visibility = View.GONE
                dataBinding.layoutOther.visibility = View.VISIBLE
            } else {
                dataBinding.layoutJapanese.visibility = View.VISIBLE
                dataBinding.layoutOther.visibility = View.GONE
            }

            dataBinding.customer = it
            customerInfo = it!!

            // A null or blank birthday, or any exception from reformatDate, yields the
            // unregistered label; otherwise the date is reformatted with date_format_ymd. The same
            // text feeds both layouts.
            val birthday = try {
                 if (it.birthday.isNullOrBlank()) {
                    resources.getString(R.string.unregistered)
                } else {
                     DateUtils.reformatDate(it.birthday, resources.getString(R.string.date_format_ymd))
                }
            } catch (e: Exception) {
                resources.getString(R.string.unregistered)
            }
            dataBinding.rivBirthday.valueText = birthday
            dataBinding.rivBirthdayForeign.valueText = birthday
            // All three entries are hidden first and then re-shown by state. Any registerState but
            // 2 shows change password, and 0 also shows both edit entries. For example, state 1
            // shows only change password and state 2 shows none.
            dataBinding.igEditInfo.visibility=View.GONE
            dataBinding.igEditInfoOther.visibility=View.GONE
            dataBinding.igChangePassword.visibility=View.GONE

            if(viewModel.registerState != 2) {
                dataBinding.registerInfoRelativePassword.setOnClickListener {
                    val intent = Intent(this,ChangePasswordActivity_::class.java)
                    startActivity(intent)
                }
                dataBinding.igChangePassword.visibility=View.VISIBLE
            }
            if(viewModel.registerState == 0) {
                dataBinding.registerInfoChange.setOnClickListener {
                    // The Japanese form opens RegisterInfoChangeActivity_ and the foreign form
                    // opens RegisterInfoChangeForeignActivity_; each is handed customerInfo as an
                    // extra.
                    RegisterInfoChangeActivity_.intent(this).setCustomerInfo(customerInfo).start()
                }
                dataBinding.registerInfoChangeOther.setOnClickListener {
                    RegisterInfoChangeForeignActivity_.intent(this).customerInfo(customerInfo).start()
                }
                dataBinding.igEditInfo.visibility=View.VISIBLE
                dataBinding.igEditInfoOther.visibility=View.VISIBLE
            }
        })

        viewModel.dmPointEvent.observe(this, Observer<DMPointResponse> {
            // The card number is reformatted in place on the response object, and a null or empty
            // result shows the unregistered label.
            it?.cardNumber = it?.cardNumber?.formatCardNumber()
            dataBinding.itemCardName.valueText =
                if (it?.cardNumber.isNullOrEmpty())
                    resources.getString(R.string.unregistered)
                else it?.cardNumber
            // Chains the next load, so every points result also reloads the user id and customer.
            updateView()
        })
    }
}
