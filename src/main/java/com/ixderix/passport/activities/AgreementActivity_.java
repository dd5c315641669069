/*
 * Subclass of AgreementActivity that ties its initialisation to content changes and offers an
 * intent builder that launches it from a support fragment. onCreate makes this instance's notifier
 * current, registers the activity on it, runs the superclass onCreate, restores the previous
 * notifier and then sets the web layout. Every setContentView overload notifies the listeners, so
 * onViewChanged, and with it onInit, runs each time content is set.
 */
package com.ixderix.passport.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AgreementActivity_ extends AgreementActivity implements HasViews, OnViewChangedListener {
    /**
     * This is a per-instance notifier; onCreate makes it current so that the static register call
     * adds this activity to it.
     */
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    /**
     * The fragment's activity becomes the launch context, so the fragment must be attached when
     * this is called, and the fragment itself receives the result.
     */
    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    private void registerViewChangedListener(Bundle savedInstanceState) {
        // Registration goes to whichever notifier is current, which is why onCreate swaps this
        // instance's notifier in first.
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        onInit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current, so it can be put back after
        // super.onCreate and the static slot ends as it started.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier);
        registerViewChangedListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The content is set after super.onCreate, so onInit runs only once the superclass has
        // finished creating.
        setContentView(com.ixderix.passport.R.layout.activity_base_web);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super.setContentView means that lookups by id in onViewChanged find the
        // new content.
        this.viewChangedNotifier.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewChangedNotifier.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.viewChangedNotifier.notifyViewChanged((HasViews) this);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {
        private android.app.Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), AgreementActivity_.class);
            this.supportFragment = fragment;
        }

        /**
         * A support fragment is tried first and gets the result without lastOptions, then a
         * platform fragment, then an Activity context. A plain Context cannot receive a result, so
         * it only starts the activity and requestCode is dropped.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (this.supportFragment != null) {
                this.supportFragment.startActivityForResult(this.intent, requestCode);
            } else if (this.fragment != null) {
                this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
            } else if (this.context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) this.context, this.intent, requestCode, this.lastOptions);
            } else {
                this.context.startActivity(this.intent, this.lastOptions);
            }
            return new PostActivityStarter(this.context);
        }
    }
}
