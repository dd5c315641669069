/*
 * Extends FirstAgreementActivity so that it reads the nextType extra from the launching intent,
 * inflates activity_first_agreement and wires its clicks, and it adds a builder that puts that
 * extra into an Intent and starts the screen. onCreate installs this instance's notifier,
 * registers the activity with it and reads the extras before the parent's onCreate runs, so
 * nextType is already set when the parent runs. Each setContentView overload then notifies the
 * listener, and onViewChanged looks up btn_agree and tv_privacy_policy, attaches their click
 * handlers and calls showSessionExpiredDialog.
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

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FirstAgreementActivity_ extends FirstAgreementActivity implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listener registered in init_, and each setContentView overload fires it so
     * onViewChanged runs after every layout change.
     */
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener attaches to whichever notifier is current, so this one
        // must be swapped in before init_ runs. The previous notifier is put back once the
        // parent's onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the parent's onCreate, so view binding comes after the extras are read and
        // the parent's setup is done.
        setContentView(R.layout.activity_first_agreement);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        initView();
    }

    private void initView() {
        // A key missing from the extras leaves nextType at the value it already had. A value
        // stored under nextType that is not a NextType fails the cast.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("nextType")) {
                nextType = ((FirstAgreementActivity.NextType) extras_.getSerializable("nextType"));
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
        // Re-reads the extras from the replacement intent so nextType follows it. A key absent
        // there keeps its previous value.
        super.setIntent(newIntent);
        initView();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Either lookup returns null for an id the current layout lacks, so each listener is
        // attached only after a null check.
        final View view_s_btn_agree = hasViews.internalFindViewById(R.id.btn_agree);
        final View view_s_tv_privacy_policy = hasViews.internalFindViewById(R.id.tv_privacy_policy);
        if (view_s_btn_agree != null) {
            view_s_btn_agree.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    FirstAgreementActivity_.this.disableAutofill();
                }

            })
            ;
        }
        if (view_s_tv_privacy_policy != null) {
            view_s_tv_privacy_policy.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    FirstAgreementActivity_.this.onPrivacyPolicyClicked();
                }

            })
            ;
        }
        // Runs on every layout change rather than once per activity, because each setContentView
        // call reaches this method.
        showSessionExpiredDialog();
    }

    public static FirstAgreementActivity_.IntentBuilder_ intent(Context context) {
        return new FirstAgreementActivity_.IntentBuilder_(context);
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<FirstAgreementActivity_.IntentBuilder_>
    {

        private Fragment frameworkFragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, FirstAgreementActivity_.class);
        }

        /**
         * Writes under the same nextType key that initView reads, and the enum goes into the
         * intent as a Serializable.
         */
        public FirstAgreementActivity_.IntentBuilder_ setNextType(FirstAgreementActivity.NextType nextType) {
            return ((FirstAgreementActivity_.IntentBuilder_) super.extra("nextType", nextType));
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries a support fragment first, then a framework fragment, then the context as an
            // Activity, so the result returns to whichever of them started it. A context that is
            // not an Activity falls back to startActivity, where requestCode is unused and no
            // result comes back.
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
