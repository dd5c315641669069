/*
 * Lets the user enter a point card number split across four text fields, either typed by hand or
 * prefilled from a scanned barcode, and then submit it. Each field's watcher sends its index and
 * text to the view model. The view model's cardParts list is written back into the fields, but
 * only where a field differs, so the watchers do not keep firing against their own updates. Focus
 * moves forward when a field reaches four characters and back to the end of the previous field
 * when a field becomes empty. Confirming validates the input, shows progress and adds the card,
 * and each bundleEvent then opens user registration for a provisional card.
 */
package com.ixderix.passport.screen.pointcard.input

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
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
import com.ixderix.passport.databinding.FragmentPointCardInputBinding
import com.ixderix.passport.screen.pointcard.PointCardRegistrationViewModel
import com.ixderix.passport.screen.userregistration.UserRegistrationActivity
import com.ixderix.passport.utils.Exclusive
import com.ixderix.passport.utils.FirebaseAnalyticsTrackObserver
import com.ixderix.passport.utils.FirebaseScreenView
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.ScreenCardAutoInputConfirmation
import com.ixderix.passport.utils.ScreenCardManualInput
import com.ixderix.passport.utils.ScreenTrackObserver
import com.ixderix.passport.utils.getFirstErrorModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class PointCardInputFragment : BaseLockHandleFragment() {

    /**
     * The arguments are read lazily on first access, so anything that reads args, including the
     * view model factory lambda, needs the fragment's arguments to be set by then.
     */
    private val argsLazy = navArgs<PointCardInputFragmentArgs>()
    private val args: PointCardInputFragmentArgs
        get() = argsLazy.value

    /**
     * The view model gets isClickAdd and scanBarcode from the navigation arguments as Koin
     * parameters.
     */
    override val viewModel: PointCardInputViewModel by viewModel { parametersOf(args.isClickAdd, args.scanBarcode) }
    /**
     * This view model is scoped to the host activity, so it is shared with the other fragments of
     * the point card registration flow.
     */
    override val activityViewModel: PointCardRegistrationViewModel by activityViewModel()

    /**
     * The binding is non-null only between onCreateView and onDestroyView; using b outside that
     * window throws a NullPointerException.
     */
    private var binding: FragmentPointCardInputBinding? = null
    private val b: FragmentPointCardInputBinding get() = binding!!

    /**
     * The base class's lock handling works through this fragment's own view model.
     */
    override val lockViewModel: BaseLockHandleFragmentViewModel
        get() = viewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate<FragmentPointCardInputBinding>(
            inflater, R.layout.fragment_point_card_input, container, false
        )
        return b.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the binding keeps the destroyed view hierarchy from being held; the observers
        // stop on their own because they are tied to viewLifecycleOwner.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.bundleEvent.observe(viewLifecycleOwner) { handleRegistrationEvent(it) }
        viewModel.cardParts.observe(viewLifecycleOwner) { updateCodeFields(it) }
        viewModel.canSubmit.observe(viewLifecycleOwner) { updateSubmitEnabled(it) }

        b.editCode1.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val text = b.editCode1.text.toString()
                // For example, typing the fourth digit so that the field reads 1234 moves focus to
                // the second field; the first field has no backward jump because no field comes
                // before it.
                if (text.length == 4) b.editCode2.requestFocus()
                // Passes the field index, the change offset, the field's full text and the number
                // of characters inserted, and the view model rebuilds the card parts from these.
                viewModel.onCardPartChanged(0, start, text, count)
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        b.editCode2.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val text = b.editCode2.text.toString()
                if (text.length == 4) b.editCode3.requestFocus()
                // Deleting the last character here sends focus back to the first field with the
                // cursor at its end, so further backspaces keep deleting there. This also happens
                // when updateCodeFields clears the field.
                if (text.isEmpty()) {
                    b.editCode1.requestFocus()
                    b.editCode1.setSelection(b.editCode1.text?.toString()!!.length)
                }
                viewModel.onCardPartChanged(1, start, text, count)
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        b.editCode3.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val text = b.editCode3.text.toString()
                if (text.length == 4) b.editCode4.requestFocus()
                if (text.isEmpty()) {
                    b.editCode2.requestFocus()
                    b.editCode2.setSelection(b.editCode2.text?.toString()!!.length)
                }
                viewModel.onCardPartChanged(2, start, text, count)
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        // The last field has no forward jump; it only moves back to the third field when it is
        // emptied.
        b.editCode4.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val text = b.editCode4.text.toString()
                if (text.isEmpty()) {
                    b.editCode3.requestFocus()
                    b.editCode3.setSelection(b.editCode3.text?.toString()!!.length)
                }
                viewModel.onCardPartChanged(3, start, text, count)
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        b.confirmButton.setOnClickListener { onConfirmClick(it) }

        // A barcode argument means the number was prefilled, so the message switches to the
        // manual-check hint and the auto-input confirmation screen is tracked; otherwise the
        // manual input screen is tracked.
        val trackScreen = if (args.scanBarcode != null) {
            b.messageText.text = getString(R.string.point_card_input_digit_manual_info)
            GoogleAnalyticsUtils.TrackScreens.CARD_AUTO_INPUT_CONFIRMATION
        } else {
            GoogleAnalyticsUtils.TrackScreens.CARD_MANUAL_INPUT
        }
        viewLifecycleOwner.lifecycle.addObserver(ScreenTrackObserver(requireContext(), trackScreen))

        val firebaseTrackScreen: FirebaseScreenView = if (args.scanBarcode != null) {
            ScreenCardAutoInputConfirmation
        } else {
            ScreenCardManualInput
        }
        viewLifecycleOwner.lifecycle.addObserver(FirebaseAnalyticsTrackObserver(firebaseAnalyticsUtils, firebaseTrackScreen))
    }

    // Server errors are handed to the view model; everything else uses the default handling
    override fun showRestError(restError: RestErrorEvent) {
        // For server errors, the first error model is handed to the view model to resolve, instead
        // of the base class's default error display.
        if (restError.isServerError()) {
            val error = restError.getFirstErrorModel()
            viewModel.resolveErrorModel(error)
        } else {
            super.showRestError(restError)
        }
    }

    /**
     * Each bundleEvent emission starts the registration activity with that bundle.
     */
    private fun handleRegistrationEvent(bundle: Bundle) {
        startUserRegistration(bundle)
    }

    /**
     * Assumes parts holds at least four entries, one for each field, and throws
     * IndexOutOfBoundsException otherwise.
     */
    private fun updateCodeFields(parts: List<String>) {
        val firstText = b.editCode1
        val firstPart = parts[0]
        // Comparing before calling setText matters because setText fires onTextChanged, which
        // reports back to the view model; without the check, every update would echo back and move
        // focus or the cursor again.
        if (firstText.text.toString() != firstPart) firstText.setText(firstPart)

        val secondText = b.editCode2
        val secondPart = parts[1]
        if (secondText.text.toString() != secondPart) secondText.setText(secondPart)

        val thirdText = b.editCode3
        val thirdPart = parts[2]
        if (thirdText.text.toString() != thirdPart) thirdText.setText(thirdPart)

        val fourthText = b.editCode4
        val fourthPart = parts[3]
        if (fourthText.text.toString() != fourthPart) fourthText.setText(fourthPart)
    }

    private fun updateSubmitEnabled(canSubmit: Boolean) {
        b.confirmButton.isEnabled = canSubmit
    }

    private fun onConfirmClick(view: View) {
        // The confirm logic runs through Exclusive's runExclusive rather than directly in the
        // click listener.
        Exclusive.getInstance().runExclusive { confirmIfValid() }
    }

    private fun confirmIfValid() {
        // Invalid input returns silently, without showing progress or making a request.
        if (!viewModel.isInputValid()) return
        // Progress is shown before addPointCard is called, so it is already visible when the add
        // request starts.
        viewModel.showProgress()
        viewModel.addPointCard()
    }

    private fun startUserRegistration(bundle: Bundle) {
        // The registration type is fixed to PROVISIONAL_CARD, and the bundle from the view model
        // is passed through unchanged.
        startActivity(
            UserRegistrationActivity.createIntent(
                requireActivity(),
                UserRegistrationActivity.RegistrationType.PROVISIONAL_CARD,
                bundle
            )
        )
    }
}
