/*
 * Extends MainActivity so that it loads up to six launch extras into its fields, keeps pageIndex
 * across recreation and binds the bottom bar and two check-in buttons; it also adds a builder that
 * fills the same extras. In onCreate, init_ registers the listener, obtains the NotificationUtils_
 * and BDashTrackerUtils_ instances, reads the extras and then restores saved state, all before the
 * parent's onCreate runs. Setting activity_main fires onViewChanged, which stores bottomBar,
 * attaches the check-in listeners and calls initViews. onSaveInstanceState writes pageIndex back
 * under showPageIndex.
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

import cn.quarovik.javelin.view.common.CommonBottomBar;

import com.ixderix.passport.R;
import com.ixderix.passport.utils.BDashTrackerUtils_;
import com.ixderix.passport.utils.NotificationUtils_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainActivity_ extends MainActivity implements HasViews, OnViewChangedListener
{

    /**
     * Receives the registration made in init_ and calls onViewChanged after each setContentView.
     */
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    /**
     * Reads only intent extras. Each of the six fields is set only when its key exists, so a later
     * call with fewer keys leaves the other fields untouched.
     */
    private void observeViewModels() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("showPageIndex")) {
                // showPageIndex is also the key used for saved state, but the intent extras and
                // the saved state are separate Bundles.
                pageIndex = extras_.getInt("showPageIndex");
            }
            if (extras_.containsKey("homeType")) {
                homeType = ((MainActivity.HomeType) extras_.getSerializable("homeType"));
            }
            if (extras_.containsKey("infoType")) {
                infoType = extras_.getString("infoType");
            }
            if (extras_.containsKey("infoId")) {
                infoId = extras_.getString("infoId");
            }
            if (extras_.containsKey("maintenanceTitle")) {
                maintenanceTitle = extras_.getString("maintenanceTitle");
            }
            if (extras_.containsKey("maintenanceMessage")) {
                maintenanceMessage = extras_.getString("maintenanceMessage");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The registration in init_ goes to whichever notifier is current, so this swap must come
        // before it and is reversed after the parent's onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_main);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        notificationUtils = NotificationUtils_.getInstance(this);
        bDashUtils = BDashTrackerUtils_.getInstance(this);
        // Extras are read before restoreState, so a saved pageIndex wins. For example, if the
        // activity was launched with showPageIndex 2 and state was saved at 1, the recreated
        // activity resumes at 1.
        observeViewModels();
        restoreState(savedInstanceState);
    }

    private void restoreState(Bundle savedInstanceState) {
        // A first launch has no saved state, so pageIndex keeps the value from the extras or its
        // default.
        if (savedInstanceState == null) {
            return;
        }
        // getInt yields 0 when the key is missing. onSaveInstanceState below always writes this
        // key, so state saved by this class contains it.
        pageIndex = savedInstanceState.getInt("showPageIndex");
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
        // Re-reads the extras of the replacement intent, and fields whose keys it lacks keep their
        // previous values.
        observeViewModels();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The view with id bottom_bar must be a CommonBottomBar for this cast to succeed. Unlike
        // the buttons below, the result is stored without a null check, so bottomBar is null if
        // the layout lacks the id.
        bottomBar = ((CommonBottomBar) hasViews.internalFindViewById(R.id.bottom_bar));
        final View view_s_btn_check_in = hasViews.internalFindViewById(R.id.btn_check_in);
        final View view_s_ib_check_in_close = hasViews.internalFindViewById(R.id.ib_check_in_close);
        if (view_s_btn_check_in != null) {
            view_s_btn_check_in.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    MainActivity_.this.onCheckInButtonClick();
                }

            })
            ;
        }
        if (view_s_ib_check_in_close != null) {
            view_s_ib_check_in_close.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    MainActivity_.this.onNotCheckInButtonClick();
                }

            })
            ;
        }
        // initViews runs only after bottomBar is assigned and both listeners are attached.
        initViews();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same key that restoreState reads, so the current page survives recreation.
        outState.putInt("showPageIndex", pageIndex);
    }

    public static MainActivity_.IntentBuilder_ intent(Context context) {
        return new MainActivity_.IntentBuilder_(context);
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<MainActivity_.IntentBuilder_>
    {

        private Fragment frameworkFragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, MainActivity_.class);
        }

        /**
         * Each setter writes a key that observeViewModels reads: homeType, infoType,
         * showPageIndex, infoId, maintenanceTitle and maintenanceMessage.
         */
        public MainActivity_.IntentBuilder_ setHomeType(MainActivity.HomeType homeType) {
            return ((MainActivity_.IntentBuilder_) super.extra("homeType", homeType));
        }

        public MainActivity_.IntentBuilder_ setInfoType(String infoType) {
            return ((MainActivity_.IntentBuilder_) super.extra("infoType", infoType));
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Dispatch order is support fragment, then framework fragment, then an Activity
            // context. Any other context starts the activity without using requestCode.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (frameworkFragment != null) {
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

        public MainActivity_.IntentBuilder_ setShowPageIndex(int showPageIndex) {
            return ((MainActivity_.IntentBuilder_) super.extra("showPageIndex", showPageIndex));
        }

        public MainActivity_.IntentBuilder_ setInfoId(String infoId) {
            return ((MainActivity_.IntentBuilder_) super.extra("infoId", infoId));
        }

        public MainActivity_.IntentBuilder_ setMaintenanceTitle(String maintenanceTitle) {
            return ((MainActivity_.IntentBuilder_) super.extra("maintenanceTitle", maintenanceTitle));
        }

        public MainActivity_.IntentBuilder_ setMaintenanceMessage(String maintenanceMessage) {
            return ((MainActivity_.IntentBuilder_) super.extra("maintenanceMessage", maintenanceMessage));
        }

    }

}
