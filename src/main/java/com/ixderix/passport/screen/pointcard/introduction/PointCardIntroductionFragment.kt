/*
 * Shows the point card introduction screen, whose register button opens a linear-barcode scanner
 * and then moves on to the point card input screen. A tap goes through onRegisterClick and
 * onClickRegister to launchScanner, which starts PointCardScanActivity through scanLauncher. The
 * result comes back through handleActivityResult to handleScanResult, which navigates with the
 * scanned string or with null. The isClickAdd and isFromMain navigation arguments are passed on
 * unchanged, and isFromMain is also handed to the scanner. The view binding is only valid between
 * onCreateView and onDestroyView.
 */
package com.ixderix.passport.screen.pointcard.introduction

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.ixderix.passport.base.fragment.BaseHandleFragment
import com.ixderix.passport.databinding.FragmentPointCardIntroductionBinding
import com.ixderix.passport.screen.pointcard.PointCardRegistrationViewModel
import com.ixderix.passport.screen.pointcard.scan.PointCardScanActivity
import com.ixderix.passport.utils.Exclusive
import com.ixderix.passport.utils.FirebaseAnalyticsTrackObserver
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.ScreenCardCheck
import com.ixderix.passport.utils.ScreenTrackObserver
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanOptions

import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class PointCardIntroductionFragment : BaseHandleFragment() {

    private var _binding: FragmentPointCardIntroductionBinding? = null
    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView, so it must
     * only be used while the view exists.
     */
    private val binding get() = _binding!!

    /**
     * Koin's activityViewModel scopes this instance to the host activity, so fragments in the same
     * activity share it.
     */
    private val registrationViewModel: PointCardRegistrationViewModel by activityViewModel()
    override val activityViewModel: PointCardRegistrationViewModel
        get() = registrationViewModel
    /**
     * Scoped to this fragment alone, unlike the registration view model above.
     */
    private val introductionViewModel: PointCardIntroductionViewModel by viewModel()
    override val viewModel: PointCardIntroductionViewModel
        get() = introductionViewModel

    private val navArgs: PointCardIntroductionFragmentArgs by navArgs()
    private val args get() = navArgs

    /**
     * Registered in a property initializer because AndroidX requires registration before the
     * fragment is started.
     */
    private val scanLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        handleActivityResult(it)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentPointCardIntroductionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // ボタンクリック設定
        binding.button.setOnClickListener(::onRegisterClick)

        // Analytics
        viewLifecycleOwner.lifecycle.addObserver(ScreenTrackObserver(requireContext(), GoogleAnalyticsUtils.TrackScreens.CARD_CHECK))
        // Both observers are bound to the view lifecycle, so screen tracking follows this view
        // rather than the fragment instance.
        viewLifecycleOwner.lifecycle.addObserver(FirebaseAnalyticsTrackObserver(firebaseAnalyticsUtils, ScreenCardCheck))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    // スキャン画面起動
    private fun launchScanner() {
        // ScanContract only builds the Intent; the result is read by hand in handleScanResult
        // instead of through the contract's parser.
        val scanContract = ScanContract()
        val options = ScanOptions().apply {
            setCaptureActivity(PointCardScanActivity::class.java)
            setBeepEnabled(false)
            // Lets the capture activity see the same isFromMain flag this screen received.
            addExtra("isFromMain", args.isFromMain)
            setBeepEnabled(false)
            setDesiredBarcodeFormats(ScanOptions.ONE_D_CODE_TYPES)
        }
        scanLauncher.launch(scanContract.createIntent(requireContext(), options))
    }

    private fun handleScanResult(resultCode: Int, data: Intent?) {
        // Branch order matters: RESULT_FIRST_USER or a missing-permission flag skips the barcode
        // even when SCAN_RESULT is present. Any other result that carries an Intent navigates with
        // its SCAN_RESULT, which may be null. A result with no Intent leaves the user on this
        // screen.
        when {
            // RESULT_FIRST_USER またはカメラ権限なしの場合はバーコードなしで遷移
            resultCode == Activity.RESULT_FIRST_USER ||
            data?.getBooleanExtra("MISSING_CAMERA_PERMISSION", false) == true -> {
                startInputFragment(null)
            }
            data != null -> {
                startInputFragment(
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // API 33 and later use the typed overload; older versions cast with as?,
                        // so a non-String value becomes null.
                        data.getSerializableExtra("SCAN_RESULT", String::class.java)
                    } else {
                        data.getSerializableExtra("SCAN_RESULT") as? String
                    }
                )
            }
        }
    }

    //region Event

    private fun onRegisterClick(v: View) {
        onClickRegister()
    }

    private fun handleActivityResult(result: ActivityResult) {
        handleScanResult(result.resultCode, result.data)
    }

    //endregion

    //region Method

    private fun startInputFragment(scanBarcode: String?) {
        // Only the barcode changes; both flags are forwarded exactly as received.
        val action =
            PointCardIntroductionFragmentDirections.actionToPointCardInput(
                scanBarcode,
                args.isClickAdd,
                args.isFromMain
            )
        // Navigates by the action's id, so the current destination must define that action.
        findNavController().navigate(action)
    }

    private fun onClickRegister() {
        Exclusive.getInstance().execute {
            launchScanner()
        }
    }

    //endregion

    companion object
}
