/*
 * Shows a form prefilled from the customer passed in, keeps the confirm button enabled only while
 * the form passes isFormValid, and sends the edited values through the view model. setUpViews runs
 * after the views exist: it gets the view model, fills the fields, attaches the watchers and
 * listeners, and observes customerEvent. Each text change or spinner pick calls
 * updateConfirmButton, which runs isFormValid again. A confirm click builds a CustomerInfoPost and
 * calls updateCustomer. A later customerEvent opens a completion dialog that sets a result and
 * finishes, and error data passed to handleBadRequest marks the name fields.
 */
package com.ixderix.passport.activities

import android.content.DialogInterface
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import cn.quarovik.javelin.data.models.ErrorData
import cn.quarovik.javelin.remote.errorhandler.AppRestErrorEvent
import cn.quarovik.javelin.util.Exclusive
import cn.quarovik.javelin.util.LayoutUtils
import com.ixderix.passport.utils.Once
import com.ixderix.passport.R
import com.ixderix.passport.base.SBaseAppCompatActivity
import com.ixderix.passport.models.CustomerInfoPost
import com.ixderix.passport.models.CustomerModel
import com.ixderix.passport.utils.DateUtils
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.ErrorUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils.TrackActions.ERROR_EDIT
import com.ixderix.passport.utils.GoogleAnalyticsUtils.TrackScreens.PERSONAL_INFO_EDIT
import com.ixderix.passport.utils.GoogleAnalyticsUtils.TrackScreens.PERSONAL_INFO_EDIT_DONE_PERSONALINFO_EDIT
import com.ixderix.passport.utils.InputRuleUtils
import com.ixderix.passport.utils.InputRuleUtils.toExternalCode
import com.ixderix.passport.utils.InputRuleUtils.toInternalCode
import com.ixderix.passport.utils.ScreenTrackObserver
import com.ixderix.passport.utils.ViewModelUtils
import com.ixderix.passport.utils.ViewUtils
import com.ixderix.passport.viewmodels.CustomerInfoViewModel
import com.ixderix.passport.views.AfterTextChangedWatcher
import com.ixderix.passport.views.CommonTextField
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.Extra

/**
 * Lets a foreign customer edit the registered name, gender and phone number.
 */
@EActivity
open class CustomerInfoChangeForeignActivity : SBaseAppCompatActivity() {
    /**
     * Comes in as an extra and supplies the initial field values, plus the birthday and
     * customerId, which are sent back unchanged.
     */
    @Extra
    lateinit var customerInfo: CustomerModel

    /**
     * Assigned in setUpViews, so reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: CustomerInfoViewModel

    @Bean
    lateinit var analyticsUtils: GoogleAnalyticsUtils

    /**
     * Sends every such event's error data to showErrors and returns true for each.
     */
    override fun handleBadRequest(event: AppRestErrorEvent): Boolean {
        showErrors(event.errorData)
        return true
    }

    @AfterViews
    fun setUpViews() {
        setToolbarTitleRes(R.string.change_user_info_nav_title)

        viewModel = ViewModelUtils.getViewModel(this, CustomerInfoViewModel::class.java)

        initFormFields()
        // Sets the first enabled state from the prefilled values, before the user edits anything.
        updateConfirmButton()

        // Every emission of customerEvent, while this activity's lifecycle is active, opens the
        // completion dialog.
        viewModel.customerEvent.observe(this, Observer { showCompletionDialog(it) })
        val trackerObserver = ScreenTrackObserver(this, PERSONAL_INFO_EDIT)

        lifecycle.addObserver(trackerObserver)
    }

    private fun showErrors(data: ErrorData) {
        val error = ErrorUtils.toSErrorData(data)

        // Only the first error is reported to analytics, and nothing is reported when the list is
        // null or empty.
        error.errors?.firstOrNull()?.let {
            analyticsUtils.trackEvent(PERSONAL_INFO_EDIT, ERROR_EDIT, it.message)
        }

        error.errors?.toList()?.forEach {
            // Index 1 maps to the first name field and index 2 to the last name field, and other
            // indexes are ignored. When both match, the last name field requests focus last and
            // keeps it.
            when (ErrorUtils.getErrorFieldIndex(it)) {
                1 -> {
                    findViewById<CommonTextField>(R.id.ctv_first_name).requestFocus()
                    findViewById<CommonTextField>(R.id.ctv_first_name).error = it.message
                }
                2 -> {
                    findViewById<CommonTextField>(R.id.ctv_last_name).requestFocus()
                    findViewById<CommonTextField>(R.id.ctv_last_name).error = it.message
                }
            }
        }
    }

