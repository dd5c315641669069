/*
 * Subclass of CaratHistoryActivity that takes a RUPSInfoResponse from the launching intent, runs
 * onInit whenever content is set, and offers a builder to start it from a Context or a support
 * fragment. onCreate reads the rupsInfo extra and registers the activity on its own notifier
 * before super.onCreate. It then restores the earlier notifier and sets the carat-history layout.
 * setIntent re-reads the extra so that a new intent can update rupsInfo.
 */
package com.ixderix.passport.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.ixderix.passport.R;
import com.ixderix.passport.models.response.RUPSInfoResponse;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Every setContentView overload notifies onViewChanged, which runs onInit.
 */
public final class CaratHistoryActivity_ extends CaratHistoryActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    private void registerViewChangedListener(Bundle savedInstanceState) {
        // The extras are read before registration and before super.onCreate, so rupsInfo is set by
        // the time the superclass creates itself.
        disableAutofill();
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    // reads the extras passed by the intent builder
    private void disableAutofill() {
        Bundle extras = getIntent().getExtras();
        // If the key is absent, rupsInfo keeps its value, so a later intent without the extra
        // leaves the earlier info in place.
        if (extras != null && extras.containsKey("rupsInfo")) {
            rupsInfo = (RUPSInfoResponse) extras.getSerializable("rupsInfo");
        }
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
        // The previous notifier is saved and put back after super.onCreate, so this activity's
        // notifier is current only while the superclass creates itself.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier);
        registerViewChangedListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The content is set after super.onCreate, so onInit sees a fully created activity.
        setContentView(R.layout.activity_carat_history);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    @Override
    public void setIntent(Intent newIntent) {
        // The base setIntent runs first because the extras reader calls getIntent, which must
        // already return newIntent.
        super.setIntent(newIntent);
        disableAutofill();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {
        private android.app.Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder_(android.content.Context context) {
            super(context, CaratHistoryActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the context, so the fragment must be attached; the
            // fragment then receives the result.
            super(fragment.getActivity(), CaratHistoryActivity_.class);
            this.supportFragment = fragment;
        }

        public IntentBuilder_ setRupsInfo(RUPSInfoResponse rupsInfo) {
            // This writes under the same rupsInfo key that the activity reads back with
            // getSerializable.
            return super.extra("rupsInfo", rupsInfo);
        }

        /**
         * The order is support fragment (without lastOptions), then platform fragment, then an
         * Activity context with a result, else a plain start that ignores requestCode. A builder
         * made from a fragment always takes the first branch, because that constructor sets
         * supportFragment from its argument.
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
