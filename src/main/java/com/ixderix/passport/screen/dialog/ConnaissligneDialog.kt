/*
 * A dialog fragment with four buttons: two open the repository's Connaissligne URL through
 * TransferUtils, one starts the SSO web view, and one closes the dialog. Each click handler runs
 * inside Exclusive.getInstance().execute. Closing through dismiss first stores the nextDay
 * checkbox state in AppPref. The binding exists only from createDialogView until onDestroyView
 * clears it.
 */
package com.ixderix.passport.screen.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import com.ixderix.passport.databinding.DialogConnaissligneBinding
import com.ixderix.passport.extensions.decryptString
import com.ixderix.passport.repositories.ApplicationRepository
import com.ixderix.passport.screen.sso.SsoType
import com.ixderix.passport.screen.sso.SsoWebViewActivity
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.Exclusive
import com.ixderix.passport.utils.TransferUtils
import org.koin.android.ext.android.inject

class ConnaissligneDialog : ExclusiveBaseDialogFragment() {
    // region Member Variables
    private val applicationRepository: ApplicationRepository by inject()
    private val appPref: AppPref by inject()

    private var binding: DialogConnaissligneBinding? = null

    // endregion Member Variables

    // region val Variables
    private val _binding: DialogConnaissligneBinding get() = binding!!
    // endregion val Variables

    // region Override Methods
    override fun createDialogView(): View {
        binding = DialogConnaissligneBinding.inflate(LayoutInflater.from(context), null, false)

        _binding.run {
            sendMail.setOnClickListener { Exclusive.getInstance().execute { sendUnifyIdMail() } }

            sso.setOnClickListener { Exclusive.getInstance().execute { openSsoWebView() } }

            copy.setOnClickListener { Exclusive.getInstance().execute { copyRepositoryText() } }

            close.setOnClickListener { Exclusive.getInstance().execute { dismissDialog() } }
        }

        return _binding.root
    }

    override fun configureWindow(alertDialog: Dialog) {
        alertDialog.window?.run {

            // 背景を透明化
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            val params = attributes

            // Makes the window as wide as the screen in pixels; params is then assigned back to
            // attributes so the window applies the new width.
            params?.width = resources.displayMetrics.widthPixels

            attributes = params
        }

    }

    override fun dismiss() {

        // Reading the checkbox here means every route that closes through dismiss saves it; this
        // also needs _binding, so dismiss must run while the view exists.
        val checked = _binding.nextDay.isChecked

        appPref.isNotShowConnaissligneDialog().put(checked)

        super.dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Releasing the binding keeps the fragment from holding the destroyed view.
        binding = null
    }
    // endregion Override Methods

    // region Private Methods
    private fun sendUnifyIdMail() {

        val mailAddress =
            appPref.unifyIdMailAddress().decryptString(requireContext())
        val mailContentText =
            applicationRepository.getConnaissligneUrl()

        TransferUtils.openBrowserWithGoogleAnalytics(context, mailContentText)

        // This handler and openSsoWebView close the dialog afterwards, while copyRepositoryText
        // leaves it open.
        dismiss()
    }

    private fun openSsoWebView() {

        startActivity(
            SsoWebViewActivity.createIntent(
                requireContext(),
                SsoType.CONNAISSLIGNE
            )
        )

        dismiss()
    }

    private fun copyRepositoryText() {

        // orEmpty turns a null URL into an empty string, whereas sendUnifyIdMail passes the value
        // on unchanged.
        val mailContentText: String = applicationRepository.getConnaissligneUrl().orEmpty()

        TransferUtils.openBrowserWithGoogleAnalytics(requireContext(), mailContentText)
    }

    private fun dismissDialog() {

        dismiss()
    }
    // endregion Private Methods

}
