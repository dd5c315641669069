/*
 * Subclass of PasswordResetNotRegisterActivity that copies the email extra into email, sets the
 * activity_password_reset_not_register layout, looks up tv_email into tvMail, and then calls
 * showSessionExpiredDialog. init_ registers this activity on its notifier while that notifier is
 * current, and it reads the extra before super.onCreate runs. No click listeners are set here.
 * setIntent reads the extra again, and IntentBuilder_ stores it through setEmail under the same
 * key.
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

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PasswordResetNotRegisterActivity_
    extends PasswordResetNotRegisterActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Receives this activity as listener in init_ and fires from each setContentView overload.
     */
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public static com.ixderix.passport.activities.PasswordResetNotRegisterActivity_.IntentBuilder_ intent(Context context) {
        return new com.ixderix.passport.activities.PasswordResetNotRegisterActivity_.IntentBuilder_(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the previous notifier so it can be restored after init_ and super.onCreate run
        // with this one installed.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Fires the notifier, which fills tvMail and calls showSessionExpiredDialog.
        setContentView(R.layout.activity_password_reset_not_register);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Runs before super.onCreate, so email is set before the parent's onCreate.
        disableAutofill();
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
        // Null if the layout has no tv_email; showSessionExpiredDialog is called either way.
        tvMail = ((TextView) hasViews.internalFindViewById(R.id.tv_email));
        showSessionExpiredDialog();
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Reads email again from the replacement intent; if the key is absent, email keeps its old
        // value.
        disableAutofill();
    }

    // Copies the intent extras into the activity's fields
    private void disableAutofill() {
        final Bundle args_ = getIntent().getExtras();
        if (args_!= null) {
            if (args_.containsKey("email")) {
                // Example: an intent built with setEmail(x) sets email to x; an intent without
                // extras leaves email as it was.
                this.email = args_.getString("email");
            }
        }
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<com.ixderix.passport.activities.PasswordResetNotRegisterActivity_.IntentBuilder_>
    {

        private Fragment platformFragment;
        private androidx.fragment.app.Fragment fragment;

        /**
         * Only a Context constructor, so fragment stays null and the context decides how
         * startForResult launches.
         */
        public IntentBuilder_(Context context) {
            super(context, PasswordResetNotRegisterActivity_.class);
        }

        /**
         * Stores the value under the same key the extras reader looks up.
         */
        public com.ixderix.passport.activities.PasswordResetNotRegisterActivity_.IntentBuilder_ setEmail(String email) {
            return super.extra("email", email);
        }

        /**
         * Tries the androidx fragment, then the platform fragment, then an activity context, then
         * a plain context.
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
                        // A non-activity context starts the screen without a result, so
                        // requestCode is not used.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
