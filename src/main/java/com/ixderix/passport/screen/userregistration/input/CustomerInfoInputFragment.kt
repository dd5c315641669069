/*
 * Hosts two child form fragments, a Japan form and a foreign form, in one container and shows only
 * one of them at a time, chosen by form type 1 or 2. onCreateView finds or adds both children
 * hidden, then picks the page from saved state, then from the form-type argument, and otherwise
 * asks the view model to fetch customer info, whose response's formType drives switchPage. The
 * chosen page is kept in currentPage, saved across recreation, and used to route validation errors
 * to the visible child. Helpers for spinners, the birthday picker, keyboard hiding and analytics
 * tracking are also exposed.
 */
package com.ixderix.passport.screen.userregistration.input

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CheckedTextView
import android.widget.FrameLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.ixderix.passport.R
import com.ixderix.passport.base.fragment.BaseFragment
import com.ixderix.passport.databinding.FragmentCustomerInfoInputBinding
import com.ixderix.passport.extensions.hideKeyboard
import com.ixderix.passport.models.ApiError
import com.ixderix.passport.screen.userregistration.UserRegistrationViewModel
import com.ixderix.passport.utils.DateUtils
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.FirebaseAnalyticsTrackObserver
import com.ixderix.passport.utils.FirebaseInputForm
import com.ixderix.passport.utils.FirebaseSelectContent
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.ScreenPersonalInfoInput
import com.ixderix.passport.utils.ScreenTrackObserver
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class CustomerInfoInputFragment: BaseFragment() {

    /**
     * Inflated once per fragment instance, so every onCreateView call on the same instance returns
     * the same root view.
     */
    private val binding: FragmentCustomerInfoInputBinding by lazy {
        FragmentCustomerInfoInputBinding.inflate(layoutInflater)
    }

    /**
     * Scoped to the activity, so the customer-info and error events observed here come from a view
     * model shared beyond this fragment.
     */
    private val viewModel: UserRegistrationViewModel by activityViewModel()

    private val formTypeArg: Int? by lazy {
        // Throws if the fragment has no arguments; yields null when the key is absent.
        arguments!!.get("arg_form_type_key") as Int?
    }

    private var japanFragment: CustomerInfoInputJapanFragment? = null
    private var foreignFragment: CustomerInfoInputForeignFragment? = null

    /**
     * Null until a page is chosen; only values 1 and 2 count as a chosen page.
     */
    private var currentPage: Int? = null

    fun setupSpinner(spinner: Spinner, stringArray: Array<String>, selectAction: (position: Int) -> Unit) {
        // Create an ArrayAdapter using the string array and a default spinner layout
        val adapter = ArrayAdapter(requireContext(), R.layout.item_spinner, stringArray)
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(R.layout.item_spinner_dropdown)
        // Apply the adapter to the spinner
        spinner.adapter = adapter
        spinner.onItemSelectedListener = object: AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Only the first entry is recoloured to sub_main; views for other positions keep
                // the item layout's colour.
                if (position == 0) {
                    (view as? TextView)?.setTextColor(ContextCompat.getColor(requireContext(), R.color.sub_main))
                }
                // Reports the spinner's selected position, which matches the position argument.
                selectAction((parent as Spinner).selectedItemPosition)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                // Do nothing.
            }
        }
    }

    fun showBirthdayPicker(_year: Int, _month: Int, _day: Int, birthdayText: CheckedTextView, selectAction: (year: Int, month: Int, day: Int) -> Unit) {
        // Copied into vars so that the -1 "no date" marker can be replaced with the default start
        // date before opening the picker.
        var year = _year
        var month = _month
        var day = _day

        // No date chosen yet: start the picker at January 1st, 1980
        if (year == -1) {
            year = 1980
            month = 0
            day = 1
        }

        DialogUtils.showDatePicker(requireContext(), { _, y, m, d ->
            year = y
            month = m
            day = d

            birthdayText.text = DateUtils.formatDateParts(y, m, d, getString(R.string.birthday_format))

            selectAction(y, m, d)
        }, {

        }, year, month, day)
    }

    fun setupFocusListener(frame: FrameLayout) {
        // Any focused frame hides the soft keyboard.
        frame.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                requireActivity().hideKeyboard()
            }
        }
    }

    fun trackAction(action: GoogleAnalyticsUtils.TrackActions, label: String? = null, form: FirebaseInputForm? = null, content: FirebaseSelectContent? = null) {
        // The Google Analytics event is always sent; the Firebase events below are logged only
        // when their argument is non-null.
        googleAnalyticsUtils.trackEvent(
            GoogleAnalyticsUtils.TrackScreens.PERSONAL_INFO_INPUT,
            action,
            label
        )

        if (form != null) {
            firebaseAnalyticsUtils.logInputForm(form)
        }

        if (content != null) {
            firebaseAnalyticsUtils.logSelectContent(content)
        }
    }

    // Form type 1 shows the Japan form, form type 2 the foreign form
    fun switchPage(formType: Int?, _year: Int = -1, _month: Int = -1, _day: Int = -1, _gender: Int = -1) {
        // Any other value, including null, leaves both children hidden or shown as they were, but
        // currentPage is still overwritten.
        when (formType) {
            1 -> {
                // Requires onCreateView to have set both children; before that, the !! throws.
                childFragmentManager.beginTransaction().hide(foreignFragment!!).show(japanFragment!!).commit()

                japanFragment?.setBirthDate(_year, _month, _day)
                japanFragment?.setGender(_gender)
            }
            2 -> {
                childFragmentManager.beginTransaction().hide(japanFragment!!).show(foreignFragment!!).commit()

                foreignFragment?.setBirthDate(_year, _month, _day)
                foreignFragment?.setGender(_gender)
            }
        }

        currentPage = formType
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Bundle.getInt returns 0 when the key is missing, and 0 is not a valid page, so
        // onCreateView falls back to the argument or a fetch.
        currentPage = savedInstanceState?.getInt("current_page")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Reuses a child the childFragmentManager restored after recreation, and creates a new one
        // only when none is found, so the container never holds two copies.
        japanFragment = (childFragmentManager.findFragmentByTag("japanTag") as CustomerInfoInputJapanFragment?) ?: CustomerInfoInputJapanFragment.newInstance(arguments)
        foreignFragment = (childFragmentManager.findFragmentByTag("foreignTag") as CustomerInfoInputForeignFragment?) ?: CustomerInfoInputForeignFragment.newInstance(arguments)

        childFragmentManager
            .beginTransaction().apply {
                if (japanFragment?.isAdded != true) {
                    add(binding.fragmentContainer.id, japanFragment!!, "japanTag")
                }

                if (foreignFragment?.isAdded != true) {
                    add(binding.fragmentContainer.id, foreignFragment!!, "foreignTag")
                }
            }.hide(japanFragment!!).hide(foreignFragment!!).commit()

        viewModel.customerInfoEvent.observe(viewLifecycleOwner) { response ->
            switchPage(response.formType)
        }

        // Any error event leaves this screen by popping it from the back stack.
        viewModel.errorEvent.observe(viewLifecycleOwner) {
            findNavController().popBackStack()
        }

        // The saved page wins over the argument. For example, with no saved page and an argument
        // of 2, the foreign form shows at once; with no valid argument, nothing shows until
        // customerInfoEvent arrives.
        if (currentPage != 1 && currentPage != 2) {
            if (formTypeArg != 2 && formTypeArg != 1) {
                viewModel.fetchCustomerInfo()
            } else {
                switchPage(formTypeArg!!)
            }
        } else {
            switchPage(currentPage!!)
        }

        return binding.root
    }

    override fun onResume() {
        super.onResume()

        findNavController().currentBackStackEntry?.savedStateHandle?.let { savedStateHandle ->
            savedStateHandle.getLiveData<ApiError.AppApiError>("result_validation_error_key").observe(viewLifecycleOwner) { error ->
                if (currentPage == 1) {
                    japanFragment?.handleApiError(error!!)
                } else {
                    foreignFragment?.showApiErrors(error!!)
                }

                // Removing the key stops the same error from being delivered again.
                savedStateHandle.remove<ApiError.AppApiError>("result_validation_error_key")
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Written only once a page has been chosen, so an unset page is read back as 0.
        currentPage?.let {
            outState.putInt("current_page", it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both trackers follow the view lifecycle and are tied to the personal-info-input screen.
        viewLifecycleOwner.lifecycle.addObserver(ScreenTrackObserver(requireContext(), GoogleAnalyticsUtils.TrackScreens.PERSONAL_INFO_INPUT))
        viewLifecycleOwner.lifecycle.addObserver(FirebaseAnalyticsTrackObserver(firebaseAnalyticsUtils, ScreenPersonalInfoInput))
    }

    companion object {

        /**
         * Carries no form type, so the page is decided by the fetched customer info.
         */
        fun createCardRegistrationArgs(withCardRegistration: Boolean) = bundleOf(
            "arg_with_card_registration_key" to withCardRegistration
        )

        /**
         * Forces form type 2, which selects the foreign form, and turns off card registration.
         */
        fun createAlipayArgs(cardNumber: String?, genderId: Int?, birthYear: String?, passCode: String?) = bundleOf(
            "arg_form_type_key" to 2,
            "arg_with_card_registration_key" to false,
            "arg_alipay_card_number_key" to cardNumber,
            "arg_alipay_gender_id_key" to genderId,
            "arg_alipay_birth_year_key" to birthYear,
            "arg_alipay_pass_code_key" to passCode
        )
    }
}
