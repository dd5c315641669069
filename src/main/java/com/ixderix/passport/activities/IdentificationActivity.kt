/*
 * Birthday confirmation screen: the user picks a date, and the confirm button sends it with the
 * token through IdentificationViewModel. The request goes to registerCard when isCustomer is set,
 * and to applyPromoCode otherwise. A true resultEvent records last page 4 and shows a completion
 * dialog that navigates to the main screen. An HTTP 400 error shows a birthday-mismatch dialog,
 * while other errors go to the base class handling.
 */
package com.ixderix.passport.activities

import com.ixderix.passport.utils.AppPref
import android.app.DatePickerDialog
import androidx.lifecycle.Observer
import android.content.DialogInterface
import android.widget.Button
import android.widget.CheckedTextView

import cn.quarovik.javelin.remote.errorhandler.AppRestErrorEvent
import cn.quarovik.javelin.util.Exclusive

import com.ixderix.passport.R
import com.ixderix.passport.base.SBaseAppCompatActivity
import com.ixderix.passport.utils.AppPref_
import com.ixderix.passport.utils.DateUtils
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.ScreenTrackObserver
import com.ixderix.passport.utils.TransferUtils
import com.ixderix.passport.utils.Utils
import com.ixderix.passport.utils.ViewModelUtils
import com.ixderix.passport.viewmodels.IdentificationViewModel

import kotlin.jvm.JvmField

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.Extra
import org.androidannotations.annotations.ViewById

@EActivity
open class IdentificationActivity : SBaseAppCompatActivity() {

    @ViewById lateinit var ctvBirthday: CheckedTextView
    @ViewById lateinit var btnConfirm: Button

    @Extra @JvmField var token: String? = null
    @Extra @JvmField var secondaryCode: String? = null
    @Extra @JvmField var fallbackCode: String? = null

    @Extra @JvmField var isCustomer: Boolean = false

    // Data
    lateinit var viewModel: IdentificationViewModel
    /**
     * Assigned in initViewModel, which runs from setupScreen.
     */
    lateinit var appPref: AppPref_

    /**
     * -1 marks that no date has been picked yet. month uses the DatePicker's zero-based numbering.
     */
    private var year: Int = -1
    private var month: Int = -1
    private var day: Int = -1

    // Private methods
    private fun initViewModel() {
        appPref = AppPref_(applicationContext)
        viewModel = ViewModelUtils.getViewModel(this, IdentificationViewModel::class.java)
        // Only a true result reacts; false or null is ignored. The observer is bound to this
        // activity's lifecycle.
        viewModel.resultEvent.observe(this, Observer { result ->
            if (result == true) {
                updatePrefStatus()
                showRegisterCompleteDialog()
            }
        })
    }

    private fun updatePrefStatus() {
        // Writes 4 as the last page through a new AppPref instance, not through the appPref field.
        Utils.updateLastPage(AppPref(applicationContext), 4)
    }

    private fun showRegisterCompleteDialog() {
        DialogUtils.showDialog(this,
                resources.getString(R.string.point_card_register_complete),
                DialogInterface.OnClickListener { dialog, _ ->
                    dialog.dismiss()
                    TransferUtils.navigateToMain(this)
                },
                resources.getString(R.string.point_card_register_complete_button),
                false)
    }

    fun shouldHandleError(event: AppRestErrorEvent): Boolean {
        // Returns true when the event has no wrapper, or when its taskId is not in
        // getIgnoredErrorCodes(). For example, a null wrapper always gives true.
        return event.wrapper == null || !getIgnoredErrorCodes().contains(event.wrapper!!.taskId)
    }

    override fun onAppRestError(event: AppRestErrorEvent) {
        // Progress is hidden first, so the spinner never stays up behind either dialog.
        hideProgress()
        // A 400 status is read as a birthday mismatch and only dismisses the dialog; every other
        // status falls through to the base handler.
        if (event.statusCode == 400) {
            DialogUtils.showDialog(this,
                    resources.getString(R.string.point_card_birthday_mismatch_title),
                    resources.getString(R.string.point_card_birthday_mismatch_message),
                    DialogInterface.OnClickListener { dialog, _ ->
                        dialog.dismiss()
                    }, false)
        } else {
            super.onAppRestError(event)
        }
    }

    // Views binding
    @AfterViews
    fun setupScreen() {
        setToolbarTitleRes(R.string.point_card_confirm_nav_title)
        initViewModel()
        // Confirm stays disabled until a date is picked in onBirthdayClick, so the year, month and
        // day fields are no longer -1 when confirming.
        btnConfirm.isEnabled = false

        // Screen tracking
        val observer = ScreenTrackObserver(this,
                GoogleAnalyticsUtils.TrackScreens.IDENTIFICATION)
        lifecycle.addObserver(observer)
    }

    // User interactions
    @Click
    fun onBirthdayClick() {
        ctvBirthday.isChecked = true

        var y = year; var m = month; var d = day
        // With no earlier pick, the picker opens at year 1980, month 0 and day 1. Otherwise it
        // reopens at the last chosen date.
        if (y == -1) {
            y = 1980; m = 0; d = 1
        }
        DialogUtils.showDatePicker(this, DatePickerDialog.OnDateSetListener { _, year, month, day ->
            this.year = year; this.month = month; this.day = day
            ctvBirthday.text = DateUtils.reformatDate(DateUtils.toDateString(year, month, day), getString(R.string.date_format_ymd))
            btnConfirm.isEnabled = true
        }, {
            // Cancelling only unchecks the field; any earlier date and the button's enabled state
            // are kept.
            ctvBirthday.isChecked = false
        }, y, m, d)
    }

    @Click
    fun onConfirmClick() {
        // A null or blank fallbackCode is replaced by the fixed default "159" before being passed
        // on.
        val fallbackCode = if (this.fallbackCode.isNullOrBlank()) "159" else this.fallbackCode
        // A null token sends nothing, and the button press has no effect.
        token?.also {
            Exclusive.getInstance().execute {
                // isCustomer selects card registration; otherwise the promo path also sends
                // secondaryCode and the resolved fallbackCode.
                if (isCustomer) {
                    viewModel.registerCard(it, year, month, day)
                } else {
                    viewModel.applyPromoCode(it, year, month, day, secondaryCode, fallbackCode)
                }
            }
        }
    }
}
