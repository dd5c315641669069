/*
 * Supplies the user guide pages to the pager: a single login fragment in linkage-only mode,
 * otherwise the first and second guide fragments.
 */
package jp.co.valvilio.pointpartner.partnersdk.userguide;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import jp.co.valvilio.pointpartner.partnersdk.RPCManager;

public final class UserGuidePagerAdapter extends FragmentPagerAdapter {
    public UserGuidePagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public final int getCount() {
        // Must agree with getItem, which reads the same flag to choose its pages.
        return RPCManager.INSTANCE.isLinkageOnly() ? 1 : 2;
    }

    @Override
    public final Fragment getItem(int i) {
        if (RPCManager.INSTANCE.isLinkageOnly()) {
            return new RPCUserGuideLoginFragment();
        }
        // For example, position 1 in normal mode falls through to UserGuideSecondFragment.
        if (i == 0) {
            return new UserGuideFirstFragment();
        }
        return new UserGuideSecondFragment();
    }
}
