/*
 * Subclass of NoticeShopSelectActivity that assigns its analytics, tracker and Cognito helpers,
 * reads the launch extras into mode and shopId, sets the activity_notice_shop_select layout, and
 * then wires btn_next to onNextClicked before calling setupViews. init_ runs inside onCreate while
 * this activity's notifier is installed, so the registration reaches it, and it runs before
 * super.onCreate, so the parent sees the assigned fields. The setContentView call at the end of
 * onCreate fires the notifier into onViewChanged. IntentBuilder_ starts from a Context or an
 * androidx fragment and carries the process and mostUsedShopId extras.
 */
package com.ixderix.passport.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.ixderix.passport.R;
import com.ixderix.passport.utils.AWSCognitoUtils_;
import com.ixderix.passport.utils.BDashTrackerUtils_;
import com.ixderix.passport.utils.GoogleAnalyticsUtils_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NoticeShopSelectActivity_
    extends NoticeShopSelectActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Reaches onViewChanged only because init_ registers this activity on it while it is the
     * current notifier.
     */
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    /**
     * With a non-activity context, startForResult falls back to a plain start with no result.
     */
    public static com.ixderix.passport.activities.NoticeShopSelectActivity_.IntentBuilder_ intent(Context context) {
        return new com.ixderix.passport.activities.NoticeShopSelectActivity_.IntentBuilder_(context);
    }

    public static com.ixderix.passport.activities.NoticeShopSelectActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new com.ixderix.passport.activities.NoticeShopSelectActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier for the duration of init_ and super.onCreate, then
        // restores the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the notifier swap ends; the instance notifier still fires, because the
        // registration made in init_ stays on it.
        setContentView(R.layout.activity_notice_shop_select);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.analyticsUtils = GoogleAnalyticsUtils_.getInstance(this);
        // Helpers from getInstance are assigned before initViewModel and super.onCreate run.
        this.bDashUtils = BDashTrackerUtils_.getInstance(this);
        this.awsUtils = AWSCognitoUtils_.getInstance(this);
        // Extras are read here, so mode and shopId are ready before the parent's onCreate.
        initViewModel();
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
        // If the layout lacks btn_next, no click handler is set, but setupViews still runs.
        if (view_!= null) {
            view_.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onNextClicked();
                }

            }
            );
        }
        // Runs after the click listener is in place.
        setupViews();
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Reads the extras again; keys the new intent lacks keep the old mode and shopId.
        initViewModel();
    }

    // Copies the intent extras into the activity's fields
    private void initViewModel() {
        final Bundle args_ = getIntent().getExtras();
        if (args_!= null) {
            if (args_.containsKey("process")) {
                // Read only when the key is present. Example: extras {process: 2} set mode to 2
                // and leave shopId unchanged.
                this.mode = args_.getInt("process");
            }
            if (args_.containsKey("mostUsedShopId")) {
                this.shopId = args_.getString("mostUsedShopId");
            }
        }
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<com.ixderix.passport.activities.NoticeShopSelectActivity_.IntentBuilder_>
    {

        private android.app.Fragment platformFragment;
        private Fragment fragment;

        public IntentBuilder_(Context context) {
            // The Context-only builder leaves fragment null, so startForResult decides the launch
            // from the context.
            super(context, NoticeShopSelectActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), NoticeShopSelectActivity_.class);
            this.fragment = fragment;
        }

        public com.ixderix.passport.activities.NoticeShopSelectActivity_.IntentBuilder_ setProcess(int process) {
            return super.extra("process", process);
        }

        public com.ixderix.passport.activities.NoticeShopSelectActivity_.IntentBuilder_ setMostUsedShopId(String mostUsedShopId) {
            return super.extra("mostUsedShopId", mostUsedShopId);
        }

        /**
         * Tries the androidx fragment first, then the platform fragment, then an activity context;
         * a plain context ignores requestCode.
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
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
