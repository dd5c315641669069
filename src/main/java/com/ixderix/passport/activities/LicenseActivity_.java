/*
 * Extends LicenseActivity to inflate activity_license and call showSessionExpiredDialog once the
 * layout is set, and it adds a builder that launches the screen from an androidx Fragment. No
 * extras are read and no clicks are bound; the notifier is there only so that onViewChanged runs
 * after each setContentView.
 */
package com.ixderix.passport.activities;

import android.app.Activity;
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

public final class LicenseActivity_
    extends LicenseActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The registration in init_ targets whichever notifier is current, so this swap must come
        // first and is undone after the parent's onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_license);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs after every setContentView call, so the dialog check repeats if the layout is set
        // again.
        showSessionExpiredDialog();
    }

    /**
     * Takes a fragment rather than a Context, so the launched screen's result is delivered to that
     * fragment.
     */
    public static LicenseActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new LicenseActivity_.IntentBuilder_(fragment);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<LicenseActivity_.IntentBuilder_>
    {

        private android.app.Fragment frameworkFragment;
        private Fragment fragment;

        public IntentBuilder_(Fragment fragment) {
            // The fragment must be attached here, since its activity becomes the builder's context
            // for the Activity and plain-start branches.
            super(fragment.getActivity(), LicenseActivity_.class);
            this.fragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // fragment is always non-null at this point, because the constructor has already
            // called getActivity on it. This call passes only the intent and requestCode, without
            // lastOptions.
            if (fragment!= null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                if (frameworkFragment!= null) {
                    frameworkFragment.startActivityForResult(intent, requestCode, lastOptions);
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
