// Stand-in for the partner point SDK's generated binding of the "account under review" page (outside
// SDK code), in the form of GuideLayoutBinding: the message group and the link to the notice page.
package jp.co.valvilio.pointpartner.partnersdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import jp.co.valvilio.pointpartner.partnersdk.R;

public final class UserAuditLockedBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final LinearLayout group;
    public final TextView link;

    private UserAuditLockedBinding(LinearLayout rootView, LinearLayout group, TextView link) {
        this.rootView = rootView;
        this.group = group;
        this.link = link;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static UserAuditLockedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout group = new LinearLayout(inflater.getContext());
        group.setOrientation(LinearLayout.VERTICAL);
        TextView message = new TextView(inflater.getContext());
        message.setText(R.string.rpcsdk_sms_auth_error_api_other_errors);
        group.addView(message);
        TextView link = new TextView(inflater.getContext());
        link.setText(R.string.rpcsdk_sms_auth_option_next);
        group.addView(link);
        root.addView(group);
        if (attachToParent) parent.addView(root);
        return new UserAuditLockedBinding(root, group, link);
    }
}
