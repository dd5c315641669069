/*
 * Shows the last user guide page and passes the chosen action to the host RPCUserGuideActivity as
 * a number: 2 for register, and 3 for either login button.
 */
package jp.co.valvilio.pointpartner.partnersdk.userguide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import jp.co.valvilio.pointpartner.partnersdk.R
import jp.co.valvilio.pointpartner.partnersdk.RPCManager

class RPCUserGuideLoginFragment : UserGuideBaseFragment(), View.OnClickListener {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.rpcsdk_fragment_user_guide_3, container, false)
        // Login-only mode hides both regular buttons and shows a single login button, so only that
        // one gets the listener; otherwise both regular buttons are wired.
        if (RPCManager.isLoginOnlyMode()) {
            view.findViewById<View>(R.id.rpcsdk_btn_user_guide_register_id).visibility = View.GONE
            view.findViewById<View>(R.id.rpcsdk_btn_user_guide_login_id).visibility = View.GONE

            view.findViewById<View>(R.id.rpcsdk_btn_user_guide_login_only_id).visibility = View.VISIBLE
            view.findViewById<View>(R.id.rpcsdk_btn_user_guide_login_only_id).setOnClickListener(this)
        } else {
            view.findViewById<View>(R.id.rpcsdk_btn_user_guide_register_id).setOnClickListener(this)
            view.findViewById<View>(R.id.rpcsdk_btn_user_guide_login_id).setOnClickListener(this)
        }
        return view
    }

    /**
     * The cast assumes the fragment is hosted by RPCUserGuideActivity. Clicks from any other view
     * are ignored.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.rpcsdk_btn_user_guide_register_id -> (hostActivity as RPCUserGuideActivity).handleButtonClick(
                2
            )
            R.id.rpcsdk_btn_user_guide_login_id, R.id.rpcsdk_btn_user_guide_login_only_id -> (hostActivity as RPCUserGuideActivity).handleButtonClick(
                3
            )
            else -> {
            }
        }
    }
}
