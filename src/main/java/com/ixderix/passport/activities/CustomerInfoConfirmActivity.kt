/*
 * Shows a read-only summary of the registration data passed in as the customerInfo extra, and on
 * confirmation submits it through RegisterInfoViewModel.register. The isOther extra decides which
 * of two layouts is visible, and the buttons in both layouts make the same register call. Any
 * value from getCustomerEvent opens a dialog whose button navigates to the main screen. A
 * bad-request error instead returns the mapped error to the caller with result code 100 and
 * finishes.
 */
package com.ixderix.passport.activities

import androidx.lifecycle.Observer
import android.content.DialogInterface
import android.content.Intent
import android.view.View

import cn.quarovik.javelin.data.models.ErrorData
import cn.quarovik.javelin.remote.errorhandler.AppRestErrorEvent

import com.ixderix.passport.R
import com.ixderix.passport.base.SBaseAppCompatActivity
import com.ixderix.passport.databinding.ActivityCustomerInfoConfirmBinding
import com.ixderix.passport.models.CustomerInfoPost
import com.ixderix.passport.utils.DateUtils
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.ErrorUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.ScreenTrackObserver
import com.ixderix.passport.utils.TransferUtils
import com.ixderix.passport.utils.ViewModelUtils
import com.ixderix.passport.viewmodels.RegisterInfoViewModel

import java.io.Serializable

import kotlin.jvm.JvmField

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.BindingObject
import org.androidannotations.annotations.DataBound
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.Extra

@DataBound
@EActivity
open class CustomerInfoConfirmActivity : SBaseAppCompatActivity() {

    /**
     * Required extra; it is read by bindData, so the activity cannot show anything without it.
     */
    @Extra
    lateinit var customerInfo: CustomerInfoPost

    @Extra
    @JvmField
    var isOther: Boolean = false

    @BindingObject
    lateinit var dataBinding : ActivityCustomerInfoConfirmBinding
    lateinit var viewModel: RegisterInfoViewModel

    @AfterViews
    fun initViews() {

        // Exactly one of the two layouts is visible, chosen by isOther.
        if (isOther) {
            dataBinding.layoutOther.visibility = View.VISIBLE
            dataBinding.layoutJapanese.visibility = View.GONE
        } else {
            dataBinding.layoutOther.visibility = View.GONE
            dataBinding.layoutJapanese.visibility = View.VISIBLE
        }
        setToolbarTitleRes(R.string.refistered_info_confirm_nav_title)
        // Runs after the visibility is set and installs the data, button handlers and view model.
        bindData()
        lifecycle.addObserver(ScreenTrackObserver(this, GoogleAnalyticsUtils.TrackScreens.PERSONAL_INFO_CONFIRM))
    }

    private fun bindData() {
        // Giving the binding the whole object lets the layout's expressions read its fields
        // directly.
        dataBinding.customerInfo = customerInfo
        val birthday = customerInfo.birthday
        val format = resources.getString(R.string.date_format_ymd)
        // The same reformatted birthday goes into both birthday fields, so whichever layout is
        // visible shows it.
        dataBinding.ctfBirthday.valueText = DateUtils.reformatDate(birthday, format)
        dataBinding.ctfBirthdayInbound.valueText = DateUtils.reformatDate(birthday, format)

        // viewModel is assigned a few lines below; this still works because clicks can only arrive
        // after bindData has returned.
        dataBinding.buttonToNext.setOnClickListener {
            viewModel.register(customerInfo)
        }

        dataBinding.buttonOther.setOnClickListener {
            viewModel.register(customerInfo)
        }

        viewModel = ViewModelUtils.getViewModel(this, RegisterInfoViewModel::class.java)
        // The emitted value is ignored; any emission shows the completion dialog.
        viewModel.getCustomerEvent().observe(this, Observer {
            showCompleteDialog()
        })
    }

    private fun showCompleteDialog() {
        DialogUtils.showDialog(this, resources.getString(R.string.refistered_info_confirm_register_complete),
                DialogInterface.OnClickListener { dialog, _ ->
                    dialog.dismiss()
                    TransferUtils.navigateToMain(this)
                }, resources.getString(R.string.refistered_info_confirm_go_to_home), false)
    }

    /**
     * A bad request (400) ends this screen through handleError, and true reports that it was handled.
     */
    override fun handleBadRequest(event: AppRestErrorEvent): Boolean {
        handleError(event.errorData)
        return true
    }

    private fun handleError(data: ErrorData) {
        // The mapped error is stored under the "error" key as a Serializable for the caller to
        // read along with result code 100.
        val resId_msg = ErrorUtils.toErrorResponse(data)
        val intent = Intent()
        intent.putExtra("error", resId_msg as Serializable)
        // The result is set before finish so it is delivered to the calling screen.
        setResult(100, intent)
        finish()
    }

    companion object

}
