/*
 * Subclass of PasswordResetActivity that sets the activity_password_reset_start layout, wires
 * btn_submit to submitFromClick once the views exist, and then calls initView. init_ sets up no
 * fields; it only registers this activity on the notifier while that notifier is current, so later
 * setContentView calls reach onViewChanged. There is no setIntent override, and no extras are
 * read. IntentBuilder_ builds an intent from a Context only.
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

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PasswordResetActivity_
    extends PasswordResetActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Receives this activity as listener in init_ and fires from each setContentView overload.
     */
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public static com.ixderix.passport.activities.PasswordResetActivity_.IntentBuilder_ intent(Context context) {
        return new com.ixderix.passport.activities.PasswordResetActivity_.IntentBuilder_(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this activity's notifier for init_ and super.onCreate, then the previous one is
        // restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Fires the notifier, which runs onViewChanged for this layout.
        setContentView(R.layout.activity_password_reset_start);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with the notifier that is current at this point, which is the one installed in
        // onCreate.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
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
        View view_ = hasViews.internalFindViewById(R.id.btn_submit);
        // A layout without btn_submit gets no click handler, but initView still runs.
        if (view_!= null) {
            view_.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // A click on btn_submit calls submitFromClick.
                    submitFromClick();
                }

            }
            );
        }
        // Runs after the submit listener is in place, and again on each later setContentView.
        initView();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<com.ixderix.passport.activities.PasswordResetActivity_.IntentBuilder_>
    {

        private Fragment platformFragment;
        private androidx.fragment.app.Fragment fragment;

        /**
         * Only a Context constructor, so fragment stays null and the context branches decide the
         * launch.
         */
        public IntentBuilder_(Context context) {
            super(context, PasswordResetActivity_.class);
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
                        // A non-activity context cannot return a result, so requestCode is not
                        // used.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