    /**
     * Tracks the completion screen, then shows a message dialog whose button dismisses it, sets
     * the result and finishes the activity.
     */
    private fun showCompletionDialog(model: CustomerModel) {
        val param = mapOf(
            8 to "DONE", 9 to "NOT_SET"
        )

        analyticsUtils.trackScreen(PERSONAL_INFO_EDIT_DONE_PERSONALINFO_EDIT, param)

        DialogUtils.showMessageDialog(this, getString(R.string.change_user_info_complete_message) ,
            DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
                // Result code 8193 goes back to the activity that started this one for a result.
                this.setResult(8193)
                finish()
            },
            false)
    }

    fun initFormFields() {
        addCommonTextWatcher(findViewById<CommonTextField>(R.id.ctv_first_name).inputEditText as EditText)
        addCommonTextWatcher(findViewById<CommonTextField>(R.id.ctv_last_name).inputEditText as EditText)
        addCommonTextWatcher(findViewById(R.id.edit_phone))
        // A missing phone number shows as empty text, which then fails or passes validatePhoneNumbers like
        // typed input.
        findViewById<EditText>(R.id.edit_phone).setText(customerInfo.phoneNumber ?: "")

        val genderList = resources.getStringArray(R.array.gender_array)
        val adapter = ArrayAdapter(this, R.layout.item_spinner_main, genderList)
        adapter.setDropDownViewResource(R.layout.item_spinner)
        findViewById<Spinner>(R.id.spinner_gender).adapter = adapter
        // The stored genderId is turned into a spinner position. Position 0 counts as no gender
        // chosen in isFormValid.
        findViewById<Spinner>(R.id.spinner_gender).setSelection(customerInfo.genderId.toInternalCode())
        findViewById<Spinner>(R.id.spinner_gender).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Position 0 is drawn in the hint color so it reads as a placeholder, and any
                // other choice keeps the adapter's color.
                if (position == 0) {
                    (view as? TextView)?.setTextColor(ContextCompat.getColor(this@CustomerInfoChangeForeignActivity, R.color.colorHintColor))
                }
                updateConfirmButton()
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        // Hides the soft keyboard when the gender frame takes focus, so it does not stay open over
        // the spinner.
        findViewById<FrameLayout>(R.id.frame_gender).setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) LayoutUtils.hideSoftKeyboard(this)
        }
        // The birthday is only displayed and is never edited. The !! cannot fail because the null
        // case is handled first.
        findViewById<TextView>(R.id.text_birthday).text = if (customerInfo.birthday == null) getString(R.string.common_unregistered) else DateUtils.reformatDate(customerInfo.birthday!!, getString(R.string.date_format_ymd))

        // The names are set after the watchers are attached, so these setText calls can also
        // trigger updateConfirmButton.
        findViewById<CommonTextField>(R.id.ctv_first_name).inputEditText?.setText(customerInfo.firstName)
        findViewById<CommonTextField>(R.id.ctv_last_name).inputEditText?.setText(customerInfo.lastName)
    }

    private fun addCommonTextWatcher(text: EditText) {
        text.addTextChangedListener(AfterTextChangedWatcher { updateConfirmButton() })
    }

    /**
     * The !! on each field's text throws if a CommonTextField returns null text.
     */
    private fun isFormValid(): Boolean {
        // The form is valid only when both names are non-blank, a gender other than position 0 is
        // chosen, and the phone passes validatePhoneNumbers.
        return !(findViewById<CommonTextField>(R.id.ctv_last_name).text!!.isBlank() || findViewById<CommonTextField>(R.id.ctv_first_name).text!!.isBlank() ||
                findViewById<Spinner>(R.id.spinner_gender).selectedItemPosition == 0 || InputRuleUtils.validatePhoneNumbers(findViewById<EditText>(R.id.edit_phone).text.toString(), null).isNotEmpty())
    }

    private fun updateConfirmButton() {
        findViewById<Button>(R.id.btn_confirm).isEnabled = isFormValid()
    }

    /**
     * Hides the earlier error messages on the name fields and on the birthday, phone and gender
     * labels before a new submission.
     */
    private fun clearErrorViews() {
        ViewUtils.clearErrors(findViewById(R.id.ctv_last_name), findViewById(R.id.ctv_first_name))
        findViewById<TextView>(R.id.text_birthday_error).visibility = View.GONE
        findViewById<TextView>(R.id.text_phone_error).visibility = View.GONE
        findViewById<TextView>(R.id.text_gender_error).visibility = View.GONE
    }

    @Click
    fun onConfirmClicked() {
        // The whole submit step runs inside Exclusive's execute block.
        Exclusive.getInstance().execute {
            clearErrorViews()
            // Validates again even though the button is disabled while the form is invalid, so a
            // click never sends an invalid form.
            if (isFormValid()) {
                viewModel.updateCustomer(CustomerInfoPost().apply {
                    formType = 2
                    birthday = customerInfo.birthday
                    customerId = customerInfo.customerId
                    lastName = findViewById<CommonTextField>(R.id.ctv_last_name).text?.toString()
                    firstName = findViewById<CommonTextField>(R.id.ctv_first_name).text?.toString()
                    // Turns the spinner position back into an external code, the reverse of the
                    // toInternalCode mapping used when filling the form.
                    genderId = findViewById<Spinner>(R.id.spinner_gender).selectedItemPosition.toExternalCode()
                    phoneNumber = findViewById<EditText>(R.id.edit_phone).text.toString()
                })
            }
        }
    }

    override fun onResume() {
        // Keyed by the class name, so the scroll to the top runs once for this host, not on every
        // resume. post waits until after layout, so scrollTo acts on the measured view.
        Once.forHost(this).executeOnce(javaClass.name) {
            findViewById<ScrollView>(R.id.scroll_view).post {
                findViewById<ScrollView>(R.id.scroll_view).scrollTo(0, 0)
            }
        }
        super.onResume()
    }
}
