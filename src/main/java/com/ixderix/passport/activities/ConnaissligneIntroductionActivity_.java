/*
 * Subclass of ConnaissligneIntroductionActivity that runs onInit whenever content is set and
 * offers a builder to start it from a Context. onCreate makes this instance's notifier current,
 * registers the activity on it, calls super.onCreate, puts the earlier notifier back and then sets
 * the web layout. The resulting notification calls onViewChanged, and so onInit.
 */
package com.ixderix.passport.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ConnaissligneIntroductionActivity_
        extends ConnaissligneIntroductionActivity
        implements HasViews, OnViewChangedListener {

    /**
     * This notifier holds the activity once it is registered, and each setContentView overload
     * notifies through it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping this notifier in before registering matters because the static register call
        // adds the listener to whichever notifier is current.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerViewChangedListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The content is set after super.onCreate, so onInit runs only once the superclass has
        // finished creating.
        setContentView(com.ixderix.passport.R.layout.activity_base_web);
    }

    private void registerViewChangedListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notification comes after the base call, so onInit runs against the newly set content,
        // and calling setContentView again reruns it.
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
    public <T extends View> T internalFindViewById(int viewId) {
        // The result is cast to whatever view type the caller assigns it to, so a wrong type fails
        // at that assignment with a ClassCastException.
        return (T) findViewById(viewId);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        onInit();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, ConnaissligneIntroductionActivity_.class);
        }

        /**
         * A support fragment is tried first, then a platform fragment, then the Context.
         * intent(Context) sets neither fragment, so an Activity context gets the result through
         * ActivityCompat. Any other Context starts the activity without a result, dropping
         * requestCode.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
