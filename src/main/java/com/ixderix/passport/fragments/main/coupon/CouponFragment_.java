/*
 * Wires the coupon fragment into AndroidAnnotations. The builder creates this subclass with its
 * arguments. onCreate injects the analytics helper and registers for view notification,
 * onCreateView supplies or inflates the coupon layout, and onViewCreated fires the notification
 * that runs onInit. The root view is held only from onCreateView until onDestroyView, so view
 * lookups outside that window return null.
 */
package com.ixderix.passport.fragments.main.coupon;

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

public final class CouponFragment_
        extends CouponFragment
        implements HasViews, OnViewChangedListener
{

    private View rootView;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Callers get the fragment through this builder, so the instance is always this subclass and
     * the lifecycle wiring below runs.
     */
    public static CouponFragment_.FragmentBuilder_ builder() {
        return new CouponFragment_.FragmentBuilder_();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (rootView == null) {
            return null;
        }
        return ((T) rootView.findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        onInit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier the current one so that initComponents registers the
        // listener on it rather than on another screen's notifier. The previous notifier comes
        // back only after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        initComponents((savedInstanceState));
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // A view returned by the superclass takes priority; the layout is inflated only when it
        // returns null. attachToRoot is false because the fragment manager adds the view to the
        // container.
        rootView = super.onCreateView(layoutInflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = layoutInflater.inflate(R.layout.fragment_coupon, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    private void initComponents(Bundle savedInstanceState) {
        googleAnalyticsUtils = GoogleAnalyticsUtils_.getInstance(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<CouponFragment_.FragmentBuilder_, CouponFragment>
    {

        @Override
        public CouponFragment build() {
            CouponFragment_ fragment_ = new CouponFragment_();
            // args is the Bundle filled by the builder's setters; setArguments keeps it with the
            // fragment when the system recreates it.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
