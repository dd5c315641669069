/*
 * Wraps PointCardDetailActivity so that onCreate stores the GoogleAnalyticsUtils_ instance in
 * analyticsUtils and registers for view notifications before the superclass onCreate runs, then
 * inflates activity_point_card_detail. Each setContentView variant notifies listeners after
 * setting content, which calls onViewChanged and so disableAutofill. No click handlers or intent
 * extras are wired here, and IntentBuilder_ launches the screen from a Context only.
 */
package com.ixderix.passport.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.ixderix.passport.R;
import com.ixderix.passport.utils.GoogleAnalyticsUtils_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PointCardDetailActivity_ extends PointCardDetailActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // With this notifier current, the registration in init_ lands on it; the previous notifier
        // is restored right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_point_card_detail);
    }

    private void init_(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so analyticsUtils is already set when superclass
        // onCreate code runs.
        analyticsUtils = GoogleAnalyticsUtils_.getInstance(this);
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

    public static PointCardDetailActivity_.IntentBuilder_ intent(Context context) {
        return new PointCardDetailActivity_.IntentBuilder_(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs after every setContentView call, so disableAutofill repeats whenever the content is
        // replaced.
        disableAutofill();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The generic return lets callers assign the view without a cast; findViewById yields null
        // for an id not in the current content.
        return findViewById(id);
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<PointCardDetailActivity_.IntentBuilder_> {

        private androidx.fragment.app.Fragment supportFragment;
        private Fragment appFragment;

        public IntentBuilder_(Context context) {
            super(context, PointCardDetailActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Support fragment, then platform fragment, then Activity context; a non-Activity
            // context uses startActivity and requestCode is not used.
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
