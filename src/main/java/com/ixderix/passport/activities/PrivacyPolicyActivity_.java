/*
 * Wraps PrivacyPolicyActivity. Before the superclass onCreate runs, onCreate copies the
 * "isFromSetting" extra into firstLaunch and registers for view notifications, then inflates
 * activity_base_web. Each setContentView variant notifies listeners after setting content, and the
 * listener calls onInit. setIntent copies the extra again from the new intent. IntentBuilder_
 * starts the screen from a Context or a support Fragment and sets the one key the private reader
 * looks for.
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

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PrivacyPolicyActivity_ extends PrivacyPolicyActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current so the registration in init_ attaches to it; the
        // earlier notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Fires onViewChanged, which calls onInit.
        setContentView(R.layout.activity_base_web);
    }

    private void init_(Bundle savedInstanceState) {
        // The extra is copied before registration, and both happen before super.onCreate, so
        // firstLaunch holds the caller's value when superclass onCreate code runs.
        disableAutofill();
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Copies "isFromSetting" from the new intent; if the key is absent, firstLaunch keeps its
        // earlier value.
        disableAutofill();
    }

    /**
     * Being private, this is the method init_ and setIntent call here; it copies the
     * "isFromSetting" extra and nothing else.
     */
    private void disableAutofill() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("isFromSetting")) {
                // Example: setFromSetting(true) gives firstLaunch true; with no extras, or without
                // this key, firstLaunch is left unchanged.
                firstLaunch = extras_.getBoolean("isFromSetting");
            }
        }
    }

    public static PrivacyPolicyActivity_.IntentBuilder_ intent(Context context) {
        return new PrivacyPolicyActivity_.IntentBuilder_(context);
    }

    public static PrivacyPolicyActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new PrivacyPolicyActivity_.IntentBuilder_(fragment);
    }

    /**
     * Runs on every content change, so each one calls onInit again.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        onInit();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<PrivacyPolicyActivity_.IntentBuilder_> {

        private Fragment supportFragment;
        private android.app.Fragment appFragment;

        public IntentBuilder_(Context context) {
            super(context, PrivacyPolicyActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), PrivacyPolicyActivity_.class);
            // The host activity becomes the builder context, and the fragment is kept so
            // startForResult starts through it and the result returns to the fragment.
            supportFragment = fragment;
        }

        public PrivacyPolicyActivity_.IntentBuilder_ setFromSetting (boolean isFromSetting) {
            return super.extra("isFromSetting", isFromSetting);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Support fragment, then platform fragment, then an Activity context; a non-Activity
            // context gets startActivity and the request code is not used.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (appFragment!= null) {
                    appFragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
