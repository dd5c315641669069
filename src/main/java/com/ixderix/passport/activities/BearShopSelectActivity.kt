/*
 * Lets the user pick a country and a shop as one step of sign-up, then continues to the promo-code
 * screen. After views are bound, the view model is created and three requests start, and the shop
 * spinner is filled at once from viewModel.shops. The country spinner is filled when
 * countriesEvent arrives. The progress indicator clears only once countries are loaded and
 * boolEvent is true. Confirm writes both choices into SignUpViewModel's shared properties, and
 * failed requests offer retry dialogs that re-issue them.
 */
package com.ixderix.passport.activities

import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView

import androidx.core.content.ContextCompat

import cn.quarovik.javelin.remote.errorhandler.AppRestErrorEvent
import cn.quarovik.javelin.util.Exclusive

import com.ixderix.passport.R
import com.ixderix.passport.adapters.BearShopAdapter
import com.ixderix.passport.adapters.CountryAdapter
import com.ixderix.passport.base.SBaseAppCompatActivity
import com.ixderix.passport.models.CountryModel
import com.ixderix.passport.models.response.ShopInfoModel
import com.ixderix.passport.utils.ConfigUtils
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.ScreenTrackObserver
import com.ixderix.passport.utils.ViewModelUtils
import com.ixderix.passport.viewmodels.BearShopSelectViewModel
import com.ixderix.passport.viewmodels.SignUpViewModel

import java.util.Locale


import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EActivity
import android.widget.Button
import android.widget.Spinner

@EActivity
open class BearShopSelectActivity : SBaseAppCompatActivity() {

    private lateinit var viewModel: BearShopSelectViewModel
    /**
     * Set when the first country list arrives. It gates hiding the progress indicator and tells
     * showErrorDialog whether countries still need fetching.
     */
    private var countriesLoaded = false
    /**
     * Index within the list that already has the placeholder prepended, so a real entry is 1 or
     * more. It becomes -1 when the code "159" is absent or the list is null.
     */
    private var japanCountryIndex = 0

    /**
     * Always yields true. The touch listeners treat a null result from Exclusive.tryRun with this
     * listener as a reason to swallow the tap.
     */
    private val exclusiveListener = object : Exclusive.ExclusiveListener<Boolean> {
        override fun onRun(): Boolean {
            return true
        }
    }

    @Bean
    lateinit var analyticsUtils: GoogleAnalyticsUtils

    @AfterViews
    fun setUpViews() {
        setToolbarTitleRes(R.string.attribute_nav_title)

        // Must run before setupShopSpinner, which reads viewModel.shops from the lateinit property
        // set here.
        setUpViewModel()
        setupShopSpinner(viewModel.shops)
        // Both spinners start on the placeholder (or are empty), so this leaves the button
        // disabled until the user picks entries.
        updateConfirmButton()
        lifecycle.addObserver(ScreenTrackObserver(this, GoogleAnalyticsUtils.TrackScreens.REGISTER_ATTRIBUTION))
    }

    private fun setUpViewModel() {
        viewModel = ViewModelUtils.getViewModel(this, BearShopSelectViewModel::class.java)

        // The two observers can fire in either order, and whichever fires second hides the
        // progress. For example, if boolEvent becomes true first, nothing happens until countries
        // arrive and this block sees boolEvent true.
        viewModel.countriesEvent.observe(this, androidx.lifecycle.Observer {
            setupCountrySpinner(it?.countries)
            countriesLoaded = true
            if (viewModel.boolEvent.value == true) {
                hideProgress()
            }
        })

        viewModel.boolEvent.observe(this, androidx.lifecycle.Observer {
            if (it == true && countriesLoaded) {
                hideProgress()
            }
        })

        // Shown before the requests so the observers above have something to dismiss.
        showProgress()

        viewModel.setPrefTimeout()
        viewModel.updateUserSettings()
        viewModel.getCountries()
    }

