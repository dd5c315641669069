/*
 * Hosts a Japan and a foreign customer-info form as fragments in one container, shows one at a
 * time, and offers public helpers for birthday pickers, text watchers, spinners and keyboard
 * hiding. onInit reuses forms restored by tag or builds new ones, takes japanSelected from the
 * restored Japan form's visibility, and adds only the new forms. lookupPostalCode shows progress
 * and asks ZipCodeViewModel; the observed addressEvent hides progress and passes a non-null
 * address to the Japan form. switchInputFragment flips the visible form and japanSelected
 * together, so the flag always names the form on screen.
 */
package com.ixderix.passport.activities

import android.content.DialogInterface
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CheckedTextView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import cn.quarovik.javelin.base.fragment.BaseFragment
import cn.quarovik.javelin.remote.errorhandler.AppNetWorkErrorEvent
import cn.quarovik.javelin.remote.errorhandler.AppRestErrorEvent
import cn.quarovik.javelin.util.LayoutUtils

import com.ixderix.passport.R
import com.ixderix.passport.base.SBaseAppCompatActivity
import com.ixderix.passport.fragments.customerinfo.CustomerInfoInputForeignFragment_
import com.ixderix.passport.fragments.customerinfo.CustomerInfoInputJapanFragment
import com.ixderix.passport.fragments.customerinfo.CustomerInfoInputJapanFragment_
import com.ixderix.passport.models.response.AddressModel
import com.ixderix.passport.utils.DateUtils
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.ScreenTrackObserver
import com.ixderix.passport.utils.ViewModelUtils
import com.ixderix.passport.utils.errorCode
import com.ixderix.passport.utils.errorMessage
import com.ixderix.passport.viewmodels.ZipCodeViewModel
import com.ixderix.passport.views.AfterTextChangedWatcher

import kotlin.jvm.JvmField

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.Extra

@EActivity
open class CustomerInfoInputActivity : SBaseAppCompatActivity() {

    /**
     * Used by onCustomerInfoInput, which files every event under the personal-info-input screen.
     */
    @Bean
    lateinit var analyticsUtils: GoogleAnalyticsUtils

    /**
     * Assigned in onInit, so calling lookupPostalCode before onInit throws an
     * uninitialized-property error.
     */
    private lateinit var viewModel: ZipCodeViewModel

    @Extra
    @JvmField
    var prefillFromExtras: Boolean = true

    /**
     * Chooses the form shown first; onInit overrides it from restored state, and
     * switchInputFragment toggles it on each swap.
     */
    @Extra
    @JvmField
    var japanSelected: Boolean = true

    /**
     * Slot IDX_JAPAN holds the Japan form and IDX_FOREIGN the foreign one; both are filled in
     * onInit before any swap reads them.
     */
    private val fragments = arrayOfNulls<BaseFragment>(2)

    /**
     * A year of -1 means no date yet, so the picker opens at 1980, month 0, day 1 (month is
     * zero-based, as DatePickerDialog uses); otherwise it opens at the given date. On set,
     * birthdayText shows the formatted date and selectAction gets the picked values; cancel does
     * nothing.
     */
    fun birthdaySelect(
        year: Int, month: Int, day: Int, birthdayText: CheckedTextView,
        selectAction: (year: Int, month: Int, day: Int) -> Unit
    ) {
        // 日付選択
        var getYear = year
        var getMonth = month
        var getDay = day
        // Only the year is checked, but month and day are replaced too, so a -1 year never opens
        // with a stale month or day.
        if (getYear == -1) {
            getYear = DEFAULT_YEAR
            getMonth = DEFAULT_MONTH
            getDay = DEFAULT_DAY
        }

        DialogUtils.showDatePicker(
            this,
            android.app.DatePickerDialog.OnDateSetListener { v, y, m, d ->
                getYear = y
                getMonth = m
                getDay = d
                birthdayText.text = DateUtils.formatDateParts(
                    y,
                    m,
                    d,
                    getString(R.string.common_date_format_spaced)
                )
                selectAction(y, m, d)
            },
            {
                // Nothing
            },
            getYear,
            getMonth,
            getDay
        )
    }

    /**
     * editAction runs after every change to the field's text.
     */
    fun addCommonTextWatcher(editText: EditText, editAction: () -> Unit) {
        editText.addTextChangedListener(AfterTextChangedWatcher {
            editAction()
        })
    }

