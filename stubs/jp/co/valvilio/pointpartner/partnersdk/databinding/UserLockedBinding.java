// Stand-in for the partner point SDK's generated binding of the "account locked" page (outside SDK
// code), in the form of GuideLayoutBinding: a page with the lock message.
package jp.co.valvilio.pointpartner.partnersdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import jp.co.valvilio.pointpartner.partnersdk.R;

public final class UserLockedBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView message;

    private UserLockedBinding(LinearLayout rootView, TextView message) {
        this.rootView = rootView;
        this.message = message;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static UserLockedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView message = new TextView(inflater.getContext());
        message.setText(R.string.rpcsdk_sms_auth_error_api_other_errors);
        root.addView(message);
        if (attachToParent) parent.addView(root);
        return new UserLockedBinding(root, message);
    }
}
