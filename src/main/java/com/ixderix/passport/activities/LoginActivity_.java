/*
 * Extends LoginActivity so that it copies three launch extras into its fields, obtains the
 * GoogleAnalyticsUtils_ instance, inflates activity_login and binds the sign-in,
 * password-visibility and forgot-password clicks; its builder writes those same extras. onCreate
 * installs its notifier and runs init_ (registration, helper lookup and extras) before the
 * parent's onCreate, then restores the previous notifier and sets the layout. Each setContentView
 * overload fires onViewChanged, which attaches listeners to the views it finds and ends with
 * disableAutofill. setIntent re-reads the extras.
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

public final class LoginActivity_ extends LoginActivity implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap has to surround init_, because the listener registers on whichever notifier is
        // current.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_login);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        analyticsUtils = GoogleAnalyticsUtils_.getInstance(this);
        // Runs before super.onCreate, so fromRegister, userId and loginType already hold the
        // intent's values while the parent's onCreate executes.
        setupViews();
    }

    private void setupViews() {
        // Each field changes only when its key is present. For example, an intent carrying only
        // mailAddress sets userId and leaves fromRegister and loginType as they were. The boolean
        // read from isFromMain is stored in fromRegister.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("isFromMain")) {
                fromRegister = extras_.getBoolean("isFromMain");
            }
            if (extras_.containsKey("mailAddress")) {
                userId = extras_.getString("mailAddress");
            }
            if (extras_.containsKey("type")) {
                // The cast needs a LoginType stored under type, as setLoginType writes it.
                loginType = ((LoginActivity.LoginType) extras_.getSerializable("type"));
            }
        }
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
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Keeps the three fields in step with the replacement intent, and keys it lacks keep their
        // earlier values.
        setupViews();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any of the three lookups can be null if the layout lacks that id, and that view then
        // gets no listener.
        final View view_s_btn_sign_in = hasViews.internalFindViewById(R.id.btn_sign_in);
        final View view_s_ib_toggle_password_visibility = hasViews.internalFindViewById(R.id.ib_toggle_password_visibility);
        final View view_s_tv_forgot_password = hasViews.internalFindViewById(R.id.tv_forgot_password);
        if (view_s_btn_sign_in != null) {
            view_s_btn_sign_in.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    LoginActivity_.this.onSignInClick();
                }

            })
            ;
        }
        if (view_s_ib_toggle_password_visibility != null) {
            view_s_ib_toggle_password_visibility.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    LoginActivity_.this.onTogglePasswordVisibility();
                }

            })
            ;
        }
        if (view_s_tv_forgot_password != null) {
            view_s_tv_forgot_password.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    LoginActivity_.this.onForgotPasswordClick();
                }

            })
            ;
        }
        // Runs after the listeners are attached, once for every setContentView call.
        disableAutofill();
    }

    public static LoginActivity_.IntentBuilder_ intent(Context context) {
        return new LoginActivity_.IntentBuilder_(context);
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<LoginActivity_.IntentBuilder_>
    {

        private Fragment frameworkFragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, LoginActivity_.class);
        }

        /**
         * The keys written by these setters (type, mailAddress and isFromMain) must match the ones
         * setupViews reads, or the values are silently ignored.
         */
        public LoginActivity_.IntentBuilder_ setLoginType(LoginActivity.LoginType loginType) {
            return ((LoginActivity_.IntentBuilder_) super.extra("type", loginType));
        }

        public LoginActivity_.IntentBuilder_ setMailAddress(String mailAddress) {
            return ((LoginActivity_.IntentBuilder_) super.extra("mailAddress", mailAddress));
        }

        public LoginActivity_.IntentBuilder_ setFromMain(boolean fromMain) {
            return ((LoginActivity_.IntentBuilder_) super.extra("isFromMain", fromMain));
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Dispatch order is support fragment, then framework fragment, then an Activity
            // context. A non-Activity context uses startActivity, where requestCode has no effect.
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