    /**
     * Gaining focus hides the soft keyboard; losing focus does nothing.
     */
    fun hideKeyboardOnFocus(frame: FrameLayout) {
        frame.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                LayoutUtils.hideSoftKeyboard(this)
            }
        }
    }

    /**
     * item_spinner_main lays out the closed spinner and item_spinner the dropdown rows.
     */
    fun setupSpinner(spinner: Spinner, stringArray: Array<String>, selectAction: () -> Unit) {
        val spinnerContent =
            ArrayAdapter(applicationContext, R.layout.item_spinner_main, stringArray)
        spinnerContent.setDropDownViewResource(R.layout.item_spinner)
        spinner.adapter = spinnerContent
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Position 0 is drawn in the hint colour as a placeholder; other positions keep
                // the layout's colour, and selectAction runs for every position.
                if (position == 0) {
                    (view as? TextView)?.setTextColor(
                        ContextCompat.getColor(
                            this@CustomerInfoInputActivity,
                            R.color.colorHintColor
                        )
                    )
                }
                selectAction()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }

    /**
     * Clears the progress shown by lookupPostalCode before the base class reports the error.
     */
    override fun onAppNetWorkError(event: AppNetWorkErrorEvent) {
        hideProgress()
        super.onAppNetWorkError(event)
    }

    override fun onAppRestError(event: AppRestErrorEvent) {
        hideProgress()
        // Error code "51" with HTTP 400 shows the server's message under the common error title;
        // any other REST error goes to the base handler.
        if (errorCode(event) == "51" && event.statusCode == 400) {
            showRestErrorDialog(
                title = getString(R.string.common_error_title),
                message = errorMessage(event),
                event = event
            )
        } else {
            super.onAppRestError(event)
        }
    }

    fun onCustomerInfoInput(action: GoogleAnalyticsUtils.TrackActions, label: String? = null) {
        analyticsUtils.trackEvent(
            GoogleAnalyticsUtils.TrackScreens.PERSONAL_INFO_INPUT,
            action,
            label
        )
    }

    /**
     * Progress stays up until addressEvent emits or one of the error handlers runs.
     */
    fun lookupPostalCode(postalCode: String) {
        showProgress()
        viewModel.searchAddress(postalCode)
    }

    @AfterViews
    fun onInit() {
        setToolbarTitleRes(R.string.new_register_info_nav_title)

        // The tags match those addFragments sets from each fragment's class name, so forms kept by
        // the fragment manager are found again here.
        val restoredJapan = supportFragmentManager.findFragmentByTag(
            CustomerInfoInputJapanFragment_::class.java.name
        ) as? BaseFragment
        val restoredForeign = supportFragmentManager.findFragmentByTag(
            CustomerInfoInputForeignFragment_::class.java.name
        ) as? BaseFragment
        fragments[0] = restoredJapan ?: CustomerInfoInputJapanFragment_.builder().build()
        fragments[1] = restoredForeign ?: CustomerInfoInputForeignFragment_.builder().build()
        // A restored Japan form that isn't hidden was the one on screen, so its visibility wins
        // over the extra.
        if (restoredJapan != null) japanSelected = !restoredJapan.isHidden

        viewModel = ViewModelUtils.getViewModel(this, ZipCodeViewModel::class.java)
        // A null address only hides progress; a non-null one is applied only when slot 0 is a
        // CustomerInfoInputJapanFragment.
        viewModel.addressEvent.observe(this, Observer<AddressModel?> {
            this@CustomerInfoInputActivity.hideProgress()
            it?.let {
                (fragments[0] as? CustomerInfoInputJapanFragment)?.applyAddress(it)
            }
        })

        // Forms not restored from saved state are added, and japanSelected picks which one is shown first.
        addFragments(
            R.id.content_frame,
            pos = if (japanSelected) IDX_JAPAN else IDX_FOREIGN,
            items = arrayOf<Fragment?>(
                if (restoredJapan == null) fragments[IDX_JAPAN] else null,
                if (restoredForeign == null) fragments[IDX_FOREIGN] else null
            )
        )

        // Ties screen tracking for the personal-info-input screen to this activity's lifecycle.
        lifecycle.addObserver(
            ScreenTrackObserver(
                this,
                GoogleAnalyticsUtils.TrackScreens.PERSONAL_INFO_INPUT
            )
        )
    }

    /**
     * With no call to super, the back key leaves the activity open.
     */
    override fun onBackPressed() {
    }

    /**
     * Adds [items] to [containerId], each tagged with its class name, and hides all but the one at
     * [pos].
     */
    private fun addFragments(containerId: Int, pos: Int, items: Array<Fragment?>) {
        // Null entries are skipped, so restored forms keep their saved visibility. Example: pos 1
        // with both entries set adds both, hides the Japan form and leaves the foreign one shown.
        val transaction = supportFragmentManager.beginTransaction()
        items.forEachIndexed { index, fragment ->
            if (fragment != null) {
                transaction.add(containerId, fragment, fragment.javaClass.name)
                if (index != pos) transaction.hide(fragment)
            }
        }
        transaction.commit()
    }

    /** Shows [show] and hides [hide]. */
    private fun swapFragments(show: Fragment?, hide: Fragment?) {
        val transaction = supportFragmentManager.beginTransaction()
        show?.let { transaction.show(it) }
        hide?.let { transaction.hide(it) }
        transaction.commit()
    }

    // Switches between the Japan and the foreign input form
    fun switchInputFragment() {
        // With japanSelected true, fragments[1] is shown and fragments[0] hidden, then the flag
        // becomes false.
        swapFragments(
            fragments[if (japanSelected) IDX_FOREIGN else IDX_JAPAN],
            fragments[if (japanSelected) IDX_JAPAN else IDX_FOREIGN]
        )
        japanSelected = !japanSelected
    }

    /**
     * Default birthday for the picker and the slot indices into fragments.
     */
    companion object {
        private const val DEFAULT_YEAR = 1980
        private const val DEFAULT_MONTH = 0
        private const val DEFAULT_DAY = 1
        private const val IDX_JAPAN = 0
        private const val IDX_FOREIGN = 1
    }

}
