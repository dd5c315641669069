/*
 * Empty BaseFragment subclass; it inherits all visibility tracking unchanged.
 */
package cn.quarovik.javelin.base.fragment;

public class BaseBackFragment extends BaseFragment {
}
