/*
 * Connects UserIdChangeConfirmActivity to the activity lifecycle. onCreate injects the analytics
 * helper and copies the old and new user ids, the password and the attribute map from the intent
 * extras into parent fields. It then runs the parent's onCreate and inflates
 * activity_user_id_change_confirm. That inflation fires onViewChanged, which hooks the confirm
 * area's click to disableAutofill and calls showSessionExpiredDialog. setIntent reads the extras
 * again, and IntentBuilder_ writes them under the same four keys.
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

import java.util.HashMap;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserIdChangeConfirmActivity_
    extends UserIdChangeConfirmActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance; each setContentView overload fires it so onViewChanged
     * runs.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static UserIdChangeConfirmActivity_.IntentBuilder_ intent(Context context) {
        return new UserIdChangeConfirmActivity_.IntentBuilder_(context);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The helper and the extras are ready before super.onCreate, so the parent's onCreate can
        // already use them.
        googleAnalyticsUtils = GoogleAnalyticsUtils_.getInstance(this);
        sendConfirmCode();
    }

    /**
     * Copies oldUserId, newUserId, password and attributes from the extras when each key is
     * present. Missing keys, or a null extras bundle, leave those fields as they were.
     */
    private void sendConfirmCode() {
        Intent intent = getIntent();
        Bundle extrasBundle = intent.getExtras();
        if (extrasBundle!= null) {
            if (extrasBundle.containsKey("oldUserId")) {
                oldUserId = extrasBundle.getString("oldUserId");
            }
            if (extrasBundle.containsKey("newUserId")) {
                newUserId = extrasBundle.getString("newUserId");
            }
            if (extrasBundle.containsKey("password")) {
                password = extrasBundle.getString("password");
            }
            if (extrasBundle.containsKey("attributes")) {
                // Unchecked cast: a stored map whose entries are not Strings is only detected when
                // an entry is used.
                attributes = ((HashMap<String, String> ) extrasBundle.getSerializable("attributes"));
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        View view_confirm = hasViews.internalFindViewById(R.id.linear_confirm);
        // Null when the layout lacks linear_confirm; then no listener is attached.
        if (view_confirm!= null) {
            view_confirm.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // A tap on the confirm area calls disableAutofill with no arguments.
                    disableAutofill();
                }

            });
        }
        // Called on every view change, after the listener is attached.
        showSessionExpiredDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is current during init_ and super.onCreate so registration
        // reaches it, and the previous one is restored after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating after super.onCreate fires onViewChanged, so the dialog call follows the
        // parent's setup.
        setContentView(R.layout.activity_user_id_change_confirm);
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
        // A newly delivered intent updates only the fields whose keys it carries.
        sendConfirmCode();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<UserIdChangeConfirmActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, UserIdChangeConfirmActivity_.class);
        }

        public UserIdChangeConfirmActivity_.IntentBuilder_ oldUserId(String oldUserId) {
            return super.extra("oldUserId", oldUserId);
        }

        public UserIdChangeConfirmActivity_.IntentBuilder_ newUserId(String newUserId) {
            return super.extra("newUserId", newUserId);
        }

        public UserIdChangeConfirmActivity_.IntentBuilder_ password(String password) {
            return super.extra("password", password);
        }

        /**
         * Takes a HashMap rather than a Map so that the value is Serializable and can be stored as
         * an extra.
         */
        public UserIdChangeConfirmActivity_.IntentBuilder_ attributes(HashMap<String, String> attributes) {
            return super.extra("attributes", attributes);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Routes through a support fragment, then a platform fragment, then an Activity
            // context; a plain Context starts the activity without a result.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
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
