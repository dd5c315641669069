/*
 * Callback contract for handling a back press from a BaseFragment.
 */
package cn.quarovik.javelin.base;

import cn.quarovik.javelin.base.fragment.BaseFragment;

public interface BackPressHandler {
    void handleBackPress(BaseFragment baseFragment);
}
