/*
 * Subclass of PasswordChangeActivity that assigns analyticsUtils and sets the
 * activity_password_change layout. Once the views exist, it wires btn_decide to btnChangePassword
 * and btn_visibility to acbPassword, then calls showSessionExpiredDialog. init_ registers this
 * activity on its own notifier while that notifier is the current one, and each setContentView
 * overload fires that notifier. No launch extras are read, and IntentBuilder_ builds an intent
 * from a Context only.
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

public final class PasswordChangeActivity_
    extends PasswordChangeActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Receives this activity as listener in init_; each setContentView overload notifies it, which
     * calls onViewChanged.
     */
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public static com.ixderix.passport.activities.PasswordChangeActivity_.IntentBuilder_ intent(Context context) {
        return new com.ixderix.passport.activities.PasswordChangeActivity_.IntentBuilder_(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the previous notifier so it can be restored once init_ and super.onCreate have run
        // with this one installed.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires the notifier, which wires the buttons.
        setContentView(R.layout.activity_password_change);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Assigned before super.onCreate, so the parent's onCreate can already use it.
        this.analyticsUtils = GoogleAnalyticsUtils_.getInstance(this);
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
        // Both lookups happen before either listener is set; either result is null if the layout
        // lacks that id, and then that button gets no handler.
        View view_ = hasViews.internalFindViewById(R.id.btn_decide);
        View view_0 = hasViews.internalFindViewById(R.id.btn_visibility);
        if (view_!= null) {
            view_.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // A click on btn_decide calls btnChangePassword.
                    btnChangePassword();
                }

            }
            );
        }
        if (view_0 != null) {
            view_0 .setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    acbPassword();
                }

            }
            );
        }
        // Runs on each onViewChanged pass, after both listeners are set, so setting the content
        // view again calls it again.
        showSessionExpiredDialog();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<com.ixderix.passport.activities.PasswordChangeActivity_.IntentBuilder_>
    {

        private Fragment platformFragment;
        private androidx.fragment.app.Fragment fragment;

        /**
         * With only a Context constructor, fragment stays null and the context branches in
         * startForResult decide the launch.
         */
        public IntentBuilder_(Context context) {
            super(context, PasswordChangeActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The fragment branches are checked before the context; the first non-null launcher is
            // used.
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
