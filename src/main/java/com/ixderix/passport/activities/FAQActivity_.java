/*
 * Subclass of FAQActivity that reads the "isFromSetting" and "firstPage" extras into
 * showBackButton and firstPageType before the parent's onCreate, then shows activity_faq. Setting
 * the content fires this activity's notifier, so onViewChanged calls onInit with those fields
 * already in place. setIntent runs the same extras reader for a replacement intent. The builder
 * accepts a Context or a support fragment and writes both keys.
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

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FAQActivity_
    extends FAQActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    /**
     * disableAutofill here is the local extras reader below; it runs while onViewChangedNotifier_
     * is current, just before registration.
     */
    private void init_(Bundle savedInstanceState) {
        disableAutofill();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    // Reads the values passed in the intent extras
    private void disableAutofill() {
        // Only present keys are copied: an intent with "firstPage" but no "isFromSetting" leaves
        // showBackButton as it was.
        Bundle extras = getIntent().getExtras();
        if (extras!= null) {
            if (extras.containsKey("isFromSetting")) {
                showBackButton = extras.getBoolean("isFromSetting");
            }
            if (extras.containsKey("firstPage")) {
                // The value is stored as a Serializable by setFirstPage and cast back to
                // FirstPageType here.
                firstPageType = ((FirstPageType) extras.getSerializable("firstPage"));
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs for each content change, since all setContentView overloads notify.
        onInit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Fires onViewChanged and therefore onInit.
        setContentView(R.layout.activity_faq);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Fields are re-read from the new intent; the view is not rebuilt.
        disableAutofill();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment supportFragment;
        private android.app.Fragment platformFragment;

        public IntentBuilder_(Context context) {
            super(context, FAQActivity_.class);
        }

        /**
         * The host activity serves as the context, and startForResult routes the result to the
         * fragment.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), FAQActivity_.class);
            supportFragment = fragment;
        }

        public IntentBuilder_ setFirstPage(FirstPageType firstPage) {
            return ((IntentBuilder_) super.extra("firstPage", firstPage));
        }

        public IntentBuilder_ setFromSetting(boolean fromSetting) {
            // Read back by disableAutofill into showBackButton.
            return ((IntentBuilder_) super.extra("isFromSetting", fromSetting));
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else
            if (platformFragment!= null) {
                platformFragment.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                // Without a fragment, only an Activity context can receive a result; any other
                // context starts the screen plainly and requestCode is dropped.
                if (context instanceof Activity) {
                    Activity activity = ((Activity) context);
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