    @Click
    fun btnConfirm() {
        // Selections are read from the spinners at click time. The shop id and country name are
        // sent to analytics in a map keyed 3 and 15, and the same shop id is passed as the event
        // value.
        Exclusive.getInstance().execute(Runnable {
            val countryName = (findViewById<Spinner>(R.id.spinner_country).selectedItem as? CountryModel)?.countryName
            SignUpViewModel.countryCode = (findViewById<Spinner>(R.id.spinner_country).selectedItem as? CountryModel)?.countryCode
            SignUpViewModel.mostUsedShopId = (findViewById<Spinner>(R.id.spinner_shop).selectedItem as? ShopInfoModel)?.shopId
            analyticsUtils.trackEvent(GoogleAnalyticsUtils.TrackScreens.REGISTER_ATTRIBUTION,
                    GoogleAnalyticsUtils.TrackActions.BUTTON_NEXT,
                    SignUpViewModel.mostUsedShopId,
                    mapOf(Pair(3, countryName!!),
                            Pair(15, SignUpViewModel.mostUsedShopId!!)))
            PromoCodeInputActivity_.intent(this).start()
        })
    }

    private fun setupCountrySpinner(datas: List<CountryModel?>?) {
        // Prepends a placeholder with code "0" at index 0, shifting every real country up by one.
        // If datas is null the whole chain yields null and the adapter gets null.
        val modifiedList = datas?.filterNotNull()?.toMutableList()?.apply {
            this.add(0, CountryModel().apply {
                countryCode = "0"
                countryName = resources.getString(R.string.common_input_list_select_placeholder)
            })
        }

        val adapter = CountryAdapter(modifiedList)
        adapter.selectedPosition = ContextCompat.getColor(this, R.color.colorHintColor)
        adapter.drawable = ColorDrawable(ContextCompat.getColor(this, R.color.colorSelectColor))

        findViewById<Spinner>(R.id.spinner_country).adapter = adapter
        adapter.notifyDataSetChanged()

        findViewById<Spinner>(R.id.spinner_country).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                // On release, a null tryRun result consumes the touch so the dropdown does not
                // open. Otherwise a spinner still on the placeholder jumps to index 1 before the
                // event passes to the activity's own onTouchEvent.
                if (event.action == MotionEvent.ACTION_UP && Exclusive.tryRun(exclusiveListener) == null) {
                    return true
                }

                if (event.action == MotionEvent.ACTION_UP) {
                    if (findViewById<Spinner>(R.id.spinner_country).selectedItemPosition == 0) {
                        findViewById<Spinner>(R.id.spinner_country).setSelection(1)
                    }
                }
                return super@BearShopSelectActivity.onTouchEvent(event)
            }
        })

        findViewById<Spinner>(R.id.spinner_country).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
                // intentionally do nothing
            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // pendingPosition mirrors the selection, except that the placeholder at 0 is
                // stored as -1.
                if (position != 0) {
                    (findViewById<Spinner>(R.id.spinner_country).adapter as CountryAdapter).pendingPosition = position
                } else {
                    (findViewById<Spinner>(R.id.spinner_country).adapter as CountryAdapter).pendingPosition = -1
                }
                updateConfirmButton()
            }
        }
        val currentLocale = ConfigUtils.getLocale(this)
        // Searches the list that includes the placeholder, so the stored index already accounts
        // for the shift.
        japanCountryIndex = modifiedList?.indexOfFirst { it?.countryCode == "159" } ?: -1
        if (currentLocale == Locale.JAPAN || currentLocale == Locale.JAPANESE) {
            // Posting defers the selection until the spinner has processed its new adapter. The
            // selection then fires onItemSelected, which updates the confirm button.
            findViewById<Spinner>(R.id.spinner_country).post {
                findViewById<Spinner>(R.id.spinner_country).setSelection(japanCountryIndex)
            }
        }
    }

    private fun setupShopSpinner(datas: List<ShopInfoModel>?) {
        // Unlike the country list, nulls are not filtered here, and the placeholder sets only
        // fullName. A null datas leaves modifiedList null.
        val modifiedList = datas?.toMutableList()?.apply {
            this.add(0, ShopInfoModel().apply {
                fullName = resources.getString(R.string.common_input_list_select_placeholder)
            })
        }

        val adapter = BearShopAdapter(modifiedList)
        adapter.selectedPosition = ContextCompat.getColor(this, R.color.colorHintColor)
        adapter.drawable = ColorDrawable(ContextCompat.getColor(this, R.color.colorSelectColor))

        findViewById<Spinner>(R.id.spinner_shop).adapter = adapter
        adapter.notifyDataSetChanged()

        findViewById<Spinner>(R.id.spinner_shop).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                // Same touch handling as the country spinner: block on a null tryRun result, and
                // otherwise skip past the placeholder on release.
                if (event.action == MotionEvent.ACTION_UP && Exclusive.tryRun(exclusiveListener) == null) {
                    return true
                }

                if (event.action == MotionEvent.ACTION_UP) {
                    if (findViewById<Spinner>(R.id.spinner_shop).selectedItemPosition == 0) {
                        findViewById<Spinner>(R.id.spinner_shop).setSelection(1)
                    }
                }
                return super@BearShopSelectActivity.onTouchEvent(event)
            }
        })

        findViewById<Spinner>(R.id.spinner_shop).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
                // intentionally do nothing
            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Stores -1 for the placeholder, otherwise the position, then re-evaluates whether
                // confirm is allowed.
                if (position != 0) {
                    (findViewById<Spinner>(R.id.spinner_shop).adapter as BearShopAdapter).pendingPosition = position
                } else {
                    (findViewById<Spinner>(R.id.spinner_shop).adapter as BearShopAdapter).pendingPosition = -1
                }
                updateConfirmButton()
            }
        }
    }

    /**
     * Enabled only when both spinners have a real entry selected (past the placeholder at 0).
     */
    private fun updateConfirmButton() {
        findViewById<Button>(R.id.btn_confirm).isEnabled =
                findViewById<Spinner>(R.id.spinner_country).selectedItemPosition > 0 && findViewById<Spinner>(R.id.spinner_shop).selectedItemPosition > 0
    }

    /**
     * Any REST failure clears the progress first. Only task ids 0 and 6 get a retry dialog, and
     * other ids just leave the screen idle.
     */
    override fun onAppRestError(event: AppRestErrorEvent) {
        hideProgress()
        when (event.wrapper?.taskId) {
            0 -> {
                // Retry re-runs only updateUserSettings. On success the boolEvent observer hides
                // progress, provided countries are already loaded.
                DialogUtils.showRetryDialog(this, DialogInterface.OnClickListener { _, _ ->
                    showProgress()
                    viewModel.updateUserSettings()
                })
            }
            6 -> {
                // Retry re-runs only getCountries, which fires countriesEvent again and rebuilds
                // the country spinner with a fresh adapter.
                DialogUtils.showRetryDialog(this, DialogInterface.OnClickListener { _, _ ->
                    showProgress()
                    viewModel.getCountries()
                })
            }
        }
    }

    override fun showErrorDialog(title: String, message: String, okListener: DialogInterface.OnClickListener) {
        hideProgress()
        DialogUtils.showErrorDialog(this,
                DialogInterface.OnClickListener { dialog, which ->
                    dialog.dismiss()

                    // Both checks run independently, so if neither request finished, both are
                    // re-issued. Each request's observer later clears the progress once both
                    // conditions hold.
                    if (viewModel.boolEvent.value != true) {
                        showProgress()
                        viewModel.updateUserSettings()
                    }
                    if (!countriesLoaded) {
                        showProgress()
                        viewModel.getCountries()
                    }
                })
    }

    /**
     * Back is swallowed, so the confirm button is the only way onward from this screen.
     */
    override fun onBackPressed() {
        // prevent back
    }
}
