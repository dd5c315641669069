/*
 * Shows the first user guide page and forwards a tap on its next button to the hosting activity as
 * code 1, which moves the pager to the second page.
 */
package jp.co.valvilio.pointpartner.partnersdk.userguide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.co.valvilio.pointpartner.partnersdk.R;

public class UserGuideFirstFragment extends UserGuideBaseFragment {
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.rpcsdk_fragment_user_guide_1, viewGroup, false);
        // The fragment itself is the listener, so taps arrive in onClick below.
        view.findViewById(R.id.rpcsdk_btn_user_guide_next).setOnClickListener(this);
        return view;
    }

    @Override
    public final void onClick(View view) {
        // The host is cast to RPCUserGuideActivity, so this fragment works only inside that
        // activity.
        if (view.getId() == R.id.rpcsdk_btn_user_guide_next) {
            ((RPCUserGuideActivity) this.host).handleButtonClick(1);
        }
    }
}
