/*
 * Shows the second user guide page and routes its buttons to the hosting activity. Register sends
 * code 2, and login or login-only sends code 3; the activity turns either code into a finished
 * result.
 */
package jp.co.valvilio.pointpartner.partnersdk.userguide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.co.valvilio.pointpartner.partnersdk.R;
import jp.co.valvilio.pointpartner.partnersdk.RPCManager;

public class UserGuideSecondFragment extends UserGuideBaseFragment {
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.rpcsdk_fragment_user_guide_2, viewGroup, false);
        // In login-only mode the register and login buttons are hidden and the single
        // login-only button is shown.
        if (RPCManager.INSTANCE.isLoginOnly()) {
            view.findViewById(R.id.rpcsdk_btn_user_guide_register).setVisibility(View.GONE);
            view.findViewById(R.id.rpcsdk_btn_user_guide_login).setVisibility(View.GONE);
            view.findViewById(R.id.rpcsdk_btn_user_guide_login_only).setVisibility(View.VISIBLE);
            view.findViewById(R.id.rpcsdk_btn_user_guide_login_only).setOnClickListener(this);
        } else {
            // In this branch the login-only button is given no listener, so only the register and
            // login buttons react.
            view.findViewById(R.id.rpcsdk_btn_user_guide_register).setOnClickListener(this);
            view.findViewById(R.id.rpcsdk_btn_user_guide_login).setOnClickListener(this);
        }
        return view;
    }

    @Override
    public final void onClick(View view) {
        // Both login buttons share code 3, so the activity's result cannot tell them apart. The
        // host is cast to RPCUserGuideActivity, so this fragment works only inside that activity.
        int id = view.getId();
        if (id == R.id.rpcsdk_btn_user_guide_register) {
            ((RPCUserGuideActivity) this.host).handleButtonClick(2);
        } else if (id == R.id.rpcsdk_btn_user_guide_login || id == R.id.rpcsdk_btn_user_guide_login_only) {
            ((RPCUserGuideActivity) this.host).handleButtonClick(3);
        }
    }
}
