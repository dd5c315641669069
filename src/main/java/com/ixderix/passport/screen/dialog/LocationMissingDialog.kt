/*
 * Shows a full-width dialog about missing location access, with an underlined link to an FAQ
 * callback, an underlined link that leads toward the device settings, and a button that dismisses
 * it. The settings link first notifies the listener, then opens the app settings when the GPS
 * provider is on. Otherwise it asks Play services to check the location settings and, when a
 * resolution is possible, launches the system prompt through settingsLauncher. If that prompt
 * returns OK and location permissions are still missing, the app settings open next; failures
 * along the way fall back to the location settings screen.
 */
package com.ixderix.passport.screen.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.location.LocationManager
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.ixderix.passport.databinding.DialogLocationMissingBinding
import com.ixderix.passport.extensions.getMissingLocationPermissions
import com.ixderix.passport.utils.TransferUtils
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.location.Priority

class LocationMissingDialog: ExclusiveBaseDialogFragment() {

    interface OnClickListener {
        fun onClickFaq()
        fun onClickLocationSetting()
    }

    private var clickListener: OnClickListener? = null

    private lateinit var binding: DialogLocationMissingBinding

    /**
     * Registered in a field initializer because AndroidX requires registerForActivityResult before
     * the fragment is created. Only an OK result is handled, and a null context leaves
     * isNullOrEmpty true, so nothing opens.
     */
    private val settingsLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                if (!context?.getMissingLocationPermissions().isNullOrEmpty())
                    TransferUtils.openAppSettings(context)
            }
        }

    override val isCanceledOnTouchOutside: Boolean = false

    override val isBackCancelable: Boolean = false

    override fun configureWindow(alertDialog: Dialog) {
        // A transparent window background leaves the inflated layout's own look visible, and the
        // width is set to the full display width in pixels.
        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val params = alertDialog.window?.attributes
        params?.width = resources.displayMetrics.widthPixels
        alertDialog.window?.attributes = params
    }

    override fun createDialogView(): View {
        binding = DialogLocationMissingBinding.inflate(LayoutInflater.from(context), null, false)

        binding.button.setOnClickListener {
            dismiss()
        }

        binding.labelText5.paintFlags = binding.labelText5.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        binding.labelText5.setOnClickListener {
            clickListener?.onClickLocationSetting()

            // With GPS already on, the app settings open directly; otherwise the location settings
            // check runs first.
            val locationManager = it.context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            if (locationManager.isProviderEnabled(
                    LocationManager.GPS_PROVIDER
                )) {
                TransferUtils.openAppSettings(it.context)
            } else {
                requestLocationSettings(it.context)
            }
        }

        binding.labelText4.paintFlags = binding.labelText4.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        binding.labelText4.setOnClickListener {
            clickListener?.onClickFaq()
        }

        return binding.root
    }

    private fun requestLocationSettings(context: Context) {
        try {
            // Asks for high accuracy with a 10000 ms interval, and setAlwaysShow(true) requests
            // that the enable prompt always be shown.
            val locationRequest = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 10000)
                .build()

            val builder = LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest)
                .setAlwaysShow(true)

            val client = LocationServices.getSettingsClient(context)

            val task = client.checkLocationSettings(builder.build())

            // getResult rethrows the task's failure as ApiException. On success the settings
            // already fit and nothing more happens, and status codes other than
            // RESOLUTION_REQUIRED are ignored.
            task.addOnCompleteListener {
                try {
                    task.getResult(ApiException::class.java)
                } catch (exception: ApiException) {
                    when (exception.statusCode) {
                        LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> try {
                            // The resolution's IntentSender goes through settingsLauncher so its
                            // result reaches the callback above; if the cast or the launch throws,
                            // the location settings screen opens instead.
                            val resolvable = exception as ResolvableApiException
                            settingsLauncher.launch(
                                IntentSenderRequest.Builder(resolvable.resolution.intentSender).build()
                            )
                        } catch (e: Exception) {
                            TransferUtils.openLocationSettings(context)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Catches failures while building the request, getting the client or starting the
            // check, not those inside the completion listener, which has its own handling.
            TransferUtils.openLocationSettings(context)
        }
    }

    fun setClickListener(clickListener: OnClickListener) {
        this.clickListener = clickListener
    }
}
