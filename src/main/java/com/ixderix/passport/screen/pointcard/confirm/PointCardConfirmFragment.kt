/*
 * Lets the user pick a date and submits it, together with the card number from the navigation
 * arguments, to the confirm view model. Tapping the checkbox keeps it checked and opens a date
 * picker that starts at the last picked date. Picking a date stores it in three fields, shows it
 * as the checkbox text and enables the confirm button. Cancelling the picker unchecks the
 * checkbox. The confirm button turns the stored fields into a date string and calls addCard. Both
 * click handlers run inside Exclusive's runExclusive. Server REST errors go to the view model, and
 * all other errors go to the base class.
 */
package com.ixderix.passport.screen.pointcard.confirm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.navArgs
import com.ixderix.passport.R
import com.ixderix.passport.apis.values.RestErrorEvent
import com.ixderix.passport.apis.values.isServerError
import com.ixderix.passport.base.fragment.BaseLockHandleFragment
import com.ixderix.passport.base.fragment.BaseLockHandleFragmentViewModel
import com.ixderix.passport.databinding.FragmentPointCardConfirmBinding
import com.ixderix.passport.screen.pointcard.PointCardRegistrationViewModel
import com.ixderix.passport.utils.DateUtils
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.Exclusive
import com.ixderix.passport.utils.FirebaseAnalyticsTrackObserver
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.ScreenIdentification
import com.ixderix.passport.utils.ScreenTrackObserver
import com.ixderix.passport.utils.getFirstErrorModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class PointCardConfirmFragment : BaseLockHandleFragment() {

    private val registrationViewModel: PointCardRegistrationViewModel by activityViewModel()
    /**
     * The args delegate is read lazily, so isAddCard is taken from the arguments only when the
     * view model is first created and passed in through Koin.
     */
    private val confirmViewModel: PointCardConfirmViewModel by viewModel { parametersOf(args.isAddCard) }
    /**
     * The base class gets the activity-scoped registration view model, which is shared across
     * screens, while this fragment's own view model backs viewModel and lockViewModel.
     */
    override val activityViewModel get() = registrationViewModel
    override val viewModel get() = confirmViewModel

    private val args: PointCardConfirmFragmentArgs by navArgs()

    private var _binding: FragmentPointCardConfirmBinding? = null
    /**
     * Throws between onDestroyView and the next onCreateView, so use it only while the view
     * exists.
     */
    private val binding get() = _binding!!

    /**
     * A value of -1 means no date has been picked yet. The month is zero-based, as the picker
     * callback delivers it.
     */
    private var selectedYear: Int = -1
    private var selectedMonth: Int = -1
    private var selectedDay: Int = -1

    override val lockViewModel: BaseLockHandleFragmentViewModel get() = viewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = DataBindingUtil.inflate(inflater, R.layout.fragment_point_card_confirm, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept alive by the fragment.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.agreementCheckbox.setOnClickListener {
            Exclusive.getInstance().runExclusive {
                // Undoes the toggle caused by the click, so the checkbox stays checked and only
                // the picker's cancel callback unchecks it.
                binding.agreementCheckbox.isChecked = true

                // Local copies shadow the fields, so seeding the picker with the default date
                // leaves the stored -1 values untouched.
                var selectedYear = selectedYear
                var selectedMonth = selectedMonth
                var selectedDay = selectedDay
                // Until a date has been picked, the picker opens at 1 January 1980 (months are zero-based)
                if (selectedYear == -1) {
                    selectedYear = 1980
                    selectedMonth = 0
                    selectedDay = 1
                }

                DialogUtils.showDatePicker(requireContext(),
                    { _, year, month, dayOfMonth ->
                        this.selectedYear = year
                        this.selectedMonth = month
                        this.selectedDay = dayOfMonth
                        // The checkbox text becomes the picked date, built by toDateString and
                        // reformatted with the date_format_yyyy_MM_dd pattern.
                        binding.agreementCheckbox.text = DateUtils.reformatDate(DateUtils.toDateString(year, month, dayOfMonth), getString(R.string.date_format_yyyy_MM_dd))
                        binding.confirmButton.isEnabled = true
                    },
                    { binding.agreementCheckbox.isChecked = false },
                    selectedYear, selectedMonth, selectedDay
                )
            }
        }

        // The button is enabled only in the picker's date callback, which also sets the three
        // fields, so it cannot be pressed before a date exists in this view.
        binding.confirmButton.isEnabled = false
        binding.confirmButton.setOnClickListener {
            Exclusive.getInstance().runExclusive {
                val date = DateUtils.toDateString(selectedYear, selectedMonth, selectedDay)
                viewModel.addCard(args.cardNumber, date)
            }
        }

        // Both observers are attached to the view lifecycle, so screen tracking follows the view
        // and not the fragment instance.
        viewLifecycleOwner.lifecycle.addObserver(ScreenTrackObserver(requireContext(), GoogleAnalyticsUtils.TrackScreens.IDENTIFICATION))
        viewLifecycleOwner.lifecycle.addObserver(FirebaseAnalyticsTrackObserver(firebaseAnalyticsUtils, ScreenIdentification))
    }

    override fun showRestError(error: RestErrorEvent) {
        // Only server errors are handed to the view model, which receives the first error model.
        // Any other error falls back to the base class's display.
        if (error.isServerError()) {
            viewModel.resolveErrorModel(error.getFirstErrorModel())
        } else {
            super.showRestError(error)
        }
    }
}
