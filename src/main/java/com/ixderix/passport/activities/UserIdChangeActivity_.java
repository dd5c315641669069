/*
 * Connects UserIdChangeActivity to the activity lifecycle. onCreate injects the Cognito helper
 * before the parent's onCreate, then inflates activity_user_id_change. The inflation fires
 * onViewChanged, which attaches click handlers to the submit area, the password toggle and the
 * forget-password button, then calls onInit. The activity reads no intent extras, so its
 * IntentBuilder_ only targets the class and chooses how the activity is started.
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
import com.ixderix.passport.utils.AWSCognitoUtils_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserIdChangeActivity_
    extends UserIdChangeActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance; each setContentView overload fires it so onViewChanged
     * runs.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static UserIdChangeActivity_.IntentBuilder_ intent(Context context) {
        return new UserIdChangeActivity_.IntentBuilder_(context);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Set before super.onCreate, so the parent's onCreate and the click handlers can use it.
        awsUtils = AWSCognitoUtils_.getInstance(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup gives null when the inflated layout lacks that id; a listener is attached
        // only when its view exists.
        View view_submit = hasViews.internalFindViewById(R.id.linear_submit);
        View view_toggle_password = hasViews.internalFindViewById(R.id.imageview_toggle_password);
        View view_forget_password = hasViews.internalFindViewById(R.id.button_forget_password);
        if (view_submit!= null) {
            // Each click calls one parent method with no arguments: submit calls onSubmitClick,
            // toggle calls onTogglePasswordVisibility, forget calls onForgetPasswordClick.
            view_submit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onSubmitClick();
                }

            });
        }
        if (view_toggle_password!= null) {
            view_toggle_password.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onTogglePasswordVisibility();
                }

            });
        }
        if (view_forget_password!= null) {
            view_forget_password.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onForgetPasswordClick();
                }

            });
        }
        // onInit runs once the listeners are in place, and again after each later setContentView.
        onInit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is current during init_ and super.onCreate so registration
        // reaches it, and the previous one is restored after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating after super.onCreate fires onViewChanged, so the listeners are attached after
        // the parent's setup.
        setContentView(R.layout.activity_user_id_change);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies, so replacing the content attaches the listeners again and calls
        // onInit again.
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

    public static class IntentBuilder_
        extends ActivityIntentBuilder<UserIdChangeActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, UserIdChangeActivity_.class);
        }

        /**
         * Tries a support fragment, then a platform fragment, then an Activity context; a plain
         * Context starts the activity without a result.
         */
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
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
