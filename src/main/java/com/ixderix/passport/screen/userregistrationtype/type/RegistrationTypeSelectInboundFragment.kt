/*
 * Lets the user choose between member registration by email and card payment, and point card
 * registration through Alipay. Both click handlers run their work inside execute on the shared
 * Exclusive instance. The email path starts UserRegistrationActivity. The Alipay path first asks
 * the activity-scoped view model for a point card lock failure and opens a failure dialog if there
 * is one; otherwise it shows a dialog offering manual ID entry or picking an image. A picked image
 * is read as a QR code, checked, and then passed to PointCardRegistrationActivity, with an error
 * dialog shown on any failure.
 */
package com.ixderix.passport.screen.userregistrationtype.type

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.ixderix.passport.R
import com.ixderix.passport.databinding.FragmentRegistrationTypeSelectInboundBinding
import com.ixderix.passport.screen.pointcard.PointCardRegistrationActivity
import com.ixderix.passport.screen.pointcard.PointCardType
import com.ixderix.passport.screen.userregistration.UserRegistrationActivity
import com.ixderix.passport.screen.userregistration.UserRegistrationViewModel
import com.ixderix.passport.screen.userregistration.input.CustomerInfoInputFragment
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.Exclusive
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.InputRuleUtils
import com.ixderix.passport.utils.QRCodeUtils
import com.ixderix.passport.utils.appsFlyer.AppsFlyerUtils
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import timber.log.Timber
import com.ixderix.passport.utils.InputRuleUtils.isSixteenCharacters

class RegistrationTypeSelectInboundFragment : Fragment() {

    /**
     * This view model is scoped to the host activity, so its lock state is shared with the other
     * fragments of that activity.
     */
    private val userRegistrationViewModel: UserRegistrationViewModel by activityViewModel()

    private val appsFlyerUtils: AppsFlyerUtils by inject()
    lateinit var binding: FragmentRegistrationTypeSelectInboundBinding

    /**
     * Registering in a field initializer happens before the fragment is created, which
     * registerForActivityResult requires; registering later, for example in a click handler, would
     * throw.
     */
    private val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onImagePicked(result)
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentRegistrationTypeSelectInboundBinding.inflate(inflater, container, false)
        // This lets LiveData bound in the layout follow the view lifecycle instead of the fragment
        // lifecycle.
        binding.lifecycleOwner = viewLifecycleOwner

        binding.also {
            it.secondaryButton.setOnClickListener(::onCustomerInfoClick)
            it.primaryButton.setOnClickListener(::onAlipayCardClick)
        }
        appsFlyerUtils.updateCustomerUserId()

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding's hold on the destroyed view hierarchy; binding stays lateinit and
        // is reassigned in the next onCreateView.
        binding.unbind()
    }

    /**
     * Eメール・カード決済にて会員登録選択
     * @param view
     */
    private fun onCustomerInfoClick(view: View) {
        val exclusive = Exclusive.getInstance()
        exclusive.execute {
            startUserRegistration()
        }
    }

    /**
     * Eメール・カード決済にて会員登録
     */
    private fun startUserRegistration() {
        val args = CustomerInfoInputFragment.createCardRegistrationArgs(false)
        startActivity(
            UserRegistrationActivity.createIntent(requireContext(),
                UserRegistrationActivity.RegistrationType.NORMAL,
                args)
        )
    }

    /**
     * AlipayIdでのポイントカード登録選択
     * @param view
     */
    private fun onAlipayCardClick(view: View) {
        val exclusive = Exclusive.getInstance()
        exclusive.execute {
            openAlipayCardFlow()
        }
    }

    private fun openAlipayCardFlow() {
        // A null result means the Alipay flow may go ahead; a non-null one is shown in the failure
        // dialog.
        val failureMessage = userRegistrationViewModel.checkPointCardLock()
        if (failureMessage != null) {
            // No screen is tracked, no error code is passed, isNeedFinish is false, and the card
            // type is ALIPAY_CARD.
            val directions = RegistrationTypeSelectInboundFragmentDirections
                .actionRegistrationTypeSelectToPointCardRegistrationFailedDialog(
                GoogleAnalyticsUtils.TrackScreens.NONE,
                failureMessage,
                null,
                false,
                PointCardType.ALIPAY_CARD)

            findNavController().navigate(directions)
            // Returning here keeps the Alipay explanation dialog from opening on top of the
            // failure dialog.
            return
        }

        // alipay登録説明ダイアログを表示
        showCheckAlipayCardDialog()
    }

    private fun onImagePicked(result: ActivityResult) {
        // A cancelled or empty pick does nothing, and no error dialog is shown.
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.data?.let {
                checkSelectedImage(it)
            }
        }
    }

    private fun checkSelectedImage(uri: Uri) {
        // If the fragment is detached there is no resolver, and the pick is dropped without any
        // message.
        val contentResolver = activity?.contentResolver ?: return
        try {
            val data = QRCodeUtils.readQrFromImage(uri, contentResolver)
            Timber.d("checkSelectedImage - data:$data")

            // For example, 16 characters, then a comma, then a store ID splits into size 2 with a
            // 16-character first part, which is valid. A string with no comma gives size 1, and
            // one with two commas gives size 3; both are rejected.
            val split = data.split(',')
            val isValid = split.size == 2 && (split[0]).isSixteenCharacters()

            if (isValid) {
                // QRから存在しうるカード番号・店舗ID組み合わせの場合Alipay登録ページに遷移
                val intent = PointCardRegistrationActivity.createAlipayIntent(requireContext(), split[0], split[1])
                startActivity(intent)
            } else {
                // The throw sends invalid data into the same catch as decoding errors, so both
                // show the same error dialog.
                throw Exception("invalid qr code data")
            }
        } catch (e: Exception) {
            Timber.e(e, "checkSelectedImage - error")
            showErrorDialog()
        }
    }

    /**
     * alipayカード登録方法選択ダイアログ表示
     */
    private fun showCheckAlipayCardDialog() {
        val dialog = CheckAlipayCardDialogFragment().setListener(
            object : CheckAlipayCardDialogFragment.OnClickListener {
                override fun onPositiveClick(view: View) {
                    // すでにalipay登録済みの場合、カード表面のID入力
                    val intent = PointCardRegistrationActivity.createAlipayIntent(requireActivity(), null, null)
                    startActivity(intent)
                }

                override fun onNegativeClick(view: View) {
                    // Alipay登録が未済の場合、Alipay登録案内画像アップロード
                    val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).also {
                        it.addCategory(Intent.CATEGORY_OPENABLE)
                        it.type = "image/*"
                    }
                    activityResultLauncher.launch(intent)
                }
            }
        )
        dialog.show(parentFragmentManager, "AlipaySaveConfirmDialog")
    }

    private fun showErrorDialog() {
        // The listener is empty, so pressing the button only closes the dialog.
        DialogUtils.showMessageDialog(
                requireContext(),
                resources.getString(R.string.alipay_card_failure_qr_code),
                { _, _ -> })
    }
}
