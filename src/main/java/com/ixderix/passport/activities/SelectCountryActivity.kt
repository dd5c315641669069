/*
 * Lets the user pick a country of residence from a spinner and send it with the promotion-code
 * request. initScreen reads the locale and sets up two view models. The sign-up one loads the
 * country list into the spinner. Confirming asks the user view model for an active status, and
 * that result triggers the submission with the chosen country code. A successful submission moves
 * on to the main task. The spinner starts on a placeholder, and the confirm button is enabled only
 * while a real country is selected.
 */
package com.ixderix.passport.activities

import androidx.lifecycle.Observer
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.Spinner
import cn.quarovik.javelin.util.LogUtils
import com.ixderix.passport.R
import com.ixderix.passport.adapters.CountryAdapter
import com.ixderix.passport.base.SBaseAppCompatActivity
import com.ixderix.passport.models.CountryModel
import com.ixderix.passport.utils.ConfigUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.ScreenTrackObserver
import com.ixderix.passport.utils.TransferUtils
import com.ixderix.passport.utils.ViewModelUtils
import com.ixderix.passport.viewmodels.SignUpViewModel
import com.ixderix.passport.viewmodels.UserViewModel
import java.util.Locale
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.ViewById

@EActivity
open class SelectCountryActivity : SBaseAppCompatActivity() {

    lateinit var signUpViewModel: SignUpViewModel
    lateinit var userViewModel: UserViewModel

    private var isJapanese = false
    /**
     * Set once the country list has arrived; the error dialog closes the screen only while this is
     * still false.
     */
    private var countriesLoaded = false

    @ViewById
    lateinit var countrySpinner: Spinner

    @ViewById
    lateinit var confirmButton: Button

    @AfterViews
    fun initScreen() {

        setToolbarTitleRes(R.string.promotion_code_country_name)

        val locale = ConfigUtils.getLocale(this)
        isJapanese = locale == Locale.JAPAN || locale == Locale.JAPANESE

        initViewModels()

        val screenTrackObserver = ScreenTrackObserver(this, GoogleAnalyticsUtils.TrackScreens.RESIDENCE)
        lifecycle.addObserver(screenTrackObserver)
    }

    fun initViewModels() {

        signUpViewModel = ViewModelUtils.getViewModel(this, SignUpViewModel::class.java)
        userViewModel = ViewModelUtils.getViewModel(this, UserViewModel::class.java)

        // The fetch starts before the observers are attached; LiveData still hands its latest
        // value to an observer added later.
        signUpViewModel.fetchCountryList()

        signUpViewModel.getPromoSendResultEvent().observe(this, Observer {isSuccess ->
            if (isSuccess == true) {
                TransferUtils.navigateToMainTask(this)
            }
        })

        signUpViewModel.getCountryList().observe(this, Observer { response ->
            populateSpinner(response?.countries?.toMutableList())
            countriesLoaded = true
        })

        userViewModel.activeResult.observe(this, Observer { modified ->
            if (modified == null || modified != 0) {
                val selectedCountry = countrySpinner.selectedItem as? CountryModel
                LogUtils.log(selectedCountry?.countryName)
                // The residence goes to the server with the promotion-code request, without a code.
                SignUpViewModel.promoCode = null
                // Both values are set on SignUpViewModel itself, not on the instance, and they
                // must be in place before submitPromoCode is called.
                SignUpViewModel.countryCode = selectedCountry?.countryCode
                signUpViewModel.submitPromoCode()
            }
        })
    }

    @Click
    fun onConfirmClicked() {

        // Only starts the check; the submission happens in the activeResult observer.
        userViewModel.checkActiveStatus(1)
    }

    private fun populateSpinner(data: MutableList<CountryModel>?) {

        // Placeholder entry shown before a country is chosen
        if (data != null) {
            // With a null list no placeholder is added; otherwise index 0 holds it and every
            // country moves down by one, which the position-0 checks below rely on.
            val placeHolder = CountryModel()
            placeHolder.countryCode = "0"
            placeHolder.countryName = resources.getString(R.string.inbound_custom_info_sex_placeholder)
            data.add(0, placeHolder)
        }

        val countryAdapter = CountryAdapter(data)
        countryAdapter.selectedPosition = resources.getColor(R.color.colorHintColor)
        countryAdapter.drawable = ColorDrawable(resources.getColor(R.color.colorSelectColor))

        countrySpinner.adapter = countryAdapter
        countryAdapter.notifyDataSetChanged()

        // Index 0 is the placeholder, so nothing real is chosen at first.
        countrySpinner.setSelection(0)

        countrySpinner.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                // Move off the placeholder once the spinner is touched
                if (event.action == MotionEvent.ACTION_UP && countrySpinner.selectedItemPosition == 0) {
                    countrySpinner.setSelection(1)
                }
                return super@SelectCountryActivity.onTouchEvent(event)
            }
        })

        countrySpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // pendingPosition is -1 for the placeholder and the spinner position for a
                // country, for example 3 for the third country.
                if (position != 0) {
                    (countrySpinner.adapter as CountryAdapter).pendingPosition = position
                } else {
                    (countrySpinner.adapter as CountryAdapter).pendingPosition = -1
                }

                // Confirm stays disabled while the placeholder is selected.
                confirmButton.isEnabled =  (countrySpinner.selectedItemPosition != 0)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                TODO("not implemented")
            }
        }
    }

    override fun showErrorDialog(title: String, message: String, okListener: DialogInterface.OnClickListener) {
        // OK always dismisses the dialog and, when no country list has loaded, also finishes the
        // screen.
        showErrorDialog(title, message, resources.getString(R.string.ok), DialogInterface.OnClickListener { dialog, _ ->
            dialog.dismiss()
            if (!countriesLoaded) finish()
        })
    }
}
