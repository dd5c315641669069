/*
 * Extends MaintenanceActivity so that it copies the homeType, title and message extras into its
 * fields, binds four views from activity_maintenance and then calls initViews; its builder writes
 * those three extras. onCreate installs its notifier around init_ and the parent's onCreate. init_
 * registers the listener and reads the extras, so the fields are set before the parent runs. The
 * later setContentView fires onViewChanged, which assigns btnRefresh, imageView, textDescription
 * and textMessage. setIntent reads the extras again.
 */
package com.ixderix.passport.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.ixderix.passport.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MaintenanceActivity_ extends MaintenanceActivity implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ must run while this notifier is current, since the listener registers on the
        // current one. The previous notifier is restored after the parent's onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_maintenance);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Called before super.onCreate, so the extra values are in place while the parent's
        // onCreate runs.
        disableAutofill();
    }

    /**
     * Reads only intent extras, field by field, so an absent key leaves its field as it was. The
     * title extra is stored in description.
     */
    private void disableAutofill() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("homeType")) {
                // Uses the same key and the same MainActivity.HomeType type as MainActivity, and
                // the cast fails for a value of any other type.
                homeType = ((MainActivity.HomeType) extras_.getSerializable("homeType"));
            }
            if (extras_.containsKey("title")) {
                description = extras_.getString("title");
            }
            if (extras_.containsKey("message")) {
                message = extras_.getString("message");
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
        // Reloads the three fields from the replacement intent.
        disableAutofill();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast requires the view with that id to be of the named widget type, and a missing
        // id leaves the field null.
        btnRefresh = ((Button) hasViews.internalFindViewById(R.id.button_refresh));
        imageView = ((ImageView) hasViews.internalFindViewById(R.id.imageView));
        textDescription = ((TextView) hasViews.internalFindViewById(R.id.text_description));
        textMessage = ((TextView) hasViews.internalFindViewById(R.id.text_message));
        // initViews runs only after all four view fields are assigned.
        initViews();
    }

    public static MaintenanceActivity_.IntentBuilder_ intent(Context context) {
        return new MaintenanceActivity_.IntentBuilder_(context);
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<MaintenanceActivity_.IntentBuilder_>
    {

        private Fragment frameworkFragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, MaintenanceActivity_.class);
        }

        /**
         * The keys written by these setters (homeType, title and message) match the ones
         * disableAutofill reads.
         */
        public MaintenanceActivity_.IntentBuilder_ setHomeType(MainActivity.HomeType homeType) {
            return ((MaintenanceActivity_.IntentBuilder_) super.extra("homeType", homeType));
        }

        public MaintenanceActivity_.IntentBuilder_ setTitle(String title) {
            return ((MaintenanceActivity_.IntentBuilder_) super.extra("title", title));
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Dispatch order is support fragment, then framework fragment, then an Activity
            // context. A plain context starts the activity without a result.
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

        public MaintenanceActivity_.IntentBuilder_ setMessage(String message) {
            return ((MaintenanceActivity_.IntentBuilder_) super.extra("message", message));
        }

    }

}
