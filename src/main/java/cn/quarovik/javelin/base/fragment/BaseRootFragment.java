/*
 * BaseFragment that keeps its host as an OnFragmentOpenDrawerListener while attached. A host
 * without the interface is allowed and leaves listener null.
 */
package cn.quarovik.javelin.base.fragment;

import android.content.Context;

/**
 * 可以与父Activity通讯，需要操作父类Activity的Fragment需要继承这个Fragment
 */
public class BaseRootFragment extends BaseFragment {

    protected OnFragmentOpenDrawerListener listener;

    public interface OnFragmentOpenDrawerListener {

        void onOpenDrawer();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentOpenDrawerListener) {
            listener = (OnFragmentOpenDrawerListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so the fragment does not keep the old host.
        listener = null;
    }
}
