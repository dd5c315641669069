/*
 * Collects a customer's last name, first name, birthday, gender and phone number, and enables the
 * confirm button only while isInputValid passes. afterViews runs once the views are bound. It
 * takes the hosting CustomerInfoInputActivity and the preferences, then initViews wires text
 * watchers, focus listeners and the gender spinner so that edits re-run updateConfirmButton. The
 * birthday parts and the last spinner position are kept in fields: the picker and spinner
 * callbacks write them, and onConfirmClick reads them. Confirming builds a CustomerInfoPost and
 * starts the confirm activity with request code 99, and onActivityResult uses that same code to
 * show the name errors sent back.
 */
package com.ixderix.passport.fragments.customerinfo

import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Button
import android.widget.CheckedTextView
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.quarovik.javelin.util.Exclusive
import com.ixderix.passport.R
import com.ixderix.passport.activities.CustomerInfoInputActivity
import com.ixderix.passport.activities.CustomerInfoInputConfirmActivity
import com.ixderix.passport.activities.CustomerInfoInputConfirmActivity_
import com.ixderix.passport.base.SBaseLoadingFragment
import com.ixderix.passport.extensions.setBoldLinkText
import com.ixderix.passport.models.CustomerInfoPost
import com.ixderix.passport.models.SErrorData
import com.ixderix.passport.utils.AppPref_
import com.ixderix.passport.utils.DateUtils
import com.ixderix.passport.utils.ErrorUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.InputRuleUtils
import com.ixderix.passport.utils.InputRuleUtils.toExternalCode
import com.ixderix.passport.utils.ViewUtils
import com.ixderix.passport.views.CommonTextField
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EFragment

@EFragment
open class CustomerInfoInputForeignFragment : SBaseLoadingFragment() {
    private lateinit var inputActivity: CustomerInfoInputActivity
    private lateinit var appPref: AppPref_

