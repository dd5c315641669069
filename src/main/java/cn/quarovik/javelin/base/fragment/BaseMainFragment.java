/*
 * BaseFragment whose host context must implement OnBackToFirstListener; it keeps the host in
 * listener while attached.
 */
package cn.quarovik.javelin.base.fragment;

import android.content.Context;

/**
 * 可以与父Activity通讯，需要操作父类Activity的Fragment需要继承这个Fragment
 */
public class BaseMainFragment extends BaseFragment {

    protected OnBackToFirstListener listener;

    public interface OnBackToFirstListener {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnBackToFirstListener) {
            listener = (OnBackToFirstListener) context;
        } else {
            // Any other host throws at attach time, so the missing interface shows up immediately.
            throw new RuntimeException(context.toString() + " must implement OnBackToFirstListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so the fragment does not keep the old host.
        listener = null;
    }
}
