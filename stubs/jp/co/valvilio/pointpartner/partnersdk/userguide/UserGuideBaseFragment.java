// Stand-in for the partner point SDK's user-guide page base (outside SDK code): a page that knows
// its host activity and takes its buttons' clicks.
package jp.co.valvilio.pointpartner.partnersdk.userguide;

import android.content.Context;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

public abstract class UserGuideBaseFragment extends Fragment implements View.OnClickListener {
    protected UserGuideHost host;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (!(context instanceof UserGuideHost)) {
            throw new IllegalArgumentException(context.getClass().getName() + " does not implement " + UserGuideHost.class.getName());
        }
        host = (UserGuideHost) context;
    }

    public UserGuideHost getHostActivity() {
        return host;
    }
}
