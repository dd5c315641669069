/*
 * Shows the audit-lock screen, whose link opens the audit-locked URL from SmsAuthConfig through an
 * ACTION_VIEW intent started by the host activity. On attach, the host is stored as a
 * LockedListener, and it is later used as SmsAuthActivity. When the screen stops, the group view
 * is hidden and a flag is set. On the next start with that flag set, the fragment asks the host to
 * resend the PIN and shows the group again.
 */
package jp.co.valvilio.pointpartner.sms_auth.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import jp.co.valvilio.pointpartner.partnersdk.databinding.UserAuditLockedBinding
import jp.co.valvilio.pointpartner.sms_auth.SmsAuthActivity
import jp.co.valvilio.pointpartner.sms_auth.SmsAuthConfig

/**
 * A simple [Fragment] subclass.
 */
class UserAuditLockedFragment : Fragment(), View.OnClickListener {
    /**
     * This flag is set in onStop and cleared in onStart, so resendPin runs only when the fragment
     * restarts after a stop, never on its first start.
     */
    private var stopped: Boolean = false
    private var listener: LockedListener? = null
    private var binding: UserAuditLockedBinding? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            listener = context as LockedListener?
        } catch (e: ClassCastException) {
            throw IllegalArgumentException(
                "${context.javaClass.name} does not implement ${LockedListener::class.java.name}"
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = UserAuditLockedBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onClick(v: View) {
        (listener as SmsAuthActivity?)?.startActivity(
            Intent(Intent.ACTION_VIEW).setData(
                Uri.parse(SmsAuthConfig.SmsAuthUrls.getAuditLockedUrl())
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onClick is this fragment's own handler, and only the link view is registered with it.
        binding?.link!!.setOnClickListener(this)
        binding?.group!!.visibility = View.VISIBLE
    }

    override fun onStart() {
        super.onStart()
        if (stopped) {
            (listener as SmsAuthActivity?)?.resendPin()
            binding?.group!!.visibility = View.VISIBLE
            stopped = false
        }
    }

    override fun onStop() {
        super.onStop()
        stopped = true
        binding?.group!!.visibility = View.GONE
    }
}
