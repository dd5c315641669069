/*
 * Connects TutorialActivity to the activity lifecycle. onCreate injects the analytics helper and
 * copies the fromSetting and nextType extras into parent fields before the parent's onCreate, then
 * inflates activity_tutorial. That inflation fires onViewChanged, which binds pollingView and
 * calls setupViews, so setup already sees the extras. IntentBuilder_ can start from a Context or
 * from a support Fragment; with a fragment, startForResult routes the request through it so that
 * the fragment gets the result.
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
import com.ixderix.passport.utils.GoogleAnalyticsUtils_;
import com.ixderix.passport.views.PollingView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TutorialActivity_
    extends TutorialActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance; each setContentView overload fires it, which reaches
     * onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static TutorialActivity_.IntentBuilder_ intent(Context context) {
        return new TutorialActivity_.IntentBuilder_(context);
    }

    /**
     * Builder tied to a support fragment, for when the fragment rather than its activity should
     * receive the result.
     */
    public static TutorialActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new TutorialActivity_.IntentBuilder_(fragment);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        analyticsUtils = GoogleAnalyticsUtils_.getInstance(this);
        startFirstAgreement();
    }

    /**
     * Copies only the extras that are present: fromSetting into fromSettings and nextType into
     * nextType. Absent keys, or no extras at all, leave the fields as they were.
     */
    private void startFirstAgreement() {
        Intent intent = getIntent();
        Bundle extrasBundle = intent.getExtras();
        if (extrasBundle!= null) {
            if (extrasBundle.containsKey("fromSetting")) {
                fromSettings = extrasBundle.getBoolean("fromSetting");
            }
            if (extrasBundle.containsKey("nextType")) {
                // Cast from getSerializable; a value under nextType that is not a
                // FirstAgreementActivity.NextType throws ClassCastException.
                nextType = ((FirstAgreementActivity.NextType) extrasBundle.getSerializable("nextType"));
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        pollingView = ((PollingView) hasViews.internalFindViewById(R.id.polling_view));
        // setupViews runs after binding, so pollingView is set; it runs again on every later
        // setContentView.
        setupViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is current during init_ and super.onCreate so registration
        // reaches it, and the previous one is restored after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_tutorial);
    }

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
        // A newly delivered intent updates the fields, but only for the keys it carries.
        startFirstAgreement();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<TutorialActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, TutorialActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the context; a fragment not attached to an
            // activity gives null from getActivity here.
            super(fragment.getActivity(), TutorialActivity_.class);
            // Storing the fragment makes startForResult take the fragment branch first.
            fragmentSupport_ = fragment;
        }

        public TutorialActivity_.IntentBuilder_ fromSetting(boolean fromSetting) {
            return super.extra("fromSetting", fromSetting);
        }

        public TutorialActivity_.IntentBuilder_ nextType(FirstAgreementActivity.NextType nextType) {
            return super.extra("nextType", nextType);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // Without an Activity the request code is dropped and the intent starts
                        // with no result.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
