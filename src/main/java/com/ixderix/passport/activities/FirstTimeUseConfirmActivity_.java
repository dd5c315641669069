/*
 * Extends FirstTimeUseConfirmActivity so that it obtains the GoogleAnalyticsUtils_ instance,
 * inflates activity_first_time_use_confirm and binds two clickable views, and it adds a builder
 * that starts the screen with no extras. onCreate installs its own notifier around init_ and the
 * parent's onCreate, then sets the layout. Every setContentView overload notifies the listener, so
 * onViewChanged attaches listeners to tv_login and btn_register and calls showSessionExpiredDialog
 * each time a layout is set.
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

public final class FirstTimeUseConfirmActivity_ extends FirstTimeUseConfirmActivity implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ must run while this notifier is current, because registration goes to the current
        // one. Restoring the previous notifier afterwards keeps the swap limited to this call.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_first_time_use_confirm);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Assigned before super.onCreate, so analyticsUtils already holds the instance while the
        // parent's onCreate runs.
        analyticsUtils = GoogleAnalyticsUtils_.getInstance(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Notifying only after the parent has inflated the layout lets onViewChanged find the new
        // views.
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
        // A lookup yields null when the layout lacks that id, and that view then gets no listener.
        final View view_s_tv_login = hasViews.internalFindViewById(R.id.tv_login);
        final View view_s_btn_register = hasViews.internalFindViewById(R.id.btn_register);
        if (view_s_tv_login!= null) {
            view_s_tv_login.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    FirstTimeUseConfirmActivity_.this.disableAutofill();
                }

            })
            ;
        }
        if (view_s_btn_register!= null) {
            view_s_btn_register.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    FirstTimeUseConfirmActivity_.this.onNoAccountClicked();
                }

            })
            ;
        }
        // Reached at the end of every onViewChanged, meaning after each setContentView call and
        // not only the first one.
        showSessionExpiredDialog();
    }

    public static FirstTimeUseConfirmActivity_.IntentBuilder_ intent(Context context) {
        return new FirstTimeUseConfirmActivity_.IntentBuilder_(context);
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<FirstTimeUseConfirmActivity_.IntentBuilder_>
    {

        private Fragment frameworkFragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, FirstTimeUseConfirmActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Dispatch order is support fragment, then framework fragment, then an Activity
            // context through ActivityCompat. A plain context uses startActivity, which ignores
            // requestCode.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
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
