/*
 * Wraps ShopFragment with view lookup, analytics setup and a builder. During onCreate a notifier
 * owned by this fragment is made the current OnViewChangedNotifier, so the listener registration
 * in initAnalytics lands on it. When onViewCreated fires that notifier, onViewChanged calls
 * initViews, after the view exists. The view returned by onCreateView is cached for
 * internalFindViewById and cleared in onDestroyView, so lookups return null outside that window.
 */
package com.ixderix.passport.fragments.main.shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixderix.passport.R;
import com.ixderix.passport.utils.GoogleAnalyticsUtils_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShopFragment_ extends ShopFragment implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();
    private View view;

    public static FragmentBuilder_ builder() {
        return (new FragmentBuilder_());
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (view == null) {
            return null;
        }
        return ((T) view.findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.initViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is put back after super.onCreate, so registrations made by other
        // components afterwards are not captured by this fragment's notifier.
        OnViewChangedNotifier savedViewChangedNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        // Runs before super.onCreate, so analyticsUtils is already set when the superclass's
        // onCreate runs.
        initAnalytics(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(savedViewChangedNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to inflating fragment_shop when the superclass supplies no view. attachToRoot
        // is false because the fragment manager attaches the returned view itself.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_shop, container, false);
        }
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

    private void initAnalytics(Bundle savedInstanceState) {
        analyticsUtils = GoogleAnalyticsUtils_.getInstance(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, ShopFragment> {


        @Override
        public ShopFragment build() {
            ShopFragment_ fragment_ = new ShopFragment_();
            fragment_.setArguments(args);
            return (fragment_);
        }
    }

}
