/*
 * Shows the locked-account screen by inflating the UserLockedBinding layout. It keeps no listener,
 * click handling or lifecycle state.
 */
package jp.co.valvilio.pointpartner.sms_auth.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import jp.co.valvilio.pointpartner.partnersdk.databinding.UserLockedBinding

/**
 * A simple [Fragment] subclass.
 */
class UserLockedFragment : Fragment() {

    /**
     * The binding is a local value, so nothing keeps a reference to the views after onCreateView
     * returns.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val binding = UserLockedBinding.inflate(inflater, container, false)
        return binding.root
    }
}
