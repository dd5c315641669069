package cn.quarovik.javelin.base.fragment;

import android.view.View;

/**
 * Click listener that asks the fragment's host to open the drawer, and does nothing when no
 * listener is set.
 */
class DrawerClickListener implements View.OnClickListener {

    BaseRootFragment fragment;

    @Override
    public void onClick(View view) {
        if (fragment.listener != null) {
            fragment.listener.onOpenDrawer();
        }
    }
}
