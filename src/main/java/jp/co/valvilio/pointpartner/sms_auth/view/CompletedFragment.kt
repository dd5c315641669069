/*
 * Shows the completion screen of SMS authentication and, when its button is tapped, asks the
 * hosting activity to finish as authenticated. onAttach stores the host as the listener,
 * onCreateView inflates the completed layout, and onViewCreated connects the button to the stored
 * host.
 */
package jp.co.valvilio.pointpartner.sms_auth.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import jp.co.valvilio.pointpartner.partnersdk.R
import jp.co.valvilio.pointpartner.partnersdk.databinding.GuideLayoutBinding
import jp.co.valvilio.pointpartner.sms_auth.SmsAuthActivity

class CompletedFragment : Fragment() {
    private var binding: GuideLayoutBinding? = null
    private var listener: CompletedListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // If the host does not implement CompletedListener, this cast throws, and that error
            // is rethrown as an IllegalArgumentException naming both classes.
            listener = context as CompletedListener?
        } catch (e: ClassCastException) {
            throw IllegalArgumentException(
                "${context.javaClass.name} does not implement ${CompletedListener::class.java.name}"
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = GuideLayoutBinding.bind(
            inflater.inflate(
                R.layout.rpcsdk_sms_auth_fragment_completed,
                container,
                false
            )
        )
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The host must be a SmsAuthActivity, not just a CompletedListener, because the click
        // handler casts it before calling finishAuthenticated.
        binding?.button?.setOnClickListener {
            (listener!! as SmsAuthActivity).finishAuthenticated()
        }
    }
}
