/*
 * Subclass of PasswordResetConfirmActivity that reads the userName extra into email, assigns
 * analyticsUtils, and sets the activity_password_reset_confirm layout. It then wires btn_next to
 * disableAutofill and btn_visibility to togglePasswordVisibility before calling
 * showSessionExpiredDialog. init_ runs while this activity's notifier is installed and before
 * super.onCreate, so email is filled before the parent's onCreate. setIntent reads the extra
 * again, and IntentBuilder_ stores userName under the same key that initView reads.
 */
package com.ixderix.passport.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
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

public final class PasswordResetConfirmActivity_
    extends PasswordResetConfirmActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Receives this activity as listener in init_; each setContentView overload notifies it.
     */
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public static com.ixderix.passport.activities.PasswordResetConfirmActivity_.IntentBuilder_ intent(Context context) {
        return new com.ixderix.passport.activities.PasswordResetConfirmActivity_.IntentBuilder_(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this notifier so init_'s registration lands on it, then the previous one is
        // restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Fires onViewChanged, which wires both buttons for this layout.
        setContentView(R.layout.activity_password_reset_confirm);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.analyticsUtils = GoogleAnalyticsUtils_.getInstance(this);
        // Reads the extras before super.onCreate, so email is available to the parent's onCreate.
        initView();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        notifier.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        notifier.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        notifier.notifyViewChanged(((HasViews) this));
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T)(findViewById(id)));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        View view_ = hasViews.internalFindViewById(R.id.btn_next);
        View view_0 = hasViews.internalFindViewById(R.id.btn_visibility);
        // Each listener is set only if its view exists in the layout; a missing id leaves that
        // button without a handler.
        if (view_!= null) {
            view_.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    disableAutofill();
                }

            }
            );
        }
        if (view_0 != null) {
            view_0 .setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    togglePasswordVisibility();
                }

            }
            );
        }
        // Called after both listeners are set, on every onViewChanged pass.
        showSessionExpiredDialog();
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Reads userName again from the replacement intent; if the key is absent, email keeps its
        // previous value.
        super.setIntent(newIntent);
        initView();
    }

    // Copies the intent extras into the activity's fields
    private void initView() {
        final Bundle args_ = getIntent().getExtras();
        if (args_!= null) {
            if (args_.containsKey("userName")) {
                // Example: an intent built with setUserName(x) sets email to x; an intent without
                // the key leaves email untouched.
                this.email = args_.getString("userName");
            }
        }
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<com.ixderix.passport.activities.PasswordResetConfirmActivity_.IntentBuilder_>
    {

        private Fragment platformFragment;
        private androidx.fragment.app.Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, PasswordResetConfirmActivity_.class);
        }

        /**
         * Stores the value under userName, the key initView reads into email.
         */
        public com.ixderix.passport.activities.PasswordResetConfirmActivity_.IntentBuilder_ setUserName(String userName) {
            return super.extra("userName", userName);
        }

        /**
         * Launch order: androidx fragment, platform fragment, activity context, plain context; the
         * first non-null choice wins.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragment!= null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                if (platformFragment!= null) {
                    platformFragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-activity context starts without a result, so requestCode is not
                        // used.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