    /**
     * The birthday parts stay -1 until the picker callback in onBirthdayClick stores a chosen
     * date. onConfirmClick passes them to DateUtils.toDateString as they stand.
     */
    private var birthYear = -1
    private var birthMonth = -1
    private var birthDay = -1
    /**
     * -1 means the spinner callback has not run yet. The callback checks it to skip tracking, then
     * stores the current position.
     */
    private var genderPosition = -1
    /**
     * Created on first use by findCachedView and cleared in onDestroyView, so views from a
     * destroyed layout are not handed out.
     */
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Reports the given tracking action to the host activity each time the view loses focus. A
     * null view is ignored.
     */
    private fun addOnFocusChangeEvent(view: View?, action: GoogleAnalyticsUtils.TrackActions, value: String? = null) {
        view?.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                inputActivity.onCustomerInfoInput(action, value)
            }
        }
    }

    /**
     * The host activity attaches the watcher, and its callback recomputes the confirm button state
     * after edits.
     */
    private fun addCommonTextWatcher(editText: EditText) {
        inputActivity.addCommonTextWatcher(editText) {
            updateConfirmButton()
        }
    }

    /**
     * Appends " *" and colors those two characters. For example, "Phone" has length 5, so it
     * becomes "Phone *" and the span covers indices 5 to 7, the space and the asterisk. The
     * activity!! means it must run while attached.
     */
    private fun markRequired(textView: TextView) {
        val text = textView.text.toString()
        val wordToSpan = SpannableString("$text *")
        val index = text.length
        wordToSpan.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(activity!!.applicationContext, R.color.colorPersianRed)),
            index,
            index + 2,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        textView.text = wordToSpan
    }

    /**
     * Every lookup goes through requireView(), so this must run after the view exists. afterViews
     * calls it.
     */
    private fun initViews() {
        val listOfTextViews = listOf<TextView>(
            requireView().findViewById(R.id.text_first_name_title),
            requireView().findViewById(R.id.text_last_name_title),
            requireView().findViewById(R.id.text_birthday_title),
            requireView().findViewById(R.id.text_gender_title),
            requireView().findViewById(R.id.text_phone_title))

        listOfTextViews.forEach{ markRequired(it)}
        addCommonTextWatcher(requireView().findViewById<CommonTextField>(R.id.ctv_last_name).inputEditText as EditText)
        addCommonTextWatcher(requireView().findViewById<CommonTextField>(R.id.ctv_first_name).inputEditText as EditText)
        val editPhone = requireView().findViewById<EditText>(R.id.edit_phone)
        addCommonTextWatcher(editPhone)
        addOnFocusChangeEvent(requireView().findViewById<CommonTextField>(R.id.ctv_first_name).inputEditText, GoogleAnalyticsUtils.TrackActions.INPUT_FIRSTNAME)
        addOnFocusChangeEvent(requireView().findViewById<CommonTextField>(R.id.ctv_last_name).inputEditText, GoogleAnalyticsUtils.TrackActions.INPUT_FAMILYNAME)
        addOnFocusChangeEvent(editPhone, GoogleAnalyticsUtils.TrackActions.INPUT_PHONENUMBER)

        val link = resources.getString(R.string.new_register_info_foreign_link)
        val mask = resources.getString(R.string.new_register_info_foreign_link_mask)
        requireView().findViewById<TextView>(R.id.text_japan).setBoldLinkText(link, mask)

        val genderArray = resources.getStringArray(R.array.gender_array)
        inputActivity.setupSpinner(requireView().findViewById(R.id.spinner_gender), genderArray) {
            // The first selection is the initial one, so it is not tracked
            if (genderPosition != -1) {
                inputActivity.onCustomerInfoInput(GoogleAnalyticsUtils.TrackActions.INPUT_GENDER)
            }
            // Stored after the tracking check, so that check still sees the previous position.
            genderPosition = requireView().findViewById<Spinner>(R.id.spinner_gender).selectedItemPosition
            updateConfirmButton()
        }
        inputActivity.hideKeyboardOnFocus(requireView().findViewById(R.id.frame_gender))
        inputActivity.hideKeyboardOnFocus(requireView().findViewById(R.id.frame_birthday))
        // The "* " prefix explains the marker that markRequired adds to each title.
        requireView().findViewById<TextView>(R.id.text_title).text = "* ${resources.getString(R.string.common_required)}"
    }

    /**
     * Checks the fields in order and stops at the first failure: blank last name, blank first
     * name, blank birthday text, spinner still on position 0, and finally the phone number, which
     * must give an empty result from validatePhoneNumbers. Position 0 therefore counts as no
     * gender chosen.
     */
    private fun isInputValid(): Boolean {
        // The !! makes a null field text throw rather than count as invalid.
        val ctvLastName = requireView().findViewById<CommonTextField>(R.id.ctv_last_name).text!!
        if (ctvLastName.isBlank()) return false
        val ctvFirstName = requireView().findViewById<CommonTextField>(R.id.ctv_first_name).text!!
        if (ctvFirstName.isBlank()) return false
        val ctvBirthday = requireView().findViewById<CheckedTextView>(R.id.ctv_birthday).text!!
        if (ctvBirthday.isBlank()) return false
        val spinnerGender = requireView().findViewById<Spinner>(R.id.spinner_gender)
        if (spinnerGender.selectedItemPosition == 0) return false
        val editPhone = requireView().findViewById<EditText>(R.id.edit_phone)
        return InputRuleUtils.validatePhoneNumbers(editPhone.text.toString(), null).isEmpty()
    }

    private fun updateConfirmButton() {
        requireView().findViewById<Button>(R.id.btn_confirm).isEnabled = isInputValid()
    }

    /**
     * Runs before each confirm attempt, so messages set by an earlier confirm result disappear.
     */
    private fun clearErrors() {
        ViewUtils.clearErrors(
            requireView().findViewById(R.id.ctv_first_name),
            requireView().findViewById(R.id.ctv_last_name)
        )
        requireView().findViewById<TextView>(R.id.text_birthday_error).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.text_phone_error).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.text_gender_error).visibility = View.GONE
    }

    /**
     * Returns the cached view, or looks it up in the current root and caches it. Returns null
     * without caching when the fragment has no view. A null lookup is stored, but a null entry
     * reads the same as a missing one, so it is searched again next time.
     */
    override fun findCachedView(id: Int): View? {
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        var v = cache[id]
        if (v == null) {
            val root = view ?: return null
            v = root.findViewById(id)
            cache[id] = v
        }
        return v
    }

    @AfterViews
    fun afterViews() {
        // activity!! needs the fragment to be attached, and the cast requires the host to be
        // CustomerInfoInputActivity.
        appPref = AppPref_(activity!!.applicationContext)
        inputActivity = activity as CustomerInfoInputActivity
        initViews()
        // Sets the initial enabled state, because no watcher or spinner callback has fired yet.
        updateConfirmButton()
    }

    @Click
    fun onConfirmClick() {
        // The work runs through Exclusive's shared instance. The body re-validates instead of
        // relying on the button's enabled state.
        Exclusive.getInstance().execute(Runnable {
           clearErrors()
            if(isInputValid()) {
                val customerInfo = CustomerInfoPost().apply {
                    formType = 2
                    birthday = DateUtils.toDateString(birthYear, birthMonth, birthDay)
                    customerId = appPref.customerId().get()
                    lastName = requireView().findViewById<CommonTextField>(R.id.ctv_last_name).text?.toString()
                    firstName = requireView().findViewById<CommonTextField>(R.id.ctv_first_name).text?.toString()
                    // The spinner position is converted with toExternalCode, not sent as a raw
                    // index.
                    genderId = requireView().findViewById<Spinner>(R.id.spinner_gender).selectedItemPosition.toExternalCode()
                    phoneNumber = requireView().findViewById<EditText>(R.id.edit_phone).text.toString()
                }
                inputActivity.onCustomerInfoInput(GoogleAnalyticsUtils.TrackActions.BUTTON_CONFIRM)
                // Request code 99 must match the check in onActivityResult, or the returned errors
                // are never shown.
                CustomerInfoInputConfirmActivity_.intent(this).setCustomerInfo(customerInfo).setTargetType(1).startForResult(99)
            }
        })
    }

    @Click
    fun onBirthdayClick() {
        Exclusive.getInstance().execute(Runnable {
            requireView().findViewById<CheckedTextView>(R.id.ctv_birthday).requestFocus()
            // The picker callback reports tracking, stores the three date parts used by
            // onConfirmClick, and refreshes the button.
            inputActivity.birthdaySelect(birthYear, birthMonth, birthDay, requireView().findViewById(R.id.ctv_birthday)) {
                    year, month, day ->
                inputActivity.onCustomerInfoInput(GoogleAnalyticsUtils.TrackActions.INPUT_BIRTHDATE)
                birthYear = year
                birthMonth = month
                birthDay = day
                updateConfirmButton()
            }
        })
    }

    @Click
    fun onSupportLinkClick() {
        Exclusive.getInstance().execute(Runnable {
            // The host activity swaps this form for its other input fragment.
            inputActivity.switchInputFragment()
        })
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Show the name errors reported back by the confirm screen
        if (requestCode == 99 && resultCode == CustomerInfoInputConfirmActivity.RESULT_CODE_ERROR) {
            // The non-null cast expects the "error" extra to be present and throws if it is
            // missing.
            val error = data?.getSerializableExtra("error") as SErrorData
            // Field index 1 maps to the first name and 2 to the last name; other indices are
            // ignored. Each match focuses its field and sets the message, so the last matching
            // error keeps the focus.
            error.errors?.filterNotNull()?.forEach { err ->
                when (ErrorUtils.getErrorFieldIndex(err)) {
                    1 -> {
                        requireView().findViewById<CommonTextField>(R.id.ctv_first_name).requestFocus()
                        requireView().findViewById<CommonTextField>(R.id.ctv_first_name).error = err.message
                    }

                    2 -> {
                        requireView().findViewById<CommonTextField>(R.id.ctv_last_name).requestFocus()
                        requireView().findViewById<CommonTextField>(R.id.ctv_last_name).error = err.message
                    }

                    else -> {}
                }
            }
        }
        // super runs for every result, including ones handled above.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing after super drops the cached views that belonged to the destroyed layout.
        clearViewCache()
    }
}
