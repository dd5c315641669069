/*
 * Connects SplashActivity to the activity lifecycle. onCreate puts in this instance's view
 * notifier, injects the analytics, tracker and Cognito helpers, copies the launch extras into
 * parent fields, runs the parent's onCreate, then inflates activity_splash. Inflating fires
 * onViewChanged, which binds titleView and calls onInit, so onInit always runs after the helpers
 * and extras are in place. setIntent reads the extras again from a newly delivered intent.
 * IntentBuilder_ writes extras under the same keys that checkPermission reads back.
 */
package com.ixderix.passport.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.ixderix.passport.R;
import com.ixderix.passport.utils.AWSCognitoUtils_;
import com.ixderix.passport.utils.BDashTrackerUtils_;
import com.ixderix.passport.utils.GoogleAnalyticsUtils_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SplashActivity_
    extends SplashActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance; this activity registers as its listener during init_, and
     * each setContentView overload fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Entry point for callers, e.g.
     * SplashActivity_.intent(ctx).requestCode(1).isRestart(true).start(), which builds an intent
     * whose extras checkPermission reads back.
     */
    public static SplashActivity_.IntentBuilder_ intent(Context context) {
        return new SplashActivity_.IntentBuilder_(context);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        analyticsUtils = GoogleAnalyticsUtils_.getInstance(this);
        bDashUtils = BDashTrackerUtils_.getInstance(this);
        awsCognitoUtils = AWSCognitoUtils_.getInstance(this);
        // Extras are copied before super.onCreate, so the parent's onCreate already sees
        // launchFlags, pushTitle, pushMessage, startImmediately and localPushParam.
        checkPermission();
    }

    /**
     * Copies each extra that is present into a parent field: requestCode to launchFlags, infoType
     * to pushTitle, infoId to pushMessage, isRestart to startImmediately, shopId to
     * localPushParam. A key that is absent leaves its field untouched, so a later intent without
     * shopId keeps the earlier localPushParam.
     */
    private void checkPermission() {
        Intent intent = getIntent();
        // getExtras gives null when the intent carries no extras; every field then keeps its
        // current value.
        Bundle extrasBundle = intent.getExtras();
        if (extrasBundle!= null) {
            if (extrasBundle.containsKey("requestCode")) {
                // Read with getSerializable and cast, so the extra must have been stored as an
                // Integer, as IntentBuilder_.requestCode stores it.
                launchFlags = ((Integer) extrasBundle.getSerializable("requestCode"));
            }
            if (extrasBundle.containsKey("infoType")) {
                pushTitle = extrasBundle.getString("infoType");
            }
            if (extrasBundle.containsKey("infoId")) {
                pushMessage = extrasBundle.getString("infoId");
            }
            if (extrasBundle.containsKey("isRestart")) {
                startImmediately = extrasBundle.getBoolean("isRestart");
            }
            if (extrasBundle.containsKey("shopId")) {
                localPushParam = extrasBundle.getString("shopId");
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The cast assumes splash_version_text is a TextView; a view of another type throws
        // ClassCastException here.
        titleView = ((TextView) hasViews.internalFindViewById(R.id.splash_version_text));
        onInit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current while init_ and super.onCreate run, so the
        // listener registration lands on it; the previous notifier is restored right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating after super.onCreate fires onViewChanged, so view setup follows the parent's
        // onCreate.
        setContentView(R.layout.activity_splash);
    }

    /**
     * Every setContentView overload notifies, so replacing the content always rebinds titleView
     * and reruns onInit.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // For a newly delivered intent, only the fields whose keys the new extras contain are
        // updated.
        checkPermission();
    }

    /**
     * Fluent builder; each setter stores one extra and returns the builder for chaining.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<SplashActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SplashActivity_.class);
        }

        public SplashActivity_.IntentBuilder_ requestCode(Integer requestCode) {
            return super.extra("requestCode", requestCode);
        }

        public SplashActivity_.IntentBuilder_ infoId(String infoId) {
            return super.extra("infoId", infoId);
        }

        public SplashActivity_.IntentBuilder_ infoType(String infoType) {
            return super.extra("infoType", infoType);
        }

        public SplashActivity_.IntentBuilder_ isRestart(boolean isRestart) {
            return super.extra("isRestart", isRestart);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries a support fragment, then a platform fragment, so that fragment receives the
            // result; otherwise an Activity context receives it.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so the
                        // request code is dropped and the activity is only started.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public SplashActivity_.IntentBuilder_ shopId(String shopId) {
            return super.extra("shopId", shopId);
        }

    }

}
