/*
 * Wraps ShopWebFragment so that the shop index passed through the builder reaches the shopIndex
 * field before the superclass's onCreate runs. It also caches the fragment's view for
 * internalFindViewById between onCreateView and onDestroyView. Unlike ShopFragment_, onCreateView
 * adds no fallback layout, so view is whatever the superclass returns, and lookups yield null if
 * that is null.
 */
package com.ixderix.passport.fragments.main.shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShopWebFragment_
    extends ShopWebFragment
    implements HasViews
{

    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();
    private View view;

    @Override
    public<T extends View> T internalFindViewById(int id) {
        if (view == null) {
            return null;
        } else {
            return ((T) view.findViewById(id));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        // Called while this fragment's notifier is current, before super.onCreate.
        initState(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        view = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewChangedNotifier.notifyViewChanged(this);
    }

    private void selectShopTab() {
        // The key must match the one written by FragmentBuilder_.shopIndex. With no arguments or
        // no key, shopIndex keeps its existing value. Example: builder().shopIndex(2).build()
        // stores 2 under that key, and onCreate then sets shopIndex to 2.
        Bundle args = getArguments();
        if (args!= null) {
            if (args.containsKey("indexOfUrl")) {
                shopIndex = args.getInt("indexOfUrl");
            }
        }
    }

    private void initState(Bundle savedInstanceState) {
        selectShopTab();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, ShopWebFragment>
    {


        public ShopWebFragment build() {
            ShopWebFragment_ fragment_ = new ShopWebFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ shopIndex(int shopIndex) {
            args.putInt("indexOfUrl", shopIndex);
            return this;
        }
    }

}
